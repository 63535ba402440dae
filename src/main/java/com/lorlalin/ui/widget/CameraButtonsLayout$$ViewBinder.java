/*
 * Connects the views of a CameraButtonsLayout to its fields and click methods through
 * ButterKnife's Finder, which looks each id up in the source and throws when a required view is
 * absent. Every listener is a DebouncingOnClickListener that forwards to the matching target
 * method. unbind clears only the four view fields and leaves the listeners on their views.
 */
package com.lorlalin.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class CameraButtonsLayout$$ViewBinder<T extends CameraButtonsLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error thrown if the id is missing.
    view = finder.findRequiredView(source, R.id.cancelCamImageView, "field 'cancelCamImageView' and method 'onClickCancelCam'");
    target.cancelCamImageView = finder.castView(view, R.id.cancelCamImageView, "field 'cancelCamImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCancelCam();
      }
    });
    view = finder.findRequiredView(source, R.id.switchCamImageView, "field 'switchCamImageView' and method 'onClickSwitchCam'");
    target.switchCamImageView = finder.castView(view, R.id.switchCamImageView, "field 'switchCamImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSwitchCam();
      }
    });
    view = finder.findRequiredView(source, R.id.captureImageView, "field 'captureImageView' and method 'onClickCapture'");
    target.captureImageView = finder.castView(view, R.id.captureImageView, "field 'captureImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCapture();
      }
    });
    // galleryImageView is bound as a field without a click listener. Gallery taps are handled
    // through buttonGalleryContainer below.
    target.galleryImageView = finder.castView(finder.findRequiredView(source, R.id.galleryImageView, "field 'galleryImageView'"), R.id.galleryImageView, "field 'galleryImageView'");
    // unsplashImageView gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.unsplashImageView, "method 'onClickUnsplash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickUnsplash();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonGalleryContainer, "method 'onClickGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickGallery();
      }
    });
  }

  /**
   * Only fields are nulled here. The listeners set in bind stay attached to their views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.cancelCamImageView = null;
    target.switchCamImageView = null;
    target.captureImageView = null;
    target.galleryImageView = null;
  }
}
