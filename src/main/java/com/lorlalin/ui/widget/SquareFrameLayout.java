/*
 * Measures itself as a square, passing the same exact size for both dimensions to FrameLayout's
 * measuring pass so that children are laid out within a side of that length.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A simple square `FrameLayout`
 *
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int size;

        // An exact positive width wins, then an exact positive height, and otherwise the smaller
        // of the two offered sizes is used. For example, width AT_MOST 400 with height AT_MOST 600
        // gives 400, and width EXACTLY 300 with any height gives 300.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            size = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            size = heightSize;
        } else if (widthSize < heightSize) {
            size = widthSize;
        } else {
            size = heightSize;
        }

        // Passing the same EXACTLY spec for both axes forces the measured width and height to be
        // equal.
        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }

}
