/*
 * Paints two rounded rectangles over the view's content: a coloured one offset from the edges,
 * then an inset white one drawn on top. textPosition shifts the coloured rectangle sideways,
 * isAboveCenter lifts it by Ui.px(14), and setBackgroundSpanColor swaps its shader for a gradient
 * sized to the view. None of the setters invalidate, so changes show on the next draw.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorlalin.R;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

public class BackgroundStyleText2 extends View {

    private Paint paint;
    private Paint paintWhite;

    /**
     * Any value other than 1 or 2, including the default 0, draws the coloured rectangle with
     * equal side margins of Ui.px(7).
     */
    private int textPosition = 0;
    public void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

    public BackgroundStyleText2(Context context) {
        super(context);
        init();
    }

    public BackgroundStyleText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * When true, the coloured rectangle moves up by Ui.px(14). The white rectangle never moves.
     */
    private boolean isAboveCenter = false;
    public void setAboveCenter(boolean isAboveCenter) {
        this.isAboveCenter = isAboveCenter;
    }

    public BackgroundStyleText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(6.0f);

        paintWhite = new Paint();
        paintWhite.setStrokeWidth(6.0f);

        // The start and end colours are the same, so both paints fill with a flat colour until a
        // gradient is set.
        int colorsStart = ContextCompat.getColor(getContext(), R.color.grayDarker);
        Shader shader = new LinearGradient(0, 0, 0, getHeight(), colorsStart, colorsStart, Shader.TileMode.MIRROR);
        paint.setShader(shader);

        int white = ContextCompat.getColor(getContext(), R.color.white);
        Shader shaderWhite = new LinearGradient(0, 0, 0, getHeight(), white, white, Shader.TileMode.MIRROR);
        paintWhite.setShader(shaderWhite);
    }

    /**
     * getShader needs the real size. Before the first layout the height is 0, so the call is
     * deferred to a one-shot global-layout listener.
     */
    public void setBackgroundSpanColor(final int gradient){
        if (getHeight() != 0){
            paint.setShader(GradientUtils.getShader(getWidth(), getHeight(), getContext(), gradient));
        }
        else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, which keeps later layout passes from
                    // rebuilding the shader.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    paint.setShader(GradientUtils.getShader(getWidth(), getHeight(), getContext(), gradient));
                }
            });
        }
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int heightToDelete = 0;
        if (isAboveCenter){
            heightToDelete = Ui.px(14);
        }
        // Example with textPosition 1 on a view of width W: the coloured rectangle spans Ui.px(21)
        // to W - Ui.px(7). The white one spans Ui.px(13) to W - Ui.px(13), so the coloured one
        // sits shifted right. textPosition 2 mirrors this to the left.
        if (textPosition == 1)
            canvas.drawRoundRect(new RectF(Ui.px(21), Ui.px(22) - heightToDelete, getWidth() - Ui.px(7), getHeight() - Ui.px(8) - heightToDelete), Ui.px(4), Ui.px(4), paint);
        else if (textPosition == 2)
            canvas.drawRoundRect(new RectF(Ui.px(7), Ui.px(22) - heightToDelete, getWidth() - Ui.px(19), getHeight() - Ui.px(8) - heightToDelete), Ui.px(4), Ui.px(4), paint);
        else canvas.drawRoundRect(new RectF(Ui.px(7), Ui.px(22) - heightToDelete, getWidth() - Ui.px(7), getHeight() - Ui.px(8)- heightToDelete), Ui.px(4), Ui.px(4), paint);
        // The white rectangle is drawn last so it covers the coloured one. The coloured one starts
        // lower (Ui.px(22) vs Ui.px(14)) and ends lower (height minus Ui.px(8) vs minus
        // Ui.px(14)), so it shows mainly below and beside the white one.
        canvas.drawRoundRect(new RectF(Ui.px(13), Ui.px(14), getWidth() - Ui.px(13), getHeight() - Ui.px(14)), Ui.px(4), Ui.px(4), paintWhite);
    }
}
