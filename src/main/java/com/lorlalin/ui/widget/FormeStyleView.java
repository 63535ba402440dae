/*
 * Draws its background and content clipped to a rectangle that is inset 12% on each side and
 * rotated by -8 degrees about the view's centre.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * "forme" style: the view's background (the selected gradient) drawn as a tilted rectangle
 */
public class FormeStyleView extends View {

    private static final float ANGLE = -8f;
    private static final float INSET = 0.12f;

    public FormeStyleView(Context context) {
        super(context);
    }

    public FormeStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormeStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        // Rotating, clipping, then rotating back tilts only the clip, while the drawing itself
        // stays upright. Example: a 100×200 view clips to 12 to 88 by 24 to 176 in the rotated
        // frame.
        canvas.rotate(ANGLE, width / 2f, height / 2f);
        canvas.clipRect(width * INSET, height * INSET, width * (1 - INSET), height * (1 - INSET));
        canvas.rotate(-ANGLE, width / 2f, height / 2f);
        super.draw(canvas);
        // restore removes the clip, so later drawing on the same canvas is not limited by it.
        canvas.restore();
    }
}
