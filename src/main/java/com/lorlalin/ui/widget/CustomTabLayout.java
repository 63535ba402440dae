/*
 * TabLayout that, after each measure, sets the minimum tab width to the measured width divided by
 * the tab count, written through reflection into TabLayout's private mTabMinWidth.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Custom TabLayout
 * Sets the minimum tab width to an equal share of the measured width
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // Without tabs the division would give Infinity or NaN, so the field is left
            // untouched.
            if (this.getTabCount() == 0) return;
            Field field = TabLayout.class.getDeclaredField("mTabMinWidth");
            field.setAccessible(true);
            // For example, 1080 px across 7 tabs is 154.28, truncated to 154 by the int cast.
            float width = (float) this.getMeasuredWidth() / this.getTabCount();
            field.set(this, (int) width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
