package com.lorlalin.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class SearchQuoteAdapter$QuoteHolder$$ViewBinder<T extends SearchQuoteAdapter.QuoteHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.text1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.text2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.border, "field 'border'");
    target.border = view;
  }

  @Override public void unbind(T target) {
    target.textView1 = null;
    target.textView2 = null;
    target.border = null;
  }
}
