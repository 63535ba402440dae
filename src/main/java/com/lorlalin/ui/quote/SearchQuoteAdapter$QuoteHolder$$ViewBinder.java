/*
 * ButterKnife binder for SearchQuoteAdapter.QuoteHolder: bind finds the quote text, author text
 * and border views in the item view and stores them in the holder, and unbind sets all three back
 * to null.
 */
package com.lorlalin.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class SearchQuoteAdapter$QuoteHolder$$ViewBinder<T extends SearchQuoteAdapter.QuoteHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'quoteText'");
    target.quoteText = finder.castView(view, R.id.text1, "field 'quoteText'");
    view = finder.findRequiredView(source, R.id.text2, "field 'authorText'");
    target.authorText = finder.castView(view, R.id.text2, "field 'authorText'");
    view = finder.findRequiredView(source, R.id.border, "field 'border'");
    // The border is stored as a plain View, so no cast is needed.
    target.border = view;
  }

  @Override public void unbind(T target) {
    target.quoteText = null;
    target.authorText = null;
    target.border = null;
  }
}
