/*
 * Runs the screen where a quote is laid over a background (a picture, a camera preview or a
 * gradient), then captured as one bitmap and handed to LastStepActivity. createIntent stores a
 * CreationInfos through CreationManager instead of passing intent extras, and onCreate reads it
 * back, finishing at once if none is stored. Shared state lives in the Creation singleton and in
 * Singleton: style type, aspect, gradient, quote position and illustration side are read and
 * written from the callbacks of the bars, quote view, gradient picker, camera buttons and
 * background view. Most edits end in changeStyle, then initTextPosition, which waits for a layout
 * pass before moving the quote.
 */
package com.lorlalin.ui.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlalin.R;
import com.lorlalin.animation.PopUpBounceInterpolator;
import com.lorlalin.core.Help;
import com.lorlalin.core.api.model.MediaDimensions;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.core.illustration.CreationInfos;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.service.CancelCreation;
import com.lorlalin.ui.quote.QuoteActivity;
import com.lorlalin.ui.widget.BackgroundIllustrationView;
import com.lorlalin.ui.widget.CameraButtonsLayout;
import com.lorlalin.ui.widget.CreationBottomBar;
import com.lorlalin.ui.widget.CreationTopBar;
import com.lorlalin.ui.widget.CreationTutoView;
import com.lorlalin.ui.widget.FilterTutoView;
import com.lorlalin.ui.widget.GradientPickerView;
import com.lorlalin.ui.widget.QuoteIllustrationView;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.ImageHelper;
import com.lorlalin.utils.QuoteIllustrationUtils;
import com.lorlalin.utils.Ui;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddPictureEffectActivity extends AppCompatActivity implements CreationTopBar.Callback, CreationBottomBar.Callback, QuoteIllustrationView.Callback, GradientPickerView.Callback, CameraButtonsLayout.Callback, BackgroundIllustrationView.Callback  {

    /**
     * Request code for QuoteActivity. Its result carries the new quote under EXTRA_QUOTE and is
     * handled in the first branch of onActivityResult.
     */
    private static final int ACTION_FIND_QUOTE = 209;
    private static final String EXTRA_QUOTE = "EXTRA_QUOTE";
    /**
     * Key under which the crop result returns the chosen AspectCreation. It is read in
     * onActivityResult for PickerFragment.ACTION_CROP.
     */
    public static final String EXTRA_ASPECT_CREATION_NAME = "EXTRA_ASPECT_CREATION_NAME";

    /**
     * Request code for LastStepActivity. A RESULT_OK from it finishes this activity as well.
     */
    private static final int ACTION_LAST_STEP = 56;

    /**
     * Loaded from CreationManager in onCreate. It holds the aspect, quote, author and whether an
     * image was present when createIntent ran.
     */
    private CreationInfos creationInfos;

    /**
     * Builds a CreationInfos from the quote, aspect and current user name. When Singleton already
     * holds an image, it also records that image's width and height and passes the bitmap to
     * ImageHelper.initialiseBitmapUriAsync under the name lokuscreation. The CreationInfos is
     * saved through CreationManager, and the returned Intent carries nothing, so onCreate depends
     * on that save. With no image, hasPicture stays false and the MediaDimensions is left unset.
     */
    public static Intent createIntent(Context context, Quote quote, AspectCreation aspectCreation) {
        boolean hasPicture = false;

        MediaDimensions mediaDimensions = new MediaDimensions();
        if (Singleton.getInstance().getImage() != null) {
            hasPicture = true;
            ImageHelper.initialiseBitmapUriAsync(Singleton.getInstance().getImage(), context, "lokuscreation");
            mediaDimensions.setHeight(Singleton.getInstance().getImage().getHeight());
            mediaDimensions.setWidth(Singleton.getInstance().getImage().getWidth());
        }
        CreationInfos creationInfos = new CreationInfos(hasPicture, aspectCreation, quote.getQuote(), quote.getAuthor(), UserManager.get().getUserName(), mediaDimensions);
        CreationManager.get().saveCreation(creationInfos);
        return new Intent(context, AddPictureEffectActivity.class);
    }

    /**
     * Background layer. It shows the picture, the camera preview, gradients, duotone and filters,
     * and getCameraActivated on it is the camera flag used throughout this activity.
     */
    @Bind(R.id.backgroundContainer)
    BackgroundIllustrationView backgroundContainer;

    /**
     * Quote text view. Its FrameLayout bottomMargin is the quote's vertical position and is kept
     * in step with Creation.getQuotePosition by most placement code.
     */
    @Bind(R.id.quoteView)
    QuoteIllustrationView quoteview;

    @Bind(R.id.topContainer)
    ViewGroup topContainer;

    @Bind(R.id.mainContainer)
    ViewGroup mainContainer;

    /**
     * Slid up by onSelectGradient and back to 0 by onCloseGradientPicker, so the creation stays in
     * view above the gradient picker.
     */
    @Bind(R.id.creationParentContainer)
    ViewGroup creationParentContainer;

    /**
     * Exit pop-up. While it is GONE the back key reaches onBackPressed; while it is visible the
     * back key is consumed with no action.
     */
    @Bind(R.id.containerPopUp)
    ViewGroup containerPopUp;

    /**
     * Its drawing cache becomes the final image in onClickNext. Its height is kept equal to
     * heightIllustration in onCreate, onActivityResult and onClickCam.
     */
    @Bind(R.id.containerCreation)
    ViewGroup containerCreation;

    @Bind(R.id.topBar)
    CreationTopBar topBar;

    @Bind(R.id.popUpContent)
    ViewGroup popUpContent;

    @Bind(R.id.bottomBarView)
    CreationBottomBar bottomBarView;

    /**
     * Small illustration. Its y moves between the top and bottom of the creation according to
     * Creation.getIllustrationOnTop and heightBorder, and its colour filter follows the text
     * colour.
     */
    @Bind(R.id.lorlalin_illustration)
    ImageView lorlalinIllustration;

    /**
     * Height of containerCreation, taken from the aspect. Every vertical placement formula for the
     * quote and the illustration is based on it.
     */
    private int heightIllustration;

    @Bind(R.id.backgroundPopUp)
    View backgroundPopUp;

    /**
     * Hosts SlidingGalleryFragment. INVISIBLE marks a gallery hidden by the open gradient picker,
     * so that onCloseGradientPicker can bring it back; GONE means it was closed.
     */
    @Bind(R.id.galleryContainer)
    ViewGroup galleryContainer;

    /**
     * Visible only while the gradient picker is open.
     */
    @Bind(R.id.floatingContainer)
    ViewGroup floatingContainer;

    @Bind(R.id.gradientPickerView)
    GradientPickerView gradientPickerView;

    @Bind(R.id.overlayClickView)
    View overlayClickView;

    @Bind(R.id.tutoView)
    CreationTutoView tutoView;

    @Bind(R.id.textFiltre)
    TextView textFiltre;

    @Bind(R.id.filterTutoView)
    FilterTutoView filterTutoView;


    /**
     * Set once the gallery fragment has been added, so onClickCam adds it at most once per
     * activity instance.
     */
    private boolean galleryInited = false;

    /**
     * Factor applied to Ui.getScreenSize().x to get the picture height in the placement formulas.
     * Polaroid aspects take it from the image's own dimensions instead of the aspect.
     */
    private float ratio = 1.0f;

    /**
     * Current aspect. The crop result replaces it and turning the camera off resets it to
     * PORTRAIT; each change is mirrored into Creation.setAspectCreation.
     */
    private AspectCreation aspectCreationName;

    /**
     * Result of Ui.px for the last dpSize computed in updateBordersMargin. It is used to place
     * lorlalinIllustration at the top or bottom.
     */
    private int heightBorder;

    private boolean isMooving = false;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_picture_effect);

        // Reads the creation saved by createIntent. Without one the activity closes before
        // ButterKnife binding, so none of the bound fields is used.
        creationInfos = CreationManager.get().creation();
        if (creationInfos == null) {
            finish();
            return;
        }

        ButterKnife.bind(this);

        Help.postEvent(new CancelCreation());

        aspectCreationName = creationInfos.getAspectCreation();

        // Height and ratio come from the aspect. Polaroid aspects then override the ratio with the
        // one stored in creationInfos.
        heightIllustration = aspectCreationName.getHeightCreation();
        ratio = aspectCreationName.getRatio();

        if (AspectCreation.POLAROID.contains(aspectCreationName)) {
            ratio = creationInfos.getInfos().getRatio();
        }

        // The parent is sized to 1.25 times Ui.getScreenSize().x, while containerCreation takes
        // the aspect height. With x = 1080 the parent is 1350 tall.
        quoteview.setCreationHeight(heightIllustration);

        ((LinearLayout.LayoutParams) creationParentContainer.getLayoutParams()).height = (int) (Ui.getScreenSize().x * 1.25f);
        ((RelativeLayout.LayoutParams) containerCreation.getLayoutParams()).height = heightIllustration;

        topBar.setCallback(this);
        quoteview.setCallback(this);
        backgroundContainer.setCallback(this);

        // When the creation had a picture but Singleton no longer holds the bitmap, Glide reloads
        // it from ImageHelper.getCreationUri with no disk cache. The background is initialised
        // only once the bitmap arrives, and a failed load closes the activity.
        if (creationInfos.isHasImage()) {
            if (Singleton.getInstance().getImage() == null) {
                Glide.with(this)
                        .asBitmap().load(ImageHelper.getCreationUri(this)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                Singleton.getInstance().setImage(bitmap);
                                backgroundContainer.initWithImage(aspectCreationName);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                finish();
                            }
                        });
            } else {
                backgroundContainer.initWithImage(aspectCreationName);
            }
        }

        // Runs without waiting for the Glide load above, so the quote is laid out before the
        // picture appears.
        initCreation();

        bottomBarView.setCallback(this);

        gradientPickerView.setCallBack(this);

        // The picker's list height depends on the bottom bar's measured height, which exists only
        // after layout. The result is at least Ui.px(111), and the listener removes itself so it
        // runs once.
        bottomBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                gradientPickerView.setRecyclerViewHeight(bottomBarView.getHeight() < Ui.px(111) ? Ui.px(111) : bottomBarView.getHeight());
            }
        });

        gradientPickerView.getCameraButtons().setCallBack(this);

        // The tutorial appears only until it has been completed once (see setUpTuto).
        setUpTuto();
    }

    /**
     * Creates the Creation singleton for this session and lays out the quote. The style depends on
     * the picture: uniforme for polaroid aspects with an image, texte for other aspects with an
     * image, guillemet_3_no_image without one, starting from GradientUtils.gradientCreation. The
     * state is then pushed into the quote view, picker and bottom bar. A one-shot layout listener
     * sets the quote's bottom margin once the quote view has a real height.
     */
    private void initCreation() {
        // Always 0, so the quote view's right margin is cleared.
        int margin = 0;

        Quote quote = new Quote(creationInfos.getQuote(), creationInfos.getAuthor());
        // Authors are shown with a leading @. "abc" becomes "@abc", and "@abc" stays unchanged.
        if (!creationInfos.getAuthor().startsWith("@")) quote.setAuthor("@" + quote.getAuthor());

        if (creationInfos.isHasImage()) {
            bottomBarView.switchPictureButton(true);
            gradientPickerView.switchPictureButton(true);
            if (AspectCreation.POLAROID.contains(aspectCreationName)) {
                Creation.createInstance(StyleType.uniforme, quote, GradientUtils.gradientCreation);
            } else {
                Creation.createInstance(StyleType.texte, quote, GradientUtils.gradientCreation);
            }
        } else {
            Creation.createInstance(StyleType.guillemet_3_no_image, quote, GradientUtils.gradientCreation);
        }
        // The aspect is set on Creation before initQuoteIllustration receives it.
        Creation.getInstance().setAspectCreation(aspectCreationName);

        aspectCreationUpdated();

        quoteview.initQuoteIllustration(Creation.getInstance());

        gradientPickerView.setUpGradientRecyclerView();

        quoteview.setAuthorText(quote);

        // updateGradient reinitialises the quote view from Creation and applies the style colours.
        // The bottom bar, font, gravity and opacity are then refreshed from the same state.
        updateGradient();

        bottomBarView.updateGradient();

        quoteview.updateFont();

        updatePosition();

        changeGradientAlpha();

        quoteview.setInitialised(true);

        // The listeners below capture this same LayoutParams object, so writing bottomMargin
        // inside them moves the quote view on its next layout.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = Ui.px(this, 4);

        Creation.getInstance().setIllustrationOnTop(true);

        // Initial stored position. With x = 1080 and ratio 1.25 it is 1080 * 1.25 * 0.1 = 135,
        // minus Ui.px(18).
        Creation.getInstance().initQuotePosition((int) (Ui.getScreenSize().x * ratio * 0.1f) - Ui.px(18));

        if (Creation.getInstance().hasPicture()) {
            if (!AspectCreation.POLAROID.contains(aspectCreationName)) {
                // Non-polaroid picture: after layout, the margin takes the position stored by
                // initQuotePosition above.
                quoteview.setMarginSide(Ui.px(80), Ui.px(80));
                quoteview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        quoteview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        layoutParams.bottomMargin = Creation.getInstance().getQuotePosition();
                        quoteview.initTextSize();
                    }
                });
            } else {
                quoteview.setMarginSide(Ui.px(30), Ui.px(30));
                quoteview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        quoteview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Polaroid: the quote is centred in the space below the picture. With
                        // heightIllustration 1350, x 1080, ratio 1.0 and quote height 150, (1350 -
                        // 1080 - 150) / 2 = 60, plus Ui.px(5). A negative result is clamped to 0.
                        int position = (heightIllustration - (int) (Ui.getScreenSize().x * ratio) - quoteview.getHeight()) / 2 + Ui.px(5);
                        position = position < 0 ? 0 : position;
                        Creation.getInstance().setQuotePosition(position);
                        layoutParams.bottomMargin = position;
                        quoteview.initTextSize();
                    }
                });
            }
        } else {
            quoteview.setMarginSide(Ui.px(80), Ui.px(80));
            quoteview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    quoteview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // No picture: the quote is centred vertically. With 1350 and quote height 150
                    // the margin is 675 - 75 = 600.
                    int position = (heightIllustration / 2) - (quoteview.getHeight() / 2);
                    layoutParams.bottomMargin = position;
                    Creation.getInstance().setQuotePosition(position);
                    quoteview.initTextSize();
                }
            });
        }

        // The top text margin is 34% of the creation height, so 459 for 1350.
        Creation.getInstance().setMarginTopText((int) (heightIllustration * 0.34f));

        // Places lorlalinIllustration with base size 10, the same value changeWithBorder uses for
        // border-less styles other than forme.
        updateBordersMargin(10);

        gradientPickerView.initSeekBarGradient();
    }

    @Override
    public void onPause() {
        // The camera preview is switched off before the activity pauses and back on after it
        // resumes.
        backgroundContainer.switchCameraState(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundContainer.switchCameraState(true);
    }

    @Override
    protected void onStop() {
        // Writes the current aspect, picture flag and image size back through CreationManager, so
        // the stored CreationInfos follows the edits made here. Without an image the dimensions
        // stay unset.
        MediaDimensions mediaDimensions = new MediaDimensions();
        if (Singleton.getInstance().getImage() != null) {
            mediaDimensions.setHeight(Singleton.getInstance().getImage().getHeight());
            mediaDimensions.setWidth(Singleton.getInstance().getImage().getWidth());
        }
        CreationManager.get().updateCreation(Creation.getInstance().getAspectCreation(), Creation.getInstance().hasPicture(), mediaDimensions);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases Singleton's images and the Creation instance. The null check covers the case
        // where no Creation was built.
        Singleton.getInstance().dispose();
        if (Creation.getInstance() != null) {
            Creation.getInstance().clearInstance();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down acts as the shutter while the camera is on. Back is always reported as
        // handled, so the default back handling never runs from here. It reaches onBackPressed
        // only when the exit pop-up is hidden.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && backgroundContainer.getCameraActivated()) {
            onClickTakePicture();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && containerPopUp.getVisibility() == View.GONE) {
            onBackPressed();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public ViewGroup getMainView() {
        return topContainer;
    }

    /**
     * Uses GONE rather than INVISIBLE when hiding, so onCloseGradientPicker will not bring the
     * gallery back.
     */
    public void setGalleryFirstPlan(boolean isOnTheFrontPlan) {
        galleryContainer.setVisibility(isOnTheFrontPlan ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the exit pop-up: the container fades in over 200 ms while the content slides up from
     * Ui.px(280) below with a bounce. The translation is reset first because hidePopUp leaves
     * popUpContent moved down by that amount.
     */
    @OnClick({R.id.btnBack, R.id.imgBack})
    public void onClickBack() {
        containerPopUp.setVisibility(View.VISIBLE);
        containerPopUp.setAlpha(0.0f);
        popUpContent.setTranslationY(0);

        containerPopUp.animate().alpha(1.0f).setDuration(200).start();

        TranslateAnimation anim = new TranslateAnimation(0, 0, Ui.px(this, 280), 0);
        anim.setDuration(250);
        anim.setFillAfter(true);
        anim.setInterpolator(new PopUpBounceInterpolator(0.3, 5));
        popUpContent.startAnimation(anim);
    }

    private void updatePosition() {
        quoteview.updateGravity(false);
    }

    /**
     * Dispatches three results. A quote from QuoteActivity replaces the current quote, RESULT_OK
     * from LastStepActivity closes this screen, and a crop result switches to the returned aspect
     * and rebuilds height, ratio, quote position, illustration placement, background and style. A
     * crop result with another code or no data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks for data but not for the result code.
        if (requestCode == ACTION_FIND_QUOTE && data != null) {

            Quote quote = (Quote) data.getSerializableExtra(EXTRA_QUOTE);
            if (!quote.getAuthor().startsWith("@")) quote.setAuthor("@" + quote.getAuthor());
            Creation.getInstance().setQuote(quote);
            quoteview.setAuthorText(quote);
            quoteview.updateFont();
        } else if (requestCode == ACTION_LAST_STEP && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == PickerFragment.ACTION_CROP && resultCode == Activity.RESULT_OK && data != null) {
            ImageHelper.initialiseBitmapUriAsync(Singleton.getInstance().getImage(), this, "lokuscreation");

            aspectCreationName = (AspectCreation) data.getSerializableExtra(EXTRA_ASPECT_CREATION_NAME);
            Creation.getInstance().setAspectCreation(aspectCreationName);
            quoteview.initQuoteIllustration(Creation.getInstance());

            final int newHeightIllustration = aspectCreationName.getHeightCreation();
            ratio = aspectCreationName.getRatio();

            // The crop path uses 0.12 rather than initCreation's 0.1. With x = 1080 and ratio 1.25
            // it gives 162, minus Ui.px(18).
            Creation.getInstance().initQuotePosition((int) (Ui.getScreenSize().x * ratio * 0.12f) - Ui.px(18));

            Creation.getInstance().setIllustrationOnTop(true);
            if (AspectCreation.POLAROID.contains(aspectCreationName)) {
                // For polaroid aspects the ratio is the image's height over width, so a 1000 wide
                // by 1200 high image gives 1.2. The forme style is replaced by guillemet in this
                // aspect.
                ratio = (float) Singleton.getInstance().getImage().getHeight() / Singleton.getInstance().getImage().getWidth();

                if (Creation.getInstance().getStyleType() == StyleType.forme) {
                    Creation.getInstance().setStyleType(StyleType.guillemet);
                }
                // The polaroid centring waits for the next layout, when the quote view's height
                // reflects the new aspect. It uses the same formula as initCreation, with the new
                // height.
                quoteview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        quoteview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
                        int position = (newHeightIllustration - (int) (Ui.getScreenSize().x * ratio) - quoteview.getHeight()) / 2 + Ui.px(5);
                        position = position < 0 ? 0 : position;
                        layoutParams.bottomMargin = position;
                    }
                });
            }

            // Re-checks which side the illustration should be on. This runs before
            // heightIllustration is updated below.
            onContainerUpdated();

            // The container height and illustration y change only when the aspect height differs.
            // At the bottom the illustration sits Ui.px(12) above heightBorder from the bottom, a
            // further Ui.px(8) up when the image has a border.
            if (heightIllustration != newHeightIllustration) {
                heightIllustration = newHeightIllustration;
                quoteview.setCreationHeight(heightIllustration);
                ((RelativeLayout.LayoutParams) containerCreation.getLayoutParams()).height = heightIllustration;
                if (!Creation.getInstance().getIllustrationOnTop()) {
                    int offset = Creation.getInstance().imageWithBorder() ? 8 : 0;
                    lorlalinIllustration.setY(heightIllustration - heightBorder - Ui.px(12) - Ui.px(offset));
                } else {
                    if (Creation.getInstance().imageWithBorder()) {
                        lorlalinIllustration.setY(heightBorder - Ui.px(8));
                    } else {
                        lorlalinIllustration.setY(heightBorder);
                    }
                }
            }
            // The background is rebuilt for the new aspect, the camera is switched off, both
            // button sets go to picture mode and the gallery is closed.
            backgroundContainer.initWithImage(aspectCreationName);
            switchCameraOn(false);

            bottomBarView.switchPictureButton(true);
            gradientPickerView.switchPictureButton(true);
            galleryContainer.setVisibility(View.GONE);

            // The style is checked against the new state. changeStyle then reapplies borders and
            // colours, and initTextPosition places the quote.
            Creation.getInstance().verifyStyle();
            aspectCreationUpdated();

            changeStyle();
            initTextPosition();
            quoteview.updateFont();
        }
    }

    /**
     * Back closes the innermost layer first: the tutorial, then the gallery. Only otherwise does
     * it open the exit pop-up; it never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (tutoView.getVisibility() == View.VISIBLE) {
            tutoView.onBackClicked();
        } else if (galleryContainer.getVisibility() == View.VISIBLE) {
            galleryContainer.setVisibility(View.GONE);
        } else {
            onClickBack();
        }
    }

    private void aspectCreationUpdated() {
    }

    /**
     * Reapplies the selected gradient and style colours everywhere. The quote view is
     * reinitialised first, then opacity, top bar, pop-up background and background view are
     * updated. The style then decides how the quote mark or text background is coloured.
     */
    private void updateGradient() {
        quoteview.initQuoteIllustration(Creation.getInstance());
        changeGradientAlpha();
        topBar.updateSelectedGradient();
        backgroundPopUp.setBackground(GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), this));
        quoteview.updateStyle(Creation.getInstance().getStyleType());
        backgroundContainer.updateGradient();

        // guillemet_2_no_image returns early and colours the illustration itself: white when the
        // text is black, black otherwise. Every other style reaches
        // QuoteIllustrationUtils.setLorlalinColor at the end.
        if (Creation.getInstance().getStyleType().equals(StyleType.guillemet_2_no_image)) {
            quoteview.setQuoteImage(false, true);
            boolean isDark = Creation.getInstance().isBlackText();
            lorlalinIllustration.setColorFilter(ContextCompat.getColor(this, !isDark ? R.color.black : R.color.white));
            quoteview.updateFont();
            return;
        } else if (Creation.getInstance().getStyleType().equals(StyleType.guillemet_no_image)) {
            quoteview.setQuoteImage(!Creation.getInstance().isBlackText(), false);
        } else if (Creation.getInstance().getStyleType().equals(StyleType.texte_no_image)) {
            int background = Creation.getInstance().isBlackText() ? R.drawable.gradient_noir : R.drawable.gradient_blanc;
            quoteview.setBackgroundSpanColor(background, false);
        } else if (Creation.getInstance().getStyleType().equals(StyleType.guillemet)) {
            // The first setQuoteImage argument is false only for polaroid aspects with black text.
            if (AspectCreation.POLAROID.contains(Creation.getInstance().getAspectCreation()) && Creation.getInstance().isBlackText()) {
                quoteview.setQuoteImage(false, false);
            } else {
                quoteview.setQuoteImage(true, false);
            }
        } else if (Creation.getInstance().getStyleType().equals(StyleType.forme)) {
            quoteview.setQuoteImageVisibility(false);
        } else if (StyleType.HASBACKGORUND.contains(Creation.getInstance().getStyleType())) {
            quoteview.setBackgroundSpanColor(Creation.getInstance().getSelectedGradient(), true);
        }

        boolean colorLorlalinIllustration = QuoteIllustrationUtils.setLorlalinColor(Creation.getInstance());
        updateLorlalinColor(colorLorlalinIllustration);
    }

    /**
     * Central refresh after any style, camera or picture change. Borders and margins are applied
     * first. The gradient is then checked and written to the bottom bar, the picker and
     * GradientUtils.gradientCreation, which initCreation reads as its starting gradient. Duotone
     * receives its colour with the opacity percent as a fraction, so 60 becomes 0.6. Both branches
     * of the picture test then run the same two steps.
     */
    public void changeStyle() {
        boolean hasBorder = Creation.getInstance().hasBorder();
        changeWithBorder(hasBorder);

        Creation.getInstance().verifySelectedGradient();


        bottomBarView.updateGradient();

        gradientPickerView.changeGradientPicker(Creation.getInstance().getPickerType(), Creation.getInstance().getSelectedGradient());
        if (Creation.getInstance().getStyleType() == StyleType.duotone) {
            backgroundContainer.setDuoToneColor(Creation.getInstance().getSelectedGradient(), Creation.getInstance().getGradientPercent() / 100f);
        }
        GradientUtils.gradientCreation = Creation.getInstance().getSelectedGradient();

        if (!Creation.getInstance().hasPicture()) {
            changeGradientAlpha();
            updateGradient();
        } else {
            changeGradientAlpha();
            updateGradient();
        }

        gradientPickerView.updateSelectedGradient(Creation.getInstance().getSelectedGradient());
    }

    /**
     * Syncs the picker's seek bar with the stored percent and applies it as an alpha, so 75
     * becomes 0.75.
     */
    private void changeGradientAlpha() {
        gradientPickerView.setSeekBarProgression(Creation.getInstance().getGradientPercent());
        onGradientOpacityUpdated(Creation.getInstance().getGradientPercent() / 100f);
    }

    /**
     * true gives a black filter and false a white one.
     */
    private void updateLorlalinColor(boolean isDark) {
        lorlalinIllustration.setColorFilter(ContextCompat.getColor(this, isDark ? R.color.black : R.color.white));
    }

    /**
     * Handles two separate flags. withBorder (Creation.hasBorder) turns on the background borders
     * and the quote image. imageWithBorder adds a Ui.px(8) inset on mainContainer outside polaroid
     * aspects and selects border size 18 instead of 20. Without a border the size is 10, or 18 for
     * forme, which also forces the illustration to the top.
     */
    private void changeWithBorder(boolean withBorder) {
        boolean hasBorder = Creation.getInstance().imageWithBorder();

        int position;

        // This situation is the only situation when we need to increase the margin
        position = (hasBorder && !AspectCreation.POLAROID.contains(aspectCreationName)) ? 8 : 0;

        updateViewMargin(position);

        backgroundContainer.updateBorders(withBorder && !AspectCreation.POLAROID.contains(aspectCreationName));

        if (withBorder) {
            // With a border, the quote image is hidden only for texte_2.
            quoteview.setQuoteImageVisibility(Creation.getInstance().getStyleType() != StyleType.texte_2);
            if (Creation.getInstance().imageWithBorder()) {
                updateBordersMargin(18);
            } else {
                updateBordersMargin(20);
            }
        } else {
            if (Creation.getInstance().getStyleType().equals(StyleType.forme)) {
                Creation.getInstance().setIllustrationOnTop(true);
                updateBordersMargin(18);
            } else {
                updateBordersMargin(10);
            }
            quoteview.setQuoteImageVisibility(false);
        }

        updatePosition();
    }

    /**
     * Turns a base size into heightBorder, then places lorlalinIllustration and sets its right
     * margin. Polaroid aspects add 8 and the polaroid style adds 13. For example, base 10 with
     * both gives 31, so heightBorder = Ui.px(this, 31). The right margin then adds 2 for the
     * polaroid style and subtracts 2 in polaroid aspects, 8 for an image with a border and 2 in
     * landscape, giving 31, or 23 with a bordered image.
     */
    private void updateBordersMargin(int dpSize) {
        int correctionValueDp;
        correctionValueDp = AspectCreation.POLAROID.contains(aspectCreationName) ? 8 : 0;
        dpSize += correctionValueDp;

        if (Creation.getInstance().getStyleType() == StyleType.polaroid) {
            dpSize += 13;
        }

        int correctionForLandscape = 0;
        // GUILLEMET2 styles overwrite dpSize with 19 in landscape and 25 otherwise, discarding the
        // corrections above. They also give the quote view an extra side margin of 9 or 15, which
        // other styles reset to 0.
        if (StyleType.GUILLEMET2.contains(Creation.getInstance().getStyleType())) {
            if (Creation.getInstance().getAspectCreation() == AspectCreation.LANDSCAPE) {
                dpSize = 19;
                quoteview.setExtraMarginSide(9);
            } else {
                dpSize = 25;
                quoteview.setExtraMarginSide(15);
            }
        } else {
            quoteview.setExtraMarginSide(0);
        }

        if (Creation.getInstance().getAspectCreation() == AspectCreation.LANDSCAPE) {
            correctionForLandscape = 2;
        }


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lorlalinIllustration.getLayoutParams();
        // heightBorder is kept for the later illustration moves in onContainerUpdated,
        // onActivityResult and onClickCam.
        heightBorder = Ui.px(this, dpSize);
        correctionValueDp = Creation.getInstance().imageWithBorder() ? 8 : 0;
        // At the top, y is heightBorder minus the border and landscape corrections, so it does not
        // depend on the creation height. At the bottom, y is heightIllustration - heightBorder -
        // Ui.px(13) minus the border correction, with the landscape correction added instead.
        if (Creation.getInstance().getIllustrationOnTop()) {
            lorlalinIllustration.setY(heightBorder - Ui.px(correctionValueDp) - Ui.px(correctionForLandscape));
        } else {
            lorlalinIllustration.setY(heightIllustration - heightBorder - Ui.px(13) - Ui.px(correctionValueDp) + Ui.px(correctionForLandscape));
        }
        lorlalinIllustration.requestLayout();

        if (Creation.getInstance().getStyleType() == StyleType.polaroid) {
            dpSize += 2;
        }

        params.rightMargin = Ui.px(this, (AspectCreation.POLAROID.contains(aspectCreationName) ? dpSize - 2 : dpSize) - correctionValueDp - correctionForLandscape);
    }

    /**
     * Applies the same inset to all four sides of mainContainer; 0 removes it.
     */
    private void updateViewMargin(int dp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
        params.bottomMargin = Ui.px(this, dp);
        params.topMargin = Ui.px(this, dp);
        params.leftMargin = Ui.px(this, dp);
        params.rightMargin = Ui.px(this, dp);
    }

    /**
     * Puts the camera view, bottom bar and picker into the same mode. It does not call
     * switchCameraState, which the callers handle separately.
     */
    private void switchCameraOn(boolean cameraOn) {
        backgroundContainer.getCameraView().setVisibility(cameraOn ? View.VISIBLE : View.GONE);
        bottomBarView.switchCameraOn(cameraOn);
        gradientPickerView.switchCameraOn(cameraOn);
    }

    /**
     * Decodes the JPEG on the thread that delivered the capture, then updates views on the UI
     * thread. The picture replaces the preview, both button sets switch to picture mode and the
     * gallery closes. Only duotone runs changeStyle again, which sets its colour and contrast on
     * the new picture.
     */
    public void imageCaptured(final CameraKitImage image) {
        byte[] bytes = image.getJpeg();
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundContainer.setImageTaken(bitmap);
                switchCameraOn(false);

                bottomBarView.switchPictureButton(true);
                gradientPickerView.switchPictureButton(true);
                galleryContainer.setVisibility(View.GONE);
                if (Creation.getInstance().getStyleType() == StyleType.duotone) {
                    changeStyle();
                }
            }
        });
    }

    /**
     * Capture is asynchronous; the image arrives through imageCaptured.
     */
    @Override
    public void onClickTakePicture() {
        backgroundContainer.getCameraView().captureImage(new CameraKitEventCallback<CameraKitImage>() {
            @Override
            public void callback(CameraKitImage image) {
                imageCaptured(image);
            }
        });
    }

    @Override
    public void onToggleCam() {
        backgroundContainer.getCameraView().toggleFacing();
    }

    /**
     * Toggles the camera. The style type is switched first, using the state before the toggle.
     * Turning on starts the preview, adds the gallery once if read permission is granted, and
     * opens the gradient picker with the top bar hidden. Turning off resets to PORTRAIT with
     * height 1.25 times Ui.getScreenSize().x and ratio 1.25, discards the picture and hides the
     * gallery. Both paths end in changeStyle.
     */
    @Override
    public void onClickCam() {
        Creation.getInstance().switchStyleType(!backgroundContainer.getCameraActivated());
        if (!backgroundContainer.getCameraActivated()) {
            backgroundContainer.setCameraActivated(true);
            backgroundContainer.switchCameraState(true);
            if (!galleryInited && hasPermission()) {
                SlidingGalleryFragment fragment = SlidingGalleryFragment.newInstance();
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // state has been saved. The "gallery" tag is how onClickGallery finds this
                // fragment again.
                getSupportFragmentManager().beginTransaction().replace(R.id.galleryContainer, fragment, "gallery").commitAllowingStateLoss();
                galleryInited = true;
            }
            bottomBarView.switchPictureButton(false);
            gradientPickerView.switchPictureButton(false);
            switchCameraOn(true);
            if (gradientPickerView.getVisibility() != View.VISIBLE) {
                topBar.setVisibility(View.INVISIBLE);
                onSelectGradient();
            }
        } else {
            aspectCreationName = AspectCreation.PORTRAIT;
            Creation.getInstance().setAspectCreation(aspectCreationName);
            quoteview.initQuoteIllustration(Creation.getInstance());
            // Resizes only when the height differs. A top-placed illustration's y does not depend
            // on the height, so only a bottom-placed one is moved.
            if (heightIllustration != Ui.getScreenSize().x * 1.25f) {
                heightIllustration = (int) (Ui.getScreenSize().x * 1.25f);
                quoteview.setCreationHeight(heightIllustration);
                ((RelativeLayout.LayoutParams) containerCreation.getLayoutParams()).height = heightIllustration;
                if (!Creation.getInstance().getIllustrationOnTop()) {
                    int correctionValueDp = Creation.getInstance().imageWithBorder() ? 8 : 0;
                    lorlalinIllustration.setY(heightIllustration - heightBorder - Ui.px(13) - Ui.px(correctionValueDp));
                }
            }

            ratio = 1.25f;
            // Portrait quote position: 1080 * 1.25 * 0.12 = 162, minus Ui.px(18).
            Creation.getInstance().initQuotePosition((int) (Ui.getScreenSize().x * ratio * 0.12f) - Ui.px(18));
            backgroundContainer.setCameraActivated(false);
            backgroundContainer.switchCameraState(false);
            backgroundContainer.pictureCanceled();
            switchCameraOn(false);
            aspectCreationUpdated();
            galleryContainer.setVisibility(View.GONE);
        }
        changeStyle();
    }

    /**
     * Opens BankPickerActivity with the crop request code, so its result goes through the crop
     * branch of onActivityResult.
     */
    @Override
    public void onClickUnsplash() {
        Intent intent = BankPickerActivity.createIntent(this, true);
        startActivityForResult(intent, PickerFragment.ACTION_CROP);
    }

    /**
     * Does nothing until onClickCam has added the gallery fragment; after that it shows the
     * container and expands the sliding panel.
     */
    @Override
    public void onClickGallery() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("gallery");
        if (fragment != null && fragment instanceof SlidingGalleryFragment) {
            galleryContainer.setVisibility(View.VISIBLE);
            ((SlidingGalleryFragment) fragment).mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * While the camera is on, Next takes a picture instead of moving on. Otherwise the cursor is
     * hidden first and containerCreation is rendered into its drawing cache. Bitmap.createBitmap
     * makes a copy that outlives the cache, which is discarded when caching is disabled. The copy
     * goes to Singleton as the final image, and LastStepActivity receives the font name.
     */
    @Override
    public void onClickNext() {
        if (backgroundContainer.getCameraActivated()) {
            onClickTakePicture();
        } else {

            quoteview.hideCursor();

            containerCreation.setDrawingCacheEnabled(true);
            containerCreation.buildDrawingCache(true);
            Bitmap drawingCache = containerCreation.getDrawingCache();
            drawingCache = Bitmap.createBitmap(drawingCache);
            containerCreation.setDrawingCacheEnabled(false);


            Singleton.getInstance().setFinalImage(drawingCache);

            Intent intent = LastStepActivity.createIntent(this, FontUtils.getFontName(quoteview.getQuoteIllustration().getSelectedFont()));
            startActivityForResult(intent, ACTION_LAST_STEP);
        }
    }

    /**
     * Re-centres the quote after a text change unless it was moved by hand. Polaroid aspects use
     * the space below the picture, as initCreation does. guillemet, uniforme, guillemet_2 and
     * creations without a picture use half the height minus half the text height, minus the author
     * height and Ui.px(20): 675 - 50 - 40 = 585, minus Ui.px(20), for 1350, 100 and 40. The
     * guillemet styles centre the whole view instead. It uses the current heights directly.
     */
    private void centerTextInPolaroid() {
        StyleType currentStyle = Creation.getInstance().getStyleType();
        if (AspectCreation.POLAROID.contains(aspectCreationName) && !Creation.getInstance().getQuoteMoovedList()) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
            int position = (heightIllustration - (int) (Ui.getScreenSize().x * ratio) - quoteview.getHeight()) / 2 + Ui.px(5);
            position = position < 0 ? 0 : position;
            layoutParams.bottomMargin = position;
            Creation.getInstance().setQuotePosition(position);
            quoteview.requestLayout();
        } else if ((currentStyle == StyleType.guillemet || currentStyle == StyleType.uniforme || currentStyle == StyleType.guillemet_2 || !Creation.getInstance().hasPicture()) && !Creation.getInstance().getQuoteMoovedList()) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
            int position = (heightIllustration / 2) - (quoteview.getQuoteTextHeight() / 2) - quoteview.getAuthorTextHeight() - Ui.px(20);
            if (currentStyle == StyleType.guillemet || currentStyle == StyleType.guillemet_no_image || currentStyle == StyleType.guillemet_2_no_image) {
                position = (heightIllustration / 2) - (quoteview.getHeight() / 2);
            }
            layoutParams.bottomMargin = position;
            Creation.getInstance().setQuotePosition(position);
            quoteview.requestLayout();
        }
    }

    /**
     * Places the quote after a style or aspect change. Polaroid aspects are re-centred below the
     * picture on every call, even after a manual move. guillemet, uniforme and guillemet_2 are
     * centred unless moved. Otherwise a picture keeps the stored position and a creation without a
     * picture is centred. Centring waits for the next layout, so quoteview.getHeight() reflects
     * the new style.
     */
    public void initTextPosition() {
        StyleType currentStyle = Creation.getInstance().getStyleType();

        if (AspectCreation.POLAROID.contains(aspectCreationName)) {
            quoteview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    quoteview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
                    int position = (heightIllustration - (int) (Ui.getScreenSize().x * ratio) - quoteview.getHeight()) / 2 + Ui.px(5);
                    position = position < 0 ? 0 : position;
                    layoutParams.bottomMargin = position;
                    Creation.getInstance().setQuotePosition(position);
                    quoteview.requestLayout();
                }
            });

        } else if ((currentStyle == StyleType.guillemet || currentStyle == StyleType.uniforme || currentStyle == StyleType.guillemet_2) && !Creation.getInstance().getQuoteMoovedList()) {
            quoteview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    quoteview.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
                    int position = (heightIllustration / 2) - (quoteview.getHeight() / 2);
                    layoutParams.bottomMargin = position;
                    Creation.getInstance().setQuotePosition(position);
                    quoteview.requestLayout();
                }
            });
        } else {
            // Restores the position saved before the change, for example by onClickStyle.
            if (Creation.getInstance().hasPicture()) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
                int position = (Creation.getInstance().getQuotePosition());
                layoutParams.bottomMargin = position;
                quoteview.requestLayout();
            } else {
                quoteview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        quoteview.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
                        int position = (heightIllustration / 2) - (quoteview.getHeight() / 2);
                        layoutParams.bottomMargin = position;
                        Creation.getInstance().setQuotePosition(position);
                        quoteview.requestLayout();
                    }
                });

            }
        }
    }

    @Override
    public void onTextUpdated() {
        centerTextInPolaroid();
    }


    /**
     * Saves the current bottom margin before the style changes, so initTextPosition can restore
     * it. opacite_noir turns the background filter on and guillemet turns it off; other styles
     * keep the current filter.
     */
    @Override
    public void onClickStyle() {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
        Creation.getInstance().setQuotePosition(layoutParams.bottomMargin);

        Creation.getInstance().incrementStyle(backgroundContainer.getCameraActivated());
        if (Creation.getInstance().getStyleType() == StyleType.opacite_noir) {
            backgroundContainer.updateFilter(true);
        } else if (Creation.getInstance().getStyleType() == StyleType.guillemet) {
            backgroundContainer.updateFilter(false);
        }
        changeStyle();
        initTextPosition();
    }

    @Override
    public void onClickTypo() {
        // In polaroid aspects a font change clears the moved flag, so centerTextInPolaroid
        // re-centres the quote again.
        if (AspectCreation.POLAROID.contains(Creation.getInstance().getAspectCreation())) {
            Creation.getInstance().setQuoteMoovedList(false);
        }
        quoteview.incrementFont();
    }

    @Override
    public void onQuitEditionGradient() {
    }

    @Override
    public void onClickCancelPicture() {
        onClickBack();
    }

    @Override
    public void onTouchOverlay() {
        quoteview.hideCursor();
    }


    /**
     * Drag deltas are added to the current margin. The stored Creation position is not updated
     * here; onClickStyle copies the margin into it later.
     */
    @Override
    public void onUpdateQuoteBottomMargin(int delta) {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) quoteview.getLayoutParams();
        int newMargin = layoutParams.bottomMargin + delta;
        layoutParams.bottomMargin = newMargin;
        quoteview.requestLayout();
    }

    /**
     * Closes the pop-up. If the camera is off, onClickCam then turns it on once the closing
     * animations end.
     */
    @OnClick(R.id.btnInitCamera)
    public void onClickPopUpEditPicture() {
        hidePopUp(!backgroundContainer.getCameraActivated());
    }

    @OnClick(R.id.btnInitBackground)
    public void clickBackgroundUpdate() {
        hidePopUp(false);
    }

    /**
     * Only checks the permission and never requests it, so without it the gallery fragment is
     * never added.
     */
    private boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Hides the pop-up at once, with no animation, before opening QuoteActivity.
     */
    @OnClick(R.id.btnEditQuote)
    public void onClickPopUpEditQuote() {
        containerPopUp.setVisibility(View.GONE);
        Intent intent = QuoteActivity.createIntent(this, false, Creation.getInstance().getQuote());
        startActivityForResult(intent, ACTION_FIND_QUOTE);
    }

    /**
     * Two chained animations: the content slides down Ui.px(280) over 250 ms, then the container
     * fades out over 200 ms and becomes GONE. onClickCam runs only after both, when takePicture is
     * true.
     */
    private void hidePopUp(final boolean takePicture) {
        popUpContent.animate().translationY(Ui.px(this, 280)).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                containerPopUp.animate().alpha(0.0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        containerPopUp.setVisibility(View.GONE);
                        if (takePicture) {
                            onClickCam();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Leaves without creating a final image; onDestroy still releases the shared state.
     */
    @OnClick(R.id.btnDismissPopUp)
    public void onClickPopUpDelete() {
        finish();
    }

    @OnClick(R.id.btnValidate)
    public void onClickValidate() {
        onCloseGradientPicker();
    }

    /**
     * Starts the picker one full height below and slides it up. When the picker is taller than the
     * bottom bar plus Ui.px(24), the creation slides up by the difference during the last part:
     * picker 600, bar 200 and Ui.px(24) of 72 give a move of 328, a time of 300 / (600 / 328) ≈
     * 164 ms and a delay of about 136 ms, so both finish at 300 ms. A visible gallery is made
     * INVISIBLE so closing can restore it.
     */
    @Override
    public void onSelectGradient() {
        gradientPickerView.setTranslationY(gradientPickerView.getHeight());
        gradientPickerView.setVisibility(View.VISIBLE);

        if (galleryContainer.getVisibility() == View.VISIBLE) {
            galleryContainer.setVisibility(View.INVISIBLE);
        }

        float movedValue = gradientPickerView.getHeight() - bottomBarView.getHeight() - Ui.px(24);
        if (movedValue > 0) {
            float timeRatio = gradientPickerView.getHeight() / movedValue;
            float time = 300.0f / timeRatio;

            gradientPickerView.animate().translationY(0).setDuration(300).start();
            creationParentContainer.animate().translationY(-movedValue).setStartDelay((int) (300.0f - time)).setDuration((int) time).start();
        } else {
            gradientPickerView.animate().translationY(0).setDuration(250).setInterpolator(new PopUpBounceInterpolator(0.3, 5)).start();
        }

        bottomBarView.setContainerButtonVisibility(false);
        floatingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdatePosition() {
        quoteview.incrementPosition();
        updatePosition();
    }


    /**
     * Moves the illustration to the side away from the quote. precision is a quarter of the free
     * height, so 300 for height 1350 and quote 150. A bottom illustration animates to the top when
     * the quote comes within 300 of the bottom, and a top one moves down when the quote's y is
     * under 300. Polaroid aspects and an unmeasured quote view (height 0) are skipped.
     */
    @Override
    public void onContainerUpdated() {

        float precision = (heightIllustration - quoteview.getHeight()) / 4f;
        float distanceFromBottom = heightIllustration - quoteview.getHeight() - quoteview.getY();

        int offset = Creation.getInstance().getAspectCreation() == AspectCreation.LANDSCAPE ? 2 : 0;

        if (AspectCreation.POLAROID.contains(aspectCreationName) || quoteview.getHeight() == 0) {
            return;
        }
        if (!Creation.getInstance().getIllustrationOnTop() && distanceFromBottom < precision) {
            lorlalinIllustration.clearAnimation();

            if (Creation.getInstance().imageWithBorder()) {
                lorlalinIllustration.animate().y(heightBorder - Ui.px(8) - Ui.px(offset)).setDuration(150);
            } else {
                lorlalinIllustration.animate().y(heightBorder - Ui.px(offset)).setDuration(150);
            }
            Creation.getInstance().setIllustrationOnTop(true);
        } else if (quoteview.getY() < precision && Creation.getInstance().getIllustrationOnTop()) {

            Creation.getInstance().setIllustrationOnTop(false);

            int offsetIllust = Creation.getInstance().imageWithBorder() ? 8 : 0;

            lorlalinIllustration.animate().y(heightIllustration - heightBorder - Ui.px(13) - Ui.px(offsetIllust) + Ui.px(offset)).setDuration(150);
        }
    }

    /**
     * Marks the quote as positioned by hand. This stops centerTextInPolaroid, and the guillemet
     * branch of initTextPosition, from re-centring it until a polaroid font change clears the
     * flag.
     */
    @Override
    public void onQuoteMooved() {
        Creation.getInstance().setQuoteMoovedList(true);
    }

    @Override
    public void onEditQuote() {
        onClickPopUpEditQuote();
    }

    @Override
    public void updatePolaroidOverlay(int top, int bottom) {
        backgroundContainer.aspectCreationUpdated(top, bottom);
    }

    @Override
    public void onGradientUpdated() {
        updateGradient();
        bottomBarView.updateGradient();
    }

    @Override
    public void onDuotoneUpdated(int color) {
        backgroundContainer.setDuoToneColor(color, Creation.getInstance().getGradientPercent() / 100f);
    }

    /**
     * texte_no_image leaves the background gradient alpha untouched, and OPAQUEGRADIENT styles
     * keep it at 1.0 whatever the slider says. Other styles use the slider value. The quote's text
     * background receives the value in every case.
     */
    @Override
    public void onGradientOpacityUpdated(float alpha) {
        if (Creation.getInstance().getStyleType() != StyleType.texte_no_image) {
            if (StyleType.OPAQUEGRADIENT.contains(Creation.getInstance().getStyleType())) {
                backgroundContainer.setGradientViewAlpha(1.0f);
            } else {
                backgroundContainer.setGradientViewAlpha(alpha);
            }
        }
        quoteview.updateBackGroundTextAlpha(alpha);
    }

    @Override
    public void onContrastUpdated(float contrast) {
        backgroundContainer.setDuoToneColor(Creation.getInstance().getSelectedGradient(), contrast);
    }

    /**
     * Reverses onSelectGradient. The creation slides back over the time computed there while the
     * picker slides down over 300 ms. Afterwards the top bar returns and a gallery left INVISIBLE
     * is shown again. With the camera on, closing also takes a picture.
     */
    @Override
    public void onCloseGradientPicker() {
        if(backgroundContainer.getCameraActivated()) onClickTakePicture();

        bottomBarView.setContainerButtonVisibility(true);

        float movedValue = gradientPickerView.getHeight() - bottomBarView.getHeight() - Ui.px(24);
        floatingContainer.setVisibility(View.GONE);
        if (movedValue > 0) {
            float timeRatio = gradientPickerView.getHeight() / movedValue;
            float time = 300.0f / timeRatio;

            creationParentContainer.animate().translationY(0).setDuration((int) time).start();
            gradientPickerView.animate().translationY(gradientPickerView.getHeight()).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    topBar.setVisibility(View.VISIBLE);
                    gradientPickerView.setVisibility(View.GONE);
                    if (galleryContainer.getVisibility() == View.INVISIBLE) {
                        galleryContainer.setVisibility(View.VISIBLE);
                    }
                }
            }).start();
        } else {
            gradientPickerView.animate().translationY(gradientPickerView.getHeight()).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    topBar.setVisibility(View.VISIBLE);
                    gradientPickerView.setVisibility(View.GONE);
                    if (galleryContainer.getVisibility() == View.INVISIBLE) {
                        galleryContainer.setVisibility(View.VISIBLE);
                    }
                }
            }).start();
        }
    }

    /**
     * Scrolling through filters hides the filter name and the filter tutorial at once.
     */
    @Override
    public void onFilterScroll() {
        textFiltre.clearAnimation();
        textFiltre.setVisibility(View.GONE);
        filterTutoView.setVisibility(View.GONE);
    }

    /**
     * Shows the filter name fully opaque, then fades it out over 500 ms after a 1.5 s delay and
     * removes it from layout.
     */
    @Override
    public void onFilterSelected(String filterName) {
        textFiltre.setText(filterName);

        textFiltre.clearAnimation();
        textFiltre.setVisibility(View.VISIBLE);
        textFiltre.setAlpha(1.0f);
        textFiltre.requestLayout();

        textFiltre.animate().alpha(0.0f)
                .setStartDelay(1500)
                .setDuration(500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        textFiltre.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Runs only while the preference creation_tuto_shown is false. The tutorial slides in from the
     * right after 2.2 s, and the filter tutorial waits Ui.px(140) above its place. Finishing saves
     * the flag and slides the tutorial out to the left. The filter tutorial then slides down only
     * when the creation has a picture.
     */
    private void setUpTuto() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if(!preferences.getBoolean("creation_tuto_shown", false)) {
            tutoView.setX(Ui.getScreenSize().x);

            tutoView.setVisibility(View.VISIBLE);
            filterTutoView.setY(-Ui.px(140));
            filterTutoView.setVisibility(View.VISIBLE);

            tutoView.animate().translationX(0).setDuration(500).setStartDelay(2200).start();

            tutoView.setCallback(new CreationTutoView.Callback() {
                @Override
                public void onTutoFinished() {
                    preferences.edit().putBoolean("creation_tuto_shown", true).apply();
                    tutoView.animate()
                            .translationX(-Ui.getScreenSize().x).setDuration(450).setStartDelay(0)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    tutoView.setVisibility(View.GONE);
                                    if (Creation.getInstance().hasPicture()) {
                                        filterTutoView.animate().translationY(0).setStartDelay(450).setDuration(150).start();
                                    }
                                }
                            })
                            .start();
                    tutoView.requestLayout();
                }
            });

            filterTutoView.setCallback(new FilterTutoView.CallBack() {
                @Override
                public void onTutoEnded() {
                    filterTutoView.animate().translationY(-Ui.px(140)).setDuration(150).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            filterTutoView.setVisibility(View.GONE);
                        }
                    }).start();
                    filterTutoView.requestLayout();
                }
            });
        }
    }

    /**
     * Wraps the base context with Calligraphy, so its font handling applies to the views of this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
