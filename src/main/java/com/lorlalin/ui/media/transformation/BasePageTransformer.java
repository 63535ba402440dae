/*
 * Base for ViewPager transformers: it reads each page's index from the page's Integer tag, then
 * delegates. The helpers classify ViewPager's offset, where 0 is centred, negatives lie left and
 * -1 to 1 is on or beside the screen.
 */
package com.lorlalin.ui.media.transformation;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // A page without an Integer tag fails here on the cast or unboxing.
        int pageIndex = (int) page.getTag();
        transformPage(page, pageIndex, position);
    }

    protected abstract void transformPage(View page, int pageIndex, float position);

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static boolean inRange(float position) {
        return position <= 1 && position >= -1;
    }

    public static boolean isLeftPage(float position) {
        return position < 0;
    }

    public static boolean isRightPage(float position) {
        return position > 0;
    }
}
