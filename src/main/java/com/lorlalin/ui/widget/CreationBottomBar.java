/*
 * Bottom bar of the creation screen: a FrameLayout that inflates its own layout, binds its
 * children, and turns button clicks and overlay touches into calls on one host Callback. Every
 * forwarding method checks for a null callback first, so events arriving before setCallback are
 * dropped. The host drives visible state through switchPictureButton, switchCameraOn and
 * setContainerButtonVisibility. updateGradient repaints the next button from the shared Creation
 * singleton's current style and gradient.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.GradientUtils;

/**
 * Screen Creation
 * Custom Bottom Bar
 */
public class CreationBottomBar extends FrameLayout {

    /**
     * Receives the bar's events, though some names differ from the bar's own methods:
     * clickSwitchCam calls onToggleCam and onClickPicture calls onClickCam.
     */
    public interface Callback {
        void onClickNext();

        void onClickCam();

        void onClickTakePicture();

        void onToggleCam();

        void onClickCancelPicture();

        void onClickStyle();

        void onClickTypo();

        void onTouchOverlay();
    }

    // region Binding
    @Bind(R.id.buttonTypo)
    ImageView buttonTypo;
    @Bind(R.id.buttonStyle)
    ImageView buttonStyle;
    @Bind(R.id.buttonStyleBis)
    ImageView buttonStyleBis;
    @Bind(R.id.buttonTakePicture)
    ImageView buttonTakePicture;
    @Bind(R.id.buttonCancelPicture)
    ImageView buttonCancelPicture;
    @Bind(R.id.buttonSwitchCamera)
    ImageView buttonSwitchCamera;
    @Bind(R.id.buttonPicture)
    ImageView buttonPicture;
    @Bind(R.id.overlayView)
    View overlayView;
    @Bind(R.id.backgroundNext)
    View backgroundNext;
    @Bind(R.id.arrowNext)
    ImageView arrowNext;
    @Bind(R.id.containerBottomButton)
    ViewGroup containerBottomButton;
    // endregion

    private Callback callback;

    public CreationBottomBar(Context context) {
        super(context);
        init();
    }

    public CreationBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreationBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, since binding looks up the inflated child ids;
     * all three constructors go through here.
     */
    private void init() {

        inflate(getContext(), R.layout.view_creation_bottom_bar, this);
        ButterKnife.bind(this);
        overlayView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback != null) {
                    callback.onTouchOverlay();
                }
                // Returning false leaves the touch unconsumed, so the overlay only reports it and
                // the event continues to the view's own handling and the views below.
                return false;
            }
        });
    }

    @OnClick(R.id.containerNext)
    public void onClickNext() {
        if (callback != null) {
            callback.onClickNext();
        }
    }

    @OnClick(R.id.buttonTakePicture)
    public void clickTakePicture() {
        if (callback != null) {
            callback.onClickTakePicture();
        }
    }

    @OnClick(R.id.buttonSwitchCamera)
    public void clickSwitchCam() {
        if (callback != null) {
            callback.onToggleCam();
        }
    }

    @OnClick(R.id.buttonPicture)
    public void onClickPicture() {
        if (callback != null) {
            callback.onClickCam();
        }
    }

    @OnClick(R.id.buttonCancelPicture)
    public void onClickCancelPicture() {
        if (callback != null) {
            callback.onClickCancelPicture();
        }
    }

    @OnClick({R.id.buttonStyle, R.id.buttonStyleBis})
    public void onClickStyle() {
        if (callback != null) {
            callback.onClickStyle();
        }
    }

    @OnClick(R.id.buttonTypo)
    public void onClickTypo() {
        if (callback != null) {
            callback.onClickTypo();
        }
    }

    /**
     * The two buttons are exclusive: true shows buttonCancelPicture and hides buttonPicture, false
     * does the reverse, and GONE also frees the hidden one's layout space.
     */
    public void switchPictureButton(boolean hasPicture) {
        buttonPicture.setVisibility(hasPicture ? View.GONE : View.VISIBLE);
        buttonCancelPicture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
    }

    public void switchCameraOn(boolean cameraOn) {
        // With the camera on, buttonPicture shows ic_cam_off; otherwise it shows the default
        // take-picture icon.
        buttonPicture.setImageDrawable(ContextCompat.getDrawable(getContext(), cameraOn ? R.drawable.ic_cam_off : R.drawable.ic_take_picture_default));
    }

    public void updateGradient() {
        // The arrow is tinted grayDarker when the creation uses black text and white otherwise.
        arrowNext.setColorFilter(ContextCompat.getColor(getContext(),Creation.getInstance().isBlackText() ? R.color.grayDarker : R.color.white));
        // A flat color is used only when the style type is in StyleType.ONECOLOR and the selected
        // gradient is not gradient_blanc; every other case, including gradient_blanc in a
        // one-color style, takes the gradient drawable branch.
        if(StyleType.ONECOLOR.contains(Creation.getInstance().getStyleType()) && Creation.getInstance().getSelectedGradient() != R.drawable.gradient_blanc) {
            backgroundNext.setBackground(null);
            if(Creation.getInstance().getStyleType() == StyleType.duotone) {
                // Duotone uses the first color of the selected gradient's duotoneColors entry, and
                // any other one-color style uses its listColorNeon color; both are looked up by
                // the selected gradient's drawable id, which must have an entry.
                backgroundNext.setBackgroundColor(ContextCompat.getColor(getContext(), GradientUtils.duotoneColors.get(Creation.getInstance().getSelectedGradient()).get(0)));
            } else {
                backgroundNext.setBackgroundColor(ContextCompat.getColor(getContext(), FontUtils.listColorNeon.get(Creation.getInstance().getSelectedGradient())));
            }
        } else {
            backgroundNext.setBackground(GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), getContext()));
        }
        backgroundNext.requestLayout();
    }

    // region Getter & Setter
    public View getBackgroundNext() {
        return backgroundNext;
    }

    public void setContainerButtonVisibility(boolean visible) {
        containerBottomButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // endregion
}
