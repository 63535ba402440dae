/*
 * Popup view with a title and two choices over a gradient backdrop, inflated and bound in every
 * constructor. initPopUpContent must be called after construction to fill the texts from string
 * resources, and updateGradient swaps the backdrop. A tap on a choice reports 1 or 2 to the
 * Callback, and a tap on the backdrop reports onQuit. Taps are ignored while no callback is set.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.utils.GradientUtils;

public class CentralPopUp extends FrameLayout {

    @Bind(R.id.gradient) View gradient;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.choice1) TextView choice1;
    @Bind(R.id.choice_bis) TextView choice_bis;

    private Callback callback;

    public interface Callback {
        void onClickChoice(int choice);
        void onQuit();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public CentralPopUp(@NonNull Context context) {
        super(context);
        init();
    }

    public CentralPopUp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CentralPopUp(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_central_popup, this);
        ButterKnife.bind(this);
    }

    /**
     * All three arguments must be string resource ids, because getString throws
     * Resources.NotFoundException for an unknown id.
     */
    public void initPopUpContent(int titleId, int choice1TextId, int choiceBisTextId){
        title.setText(getResources().getString(titleId));
        choice1.setText(getResources().getString(choice1TextId));
        choice_bis.setText(getResources().getString(choiceBisTextId));

    }

    /**
     * gradientId is passed unchanged to GradientUtils.getGradientDrawable, and the result replaces
     * the backdrop's background.
     */
    public void updateGradient(int gradientId){
        gradient.setBackground(GradientUtils.getGradientDrawable(gradientId, getContext()));
    }

    /**
     * The numbers passed to onClickChoice are fixed: 1 for choice1 and 2 for choice_bis.
     */
    @OnClick(R.id.choice1) public void onClickChoice1(){
        if (callback != null) {
            callback.onClickChoice(1);
        }
    }

    @OnClick(R.id.choice_bis) public void onClickChoiceBis(){
        if (callback != null) {
            callback.onClickChoice(2);
        }
    }

    /**
     * A tap on the gradient backdrop is reported as onQuit, not as a choice.
     */
    @OnClick(R.id.gradient) public void onClickOutside(){
        if (callback != null) {
            callback.onQuit();
        }
    }


}
