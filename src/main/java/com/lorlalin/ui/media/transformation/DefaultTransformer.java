/*
 * Clears each page's background to fully transparent on every scroll step and moves nothing.
 */
package com.lorlalin.ui.media.transformation;

import android.view.View;

public class DefaultTransformer extends BasePageTransformer {

    @Override
    public void transformPage(View page, int pageIndex, float position) {
        page.setBackgroundColor(0);
    }
}
