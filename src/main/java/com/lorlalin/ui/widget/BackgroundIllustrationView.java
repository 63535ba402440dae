/*
 * Shows the background of an illustration: a live camera preview, the picked image with a
 * swipeable filter pager over it, and style overlays such as gradients, a polaroid frame, a
 * rotated shape and quote marks. Images come from the shared Singleton, and styling choices come
 * from the shared Creation state. initWithImage or setImageTaken loads the image and sets up
 * exactly one of two pagers, either the portrait one or the landscape one used for POLAROID
 * aspects, while the other pager's adapter is cleared. Both pagers share a single adapter field
 * and a wrap-around page listener, which reports filter changes through Callback. updateGradient,
 * setGradientViewAlpha and updateBorders restyle the overlays afterwards and depend on
 * aspectCreation, which initWithImage stores.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlalin.R;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.ui.media.Singleton;
import com.lorlalin.ui.media.transformation.ImageFiltersHelper;
import com.lorlalin.ui.media.transformation.ImageSwitchTransformer;
import com.lorlalin.ui.media.transformation.PageFilterFragment;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.ImageHelper;
import com.lorlalin.utils.QuoteIllustrationUtils;
import com.lorlalin.utils.Ui;
import com.wonderkiln.camerakit.CameraView;

import java.util.List;

import static com.lorlalin.core.illustration.AspectCreation.POLAROID;

/**
 * Also receives the polaroid overlay's bottom-margin updates and forwards them to its own
 * Callback.
 */
public class BackgroundIllustrationView extends FrameLayout implements PolaroidStyleOverlayView.Callback {

    @Bind(R.id.camera)
    CameraView cameraView;
    @Bind(R.id.gradientView)
    LandscapeOverlayView gradientView;
    @Bind(R.id.gradientViewBis)
    View gradientViewBis;
    @Bind(R.id.whiteLandscapeOveraly)
    LandscapeOverlayView whiteLandscapeOverlay;
    @Bind(R.id.imageQuote)
    DuotoneImageView imageQuote;
    @Bind(R.id.rotatedRectangle)
    FormeStyleView rotatedRectangle;
    @Bind(R.id.pager)
    CustomViewPager viewPager;
    @Bind(R.id.overlayView)
    View overlayView;
    @Bind(R.id.landscapeContainer)
    ViewGroup landscapeContainer;
    @Bind(R.id.landscapeImageView)
    HeightRatioImageView landscapeImageView;
    @Bind(R.id.landscapePager)
    CustomViewPager landscapePager;
    @Bind(R.id.opacityLandscapeView)
    View opacityLandscapeView;
    @Bind(R.id.opacityLandscapeBisView)
    View opacityLandscapeBisView;
    @Bind(R.id.polaroidStyleOverlay)
    PolaroidStyleOverlayView polaroidStyleOverlay;
    @Bind(R.id.quote2View)
    Quote2View quote2View;

    /**
     * Rebuilt by each pager initialisation; the page listener and showTextFilter always use
     * whichever adapter was created last.
     */
    private FilterPagerAdapter adapter;
    /**
     * Turned on only by setCameraActivated; switchCameraState starts the preview only while this
     * is true, and loading or taking an image turns it off again.
     */
    private boolean cameraActivated = false;
    private Callback callback;
    /**
     * Model index of the filter last reported through onFilterSelected, used to suppress repeated
     * reports for the same filter.
     */
    private int selectedFilterIndex = 0;
    /**
     * Pager position saved by updateFilter(true) and restored by updateFilter(false); pager setup
     * resets it to 1.
     */
    private int selectedFilter;
    private AspectCreation aspectCreation;

    public BackgroundIllustrationView(Context context) {
        super(context);
        init();
    }

    public BackgroundIllustrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundIllustrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onUpdateQuoteBottomMargin(int newBottomMargin) {
        if (callback != null) {
            callback.onUpdateQuoteBottomMargin(newBottomMargin);
        }
    }

    public interface Callback {
        void onFilterScroll();

        void onTouchOverlay();

        void onFilterSelected(String filterName);

