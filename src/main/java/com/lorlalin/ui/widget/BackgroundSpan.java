/*
 * Fills a set of four-sided shapes on top of the view's normal drawing, using one flat colour held
 * in the paint's shader. Callers hand in two coordinate lists through setLists, which stores them
 * and invalidates so that draw runs again. draw renders the standard content first and then the
 * mask. The colour setters only replace the shader and do not invalidate, so a new colour appears
 * on the next redraw.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorlalin.R;
import com.lorlalin.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundSpan extends View {

    private Paint paint;
    /**
     * Flat list of x,y values. Each group of four holds the two right-side corners of one quad,
     * read together with the same indices in listLeft.
     */
    List<Float> listRight = new ArrayList<>();
    List<Float> listLeft = new ArrayList<>();

    public BackgroundSpan(Context context) {
        super(context);
        init();
    }

    public BackgroundSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundSpan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();

        int colorsStart = ContextCompat.getColor(getContext(), R.color.grayDarker);
        // Both gradient stops are the same colour, so the shader gives a uniform fill whatever
        // height it was built with.
        Shader shader = new LinearGradient(0, 0, 0, getHeight(), colorsStart, colorsStart, Shader.TileMode.MIRROR);
        paint.setShader(shader);

        paint.setStrokeWidth(6.0f);
    }

    /**
     * When isDefault is true the gradient index is ignored. Otherwise it indexes
     * FontUtils.listColorStyleText, whose entry is passed to ContextCompat.getColor as a colour
     * resource id.
     */
    public void setBackgroundSpanColor(int gradient, boolean isDefault){
        if(isDefault){
            int colorsStart = ContextCompat.getColor(getContext(), R.color.grayDarker);
            Shader shader = new LinearGradient(0, 0, 0, getHeight(), colorsStart, colorsStart, Shader.TileMode.MIRROR);
            paint.setShader(shader);
        }
        else {
            int colorsStart = ContextCompat.getColor(getContext(), FontUtils.listColorStyleText.get(gradient));
            Shader shader = new LinearGradient(0, 0, 0, getHeight(), colorsStart, colorsStart, Shader.TileMode.MIRROR);
            paint.setShader(shader);
        }



    }

    /**
     * No external list is consulted here. The flag alone picks between two fixed resource colours,
     * dark grey for true and white for false.
     */
    public void setBackgroundSpanColorAuthor(boolean colorTextIsBlack){
        int color ;

            if (colorTextIsBlack){
                color = ContextCompat.getColor(getContext(), R.color.grayDarker);
            }
            else{
                color = ContextCompat.getColor(getContext(), R.color.white);
            }

            Shader shader = new LinearGradient(0, 0, 0, getHeight(), color, color, Shader.TileMode.MIRROR);
            paint.setShader(shader);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after super.draw so the quads sit over the view's own background and content.
        createMask(canvas);
    }

    /**
     * Stores references to the caller's lists rather than copies, so later changes to them show up
     * on the next draw.
     */
    public void setLists(List<Float> listRight, List<Float> listLeft) {
        this.listRight = listRight;
        this.listLeft = listLeft;
        invalidate();
    }

    private void createMask(Canvas canvas){
        // Nothing is drawn until both lists hold points.
        if (listRight.isEmpty() || listLeft.isEmpty()) return;

        Path path = new Path();
        // Each group of four floats holds two points; build one quad per group
        for(int i = 0; i < listRight.size(); i = i + 4){

            // Corners are visited right-start, right-end, left-end, left-start, so each outline
            // runs around the quad without crossing. listLeft must be at least as long as
            // listRight, and both sizes must be multiples of four, or get throws
            // IndexOutOfBoundsException. Example: right [0,0,100,0] and left [0,20,100,20] trace
            // (0,0), (100,0), (100,20), (0,20).
            path.moveTo(listRight.get(i), listRight.get(i+1));
            path.lineTo(listRight.get(i+2), listRight.get(i+3));
            path.lineTo(listLeft.get(i+2), listLeft.get(i+3));
            path.lineTo(listLeft.get(i), listLeft.get(i+1));
            // Back to the starting point of the quad
            path.lineTo(listRight.get(i), listRight.get(i+1));
        }
        // Every quad already returns to its start point, so this close affects only the final
        // contour.
        path.close();
        // A single drawPath call fills all quads together with the current shader.
        canvas.drawPath(path, paint);
    }
}
