/*
 * Draws the view's own background into an offscreen bitmap, then clears a cached alpha mask out of
 * it. What is left is a thin frame whose top-left and bottom-right corners are cut away.
 * Quote2View sets that background to a gradient or a solid colour. draw runs the whole flow: it
 * renders into the offscreen bitmap, rebuilds the mask through createMask when needed, and draws
 * the result onto the real canvas. setSmallRatio switches the corner cut-out sizes and forces the
 * next draw to rebuild the mask.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorlalin.utils.Ui;

public class Quote2OverlayView extends View {

    public interface Callback{
        void onUpdateQuoteBottomMargin(int bottomMargin);
    }

    // PaintBitmap
    private Paint paint;
    /**
     * Cached ALPHA_8 mask from createMask; its opaque pixels mark the area that draw erases. It
     * stays null until the first draw with a non-zero height.
     */
    private Bitmap maskBitmap;
    // PaintMask
    private Paint maskPaint;
    /**
     * Height the cached mask was built for; draw compares it with getHeight() to detect a resize.
     */
    private int actualHeight = 0;
    /**
     * Set by setSmallRatio so that the next draw rebuilds the mask even when the height has not
     * changed; draw resets it once the mask is rebuilt.
     */
    private boolean forceUpdate = false;
    private boolean smallRatio = false;
    private Callback callback;

    /**
     * The call to invalidate schedules a redraw, so the new cut-out sizes show without waiting for
     * a layout change.
     */
    public void setSmallRatio(boolean smallRatio){
        this.smallRatio = smallRatio;
        forceUpdate = true;
        invalidate();
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public Quote2OverlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public Quote2OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public Quote2OverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        context.getResources().getDisplayMetrics();

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        // With CLEAR, every destination pixel under a non-transparent mask pixel becomes fully
        // transparent, which is how the mask erases the interior and the corners.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


        // Makes sure draw runs for this view, since all of the masking happens there.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap throws on a zero dimension, so nothing is drawn while the canvas has
        // no height.
        if (canvas.getHeight() == 0) return;
        // Drawing into a separate bitmap keeps the CLEAR pass from erasing pixels that views
        // underneath have already drawn on the real canvas.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        // The mask is rebuilt on the first draw, after a height change, or after setSmallRatio;
        // otherwise the cached bitmap is reused.
        if (maskBitmap == null || actualHeight != getHeight() || forceUpdate) {
            actualHeight = getHeight();
            forceUpdate = false;
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);

        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
    }

    /**
     * Fills one path made of three subpaths under the default winding rule: a rectangle inset by
     * Ui.px(4) on each side, a topX by topY block at the top-left corner, and a bottomX by bottomY
     * block at the bottom-right corner. The first subpath is closed implicitly when filled. The
     * bitmap size comes from the arguments, but the path coordinates come from getWidth and
     * getHeight.
     */
    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ALPHA_8 stores only alpha, so any opaque colour marks a pixel for clearing.
        paint.setColor(0xFFFF0000);

        Path path = new Path();
        path.moveTo(Ui.px(getContext(), 4), Ui.px(getContext(), 4));
        path.lineTo(getWidth() - Ui.px(getContext(), 4), Ui.px(getContext(), 4));
        path.lineTo(getWidth() - Ui.px(getContext(), 4), getHeight() - Ui.px(getContext(), 4));
        path.lineTo(Ui.px(getContext(), 4), getHeight() - Ui.px(getContext(), 4));
        // With smallRatio, the top-left block is 25 wide by 28 high (values passed to Ui.px);
        // otherwise it is 24 wide by 31 high.
        int topY =      smallRatio ? 28 : 31;
        int topX =      smallRatio ? 25 : 24;

        path.moveTo(0, 0);
        path.lineTo(Ui.px(getContext(), topX), 0);
        path.lineTo(Ui.px(getContext(), topX), Ui.px(getContext(), topY));
        path.lineTo(0, Ui.px(getContext(), topY));

        // The bottom-right block uses the same sizes as the top-left one in both modes.
        int bottomY =   smallRatio ? 28 : 31;
        int bottomX =   smallRatio ? 25 : 24;

        path.moveTo(getWidth() - Ui.px(getContext(), bottomX), getHeight() - Ui.px(getContext(), bottomY));
        path.lineTo(getWidth(), getHeight() - Ui.px(getContext(), bottomY));
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth() - Ui.px(getContext(), bottomX), getHeight());
        path.close();

        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        return mask;
    }
}