        void onUpdateQuoteBottomMargin(int newBottomMargin);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Binding must follow inflation, because ButterKnife looks the views up among the children
     * that inflate has just added.
     */
    private void init() {
        inflate(getContext(), R.layout.view_background_illustration, this);
        ButterKnife.bind(this);

        polaroidStyleOverlay.setCallback(this);
        overlayView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback != null) {
                    callback.onTouchOverlay();
                }
                // Returning false leaves the touch unconsumed, so the overlay's normal touch
                // handling still runs after the callback.
                return false;
            }
        });
    }

    /**
     * Clearing the adapter first drops the fragments of the old adapter before the new one is
     * attached. The cast requires this view to live inside an AppCompatActivity. With 10 filters
     * the pager has 12 pages, and position 1 is model filter 0. The listener is removed before it
     * is added so that repeated calls do not register it twice. The landscape adapter is cleared
     * at the end so that showTextFilter reads this pager.
     */
    private void initViewPager() {
        viewPager.setAdapter(null);
        AppCompatActivity context = (AppCompatActivity) getContext();
        adapter = new FilterPagerAdapter(context.getSupportFragmentManager(), 10);
        viewPager.setAdapter(adapter);
        viewPager.removeOnPageChangeListener(listener);
        viewPager.addOnPageChangeListener(listener);
        viewPager.setPageTransformer(false, new ImageSwitchTransformer());
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(1, false);
        selectedFilter=1;
        viewPager.setScrollDurationFactor(0.66);
        viewPager.getAdapter().notifyDataSetChanged();

        landscapePager.setAdapter(null);
    }

    /**
     * Mirror of initViewPager for the landscape pager. It ends by clearing the portrait pager's
     * adapter, because showTextFilter checks the portrait pager first.
     */
    private void initLandscapeViewPager() {
        AppCompatActivity context = (AppCompatActivity) getContext();
        adapter = new FilterPagerAdapter(context.getSupportFragmentManager(), 10);
        landscapePager.setAdapter(adapter);
        landscapePager.removeOnPageChangeListener(listener);
        landscapePager.addOnPageChangeListener(listener);
        landscapePager.setPageTransformer(false, new ImageSwitchTransformer());
        landscapePager.setOffscreenPageLimit(5);
        landscapePager.setCurrentItem(1, false);
        selectedFilter=1;
        landscapePager.setScrollDurationFactor(0.66);
        landscapePager.getAdapter().notifyDataSetChanged();

        viewPager.setAdapter(null);
    }

    /**
     * The polaroid overlay receives a flag for whether the current Creation aspect is SQUARE
     * together with the new height, then gets the new bottom margin and is redrawn.
     */
    public void aspectCreationUpdated(int cameraHeight, int newBottomMargin) {
        polaroidStyleOverlay.setNewHeight(cameraHeight, Creation.getInstance().getAspectCreation() == AspectCreation.SQUARE);
        polaroidStyleOverlay.setNewBottomMargin(newBottomMargin);
        polaroidStyleOverlay.invalidate();
    }

    /**
     * When the camera is wanted but not activated, or not wanted at all, the preview is stopped.
     * Only when both flags hold does it start, and the image and pagers are hidden so the preview
     * is visible.
     */
    public void switchCameraState(boolean isActive) {
        if (isActive && cameraActivated) {
            cameraView.start();
            cameraView.setVisibility(VISIBLE);
            imageQuote.setVisibility(GONE);
            viewPager.setVisibility(GONE);
            landscapeContainer.setVisibility(GONE);
            viewPager.requestLayout();
        } else {
            cameraView.stop();
        }
    }

    /**
     * Stores the captured bitmap in the shared Singleton, starts the async URI step, and loads the
     * bitmap into imageQuote with filter index 9 from ImageFiltersHelper before rebuilding the
     * portrait pager. It then stops the camera and clears the activation flag.
     */
    public void setImageTaken(Bitmap image) {
        imageQuote.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);
        Singleton.getInstance().setImage(image);
        ImageHelper.initialiseBitmapUriAsync(image, getContext(), "lokuscreation");

        Glide.with(getContext())
                .load(Singleton.getInstance().getImage())
                .apply(RequestOptions.bitmapTransform(new ImageFiltersHelper().getFilter(getContext(), 9)))
                .into(imageQuote);
        initViewPager();
        cameraView.stop();
        cameraActivated = false;
    }

    public ImageView getImageQuote() {
        return imageQuote;
    }

    /**
     * With true, the current position is saved and the pager jumps to position 10, which with 10
     * filters maps to model index 9. With false, the saved position is restored, so a false call
     * returns to the right page only after a true call. The landscape pager is used for POLAROID
     * aspects.
     */
    public void updateFilter(boolean filterActive) {
        if (filterActive) {
            if (AspectCreation.POLAROID.contains(aspectCreation)) {
                selectedFilter = landscapePager.getCurrentItem();
                landscapePager.setCurrentItem(10, false);
            } else {
                selectedFilter = viewPager.getCurrentItem();
                viewPager.setCurrentItem(10, false);
            }
        } else {
            if (AspectCreation.POLAROID.contains(aspectCreation)) {
                landscapePager.setCurrentItem(selectedFilter, false);
            } else {
                viewPager.setCurrentItem(selectedFilter, false);
            }
        }
    }

    /**
     * Must run before updateGradient and setGradientViewAlpha, which read the aspectCreation
     * stored here.
     */
    public void initWithImage(AspectCreation aspectCreation) {

        this.aspectCreation = aspectCreation;

        if (cameraView.isStarted()) {
            cameraView.stop();
        }
        cameraActivated = false;

        // POLAROID aspects show the image in the landscape container and hide imageQuote; other
        // aspects do the reverse.
        if (POLAROID.contains(this.aspectCreation)) {
            imageQuote.setVisibility(GONE);
            landscapeImageView.setImageBitmap(Singleton.getInstance().getImage());
            Glide.with(getContext())
                    .load(Singleton.getInstance().getImage())
                    .apply(RequestOptions.bitmapTransform(new ImageFiltersHelper().getFilter(getContext(), 9)))
                    .into(landscapeImageView);
            // Height divided by width of the stored image; for example, 1080 by 1920 gives 0.5625.
            // The same ratio sizes the gradient mask, the white overlay mask and the landscape
            // image view.
            float newRatioMask = (float)Singleton.getInstance().getImage().getHeight() / Singleton.getInstance().getImage().getWidth();
            gradientView.setNewRatioEmptyMask(newRatioMask);
            gradientView.invalidate();

            whiteLandscapeOverlay.setNewRatioEmptyMask(newRatioMask);
            whiteLandscapeOverlay.invalidate();
            whiteLandscapeOverlay.setVisibility(VISIBLE);

            gradientView.bringToFront();
            landscapeImageView.setRatio(newRatioMask);
            landscapeContainer.setVisibility(VISIBLE);
            initLandscapeViewPager();
        } else {
            imageQuote.setVisibility(VISIBLE);
            landscapeContainer.setVisibility(GONE);
            Glide.with(getContext())
                    .load(Singleton.getInstance().getImage())
                    .apply(RequestOptions.bitmapTransform(new ImageFiltersHelper().getFilter(getContext(), 9)))
                    .into(imageQuote);
            viewPager.setVisibility(VISIBLE);
            initViewPager();
            whiteLandscapeOverlay.setVisibility(GONE);
            // A mask ratio of 0 is passed for the non-polaroid layout; pictureCanceled passes the
            // same value.
            gradientView.setNewRatioEmptyMask(0);
            gradientView.invalidate();
            gradientView.bringToFront();
        }
    }

    /**
     * For example, 80 becomes 0.8, while 0.8 is used as is. An input of exactly 1 is treated as
     * full opacity, not as one percent.
     */
    public void setGradientViewAlpha(float alpha) {

        // Values above 1 are given as a percentage
        if(alpha>1){
            alpha = alpha/100;
        }

        // For guillemet and opacite_noir in a POLAROID aspect, the two opacity views carry the
        // alpha and the gradient stays fully opaque.
        if(POLAROID.contains(aspectCreation) && (Creation.getInstance().getStyleType().equals(StyleType.guillemet) || Creation.getInstance().getStyleType().equals(StyleType.opacite_noir))){
            opacityLandscapeView.setAlpha(alpha);
            opacityLandscapeBisView.setAlpha(alpha);
            gradientView.setAlpha(1);

        }else{
            gradientView.setAlpha(alpha);
        }
        // These checks run after the branch above, so the polaroid and duotone styles always end
        // with the gradient hidden, whatever alpha was given.
        if(Creation.getInstance().getStyleType()==StyleType.polaroid){
            gradientView.setAlpha(0);
            polaroidStyleOverlay.setAlpha(alpha);
        }
        if (Creation.getInstance().getStyleType() == StyleType.duotone) {
            gradientView.setAlpha(0);
        }
        quote2View.bringToFront();
        gradientView.requestLayout();
    }


    /**
     * Re-applies every style overlay from the current Creation state. It decides which overlays
     * are visible for the style type and aspect, and whether the portrait filter pager is shown.
     */
    public void updateGradient() {

        QuoteIllustrationUtils.setGradientBackground(getContext(), Creation.getInstance(), gradientView);
        QuoteIllustrationUtils.setGradientBisBackground(getContext(), Creation.getInstance(), gradientViewBis);
        polaroidStyleOverlay.setBackground(GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), getContext()));
        polaroidStyleOverlay.setVisibility(Creation.getInstance().getStyleType() == StyleType.polaroid ? VISIBLE : GONE);
        quote2View.setVisibility(StyleType.GUILLEMET2.contains(Creation.getInstance().getStyleType()) ? VISIBLE : GONE);
        quote2View.initStyle(aspectCreation);
        // The guillemet_3_no_image style colours its quote view black or white according to
        // Creation's text colour, together with the selected gradient.
        if (Creation.getInstance().getStyleType() == StyleType.guillemet_3_no_image) {
            quote2View.updateGradientWhite(Creation.getInstance().isBlackText() ? R.color.black : R.color.white, Creation.getInstance().getSelectedGradient());
        } else {
            quote2View.updateGradient(Creation.getInstance().getSelectedGradient(), Creation.getInstance().hasPicture());
        }

        if(POLAROID.contains(aspectCreation) && (Creation.getInstance().getStyleType().equals(StyleType.guillemet) || Creation.getInstance().getStyleType().equals(StyleType.opacite_noir))){
            opacityLandscapeView.setVisibility(View.VISIBLE);
            opacityLandscapeBisView.setVisibility(View.VISIBLE);
        }else{
            opacityLandscapeView.setVisibility(View.GONE);
            opacityLandscapeBisView.setVisibility(View.GONE);
        }

        if (Creation.getInstance().getStyleType().equals(StyleType.forme)) {
            rotatedRectangle.setBackground(GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), getContext()));
            rotatedRectangle.setVisibility(VISIBLE);
            rotatedRectangle.invalidate();
        } else {
            rotatedRectangle.setVisibility(GONE);
        }

        // Styles other than duotone and duotone_2 clear imageQuote's colour filter and return
        // early. The portrait pager reappears only if the camera is off, the aspect is not
        // POLAROID and the style has a picture. Duotone styles fall through and hide the pager.
        if (Creation.getInstance().getStyleType() != StyleType.duotone && Creation.getInstance().getStyleType() != StyleType.duotone_2) {
            if (Creation.getInstance().getStyleType() == StyleType.duotone) {
                gradientView.setAlpha(0);
            }

            if (!cameraActivated && !POLAROID.contains(aspectCreation) && StyleType.HASPICTURE.contains(Creation.getInstance().getStyleType())) {
                viewPager.setVisibility(VISIBLE);
            }
            imageQuote.setColorFilter(null);
            return;
        }
        viewPager.setVisibility(GONE);
    }

    /**
     * Looks up the colour pair for this position in GradientUtils.duotoneColors and passes the
     * entry at index 1 before the one at index 0 to the duotone filter.
     */
    public void setDuoToneColor(int duotonePosition, float opacity) {
        List<Integer> duotoneColorMap = GradientUtils.duotoneColors.get(duotonePosition);
        imageQuote.setDuotoneColorFilter(ContextCompat.getColor(getContext(), duotoneColorMap.get(1)), ContextCompat.getColor(getContext(), duotoneColorMap.get(0)), opacity);
    }

    public int getLandscapeHeight() {
        return landscapeImageView.getHeight();
    }

    /**
     * The arguments are in dp. For example, bottomBordered with a bordered image gives a gradient
     * margin of 0, a filter margin of 8 and a camera and image margin of 8.
     */
    public void updateBorders(boolean bottomBordered) {
        gradientViewBis.setVisibility(bottomBordered ? VISIBLE : GONE);
        gradientViewBis.setVisibility(VISIBLE);
        int overlayMargin;
        overlayMargin = Creation.getInstance().imageWithBorder() ? 8 : 0;

        if (bottomBordered) {
            if (Creation.getInstance().imageWithBorder()) {
                updateBordersMargin(0, 8, overlayMargin);
            } else {
                updateBordersMargin(10, 10, overlayMargin);
            }
        } else {
            updateBordersMargin(0, 0, overlayMargin);
        }
    }

    public void setCameraActivated(boolean cameraActivated) {
        this.cameraActivated = cameraActivated;
    }

    public void pictureCanceled() {
        gradientView.setNewRatioEmptyMask(0);
        gradientView.invalidate();
        imageQuote.setVisibility(GONE);
        cameraView.setVisibility(GONE);
        viewPager.setVisibility(GONE);
        landscapeContainer.setVisibility(GONE);
        whiteLandscapeOverlay.setVisibility(GONE);
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    public boolean getCameraActivated() {
        return cameraActivated;
    }

    /**
     * Applies positive margins to the gradient, which insets it, and negative margins to the
     * pager, camera and image, which extend them past this view's edges. All values are converted
     * from dp with Ui.px, and the layout parameters are changed in place.
     */
    public void updateBordersMargin(int gradientViewMargin, int filterViewMargin, int cameraViewMargin) {
        FrameLayout.LayoutParams gradientViewParams = (FrameLayout.LayoutParams) gradientView.getLayoutParams();
        FrameLayout.LayoutParams filterViewParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        FrameLayout.LayoutParams cameraParams = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) imageQuote.getLayoutParams();

        int gradientViewPx = Ui.px(getContext(), gradientViewMargin);
        gradientViewParams.setMargins(gradientViewPx, gradientViewPx, gradientViewPx, gradientViewPx);

        int filterViewPx = -Ui.px(getContext(), filterViewMargin);
        filterViewParams.setMargins(filterViewPx, filterViewPx, filterViewPx, filterViewPx);

        int cameraViewPx = -Ui.px(getContext(), cameraViewMargin);

        cameraParams.setMargins(cameraViewPx, cameraViewPx, cameraViewPx, cameraViewPx);
        imageViewParams.setMargins(cameraViewPx, cameraViewPx, cameraViewPx, cameraViewPx);
    }


    // Endless paging: the extra first and last pages jump to the matching real page once scrolling stops
    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        private int jumpPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With 10 filters, selecting page 0 schedules a jump to page 10, the same filter as
            // model index 9, and selecting page 11 schedules a jump to page 1.
            if (position == 0) {
                jumpPosition = adapter.getRealCount();
            } else if (position == adapter.getRealCount() + 1) {
                jumpPosition = 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if(callback != null) {
                    callback.onFilterScroll();
                }

            }
            // Reporting the filter and doing the jump only once scrolling is idle lets the swipe
            // animation finish first. The jump has no animation, so the user sees the same filter
            // on a different page.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                showTextFilter();
            }
            if (state == ViewPager.SCROLL_STATE_IDLE && jumpPosition >= 0) {
                if(POLAROID.contains(aspectCreation)) {
                    landscapePager.setCurrentItem(jumpPosition, false);
                }else {
                    viewPager.setCurrentItem(jumpPosition, false);
                }

                jumpPosition = -1;
            }
        }
    };

    /**
     * Reads the position from whichever pager still has an adapter and maps it to a model index.
     * Index 0 resets the stored selection without notifying the callback, so filter 0 is never
     * reported, and the same index twice in a row is reported only once.
     */
    private void showTextFilter() {
        int filterIndex = 0;
        if(viewPager.getAdapter()!=null) {
            filterIndex = adapter.mapPagerPositionToModelPosition(viewPager.getCurrentItem());
        }else if(landscapePager.getAdapter()!=null){
            filterIndex = adapter.mapPagerPositionToModelPosition(landscapePager.getCurrentItem());
        }
        if (filterIndex == 0) {
            selectedFilterIndex = filterIndex;
            return;
        }
        if (filterIndex == selectedFilterIndex) {
            return;
        } else {
            selectedFilterIndex = filterIndex;
        }

        if (callback != null) {
            ImageFiltersHelper filtersHelper = new ImageFiltersHelper();
            callback.onFilterSelected(filtersHelper.getFilterName(getContext(), selectedFilterIndex));
        }
    }

    /**
     * Adds one copy page at each end of the real filter pages so that swiping wraps around; each
     * page is a PageFilterFragment for the mapped model index.
     */
    private class FilterPagerAdapter extends FragmentPagerAdapter {

        private int count = 0;

        public FilterPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            // With 10 filters, page 0 maps to model 9, page 11 maps to model 0, and page 5 maps to
            // model 4.
            return PageFilterFragment.newInstance(mapPagerPositionToModelPosition(position));
        }

        @Override
        public int getCount() {
            return count + 2;
        }

        public int getRealCount() {
            return count;
        }

        // Pager position 0 and count + 1 are copies of the last and first filters
        private int mapPagerPositionToModelPosition(int position) {
            if (position == 0) {
                return getRealCount() - 1;
            } else if (position == getRealCount() + 1) {
                return 0;
            } else {
                return position - 1;
            }
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
         * fragments that are already attached.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public interface DuoToneCallback {
        void onUpdateDuotone(boolean isAdd, @ColorRes int primaryColor, @ColorRes int secondaryColor);
    }
}
