/*
 * ButterKnife binder for RatePopUp. bind stores the title, subtitle, both choice views and the top
 * image in the target's fields. It also attaches debounced click listeners that forward to
 * onClickChoice1, onClickChoice2 and onClickOutside. findRequiredView throws, naming the field or
 * method, when an id is missing from the inflated layout.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class RatePopUp$$ViewBinder<T extends com.lorlalin.ui.widget.RatePopUp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subTitle, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.subTitle, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.choice1, "field 'choice1' and method 'onClickChoice1'");
    target.choice1 = finder.castView(view, R.id.choice1, "field 'choice1'");
    // The debounced listener drops rapid repeat taps, so one tap reports choice 1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickChoice1();
      }
    });
    view = finder.findRequiredView(source, R.id.choice2, "field 'choice2' and method 'onClickChoice2'");
    target.choice2 = finder.castView(view, R.id.choice2, "field 'choice2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickChoice2();
      }
    });
    view = finder.findRequiredView(source, R.id.topImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.topImage, "field 'imageView'");
    // R.id.gradient is looked up only to attach a click listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.gradient, "method 'onClickOutside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOutside();
      }
    });
  }

  /**
   * Only the five fields are cleared; the three click listeners set in bind stay attached.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.subTitle = null;
    target.choice1 = null;
    target.choice2 = null;
    target.imageView = null;
  }
}
