/*
 * Looks up the create button's container and cross views in a bound layout and stores them on the
 * holder, then clears both references on unbind so the holder no longer points at the old views.
 */
package com.lorlalin.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class PostsAdapter$CreateButtonHolder$$ViewBinder<T extends PostsAdapter.CreateButtonHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.cross, "field 'cross'");
    target.cross = finder.castView(view, R.id.cross, "field 'cross'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.cross = null;
  }
}
