/*
 * Renders the text view into a new offscreen bitmap on each draw, then draws a cached alpha mask
 * over that render with a CLEAR-mode paint before copying the result onto the real canvas. The
 * mask marks the horizontal space beside each laid-out line. Its placement depends on the gravity:
 * exact CENTER, exact TOP|END, or any other value, which is treated as start-aligned. The mask is
 * rebuilt only when the gravity, the font value, the text or the canvas size differs from what the
 * previous draw recorded.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

public class HighlightTextView extends AppCompatTextView {

	/**
	 * Mask reused across draws; it stays null until the first draw builds it.
	 */
	private Bitmap maskBitmap;
	private Paint paint, maskPaint;
	/**
	 * text, actualGravity and drawFont hold the values the current mask was built from, and draw
	 * compares against them.
	 */
	private String text;
	private static final float CORNER_RADIUS = 10;
	private int actualGravity = Gravity.CENTER;
	private int actualFont = 0;
	private int drawFont = 0;
	private float cornerRadius;


	public HighlightTextView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public HighlightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public HighlightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Only stores the value and does not invalidate, so the mask picks it up at the next draw that
	 * happens for another reason.
	 */
	public void setActualFont(int actualFont) {
		this.actualFont = actualFont;
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		context.getResources().getDisplayMetrics();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// Because of the CLEAR mode, drawing the mask with this paint removes pixels from the
		// offscreen render instead of painting onto it.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		setWillNotDraw(false);
	}

	@Override
	public void draw(final Canvas canvas) {

		Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas offscreenCanvas = new Canvas(offscreenBitmap);

		super.draw(offscreenCanvas);

		// The null test comes first so that the getWidth and getHeight calls after it never run on
		// a missing mask.
		if (maskBitmap == null || actualGravity != getGravity() || drawFont != actualFont || !TextUtils.equals(text, getText())
				|| maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight()) {
			maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
		}
		// Recorded after the check, so the next draw compares against the inputs of the mask now
		// in use; getText() must not be null here.
		text = getText().toString();
		drawFont = actualFont;
		actualGravity = getGravity();
		offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);

		canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
	}

	// Builds a mask covering the area beside each text line, which is then cleared from the drawn view
	private Bitmap createMask(int width, int height) {
		Layout textLayout = getLayout();
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(mask);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);

		// Splits the canvas height evenly among the lines instead of using the layout's line
		// positions: 90 px with 3 lines gives bands of 30 px. With zero lines the float division
		// yields infinity, but no loop runs, so the mask stays blank.
		float lineHeight = (float) canvas.getHeight() / getLineCount();

		// Gravity is compared exactly, so any other flag combination falls through to the
		// start-aligned branch.
		if (getGravity() == Gravity.CENTER) {
			for (int i = 0; i < getLineCount(); i++) {
				// Get rect
				float rectLeft = (getWidth() - textLayout.getLineWidth(i)) / 2;
				float rectRight = rectLeft + textLayout.getLineWidth(i);
				float rectTop = lineHeight * i;
				float rectBottom = lineHeight * (i + 1);

				// Left of the line
				canvas.drawRect(0, rectTop, rectLeft, rectBottom, paint);

				// Right of the line
				canvas.drawRect(rectRight, rectTop, canvas.getWidth(), rectBottom, paint);
			}
		} else if (getGravity() == (Gravity.TOP | Gravity.END)) {
			for (int i = 0; i < getLineCount(); i++) {
				// Example: a canvas width of 300 and a line width of 120 mask 0–180 to the left of
				// the end-aligned line.
				float rectRight = canvas.getWidth() - textLayout.getLineWidth(i);
				float rectTop = lineHeight * i;
				float rectBottom = lineHeight * (i + 1);

				// Left of the line
				canvas.drawRect(0, rectTop, rectRight, rectBottom, paint);
			}
		} else {
			for (int i = 0; i < getLineCount(); i++) {
				// Assumes the line starts at x = 0 and masks from its width to the right edge.
				float rectLeft = textLayout.getLineWidth(i);
				float rectRight = canvas.getWidth();
				float rectTop = lineHeight * i;
				float rectBottom = lineHeight * (i + 1);

				// Right of the line
				canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
			}
		}

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		return mask;
	}

}
