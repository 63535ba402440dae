/*
 * Binds the phone label and the resend button of the no-code screen and attaches debounced click
 * listeners. The resend button calls onClickRetry and the back button calls onClickBack. unbind
 * nulls the two fields, and the listeners stay on their views.
 */
package com.lorlalin.ui.connect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class NoCodeFragment$$ViewBinder<T extends NoCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_info_phone, "field 'textNumber'");
    target.textNumber = finder.castView(view, R.id.text_info_phone, "field 'textNumber'");
    view = finder.findRequiredView(source, R.id.timeRemaining, "field 'timeRemaining' and method 'onClickRetry'");
    target.timeRemaining = finder.castView(view, R.id.timeRemaining, "field 'timeRemaining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    // The back button is looked up only to attach its listener and is not kept as a field.
    view = finder.findRequiredView(source, R.id.buttonBack, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textNumber = null;
    target.timeRemaining = null;
  }
}
