/*
 * Binds the image view of a PickerFragment.SelectedPictureHolder to its image field through
 * ButterKnife, failing if the id is missing, and clears that field on unbind.
 */
package com.lorlalin.ui.media;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class PickerFragment$SelectedPictureHolder$$ViewBinder<T extends PickerFragment.SelectedPictureHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
