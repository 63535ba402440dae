/*
 * A three-way aspect choice among portrait, square and landscape, drawn as three tappable
 * containers. The selection is held only in the views: the chosen option gets the dark label color
 * and the selected border, while the other two get the light color and the plain border. An
 * optional Callback hears which option was tapped. Portrait starts selected, and landscape can be
 * hidden through setPickableAspects.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;

public class AspectImagePickerView extends LinearLayout {

    @Bind(R.id.portraitContainer) ViewGroup portraitContainer;
    @Bind(R.id.squareContainer) ViewGroup squareContainer;
    @Bind(R.id.landscapeContainer) ViewGroup landscapeContainer;

    @Bind(R.id.textPortrait) TextView textPortrait;
    @Bind(R.id.textSquare) TextView textSquare;
    @Bind(R.id.textLandscape) TextView textLandscape;

    @Bind(R.id.portraitView) View portraitView;
    @Bind(R.id.squareView) View squareView;
    @Bind(R.id.landscapeView) View landscapeView;

    /**
     * May stay null; clicks then only change the highlight.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public AspectImagePickerView(Context context) {
        super(context);
        init();
    }

    public AspectImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AspectImagePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating into this view must come before binding, because the bound fields are children of
     * the inflated layout.
     */
    private void init() {
        inflate(getContext(), R.layout.view_aspect_image_picker, this);

        ButterKnife.bind(this);

        // Starts with portrait highlighted. Only portrait's border is set here; the other two keep
        // whatever background the layout gives them.
        textPortrait.setTextColor(ContextCompat.getColor(getContext(), R.color.grayDark));
        textSquare.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));
        textLandscape.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));

        portraitView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker_selected));
    }

    public void setPickableAspects(boolean landscapePickable) {
        // Only hides: passing true never shows landscape again after an earlier false, and the
        // current highlight is left as is even if it was landscape.
        if(!landscapePickable) {
            landscapeContainer.setVisibility(GONE);
        }
    }

    /**
     * Each click handler sets all three labels and all three borders rather than only the changed
     * ones, so the result does not depend on what was selected before.
     */
    @OnClick(R.id.portraitContainer)
    public void onClickPortrait() {
        textPortrait.setTextColor(ContextCompat.getColor(getContext(), R.color.grayDark));
        textSquare.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));
        textLandscape.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));

        portraitView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker_selected));
        squareView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker));
        landscapeView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker));

        // The callback fires on every tap, including a tap on the option that is already selected.
        if(callback != null) {
            callback.onSelectPortrait();
        }
    }

    /**
     * Same pattern as onClickPortrait, with square as the highlighted option.
     */
    @OnClick(R.id.squareContainer)
    public void onClickSquare() {
        textPortrait.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));
        textSquare.setTextColor(ContextCompat.getColor(getContext(), R.color.grayDark));
        textLandscape.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));

        portraitView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker));
        squareView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker_selected));
        landscapeView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker));

        if(callback != null) {
            callback.onSelectSquare();
        }
    }

    /**
     * Same pattern again, with landscape highlighted; it is only reachable while the landscape
     * container is visible.
     */
    @OnClick(R.id.landscapeContainer)
    public void onClickLandscape() {
        textPortrait.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));
        textSquare.setTextColor(ContextCompat.getColor(getContext(), R.color.grayLight));
        textLandscape.setTextColor(ContextCompat.getColor(getContext(), R.color.grayDark));

        portraitView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker));
        squareView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker));
        landscapeView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_aspect_picker_selected));

        if(callback != null) {
            callback.onSelectLandscape();
        }
    }

    /**
     * Receives one call per tap, naming the aspect tapped; set through setCallback.
     */
    public interface Callback {
        void onSelectPortrait();
        void onSelectSquare();
        void onSelectLandscape();
    }
}
