/*
 * Inflates the filter tutorial layout into itself and ends the tutorial when the view is tapped
 * anywhere, by calling the registered CallBack. Every constructor runs init(), so the layout and
 * the click listener exist however the view is created.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlalin.R;

/**
 * Creation tuto: tells that swiping the picture changes its filter; a tap ends it
 */
public class FilterTutoView extends FrameLayout {

    public interface CallBack {
        void onTutoEnded();
    }

    private CallBack callback;

    public FilterTutoView(Context context) {
        super(context);
        init();
    }

    public FilterTutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterTutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    private void init() {
        inflate(getContext(), R.layout.view_tuto_filter, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setCallback does nothing. The view never removes or hides itself,
                // so that is left to the callback.
                if (callback != null) {
                    callback.onTutoEnded();
                }
            }
        });
    }
}
