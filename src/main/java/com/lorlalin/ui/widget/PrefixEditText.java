/*
 * EditText that draws a fixed prefix ("@" unless a styled attribute overrides it) in front of the
 * typed text. It also resizes the text to fit whichever dimensions the parent sets exactly.
 * getCompoundPaddingLeft reserves the prefix's measured width so the text starts after it, and
 * onDraw paints the prefix into that gap. onMeasure records the measure specs and fit mode, then
 * resizeText binary-searches a size, re-measuring at each probe. The inComputation flag keeps
 * those nested measures from restarting the search.
 */
package com.lorlalin.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.lorlalin.R;

public class PrefixEditText extends EditText {
  private String prefix;
  private Rect prefixRect = new Rect();
  /**
   * Search bounds in pixels, overridden by the AutoFitTextView styled attributes or the setters.
   * The single-argument constructor skips init and keeps these defaults.
   */
  private int maxTextSize = 1_000;
  private int minTextSize = 1;
  private Mode mode = Mode.None;
  private boolean inComputation;
  private int widthMeasureSpec;
  private int heightMeasureSpec;

  private enum Mode {
    Width, Height, Both, None;
  }

  public PrefixEditText(Context context) {
    super(context);
    prefix = "@";
  }

  public PrefixEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    prefix = "@";
    init(attrs);
  }

  public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    prefix = "@";
    init(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    prefix = "@";
    init(attrs);
  }

  /**
   * Reads the prefix from the first PrefixEditText attribute and the max and min sizes from the
   * first two AutoFitTextView attributes. Current values are kept when an attribute is absent.
   */
  private void init(AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PrefixEditText);
    String attrPrefix = a.getString(0);
    if (attrPrefix != null) {
      prefix = attrPrefix;
    }
    a.recycle();

    a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoFitTextView);
    maxTextSize = a.getDimensionPixelSize(0, maxTextSize);
    minTextSize = a.getDimensionPixelSize(1, minTextSize);
    a.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // super.getCompoundPaddingLeft excludes the prefix width, so the prefix lands at the start of
    // the reserved gap, on the text baseline.
    canvas.drawText(prefix, super.getCompoundPaddingLeft(), getBaseline(), getPaint());
  }

  @Override
  public int getCompoundPaddingLeft() {
    return super.getCompoundPaddingLeft() + prefixRect.width();
  }

  private static final float THRESHOLD = 0.5f;

  /**
   * Binary search between minTextSize and maxTextSize that stops once the range is within
   * THRESHOLD. From 1 to 1000, the first probe is 500.5, and eleven halvings bring the 999 pixel
   * span under 0.5. lo ends as the largest size found to fit; it is applied and the view is
   * re-measured with the parent's saved specs.
   */
  private void resizeText() {
    int availableWidth = getWidth();
    int availableHeight = getHeight();

    // Nothing to fit before layout or when neither dimension is fixed.
    if (availableWidth <= 0 || availableHeight <= 0 || mode == Mode.None)
      return;

    inComputation = true;

    float hi = maxTextSize;
    float lo = minTextSize;
    final float originalTextSize = getTextSize();

    while((hi - lo) > THRESHOLD) {
      float size = (hi+lo)/2;
      if (isTooBig(size, availableWidth, availableHeight)) {
        hi = size; // too big
      } else {
        lo = size; // too small
      }
    }

    setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    measure(widthMeasureSpec, heightMeasureSpec);

    inComputation = false;
  }

  /**
   * Applies the trial size and measures with unspecified (0, 0) specs to get the natural size. It
   * then compares only the dimensions the parent fixed, and reaching the limit counts as too big.
   */
  private boolean isTooBig(float size, int availableWidth, int availableHeight) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    measure(0, 0);

    if (mode == Mode.Both)
      return getMeasuredWidth() >= availableWidth || getMeasuredHeight() >= availableHeight;
    else if (mode == Mode.Width)
      return getMeasuredWidth() >= availableWidth;
    else
      return getMeasuredHeight() >= availableHeight;
  }

  private Mode getMode(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)
      return Mode.Both;
    else if (widthMode == MeasureSpec.EXACTLY)
      return Mode.Width;
    else if (heightMode == MeasureSpec.EXACTLY)
      return Mode.Height;
    else
      return Mode.None;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Prefix bounds depend on the current paint, so they are refreshed at every measure as the
    // text size changes.
    getPaint().getTextBounds(prefix, 0, prefix.length(), prefixRect);

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Nested measure calls from resizeText arrive here too. Skipping them keeps the saved specs
    // from being overwritten by the (0, 0) probes and stops recursion.
    if (!inComputation) {
      this.widthMeasureSpec = widthMeasureSpec;
      this.heightMeasureSpec = heightMeasureSpec;
      mode = getMode(widthMeasureSpec, heightMeasureSpec);
      resizeText();
    }
  }

  /**
   * Takes the minimum with the background removed so the background's own size does not raise it,
   * then restores the background.
   */
  @Override
  protected int getSuggestedMinimumWidth() {
    Drawable bg = getBackground();
    setBackground(null);
    int min = super.getSuggestedMinimumWidth();
    setBackground(bg);
    return min;
  }

  @Override
  protected int getSuggestedMinimumHeight() {
    Drawable bg = getBackground();
    setBackground(null);
    int min = super.getSuggestedMinimumHeight();
    setBackground(bg);
    return min;
  }

  @Override
  public void setBackground(Drawable background) {
    // Uses setBackground above JELLY_BEAN and setBackgroundDrawable otherwise.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      super.setBackground(background);
    } else {
      setBackgroundDrawable(background);
    }
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    resizeText();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Refits only when the size actually changed.
    if (w != oldw || h != oldh) {
      resizeText();
    }
  }

  public int getMinTextSize() {
    return minTextSize;
  }

  public void setMinTextSize(int minTextSize) {
    this.minTextSize = minTextSize;
    resizeText();
  }

  public int getMaxTextSize() {
    return maxTextSize;
  }

  public void setMaxTextSize(int maxTextSize) {
    this.maxTextSize = maxTextSize;
    resizeText();
  }
}
