/*
 * Looks up the flag image and the two text views of one country row and assigns them to the
 * holder's package-private fields. findRequiredView makes bind fail if the layout is missing any
 * of these ids, naming the quoted field in the message, instead of leaving the field null.
 */
package com.lorlalin.ui.common.pickers.country;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class CountryCodeHolder$$ViewBinder<T extends CountryCodeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flag, "field 'flagImage'");
    target.flagImage = finder.castView(view, R.id.flag, "field 'flagImage'");
    view = finder.findRequiredView(source, R.id.text1, "field 'indicatorText'");
    target.indicatorText = finder.castView(view, R.id.text1, "field 'indicatorText'");
    view = finder.findRequiredView(source, R.id.text2, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.text2, "field 'nameText'");
  }

  /**
   * Clears the three view references so the holder no longer points at the row views.
   */
  @Override public void unbind(T target) {
    target.flagImage = null;
    target.indicatorText = null;
    target.nameText = null;
  }
}
