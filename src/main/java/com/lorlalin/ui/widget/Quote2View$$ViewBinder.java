/*
 * ButterKnife binder for Quote2View. bind finds the overlay and the four quote ImageViews in the
 * inflated layout by id and stores them in the target's package-private fields; unbind sets those
 * fields back to null. findRequiredView throws, naming the field, when an id is missing, so the
 * layout must contain every listed id.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class Quote2View$$ViewBinder<T extends com.lorlalin.ui.widget.Quote2View> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quote2Overlay, "field 'quote2Overlay'");
    target.quote2Overlay = finder.castView(view, R.id.quote2Overlay, "field 'quote2Overlay'");
    view = finder.findRequiredView(source, R.id.single_quote1, "field 'quoteImage1A'");
    target.quoteImage1A = finder.castView(view, R.id.single_quote1, "field 'quoteImage1A'");
    view = finder.findRequiredView(source, R.id.single_quote2, "field 'quoteImage1B'");
    target.quoteImage1B = finder.castView(view, R.id.single_quote2, "field 'quoteImage1B'");
    view = finder.findRequiredView(source, R.id.single_quote3, "field 'quoteImage2A'");
    target.quoteImage2A = finder.castView(view, R.id.single_quote3, "field 'quoteImage2A'");
    view = finder.findRequiredView(source, R.id.single_quote4, "field 'quoteImage2B'");
    target.quoteImage2B = finder.castView(view, R.id.single_quote4, "field 'quoteImage2B'");
  }

  /**
   * Only the fields are cleared; the views themselves remain in the hierarchy.
   */
  @Override public void unbind(T target) {
    target.quote2Overlay = null;
    target.quoteImage1A = null;
    target.quoteImage1B = null;
    target.quoteImage2A = null;
    target.quoteImage2B = null;
  }
}
