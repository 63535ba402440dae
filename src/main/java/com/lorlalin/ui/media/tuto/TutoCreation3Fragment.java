/*
 * Third tutorial step: the user pinches the quote to resize its font. A ScaleGestureDetector
 * receives the TextView's touch events, and ScaleListener turns each gesture factor into a new
 * running scale factor. updateScaleFont sets the text to 25 sp times that factor. It refuses
 * factors under 0.3, and it refuses growth that would make contentView taller than centralLayout.
 * Next and back are reported through a TutoCreation2Fragment.Callback.
 */
package com.lorlalin.ui.media.tuto;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.utils.QuoteIllustrationUtils;
import com.lorlalin.utils.Ui;

/**
 * Fragment de tuto créateur 3.
 * Permet de changer la dimension du texte
 */

public class TutoCreation3Fragment extends Fragment implements TutoFragment {
    @Bind(R.id.centralLayout) ViewGroup centralLayout;
    @Bind(R.id.textView) TextView textView;
    @Bind(R.id.contentView) ViewGroup contentView;

    /**
     * Typed as TutoCreation2Fragment.Callback, so the host implements that interface for this step
     * too.
     */
    private TutoCreation2Fragment.Callback callback;

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Multiplier on the 25 sp base size. It changes only when updateScaleFont accepts a value.
     */
    private float scaleFactorFont = 1.0f;

    public void setCallback(TutoCreation2Fragment.Callback callback) {
        this.callback = callback;
    }

    public static TutoCreation3Fragment newInstance() {
        return new TutoCreation3Fragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_tuto_3, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // On this step centralLayout sits in a LinearLayout, so its params are cast to that type.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) centralLayout.getLayoutParams();
        layoutParams.height = (int)(Ui.getScreenSize().x * 1.25f);

        // Created here rather than earlier because it needs a context and ScaleListener reads the
        // fields bound just above.
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the TextView's own touch handling run after the detector.
                scaleGestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onBackPressed(ConnectActivity activity) {
        // Unlike step 2, back is reported to the host through the callback.
        if (this.callback != null) {
            this.callback.onBackClicked();
        }
    }

    @OnClick(R.id.nextButton)
    public void onClickNext() {
        if(this.callback != null) {
            this.callback.onNextClicked();
        }
    }

    /**
     * Precondition: value is the proposed multiplier on 25 sp. With value 1.2 the size becomes 30
     * sp.
     */
    public void updateScaleFont(float value) {
        //taille minimum
        if(value < 0.3f) {
            // Below 0.3 (7.5 sp) the call is ignored and scaleFactorFont keeps its value.
            return;
        }

        float minSize = 25;
        float newFontSize = minSize * value;

        float heightRequired = QuoteIllustrationUtils.getHeightFromScale(getContext(), newFontSize, textView);
        // diffHeight is how much the TextView would grow at the new size; a negative value means
        // it would shrink.
        float diffHeight = heightRequired - textView.getHeight();
        // If contentView is 800 tall, diffHeight is 100 and centralLayout is 850, then 900 > 850
        // and the grow step is rejected.
        float currentHeightContentView = contentView.getHeight();
        // Refuse growing the text beyond the central zone; shrinking is always allowed
        if(currentHeightContentView + diffHeight > centralLayout.getHeight() && value >= scaleFactorFont ) {
            return;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);
        // Stored only after a successful resize, so a rejected value leaves the next gesture
        // building on the last accepted one.
        scaleFactorFont = value;


    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            // Adds scale - 1 instead of multiplying: from 1.0 a factor of 1.1 gives 1.1, and from
            // 0.5 it gives 0.6.
            float newValue = (scaleFactorFont + -(1-scale));


            updateScaleFont(newValue);

            // Returning true makes the detector take this event as its new baseline, so the next
            // factor is relative to this step.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The default returns true, so the detector goes on to report onScale.
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    /**
     * Declares next and back, but the callback field above uses TutoCreation2Fragment.Callback
     * instead.
     */
    public interface Callback {
        void onNextClicked();
        void onBackClicked();
    }
}
