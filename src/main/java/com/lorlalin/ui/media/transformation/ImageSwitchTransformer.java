/*
 * Keeps each page's filterImage fixed on screen while the page itself slides.
 */
package com.lorlalin.ui.media.transformation;

import android.view.View;

import com.lorlalin.R;

public class ImageSwitchTransformer extends DefaultTransformer {
    @Override
    public void transformPage(View page, int pageIndex, float position) {
        super.transformPage(page, pageIndex, position);
        View in = page.findViewById(R.id.filterImage);
        if (inRange(position)) {
            if (position != 0) {
                // ViewPager moves the page by position times width; translating the image by the
                // opposite amount cancels it, e.g. position 0.5 with width 1080 gives -540.
                in.setTranslationX(-position * page.getWidth());
            } else {
                in.setTranslationX(0);
            }
        } else {
            in.setTranslationX(0);
        }
    }
}
