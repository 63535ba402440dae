/*
 * A tutorial page that demonstrates resizing a quote's text box. On each resume the text width
 * shrinks from Ui.px(240) to Ui.px(130) and then grows back. The user can drag resizeCursor to
 * widen or narrow the text within fixed bounds and a height limit. Next and back presses go to an
 * optional callback that the host sets through setCallback.
 */
package com.lorlalin.ui.media.tuto;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.utils.QuoteIllustrationUtils;
import com.lorlalin.utils.Ui;

public class TutoCreation4Fragment extends Fragment implements TutoFragment {

    /**
     * May stay null; next and back presses are then ignored.
     */
    private TutoCreation2Fragment.Callback callback;

    public void setCallback(TutoCreation2Fragment.Callback callback) {
        this.callback = callback;
    }

    public static TutoCreation4Fragment newInstance() {
        TutoCreation4Fragment fragment = new TutoCreation4Fragment();
        return fragment;
    }

    @Bind(R.id.centralLayout)ViewGroup centralLayout;
    @Bind(R.id.contentView)ViewGroup contentView;
    @Bind(R.id.textView)TextView textView;
    @Bind(R.id.resizeCursor)ImageView resizeCursor;

    /**
     * Raw X of the last touch the cursor listener accepted, shared between DOWN and MOVE so each
     * move applies only the delta since that touch.
     */
    float lastRawX = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_tuto_4, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field below is used, or they are still null.
        ButterKnife.bind(this, view);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) centralLayout.getLayoutParams();
        // Makes the central area 1.25 times the screen width tall; a 1080 px wide screen gives
        // 1350 px.
        params.height = (int) (1.25f * Ui.getScreenSize().x);

        // Dragging the cursor resizes the text symmetrically around its center
        resizeCursor.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen based, so the delta is not affected by the cursor
                // view moving as the text resizes.
                int currentRawX = (int)event.getRawX();

                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        lastRawX = currentRawX;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Doubled because the text grows on both sides; a 15 px drag to the right
                        // asks for 30 px more width.
                        float touchWidth = (currentRawX - lastRawX) * 2;

                        // Moves that would go below Ui.px(100) are consumed without updating
                        // lastRawX, so the next move is measured from the last accepted position.
                        if (textView.getWidth() + touchWidth < Ui.px(100))
                            return true;

                        // Upper bound: the width must stay below the central area's width minus a
                        // Ui.px(40) margin.
                        if (textView.getWidth() + touchWidth >= centralLayout.getWidth() - Ui.px(40))
                            return true;

                        // Height the text would need at the proposed width, worked out by
                        // QuoteIllustrationUtils.
                        int height = QuoteIllustrationUtils.getHeightFromWidth(getContext(), (int) (textView.getWidth() + touchWidth), 25, textView);
                        // Turned into growth: a positive value means the text would get taller by
                        // that many pixels.
                        height = height - textView.getHeight();

                        // Widening is always applied. Narrowing is applied only if the content
                        // still fits: content 900, growth 60, central 1000 gives 960 ≤ 1000, so it
                        // is applied.
                        if (contentView.getHeight() + height <= centralLayout.getHeight() || touchWidth > 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)textView.getLayoutParams();
                            params.width += touchWidth;
                            textView.requestLayout();
                        }
                        // Updated even when the height check rejects a narrowing, so that part of
                        // the drag is dropped, unlike the bound checks above.
                        lastRawX = currentRawX;

                        break;
                }
                // Consuming every event, DOWN included, keeps the cursor receiving the rest of the
                // gesture.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume. After a 750 ms delay it shrinks the width over 750 ms, then
        // the end listener widens it back over another 750 ms, about 2250 ms in total.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(Ui.px(240), Ui.px(130));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int)valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams params = textView.getLayoutParams();
                params.width = animatedValue;
                // setLayoutParams asks for a new layout on each frame, so every animated width is
                // drawn.
                textView.setLayoutParams(params);
            }
        });
        valueAnimator.setStartDelay(3*250);
        valueAnimator.setDuration(3*250);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This second animator has no delay and no end listener, so the demo plays once
                // per resume.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(Ui.px(130), Ui.px(240));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int animatedValue = (int)valueAnimator.getAnimatedValue();

                        ViewGroup.LayoutParams params = textView.getLayoutParams();
                        params.width = animatedValue;
                        textView.setLayoutParams(params);
                    }
                });
                valueAnimator.setDuration(3*250);
                valueAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onBackPressed(ConnectActivity activity) {
        // The activity argument is not used; back goes only to the callback.
        if (callback != null)
        callback.onBackClicked();
    }

    /**
     * Does nothing; this page advances only through the next button.
     */
    @Override
    public void onNextPressed() {
    }

    @OnClick(R.id.nextButton)
    public void onClickNext() {
        if (callback != null)
        callback.onNextClicked();
    }

    public interface Callback {
        void onNextClicked();
        void onBackClicked();
    }
}
