/*
 * Draws a white panel from Ui.px(15) down to the bottom, with a white diamond centred on the top
 * edge whose upper point reaches y = 0. It then draws gray lines along the panel's top edge and
 * the diamond's two upper sides, so only the part above the panel is outlined. Both paints are
 * created once in init and reused on every draw.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorlalin.R;
import com.lorlalin.utils.Ui;

public class LastStepView extends View {

	private Paint paint;
	private Paint paintWhite;

	public LastStepView(final Context context) {
		super(context);
		init();
	}

	public LastStepView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LastStepView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setStrokeWidth(Ui.px(1));
		paintWhite = new Paint();

		paint.setColor(ContextCompat.getColor(getContext(), R.color.grayLastStrp));
		paintWhite.setColor(ContextCompat.getColor(getContext(), R.color.white));


	}

	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);
		// A new RectF and Path are allocated on every draw.
		canvas.drawRect(new RectF(0, Ui.px(15), getWidth(), getHeight()), paintWhite);
		Path path = new Path();
		path.moveTo(getWidth() / 2 - Ui.px(13), Ui.px(15));
		path.lineTo(getWidth() / 2, 0);
		path.lineTo(getWidth() / 2 + Ui.px(13), Ui.px(15));
		// The lower point lies inside the white panel, so the lower half of the diamond merges
		// with it and gets no outline.
		path.lineTo(getWidth() / 2, Ui.px(30));
		path.lineTo(getWidth() / 2 - Ui.px(13), Ui.px(15));
		path.close();
		canvas.drawPath(path, paintWhite);
		// The top-edge lines stop at the diamond's horizontal extent, Ui.px(13) either side of
		// centre, where the two diagonal lines take over.
		canvas.drawLine(0, Ui.px(15), getWidth() / 2 - Ui.px(13), Ui.px(15), paint);
		canvas.drawLine(getWidth() / 2 + Ui.px(13), Ui.px(15), getWidth(), Ui.px(15), paint);
		canvas.drawLine(getWidth() / 2 - Ui.px(13), Ui.px(15), getWidth() / 2, 0, paint);
		canvas.drawLine(getWidth() / 2, 0, getWidth() / 2 + Ui.px(13), Ui.px(15), paint);
	}
}
