/*
 * Fills the empty-list create button holder with its text, container and cross views found in the
 * layout, and nulls all three on unbind.
 */
package com.lorlalin.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class PostsAdapter$CreateEmptyButtonHolder$$ViewBinder<T extends PostsAdapter.CreateEmptyButtonHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the required lookup fail with the quoted field name in its message, so
    // the layout must contain text, container and cross.
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.cross, "field 'cross'");
    target.cross = finder.castView(view, R.id.cross, "field 'cross'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.container = null;
    target.cross = null;
  }
}
