/*
 * Binds the picker view's children to its fields and wires their clicks. bind looks up each child
 * by id in source through the finder, casts it to the field's type and stores it on target. For
 * nine children it also attaches a click listener that calls the matching target method. unbind
 * clears every field that bind stored. The target's fields and handler methods are package-visible
 * so that this class, in the same package, can set and call them.
 */
package com.lorlalin.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class GradientPickerView$$ViewBinder<T extends GradientPickerView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.opacityContainer, "field 'opacityContainer'");
    target.opacityContainer = finder.castView(view, R.id.opacityContainer, "field 'opacityContainer'");
    view = finder.findRequiredView(source, R.id.centralContainer, "field 'centralContainer'");
    target.centralContainer = finder.castView(view, R.id.centralContainer, "field 'centralContainer'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
    // gradientView, smallGradientView and overlayView are declared as plain View, so the found
    // view is stored without a cast.
    target.gradientView = view;
    view = finder.findRequiredView(source, R.id.smallGradientView, "field 'smallGradientView'");
    target.smallGradientView = view;
    view = finder.findRequiredView(source, R.id.opacityImageView, "field 'opacityImageView' and method 'onClickOpacity'");
    target.opacityImageView = finder.castView(view, R.id.opacityImageView, "field 'opacityImageView'");
    // DebouncingOnClickListener suppresses a click that arrives while an earlier one is still
    // being debounced, so quick repeated taps reach onClickOpacity once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickOpacity();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelImageView, "field 'cancelImageView' and method 'onClickCancel'");
    target.cancelImageView = finder.castView(view, R.id.cancelImageView, "field 'cancelImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.typoImageView, "field 'typoImageView' and method 'onClickTypo'");
    target.typoImageView = finder.castView(view, R.id.typoImageView, "field 'typoImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickTypo();
        }
      });
    view = finder.findRequiredView(source, R.id.styleImageView, "field 'styleImageView' and method 'onClickStyle'");
    target.styleImageView = finder.castView(view, R.id.styleImageView, "field 'styleImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickStyle();
        }
      });
    view = finder.findRequiredView(source, R.id.gradientButtonContainer, "field 'gradientButtonContainer' and method 'onClickGradient'");
    target.gradientButtonContainer = finder.castView(view, R.id.gradientButtonContainer, "field 'gradientButtonContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickGradient();
        }
      });
    view = finder.findRequiredView(source, R.id.opacityTextView, "field 'opacityTextView'");
    target.opacityTextView = finder.castView(view, R.id.opacityTextView, "field 'opacityTextView'");
    view = finder.findRequiredView(source, R.id.opacityTitle, "field 'opacityTitle'");
    target.opacityTitle = finder.castView(view, R.id.opacityTitle, "field 'opacityTitle'");
    view = finder.findRequiredView(source, R.id.activeCamImageView, "field 'activeCamImageView' and method 'onClickActiveCam'");
    target.activeCamImageView = finder.castView(view, R.id.activeCamImageView, "field 'activeCamImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickActiveCam();
        }
      });
    view = finder.findRequiredView(source, R.id.cancelPictureImageView, "field 'cancelPictureImageView' and method 'onClickCancelPicture'");
    target.cancelPictureImageView = finder.castView(view, R.id.cancelPictureImageView, "field 'cancelPictureImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickCancelPicture();
        }
      });
    // The layout id here is border_gradient_small while the field is borderGradientSmall; both
    // names must stay as they are in the layout and the target class.
    view = finder.findRequiredView(source, R.id.border_gradient_small, "field 'borderGradientSmall'");
    target.borderGradientSmall = finder.castView(view, R.id.border_gradient_small, "field 'borderGradientSmall'");
    view = finder.findRequiredView(source, R.id.borderGradientBig, "field 'borderGradientBig'");
    target.borderGradientBig = finder.castView(view, R.id.borderGradientBig, "field 'borderGradientBig'");
    view = finder.findRequiredView(source, R.id.cameraButtons, "field 'cameraButtons'");
    target.cameraButtons = finder.castView(view, R.id.cameraButtons, "field 'cameraButtons'");
    view = finder.findRequiredView(source, R.id.showGradientContainer, "field 'showGradientContainer' and method 'onClickShowGradient'");
    target.showGradientContainer = finder.castView(view, R.id.showGradientContainer, "field 'showGradientContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickShowGradient();
        }
      });
    view = finder.findRequiredView(source, R.id.overlayView, "field 'overlayView'");
    target.overlayView = view;
    // positionImageView is looked up only to attach the onClickPosition listener; it has no field,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.positionImageView, "method 'onClickPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClickPosition();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.opacityContainer = null;
    target.centralContainer = null;
    target.seekBar = null;
    target.gradientView = null;
    target.smallGradientView = null;
    target.opacityImageView = null;
    target.cancelImageView = null;
    target.typoImageView = null;
    target.styleImageView = null;
    target.gradientButtonContainer = null;
    target.opacityTextView = null;
    target.opacityTitle = null;
    target.activeCamImageView = null;
    target.cancelPictureImageView = null;
    target.borderGradientSmall = null;
    target.borderGradientBig = null;
    target.cameraButtons = null;
    target.showGradientContainer = null;
    target.overlayView = null;
  }
}
