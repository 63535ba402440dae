/*
 * ButterKnife binder for SearchQuoteAdapter.CreateButtonHolder: bind finds the container view by
 * its id, casts it and stores it in the holder, and unbind clears that field again.
 */
package com.lorlalin.ui.quote;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class SearchQuoteAdapter$CreateButtonHolder$$ViewBinder<T extends SearchQuoteAdapter.CreateButtonHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.container = null;
  }
}
