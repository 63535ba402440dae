/*
 * Extends ViewPager with two controls: a factor that scales the duration of page scrolls, and a
 * flag that turns off touch paging. The scaling swaps ViewPager's private mScroller, through
 * reflection, for a Scroller that multiplies the duration given to startScroll. That Scroller
 * keeps ViewPager's own interpolator, so the motion curve is unchanged. If the reflection fails,
 * the default scroller stays and setScrollDurationFactor does nothing.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page scroll can be slowed down or sped up, and whose swipe can be turned off
 */
public class CustomViewPager extends ViewPager {

    private ScrollerCustomDuration scroller;
    private boolean swipeable = true;

    public CustomViewPager(Context context) {
        super(context);
        initScroller();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    // replaces the ViewPager's own scroller with one whose duration can be scaled
    private void initScroller() {
        try {
            // getDeclaredField throws when no field has that name; the catch then leaves scroller
            // null.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // sInterpolator is static, so get(null) reads it without an instance.
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            scroller.scrollFactor = scrollFactor;
        }
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swipeable false, touches are neither intercepted nor consumed, so children and
        // parents still get them, and setCurrentItem still changes pages.
        return swipeable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    private static class ScrollerCustomDuration extends Scroller {

        private double scrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: factor 2 turns a 250 ms scroll into 500 ms, the int cast truncates
            // fractions, and factor 0 makes the scroll finish at once.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
