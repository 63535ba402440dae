/*
 * Binds the list and empty-state views of SearchFragment's layout to its recyclerView and
 * emptyView fields, failing with the quoted description if either id is missing, and nulls both
 * again in unbind.
 */
package com.lorlalin.ui.quote;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
  }
}
