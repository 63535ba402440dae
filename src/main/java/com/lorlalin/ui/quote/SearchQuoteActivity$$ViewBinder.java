/*
 * Binds SearchQuoteActivity's layout views to its fields: the root, fragment container, toolbar,
 * search field and the two empty-state texts. It fails with the quoted description when an id is
 * missing. The container content is kept as a plain View and needs no cast; the others are cast to
 * their field types. unbind nulls all six fields again.
 */
package com.lorlalin.ui.quote;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class SearchQuoteActivity$$ViewBinder<T extends SearchQuoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.txtEmpty, "field 'txtEmpty'");
    target.txtEmpty = finder.castView(view, R.id.txtEmpty, "field 'txtEmpty'");
    view = finder.findRequiredView(source, R.id.txtEmptySearch, "field 'txtEmptySearch'");
    target.txtEmptySearch = finder.castView(view, R.id.txtEmptySearch, "field 'txtEmptySearch'");
  }

  @Override public void unbind(T target) {
    target.mainContent = null;
    target.content = null;
    target.toolbar = null;
    target.searchView = null;
    target.txtEmpty = null;
    target.txtEmptySearch = null;
  }
}
