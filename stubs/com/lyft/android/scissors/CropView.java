// Stand-in for Scissors' CropView, because that library is not served here. An ImageView whose frame is
// the crop viewport: the bitmap fills it (centre crop) and one finger drags it within the frame, so the
// frame shows exactly the part that is kept.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Unlike Scissors, whose crop view also zooms with a pinch, this stub only pans: the bitmap is
 * scaled to cover the view and one-finger drags are clamped so the bitmap still covers it.
 */
public class CropView extends ImageView {

    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        super.setImageBitmap(bm);
        offsetX = 0;
        offsetY = 0;
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            updateMatrix();
        }
        lastX = event.getX();
        lastY = event.getY();
        getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        return true;
    }

    private void updateMatrix() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();
        float scale = Math.max((float) getWidth() / dw, (float) getHeight() / dh);
        float spareX = (dw * scale - getWidth()) / 2f;
        float spareY = (dh * scale - getHeight()) / 2f;
        offsetX = Math.max(-spareX, Math.min(spareX, offsetX));
        offsetY = Math.max(-spareY, Math.min(spareY, offsetY));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX - spareX, offsetY - spareY);
        setImageMatrix(matrix);
    }
}
