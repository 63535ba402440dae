/*
 * Binds and unbinds EmptyFragment's mainContent field for ButterKnife: bind finds the view with
 * R.id.mainContent in the source and assigns it, and unbind clears it.
 */
package com.lorlalin.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class EmptyFragment$$ViewBinder<T extends EmptyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the error names the
    // field.
    view = finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    target.mainContent = view;
  }

  @Override
  public void unbind(T target) {
    target.mainContent = null;
  }
}
