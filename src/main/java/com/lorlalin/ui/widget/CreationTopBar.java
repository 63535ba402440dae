/*
 * Top bar of the creation screen: it inflates its layout, binds its children, and forwards
 * position, gradient-selection, gradient-validation and overlay-touch events to a host Callback,
 * skipping them when none is set. It also toggles its own views around gradient editing, hiding
 * the whole bar when selection starts and restoring the button row on validation.
 * updateSelectedGradient repaints the gradient preview from the shared Creation singleton.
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
 * Custom Top Bar
 */
public class CreationTopBar extends FrameLayout {

    // region Binding
    @Bind(R.id.containerButtonsTop)
    ViewGroup containerButtonsTop;
    @Bind(R.id.positionButton)
    ImageView positionButton;
    @Bind(R.id.gradientButton)
    View gradientButton;
    @Bind(R.id.thicknessButton)
    ImageView thicknessButton;
    @Bind(R.id.validateGradient)
    ImageView validateGradient;
    @Bind(R.id.borderGradientBig)
    ImageView borderGradientBig;
    @Bind(R.id.overlayView)
    View overlayView;
    // endregion

    private Callback callback;
    private boolean cameraActivated = false;

    public CreationTopBar(Context context) {
        super(context);
        init();
    }

    public CreationTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreationTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface Callback {
        void onUpdatePosition();
        void onQuitEditionGradient();
        void onSelectGradient();
        void onTouchOverlay();
    }

    private void init() {
        inflate(getContext(), R.layout.view_creation_top_bar, this);
        ButterKnife.bind(this);
        // The listener returns false, so the touch is only reported and still reaches the view's
        // own handling and the views below.
        overlayView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback != null) {
                    callback.onTouchOverlay();
                }
                return false;
            }
        });
    }

    @OnClick(R.id.selectGradientView)
    public void clickOnSelectGradient() {
        if (callback != null) {
            callback.onSelectGradient();
        }
        // INVISIBLE hides the bar but keeps its layout space; this runs even when no callback is
        // set.
        setVisibility(INVISIBLE);
    }

    @OnClick(R.id.validateGradient)
    public void onClickValidateGradient(){
        if (callback != null) {
            callback.onQuitEditionGradient();
        }
        // Restores the regular button row and hides the gradient-editing controls; nothing in this
        // class makes thicknessButton or validateGradient visible again.
        containerButtonsTop.setVisibility(VISIBLE);
        thicknessButton.setVisibility(GONE);
        validateGradient.setVisibility(GONE);
    }

    @OnClick(R.id.positionButton)
    public void onClickPosition() {
        if (callback != null) {
            callback.onUpdatePosition();
        }
    }

    public void updateSelectedGradient () {

        // Every one-color style gets a flat color here, gradient_blanc included. Duotone takes the
        // first color of its duotoneColors entry and other one-color styles take their
        // listColorNeon color, both keyed by the selected gradient's drawable id.
        if(StyleType.ONECOLOR.contains(Creation.getInstance().getStyleType())) {
            gradientButton.setBackground(null);
            if(Creation.getInstance().getStyleType() == StyleType.duotone) {
                gradientButton.setBackgroundColor(ContextCompat.getColor(getContext(), GradientUtils.duotoneColors.get(Creation.getInstance().getSelectedGradient()).get(0)));
            } else {
                gradientButton.setBackgroundColor(ContextCompat.getColor(getContext(), FontUtils.listColorNeon.get(Creation.getInstance().getSelectedGradient())));
            }
        } else {
            gradientButton.setBackground(GradientUtils.getGradientDrawable(Creation.getInstance().getSelectedGradient(), getContext()));
        }

        // The border switches to gradient_medium_gray only for gradient_blanc and uses
        // gradient_medium otherwise.
        borderGradientBig.setImageDrawable(ContextCompat.getDrawable(getContext(), Creation.getInstance().getSelectedGradient() == R.drawable.gradient_blanc ? R.drawable.gradient_medium_gray : R.drawable.gradient_medium));

        gradientButton.requestLayout();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
