/*
 * An ImageView whose height follows from its width. The ratio comes from the first attribute of
 * the HeightRatioImageView styleable, or from setRatio. onMeasure multiplies the width from the
 * incoming spec by that ratio and measures the view with exact sizes.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorlalin.R;

public class HeightRatioImageView extends ImageView {

    private float ratio;

    public HeightRatioImageView(final Context context) {
        this(context, null);
    }

    public HeightRatioImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HeightRatioImageView);
        // Index 0 is the first attribute of the styleable; when it is absent the default of 1
        // makes the view square. A zero from XML is stored unchanged.
        ratio = attributes.getFloat(0, 1);
        attributes.recycle();
    }

    public void setRatio(final float ratio) {
        if (ratio == this.ratio) {
            return;
        }
        // Zero is replaced by 1, so a ratio set here never collapses the height. Setting the value
        // already stored returns early and skips the relayout.
        this.ratio = ratio == 0f ? 1f : ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 300 with a ratio of 0.75 gives a height of 225; fractions are
        // truncated. The parent's height spec is ignored.
        final int computedHeight = (int) (width * ratio);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(computedHeight, MeasureSpec.EXACTLY));
    }
}
