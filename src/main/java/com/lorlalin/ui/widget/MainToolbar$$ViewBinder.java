/*
 * Binds MainToolbar's views and click handlers. bind looks up each required view in source and
 * stores it in the matching field of target. For five of those views it also attaches a debouncing
 * click listener that calls the target's handler. unbind later clears the stored fields.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class MainToolbar$$ViewBinder<T extends MainToolbar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id here must exist in the inflated layout. castView converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.topText, "field 'topText' and method 'onClickTitle'");
    target.topText = finder.castView(view, R.id.topText, "field 'topText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClickAvatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.settingsButton, "field 'settingsButton' and method 'onClickSettings'");
    // settingsButton is declared as a plain View, so no cast is needed before assigning it.
    target.settingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettings();
      }
    });
    // containerButtonsCam and topContainer get fields only, with no click listener.
    target.containerButtonsCam = finder.castView((View) finder.findRequiredView(source, R.id.containerButtonsCam, "field 'containerButtonsCam'"), R.id.containerButtonsCam, "field 'containerButtonsCam'");
    view = finder.findRequiredView(source, R.id.flash, "field 'flash' and method 'onSwitchFlash'");
    target.flash = finder.castView(view, R.id.flash, "field 'flash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitchFlash();
      }
    });
    view = finder.findRequiredView(source, R.id.switchCam, "field 'switchCam' and method 'onSwitchCam'");
    target.switchCam = finder.castView(view, R.id.switchCam, "field 'switchCam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitchCam();
      }
    });
    target.topContainer = finder.castView((View) finder.findRequiredView(source, R.id.topContainer, "field 'topContainer'"), R.id.topContainer, "field 'topContainer'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still reach target.
   */
  @Override public void unbind(T target) {
    target.topText = null;
    target.avatar = null;
    target.settingsButton = null;
    target.containerButtonsCam = null;
    target.flash = null;
    target.switchCam = null;
    target.topContainer = null;
  }
}
