/*
 * Connects TutoCreation2Fragment to its layout. bind fills three view fields and makes three
 * clickable views call onClickNext, onClickTextPosition and onClickGradient; unbind clears the
 * three fields. bind has to run once the layout is inflated, as the fragment's onViewCreated does.
 */
package com.lorlalin.ui.media.tuto;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class TutoCreation2Fragment$$ViewBinder<T extends TutoCreation2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.centralLayout, "field 'centralLayout'");
    target.centralLayout = finder.castView(view, R.id.centralLayout, "field 'centralLayout'");
    view = finder.findRequiredView(source, R.id.gradientButton, "field 'gradientButton'");
    // gradientButton is declared as a plain View, so no cast is needed.
    target.gradientButton = view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.nextButton, "method 'onClickNext'");
    // The debounce drops a second click that arrives before the first has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNext();
      }
    });
    // Each tap on positionButton advances the text alignment by one step.
    view = finder.findRequiredView(source, R.id.positionButton, "method 'onClickTextPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTextPosition();
      }
    });
    // The click target is selectGradientView, while the background change lands on gradientButton.
    view = finder.findRequiredView(source, R.id.selectGradientView, "method 'onClickGradient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGradient();
      }
    });
  }

  /**
   * Nulls the three view fields; the clickable views without fields need no clearing.
   */
  @Override public void unbind(T target) {
    target.centralLayout = null;
    target.gradientButton = null;
    target.textView = null;
  }
}
