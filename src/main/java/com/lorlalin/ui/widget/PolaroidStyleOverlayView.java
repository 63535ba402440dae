/*
 * Overlay that paints its normal content and then cuts transparent windows through it using a
 * cached alpha mask. The mask leaves one horizontal band solid. draw renders into an offscreen
 * bitmap, clears the mask's filled areas with a CLEAR transfer mode, then copies the result to the
 * screen. setNewHeight and setNewBottomMargin only record target values. The mask is rebuilt on
 * the next draw whenever those values differ from the ones it was built with.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorlalin.utils.Ui;

public class PolaroidStyleOverlayView extends View {
  private Paint paint;
  private Paint maskPaint;
  private Bitmap maskBitmap;

  public interface Callback {
    public void onUpdateQuoteBottomMargin(int newBottomMargin);
  }

  private Callback callback;

  public PolaroidStyleOverlayView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public PolaroidStyleOverlayView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public PolaroidStyleOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  private int actualHeight = 0;
  private int newHeight = 0;
  private boolean isSquare = false;

  private int bottomMargin = 0;
  private int newBottomMargin = 0;

  public void setNewBottomMargin(int newBottomMargin) {
    this.newBottomMargin = newBottomMargin;
  }

  public void setNewHeight(int newHeight, boolean isSquare) {
    this.newHeight = newHeight;
    this.isSquare = isSquare;
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    final Resources res = context.getResources();
    final DisplayMetrics dm = res.getDisplayMetrics();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // CLEAR makes every destination pixel under the mask's alpha transparent.
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    setWillNotDraw(false);
  }

  @Override public void draw(Canvas canvas) {
    // Bitmap.createBitmap rejects a zero height, so a view with no height draws nothing.
    if (canvas.getHeight() == 0)
      return;

    // Clearing happens on a separate offscreen bitmap, so the cut-outs remove only this view's own
    // content, not whatever lies below it on the real canvas.
    Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas offscreenCanvas = new Canvas(offscreenBitmap);

    super.draw(offscreenCanvas);

    // Rebuilds the mask the first time and whenever a new height or margin has been set. The
    // values are copied first because createMask reads the fields.
    if (maskBitmap == null || actualHeight != newHeight || bottomMargin != newBottomMargin) {
      actualHeight = newHeight;
      bottomMargin = newBottomMargin;
      maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
    }

    offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
    canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
  }

  /**
   * Builds an ALPHA_8 mask whose filled pixels mark the areas to clear. The upper window runs from
   * the top inset down to the band, and the lower window runs from the band's bottom edge to the
   * bottom inset. The band of adjustedActualHeight between them stays unfilled, so the content
   * there stays visible. With height 1000, adjusted height 100, inset 7 and bottom margin 200, the
   * upper window spans y 7 to 700 and the lower spans y 800 to 993.
   */
  private Bitmap createMask(int width, int height) {
    Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
    Canvas canvas = new Canvas(mask);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // ALPHA_8 stores only alpha, so the fully opaque alpha is what matters here.
    paint.setColor(0xFFFF0000);

    int heightProgress = 0;
    int adjustedActualHeight = actualHeight;
    // The band is never shorter than Ui.px(getContext(), 73) for square content or
    // Ui.px(getContext(), 81) otherwise. heightProgress records how far actualHeight fell short.
    if (isSquare) {
      if (actualHeight < Ui.px(getContext(), 73)) {
        adjustedActualHeight = Ui.px(getContext(), 73);
        heightProgress = (Ui.px(getContext(), 73) - actualHeight);
      }
    } else {
      if (actualHeight < Ui.px(getContext(), 81)) {
        adjustedActualHeight = Ui.px(getContext(), 81);
        heightProgress = (Ui.px(getContext(), 81) - actualHeight);
      }
    }

    // Lowers the stored margin by Ui.px(getContext(), 4), floored at zero. This changes the field
    // itself, not a local copy.
    if (bottomMargin <= Ui.px(getContext(), 4)) {
      bottomMargin = 0;
    } else {
      bottomMargin -= Ui.px(getContext(), 4);
    }

    if ((bottomMargin - (heightProgress / 2f)) < 0) {
      int deltaHeight = (int) (bottomMargin - (heightProgress / 2f));
    }

    Path path = new Path();

    // The upper window is added only when its bottom edge lies below the top inset, so its height
    // is always positive.
    if (bottomMargin < getHeight() - adjustedActualHeight - Ui.px(getContext(), 7)) {
      path.moveTo(Ui.px(getContext(), 7), Ui.px(getContext(), 7));
      path.lineTo(getWidth() - Ui.px(getContext(), 7), Ui.px(getContext(), 7));
      path.lineTo(getWidth() - Ui.px(getContext(), 7), getHeight() - adjustedActualHeight - bottomMargin);
      path.lineTo(Ui.px(getContext(), 7), getHeight() - adjustedActualHeight - bottomMargin);
    }

    // The lower window is added only when the margin exceeds the inset, which gives it positive
    // height.
    if (bottomMargin > Ui.px(getContext(), 7)) {
      path.moveTo(Ui.px(getContext(), 7), getHeight() - bottomMargin);
      path.lineTo(getWidth() - Ui.px(getContext(), 7), getHeight() - bottomMargin);
      path.lineTo(getWidth() - Ui.px(getContext(), 7),  getHeight() - Ui.px(getContext(), 7));
      path.lineTo(Ui.px(getContext(), 7), getHeight() - Ui.px(getContext(), 7));
    }

    path.close();

    canvas.drawPath(path, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    return mask;
  }
}
