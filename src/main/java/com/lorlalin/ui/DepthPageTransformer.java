/*
 * Implements a ViewPager page transformer whose transformPage leaves each page's view unchanged at
 * every position.
 */
package com.lorlalin.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
    }
}
