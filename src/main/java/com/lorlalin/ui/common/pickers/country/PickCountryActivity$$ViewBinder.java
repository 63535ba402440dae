/*
 * Connects PickCountryActivity to its layout: it assigns the list and the search field, and routes
 * clicks on the back button to onClickBack. If any of the three ids is missing from the layout,
 * bind fails.
 */
package com.lorlalin.ui.common.pickers.country;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class PickCountryActivity$$ViewBinder<T extends PickCountryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listCountry, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.listCountry, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.searchCountry, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchCountry, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.backButton, "method 'onClickBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.searchView = null;
  }
}
