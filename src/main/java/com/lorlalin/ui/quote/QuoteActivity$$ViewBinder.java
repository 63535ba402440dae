/*
 * Binds the quote screen's main container to QuoteActivity.mainContent and clears it on unbind.
 */
package com.lorlalin.ui.quote;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class QuoteActivity$$ViewBinder<T extends QuoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override
  public void unbind(T target) {
    target.mainContent = null;
  }
}
