/*
 * Binds the username field and sends debounced clicks on the validate view to confirm; unbind
 * clears the field and leaves the listener on the validate view in place.
 */
package com.lorlalin.ui.connect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class FirstConnectFragment$$ViewBinder<T extends FirstConnectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    // The validate view gets only a listener, so the fragment holds no reference to it.
    view = finder.findRequiredView(source, R.id.validateName, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userName = null;
  }
}
