/*
 * Wires a CreationBottomBar to its inflated layout. Each required view is looked up by id, cast to
 * the field's declared type and stored on the target. The clickable ones also get a listener that
 * calls the matching target method. bind runs these lookups in a fixed sequence, and unbind clears
 * the stored fields afterwards.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class CreationBottomBar$$ViewBinder<T extends CreationBottomBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming this description when the id is absent from the
    // bar's children, so every id listed here must exist in the inflated layout or binding stops
    // partway.
    view = finder.findRequiredView(source, R.id.buttonTypo, "field 'buttonTypo' and method 'onClickTypo'");
    target.buttonTypo = finder.castView(view, R.id.buttonTypo, "field 'buttonTypo'");
    // DebouncingOnClickListener uses a shared flag that is re-enabled by a post to the view, so a
    // second click arriving before that post runs is dropped and fast double taps reach the target
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTypo();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonStyle, "field 'buttonStyle' and method 'onClickStyle'");
    target.buttonStyle = finder.castView(view, R.id.buttonStyle, "field 'buttonStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStyle();
      }
    });
    // buttonStyleBis is a second entry point to onClickStyle, so both style buttons produce the
    // same callback.
    view = finder.findRequiredView(source, R.id.buttonStyleBis, "field 'buttonStyleBis' and method 'onClickStyle'");
    target.buttonStyleBis = finder.castView(view, R.id.buttonStyleBis, "field 'buttonStyleBis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStyle();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonTakePicture, "field 'buttonTakePicture' and method 'clickTakePicture'");
    target.buttonTakePicture = finder.castView(view, R.id.buttonTakePicture, "field 'buttonTakePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTakePicture();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCancelPicture, "field 'buttonCancelPicture' and method 'onClickCancelPicture'");
    target.buttonCancelPicture = finder.castView(view, R.id.buttonCancelPicture, "field 'buttonCancelPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelPicture();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSwitchCamera, "field 'buttonSwitchCamera' and method 'clickSwitchCam'");
    target.buttonSwitchCamera = finder.castView(view, R.id.buttonSwitchCamera, "field 'buttonSwitchCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchCam();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPicture, "field 'buttonPicture' and method 'onClickPicture'");
    target.buttonPicture = finder.castView(view, R.id.buttonPicture, "field 'buttonPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPicture();
      }
    });
    // overlayView and backgroundNext skip castView because their fields are declared as plain
    // View.
    view = finder.findRequiredView(source, R.id.overlayView, "field 'overlayView'");
    target.overlayView = view;
    view = finder.findRequiredView(source, R.id.backgroundNext, "field 'backgroundNext'");
    target.backgroundNext = view;
    view = finder.findRequiredView(source, R.id.arrowNext, "field 'arrowNext'");
    target.arrowNext = finder.castView(view, R.id.arrowNext, "field 'arrowNext'");
    view = finder.findRequiredView(source, R.id.containerBottomButton, "field 'containerBottomButton'");
    target.containerBottomButton = finder.castView(view, R.id.containerBottomButton, "field 'containerBottomButton'");
    // containerNext only receives a click listener and is not stored on the target, which is why
    // unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.containerNext, "method 'onClickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.buttonTypo = null;
    target.buttonStyle = null;
    target.buttonStyleBis = null;
    target.buttonTakePicture = null;
    target.buttonCancelPicture = null;
    target.buttonSwitchCamera = null;
    target.buttonPicture = null;
    target.overlayView = null;
    target.backgroundNext = null;
    target.arrowNext = null;
    target.containerBottomButton = null;
  }
}
