/*
 * Connects the phone-entry fragment's layout to its fields and click handlers. bind looks up each
 * view by id, casts it to the field's type and stores it on the target. It then attaches debounced
 * click listeners that send the validate button to confirm and the country container to
 * selectCountry. unbind clears the four view fields.
 */
package com.lorlalin.ui.connect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class EnterPhoneFragment$$ViewBinder<T extends EnterPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description string when the id is
    // absent, so every view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenumView'");
    target.phonenumView = finder.castView(view, R.id.phonenum, "field 'phonenumView'");
    view = finder.findRequiredView(source, R.id.countryFlagImage, "field 'flagImage'");
    target.flagImage = finder.castView(view, R.id.countryFlagImage, "field 'flagImage'");
    view = finder.findRequiredView(source, R.id.countryIndicText, "field 'indicatorText'");
    target.indicatorText = finder.castView(view, R.id.countryIndicText, "field 'indicatorText'");
    view = finder.findRequiredView(source, R.id.validatePhone, "field 'validatePhone' and method 'confirm'");
    target.validatePhone = finder.castView(view, R.id.validatePhone, "field 'validatePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
    // The country container gets only a listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.containerIndicator, "method 'selectCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCountry();
      }
    });
  }

  @Override public void unbind(T target) {
    target.phonenumView = null;
    target.flagImage = null;
    target.indicatorText = null;
    target.validatePhone = null;
  }
}
