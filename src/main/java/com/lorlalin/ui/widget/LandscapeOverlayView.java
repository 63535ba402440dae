/*
 * Draws the view through an offscreen bitmap and erases a rectangular masked region whenever a
 * nonzero ratio has been set with setNewRatioEmptyMask. With a ratio of zero it draws directly.
 * The rectangle is inset by Ui.px(getContext(), 10) on the left, right and top. Its bottom edge is
 * (Ui.getScreenSize().x - Ui.px(20)) multiplied by the ratio. The mask is cached and rebuilt only
 * when the ratio or the canvas height changes.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorlalin.utils.Ui;

public class LandscapeOverlayView extends View {

	private int actualHeight = 0;

	private Paint paint, maskPaint;

	private Bitmap maskBitmap;

	/**
	 * Ratio the cached mask was built for; newRatioEmptyMask is the requested ratio, and draw
	 * compares the two.
	 */
	private float ratioEmptyMask = 0;
	private float newRatioEmptyMask = 0;

	public LandscapeOverlayView(final Context context) {
		super(context);
		init(context, null, 0);
	}

	public LandscapeOverlayView(final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public LandscapeOverlayView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	/**
	 * Does not invalidate; the new ratio takes effect on the next draw.
	 */
	public void setNewRatioEmptyMask(float newRatioEmptyMask) {
		this.newRatioEmptyMask = newRatioEmptyMask;
	}

	private void init(final Context context, final AttributeSet attrs, final int defStyle) {

		context.getResources().getDisplayMetrics();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		setWillNotDraw(false);
	}

	@Override
	public void draw(final Canvas canvas) {
		// A zero ratio skips the offscreen bitmap entirely, so no allocation is made.
		if (newRatioEmptyMask == 0) {
			super.draw(canvas);
			return;
		}

		final Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas offscreenCanvas = new Canvas(offscreenBitmap);

		super.draw(offscreenCanvas);

		// When the height is zero, nothing reaches the real canvas, and no state is recorded, so
		// the next draw tries again.
		if (canvas.getHeight() == 0) {
			// need complete init view before draw something else
			return;
		}

		// Only the height is tracked, so a change in width alone reuses the old mask.
		if (ratioEmptyMask != newRatioEmptyMask || actualHeight != canvas.getHeight()) {
			if (newRatioEmptyMask != 0) {
				maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
				actualHeight = canvas.getHeight();
			}
		}
		ratioEmptyMask = newRatioEmptyMask;
		if (ratioEmptyMask != 0) {
			offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
			canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
		}
	}

	private Bitmap createMask(int width, int height) {
		final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
		final Canvas canvas = new Canvas(mask);

		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);

		final Path path = new Path();
		path.moveTo(Ui.px(getContext(), 10), Ui.px(getContext(), 10));
		path.lineTo(getWidth() - Ui.px(getContext(), 10), Ui.px(getContext(), 10));
		// Example: if Ui.getScreenSize().x were 1080 and Ui.px(20) were 40, a ratio of 0.5 would
		// put the bottom edge at 520.
		path.lineTo(getWidth() - Ui.px(getContext(), 10), (Ui.getScreenSize().x - Ui.px(20)) * newRatioEmptyMask);
		path.lineTo(Ui.px(getContext(), 10), (Ui.getScreenSize().x - Ui.px(20)) * newRatioEmptyMask);
		path.close();
		canvas.drawPath(path, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		return mask;
	}
}
