/*
 * Finds the text view and two colour swatch views of a duo-tone list item and stores them in a
 * DuoToneHolder, and unbind clears all three fields.
 */
package com.lorlalin.ui.media;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class DuoToneHolder$$ViewBinder<T extends DuoToneHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gradientTextView, "field 'gradientTextView'");
    target.gradientTextView = finder.castView(view, R.id.gradientTextView, "field 'gradientTextView'");
    view = finder.findRequiredView(source, R.id.color1View, "field 'color1View'");
    // No castView here because color1View and color2View are declared as plain View.
    target.color1View = view;
    view = finder.findRequiredView(source, R.id.color2View, "field 'color2View'");
    target.color2View = view;
  }

  /**
   * Clears all three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.gradientTextView = null;
    target.color1View = null;
    target.color2View = null;
  }
}
