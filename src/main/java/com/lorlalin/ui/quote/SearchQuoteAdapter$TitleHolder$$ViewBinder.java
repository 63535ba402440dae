/*
 * ButterKnife binder for SearchQuoteAdapter.TitleHolder that finds the text view by its id and
 * casts it into textView on bind, then clears it on unbind.
 */
package com.lorlalin.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class SearchQuoteAdapter$TitleHolder$$ViewBinder<T extends SearchQuoteAdapter.TitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
