/*
 * ButterKnife binder for DeleteAccountActivity: bind assigns the gif image and confirmation popup
 * fields and attaches click listeners to the delete and cancel views that call
 * onClickDeleteAccount and onClickCancel.
 */
package com.lorlalin.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;
import com.lorlalin.ui.widget.CentralPopUp;

public class DeleteAccountActivity$$ViewBinder<T extends DeleteAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gif, "field 'gif'");
    target.gif = finder.castView(view, R.id.gif, "field 'gif'");
    view = finder.findRequiredView(source, R.id.confimPopUp, "field 'confirmPopUp'");
    target.confirmPopUp = finder.castView(view, R.id.confimPopUp, "field 'confirmPopUp'");
    view = finder.findRequiredView(source, R.id.delete, "method 'onClickDeleteAccount'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickDeleteAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.gif = null;
    target.confirmPopUp = null;
  }
}
