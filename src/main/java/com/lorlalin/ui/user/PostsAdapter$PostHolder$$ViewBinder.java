/*
 * Finds the post image view in a row's layout, casts it to the holder's image type and stores it;
 * unbind clears that one reference.
 */
package com.lorlalin.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class PostsAdapter$PostHolder$$ViewBinder<T extends PostsAdapter.PostHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
