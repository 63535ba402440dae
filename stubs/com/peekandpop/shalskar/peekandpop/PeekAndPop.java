// Stand-in for the PeekAndPop library, because it is not served here. A long-click on a registered view
// shows the peek layout on top of the activity's content and calls onPeek; lifting the finger hides it
// and calls onPop. The "blurred" background is a translucent dim.
package com.peekandpop.shalskar.peekandpop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library, which animates the peek view in and out, this stub adds and removes a
 * full-screen container over the activity's content at once. Pop fires on the registered view's
 * own ACTION_UP or ACTION_CANCEL, while the container is attached.
 */
public class PeekAndPop {

    public interface OnGeneralActionListener {
        void onPeek(View view, int position);

        void onPop(View view, int position);
    }

    private final Activity activity;
    private final ViewGroup parentViewGroup;
    private final FrameLayout peekContainer;
    private final View peekView;
    private OnGeneralActionListener onGeneralActionListener;

    private PeekAndPop(Builder builder) {
        activity = builder.activity;
        parentViewGroup = builder.parentViewGroup;
        peekContainer = new FrameLayout(activity);
        peekView = LayoutInflater.from(activity).inflate(builder.peekLayoutId, peekContainer, false);
        peekContainer.addView(peekView);
        setBlurBackground(builder.blurBackground);
    }

    public View getPeekView() {
        return peekView;
    }

    public void setBlurBackground(boolean blurBackground) {
        peekContainer.setBackgroundColor(blurBackground ? 0xB3000000 : 0x00000000);
    }

    public void setOnGeneralActionListener(OnGeneralActionListener onGeneralActionListener) {
        this.onGeneralActionListener = onGeneralActionListener;
    }

    public void addLongClickView(View view, final int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                peek(v, position);
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (peekContainer.getParent() != null
                        && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                    pop(v, position);
                }
                return false;
            }
        });
    }

    private void peek(View view, int position) {
        parentViewGroup.requestDisallowInterceptTouchEvent(true);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(peekContainer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onGeneralActionListener.onPeek(view, position);
    }

    private void pop(View view, int position) {
        ((ViewGroup) peekContainer.getParent()).removeView(peekContainer);
        parentViewGroup.requestDisallowInterceptTouchEvent(false);
        onGeneralActionListener.onPop(view, position);
    }

    public static class Builder {
        private final Activity activity;
        private int peekLayoutId;
        private boolean blurBackground;
        private ViewGroup parentViewGroup;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder peekLayout(int peekLayoutId) {
            this.peekLayoutId = peekLayoutId;
            return this;
        }

        public Builder blurBackground(boolean blurBackground) {
            this.blurBackground = blurBackground;
            return this;
        }

        public Builder parentViewGroupToDisallowTouchEvents(ViewGroup parentViewGroup) {
            this.parentViewGroup = parentViewGroup;
            return this;
        }

        public PeekAndPop build() {
            return new PeekAndPop(this);
        }
    }
}
