/*
 * Clips a FrameLayout's whole drawing, children included, to a rounded rectangle. init reads the
 * radius in dp from the layout attributes and prepares two paints. Each draw call renders the
 * normal content into a fresh offscreen bitmap, builds a corner mask of the same size, erases the
 * masked corners from the offscreen copy, and then copies the result onto the real canvas.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.lorlalin.R;

public class RoundedCornerLayout extends FrameLayout
{
    /**
     * Corner radius
     */
    private static final float CORNER_RADIUS = 10;

    /**
     * Radius in pixels, converted from the dp value at attribute index 0 of the styleable. It is 0
     * when the attribute is absent, which leaves square corners; for example, 8 at density 2.0
     * gives 16 px.
     */
    private float cornerRadius;
    private Paint paint;
    /**
     * Draws the mask with CLEAR, so wherever the mask is opaque the destination pixels become
     * fully transparent instead of being painted.
     */
    private Paint maskPaint;
    private Bitmap maskBitmap;

    public RoundedCornerLayout(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
        init(context, attrs, defaultStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedCornerLayout);

        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, typedArray.getFloat(
                0, 0f), metrics);
        // The value must be read before recycle, because the TypedArray may not be used
        // afterwards.
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // This call is necessary, or else the
        // draw method will not be called.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // A new ARGB_8888 bitmap the size of the canvas is allocated on each draw. It needs an
        // alpha channel so that the erased corners stay transparent when the bitmap is copied onto
        // the canvas.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());

        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
    }

    private Bitmap createMask(int width, int height)
    {
        // ALPHA_8 keeps only coverage. The whole area is filled opaque, then the rounded rectangle
        // is cleared, leaving opaque pixels only in the corner regions outside the curve. With
        // cornerRadius 0 the rectangle covers everything, so nothing stays opaque and no pixel is
        // erased.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }
}
