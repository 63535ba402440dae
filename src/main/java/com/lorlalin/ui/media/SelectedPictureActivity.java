/*
 * Lets the user frame a picture in portrait, square or landscape format and then captures what is
 * shown. The picture comes either from a gallery Uri, loaded with Glide and checked against its
 * EXIF orientation, or from the bitmap held by Singleton. The AspectImagePickerView callbacks and
 * the switchCrop button share the fields aspectCreation, imageFull, ratioByHeight,
 * originalPortrait and imageCaptured to decide which crop view or full image is visible.
 * clickButton snapshots imageContainer into Singleton. It then either returns the chosen aspect to
 * the caller or opens QuoteActivity and, on its result, AddPictureEffectActivity.
 */
package com.lorlalin.ui.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.ui.quote.QuoteActivity;
import com.lorlalin.ui.widget.AspectImagePickerView;
import com.lorlalin.ui.widget.CropTutoView;
import com.lorlalin.ui.widget.HeightRatioImageView;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;
import com.lyft.android.scissors.CropView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SelectedPictureActivity extends AppCompatActivity implements AspectImagePickerView.Callback {

    /**
     * These are the intent extra keys written by createIntent and read in onCreate; when EXTRA_URI
     * is absent, onCreate switches to the Singleton image.
     */
    private static final String EXTRA_FROM_CREATION = "EXTRA_FROM_CREATION";

    private static final String EXTRA_URI = "EXTRA_URI";

    @Bind(R.id.image)
    HeightRatioImageView imageView;

    @Bind(R.id.button)
    View button;

    @Bind(R.id.backButton)
    View backButton;

    @Bind(R.id.imagesContainer)
    ViewGroup imagesContainer;

    @Bind(R.id.bottomView)
    ViewGroup bottomView;

    @Bind(R.id.crop_view)
    CropView cropView;

    @Bind(R.id.crop_view_landscape)
    CropView cropLandscapeView;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.nextTextView)
    TextView nextTextView;

    @Bind(R.id.switchCrop)
    ImageView switchCrop;

    @Bind(R.id.loading)
    ProgressBar loadingView;

    @Bind(R.id.aspectImagePickerView)
    AspectImagePickerView aspectImagePickerView;

    @Bind(R.id.squareContainer)
    ViewGroup squareContainer;

    @Bind(R.id.crop_square_view)
    CropView cropSquareView;

    @Bind(R.id.imageContainer)
    ViewGroup imageContainer;

    @Bind(R.id.imageParentContainer)
    ViewGroup imageParentContainer;

    @Bind(R.id.parentImageContainer)
    ViewGroup parentImageContainer;

    @Bind(R.id.shadowTop)
    ImageView shadowTop;

    @Bind(R.id.shadowBottom)
    ImageView shadowBottom;

    @Bind(R.id.cropTutoView)
    CropTutoView cropTutoView;

    /**
     * Flow state shared by the format callbacks: originalPortrait is set only for a wide gallery
     * bitmap not tagged 90°, imageFull is toggled by switchCrop, and imageCaptured marks the
     * Singleton path, which forces portrait to show imageView.
     */
    private boolean withPictureFromGallery = false;
    private boolean fromCreation = false;
    private boolean originalPortrait = false;
    private boolean imageFull = false;
    private boolean imageCaptured = false;

    /**
     * Holds the current output format. It starts as SQUARE, may be overwritten from Creation in
     * onCreate, and each onSelect method sets it before clickButton passes it on.
     */
    private AspectCreation aspectCreation = AspectCreation.SQUARE;

    /**
     * Holds the degrees read from the picture's EXIF orientation, or 0 when absent or unreadable;
     * only the value 90 changes how onCreate classifies the bitmap.
     */
    private int rotation = 0;

    /**
     * Holds width divided by height of the framed image. The cut used throughout is 1.7, so 16:9
     * (about 1.78) counts as wide and 4:3 (about 1.33) does not.
     */
    private float ratioByHeight = 0;

    /**
     * fromCreation decides how the flow ends: true returns the chosen aspect as a result, false
     * continues to QuoteActivity.
     */
    public static Intent createIntent(Context context, Uri uri, boolean fromCreation) {
        Intent it = new Intent(context, SelectedPictureActivity.class);
        it.putExtra(EXTRA_URI, uri);
        it.putExtra(EXTRA_FROM_CREATION, fromCreation);
        return it;
    }

    /**
     * Wrapping the base context lets Calligraphy apply its custom fonts to the inflated views.
     */
    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_picture);
        // This must run right after setContentView, because every @Bind field used below is null
        // until then.
        ButterKnife.bind(this);

        aspectImagePickerView.setCallback(this);

        fromCreation = getIntent().getBooleanExtra(EXTRA_FROM_CREATION, false);

        // Elevation is given in pixels, so 10 is converted through Ui.px first.
        ViewCompat.setElevation(cropLandscapeView, Ui.px(this, 10));

        if (Creation.getInstance() != null) {
            aspectCreation = Creation.getInstance().getAspectCreation();
        }

        // On the gallery path, the EXIF rotation is read before loading because the Glide callback
        // uses it. The next button stays disabled behind a spinner until the bitmap arrives.
        if (getIntent().hasExtra(EXTRA_URI)) {
            Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
            getExifOrientation(uri);
            withPictureFromGallery = true;
            loadingView.setVisibility(View.VISIBLE);
            button.setEnabled(false);
            Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        loadingView.setVisibility(View.GONE);
                        button.setEnabled(true);
                        // A wider-than-tall bitmap not tagged as rotated 90° gets the ratio image
                        // and the switch. For example, 4000×3000 gives an imageView ratio of 0.75
                        // and a ratioByHeight of about 1.33, while 1920×1080 gives 1.78 and so
                        // falls on the square side of the 1.7 cut.
                        if (bitmap.getWidth() > bitmap.getHeight() && rotation != 90) {
                            float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
                            imageView.setRatio(ratio);
                            imageView.setImageBitmap(bitmap);
                            cropView.setImageBitmap(bitmap);
                            cropSquareView.setImageBitmap(bitmap);
                            switchCrop.setVisibility(View.VISIBLE);
                            imagesContainer.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            cropLandscapeView.setImageBitmap(bitmap);
                            ratioByHeight = (float) bitmap.getWidth() / bitmap.getHeight();
                            // A touch listener that returns false passes every touch event on
                            // unhandled.
                            imageView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });
                            originalPortrait = true;
                        } else {
                            imagesContainer.setVisibility(View.VISIBLE);
                            cropView.setImageBitmap(bitmap);
                            cropSquareView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.GONE);
                            cropLandscapeView.setImageBitmap(bitmap);
                        }
                        // Reapplies the aspect now that ratioByHeight and originalPortrait reflect
                        // the loaded bitmap.
                        initAspectCreation();
                    }
                });
        } else {
            // The Singleton path needs the bitmap held there; without it the screen has nothing to
            // show and closes.
            if (Singleton.getInstance().getImage() == null) {
                finish();
                return;
            }

            // The ratio 1.25 matches the 4:5 portrait container height set below. cropView gets no
            // bitmap on this path, because portrait shows imageView whenever imageCaptured is set.
            imageView.setRatio(1.25f);
            Glide.with(this).load(Singleton.getInstance().getImage()).into(imageView);
            cropSquareView.setImageBitmap(Singleton.getInstance().getImage());
            cropLandscapeView.setImageBitmap(Singleton.getInstance().getImage());

            imageCaptured = true;
        }

        // Applies the starting format right away, while the gallery load may still be pending; the
        // callback applies it again when the bitmap arrives.
        initAspectCreation();

        button.setBackground(GradientUtils.getGradientDrawable(GradientUtils.gradientCenter, this));

        ((FrameLayout.LayoutParams) imagesContainer.getLayoutParams()).height = (int) (Ui.getScreenSize().x * 1.25f);
        ((LinearLayout.LayoutParams) imageParentContainer.getLayoutParams()).height = (int) (Ui.getScreenSize().x * 1.25f);

        // Sizes the landscape view to 16:9 of the screen width (1080 px wide gives 607) and resets
        // ratioByHeight to 16/9. The wide branch of the gallery callback replaces that value with
        // the bitmap's own ratio when it runs afterwards.
        initCropViewLandscape();

        if (fromCreation) {
            nextTextView.setText(getString(R.string.validate_image));
        }

        // Runs once after the first layout, removing itself first. When bottomView is shorter than
        // 64 (via Ui.px), both buttons shrink to 80% around their centres and shift outward by
        // half the width lost. For example, a 200 px button loses 40 and moves 20, which keeps its
        // outer edge in place.
        bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(bottomView.getHeight() < Ui.px(SelectedPictureActivity.this, 64)) {
                    float difference = button.getWidth() - button.getWidth() * 0.80f;
                    button.setScaleX(0.80f);
                    button.setScaleY(0.80f);
                    button.setTranslationX(difference * 0.5f);
                    float differenceBack = backButton.getWidth() - backButton.getWidth() * 0.80f;
                    backButton.setScaleX(0.80f);
                    backButton.setScaleY(0.80f);
                    backButton.setTranslationX(-differenceBack * 0.5f);
                }
            }
        });

        setUpTuto();
    }

    private void initCropViewLandscape() {
        ((FrameLayout.LayoutParams) cropLandscapeView.getLayoutParams()).height = (int) (Ui.getScreenSize().x * 9f/16f);
        ratioByHeight = 16f/9f;
    }

    /**
     * Both polaroid variants map to the same picker button as their base format.
     */
    private void initAspectCreation() {
        switch (aspectCreation) {
            case SQUARE_POLAROID:
            case SQUARE:
                aspectImagePickerView.onClickSquare();
                break;
            case LANDSCAPE:
                aspectImagePickerView.onClickLandscape();
                break;
            case PORTRAIT_POLAROID:
            case PORTRAIT:
                aspectImagePickerView.onClickPortrait();
                break;
        }
    }

    /**
     * Going back through either the system key or backButton disposes the shared Singleton image
     * before leaving.
     */
    @Override public void onBackPressed() {
        Singleton.getInstance().dispose();
        super.onBackPressed();
    }

    @OnClick(R.id.backButton)
    public void clickBackButton() {
        onBackPressed();
    }

    /**
     * Switches the picker between GONE and VISIBLE, so an INVISIBLE picker counts as shown and
     * gets hidden. Any open tutorial is dismissed without animation.
     */
    @OnClick({R.id.topBar, R.id.showPickerButton})
    public void onClickShowPicker() {
        if (aspectImagePickerView.getVisibility() == View.GONE) {
            aspectImagePickerView.setVisibility(View.VISIBLE);
        } else {
            aspectImagePickerView.setVisibility(View.GONE);
        }
        cropTutoView.setVisibility(View.GONE);
    }

    /**
     * Request code 0 is the QuoteActivity launch in clickButton. Any returned data continues to
     * AddPictureEffectActivity whatever the resultCode, and this screen then reports RESULT_OK and
     * closes.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && data != null) {
            startActivity(AddPictureEffectActivity.createIntent(this, (Quote) data.getSerializableExtra("EXTRA_QUOTE"), aspectCreation));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Flips imageFull, then re-applies the format the image's shape belongs to: wide images
     * (ratioByHeight above 1.7) toggle the square view, all others the portrait view. For example,
     * a 1920×1080 picture alternates between SQUARE_POLAROID with the full image and SQUARE with
     * the crop view.
     */
    @OnClick(R.id.switchCrop)
    public void onClickSwitchCrop() {
        imageFull = !imageFull;

        if (ratioByHeight > 1.7f) {
            onSelectSquare();
        } else {
            onSelectPortrait();
        }
    }

    /**
     * Portrait uses a container of screen width × 1.25, so a 1080 px wide screen gives 1350.
     */
    @Override
    public void onSelectPortrait() {
        squareContainer.setVisibility(View.GONE);
        cropLandscapeView.setVisibility(View.GONE);
        aspectImagePickerView.setVisibility(View.GONE);
        shadowTop.setVisibility(View.GONE);
        shadowBottom.setVisibility(View.GONE);

        ((RelativeLayout.LayoutParams) parentImageContainer.getLayoutParams()).height = (int) (Ui.getScreenSize().x * 1.25f);

        // The cases apply in order: a captured image always shows imageView as PORTRAIT; otherwise
        // imageFull on a non-wide image shows the full image as PORTRAIT_POLAROID; otherwise the
        // portrait crop view is shown.
        if (imageCaptured) {
            imagesContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            aspectCreation = AspectCreation.PORTRAIT;
        } else if (imageFull && ratioByHeight <= 1.7f) {
            imagesContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            aspectCreation = AspectCreation.PORTRAIT_POLAROID;
        } else {
            imagesContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            aspectCreation = AspectCreation.PORTRAIT;
        }

        // With originalPortrait set, portrait offers the switch only for images at or below 1.7.
        // This mirrors onSelectSquare, so such an image has the toggle in exactly one format;
        // without originalPortrait the visibility is left as it is.
        if (originalPortrait && ratioByHeight > 1.7f) {
            switchCrop.setVisibility(View.GONE);
        } else if (originalPortrait && ratioByHeight <= 1.7f) {
            switchCrop.setVisibility(View.VISIBLE);
        }

        title.setText("Format portrait");
    }

    /**
     * Square uses a container as tall as the screen width and shows the edge shadows.
     */
    @Override
    public void onSelectSquare() {
        imagesContainer.setVisibility(View.GONE);
        cropLandscapeView.setVisibility(View.GONE);
        aspectImagePickerView.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) parentImageContainer.getLayoutParams()).height = Ui.getScreenSize().x;

        shadowTop.setVisibility(View.VISIBLE);
        shadowBottom.setVisibility(View.VISIBLE);

        // Only a wide image with imageFull shows the whole picture as SQUARE_POLAROID; every other
        // case crops in squareContainer as SQUARE.
        if (imageFull && ratioByHeight > 1.7f) {
            squareContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            aspectCreation = AspectCreation.SQUARE_POLAROID;
        } else {
            squareContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            aspectCreation = AspectCreation.SQUARE;
        }

        if (originalPortrait && ratioByHeight > 1.7f) {
            switchCrop.setVisibility(View.VISIBLE);
        } else if (originalPortrait && ratioByHeight <= 1.7f) {
            switchCrop.setVisibility(View.GONE);
        }

        title.setText("Format carré");
    }

    /**
     * Landscape has a single mode: the 16:9 crop view, LANDSCAPE as the aspect, no switch, and a
     * container of screen width × 9/16.
     */
    @Override
    public void onSelectLandscape() {
        imagesContainer.setVisibility(View.GONE);
        squareContainer.setVisibility(View.GONE);
        cropLandscapeView.setVisibility(View.VISIBLE);
        aspectImagePickerView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        aspectCreation = AspectCreation.LANDSCAPE;

        title.setText("Format paysage");

        ((RelativeLayout.LayoutParams) parentImageContainer.getLayoutParams()).height = (int) (Ui.getScreenSize().x * 9f/16f);

        shadowTop.setVisibility(View.VISIBLE);
        shadowBottom.setVisibility(View.VISIBLE);

        switchCrop.setVisibility(View.GONE);
    }

    /**
     * Snapshots what imageContainer currently draws, so the result is the visible crop or full
     * image at on-screen size. The copy is made before the cache is disabled, because disabling
     * discards the cached bitmap. If no cache could be built, the click does nothing.
     */
    @OnClick(R.id.button)
    public void clickButton() {
        imageContainer.setDrawingCacheEnabled(true);
        imageContainer.buildDrawingCache(true);
        if (imageContainer.getDrawingCache() == null) return;
        Bitmap image = Bitmap.createBitmap(imageContainer.getDrawingCache());
        imageContainer.setDrawingCacheEnabled(false);
        // The snapshot replaces the bitmap held by the shared Singleton.
        Singleton.getInstance().setImage(image);
        if (fromCreation) {
            Intent intent = new Intent();
            intent.putExtra(AddPictureEffectActivity.EXTRA_ASPECT_CREATION_NAME, aspectCreation);
            setResult(RESULT_OK, intent);
            finish();
            return;
        } else {
            // The creation flow's gradient is set to the same gradientCenter drawn on the next
            // button.
            GradientUtils.gradientCreation = GradientUtils.gradientCenter;
            startActivityForResult(QuoteActivity.createIntent(this, true), 0);
        }
    }

    /**
     * Any failure here leaves rotation at 0: no file path for the Uri, an empty cursor, or a
     * missing orientation tag, which makes parseInt receive null and throw.
     */
    private void getExifOrientation(Uri uri) {
        try {
            ExifInterface exifReader = new ExifInterface(getRealPathFromURI(uri));
            int orientation = Integer.parseInt(exifReader.getAttribute(ExifInterface.TAG_ORIENTATION));
            rotation = exifToDegrees(orientation);
        } catch (Exception e) {
            // No readable EXIF orientation: the rotation stays unchanged
        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column of the first row. A
     * null cursor or an empty result throws, and getExifOrientation absorbs that.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * The flag is written as soon as the tutorial starts, so it appears on one launch only, even
     * if left unfinished. It slides in from the right edge after a 700 ms delay, over 250 ms.
     */
    private void setUpTuto() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean tutoShown = sharedPref.getBoolean("crop_tuto_shown", false);
        if (!tutoShown) {
            cropTutoView.setX(Ui.getScreenSize().x);
            cropTutoView.setVisibility(View.VISIBLE);
            cropTutoView.animate().translationX(0).setDuration(250).setStartDelay(700).start();
            sharedPref.edit().putBoolean("crop_tuto_shown", true).apply();
            cropTutoView.setCallback(new CropTutoView.CallBack() {
                @Override
                public void onTutoEnded() {
                    // When the tutorial reports its end, it slides out past the left edge and is
                    // hidden once that animation completes.
                    cropTutoView.animate().translationX(-Ui.getScreenSize().x).setDuration(250).setStartDelay(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            cropTutoView.setVisibility(View.GONE);
                        }
                    }).start();
                    cropTutoView.requestLayout();
                }
            });
        }
    }

    /**
     * Mirrored or transposed orientations, normal and unknown values all return 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
