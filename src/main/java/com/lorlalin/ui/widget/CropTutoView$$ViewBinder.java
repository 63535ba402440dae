/*
 * Attaches a debounced click listener to nextButton that calls the target's onClickNext; the view
 * is not stored, so unbind has nothing to clear.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class CropTutoView$$ViewBinder<T extends CropTutoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If nextButton is absent, findRequiredView throws with this description.
    view = finder.findRequiredView(source, R.id.nextButton, "method 'onClickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
