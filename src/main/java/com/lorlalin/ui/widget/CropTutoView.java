/*
 * Crop tutorial overlay that inflates view_tuto_crop, binds its next button and reports a click on
 * it as onTutoEnded to the host's CallBack, doing nothing when no callback is set.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;

/**
 * Crop Tuto
 * Custom View
 */
public class CropTutoView extends RelativeLayout {

    public interface CallBack {
        void onTutoEnded();
    }

    private CallBack callback;

    public CropTutoView(Context context) {
        super(context);
        init();
    }

    public CropTutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropTutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    private void init() {
        // Inflation comes first so ButterKnife.bind can find nextButton among the inflated
        // children.
        inflate(getContext(), R.layout.view_tuto_crop, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.nextButton)
    public void onClickNext() {
        if (callback != null) {
            callback.onTutoEnded();
        }
    }

}
