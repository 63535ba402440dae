/*
 * Pop-up panel that inflates view_rate_popup into itself and shows one of three variants (rate,
 * contact or join), chosen through initPopUp. Taps become calls on a Callback: the R.id.gradient
 * view reports onQuit, and the two choice views report onClickChoice with 1 or 2. Callers
 * construct it, call initPopUp to fill the texts and image, and call setCallback to receive taps;
 * until a callback is set, taps do nothing.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;

import java.util.ArrayList;
import java.util.List;

public class RatePopUp extends FrameLayout {

    public enum PopUpType{
        RATEUS,CONTACTUS,JOINUS
    };
    /**
     * choice is 1 for the choice1 view and 2 for the choice2 view.
     */
    public interface Callback {
        void onQuit();
        void onClickChoice(int choice);
    };

    @Bind(R.id.title) TextView title;
    @Bind(R.id.subTitle) TextView subTitle;
    @Bind(R.id.choice1) TextView choice1;
    @Bind(R.id.choice2) TextView choice2;
    @Bind(R.id.topImage) ImageView imageView;

    private List<ImageView> listStars = new ArrayList<>();

    private Callback callback;

    public RatePopUp(@NonNull Context context) {
        super(context);
        init();
    }

    public RatePopUp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatePopUp(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * bind must follow inflate, since the bound views are found among the children inflate adds.
     */
    private void init(){
        inflate(getContext(), R.layout.view_rate_popup,this);
        ButterKnife.bind(this);
    }

    /**
     * Each case sets all four texts and the image, so a later call with another type fully
     * replaces the earlier variant. A null type throws NullPointerException at the switch.
     */
    public void initPopUp(PopUpType type){
        switch(type){
            case CONTACTUS:
                title.setText(getResources().getString(R.string.popup_contact_title));
                subTitle.setText(getResources().getString(R.string.popup_contact_content));
                choice1.setText(getResources().getString(R.string.popup_contact_choice_1));
                choice2.setText(getResources().getString(R.string.popup_contact_choice_2));
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.join_faces));
                break;
            case RATEUS:
                title.setText(getResources().getString(R.string.popup_rate_title));
                subTitle.setText(getResources().getString(R.string.popup_rate_content));
                choice1.setText(getResources().getString(R.string.popup_rate_choice_1));
                choice2.setText(getResources().getString(R.string.popup_rate_choice_2));
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.pop_up_stars));
                break;
            case JOINUS:
                title.setText(getResources().getString(R.string.popup_join_title));
                subTitle.setText(getResources().getString(R.string.popup_join_content));
                choice1.setText(getResources().getString(R.string.popup_join_choice_1));
                choice2.setText(getResources().getString(R.string.popup_join_choice_2));
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.pop_up_instagram));
                break;
        }
    }

    /**
     * The null check makes taps that arrive before setCallback do nothing.
     */
    @OnClick(R.id.gradient) public void onClickOutside() {
        if (callback != null) {
            callback.onQuit();
        }
    }

    /**
     * Forwards a tap on choice1 as choice 1 when a callback is set.
     */
    @OnClick(R.id.choice1) public void onClickChoice1() {
        if (callback != null) {
            callback.onClickChoice(1);
        }
    }

    /**
     * Forwards a tap on choice2 as choice 2 when a callback is set.
     */
    @OnClick(R.id.choice2) public void onClickChoice2() {
        if (callback != null) {
            callback.onClickChoice(2);
        }
    }


}
