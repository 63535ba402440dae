/*
 * Binds a CreationTopBar to its inflated layout. Each required child is stored on the target, and
 * the clickable ones get debounced click listeners that call the target's handlers; unbind then
 * clears the stored fields.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class CreationTopBar$$ViewBinder<T extends CreationTopBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any id absent from the bar's children makes findRequiredView throw with this description,
    // aborting the rest of bind.
    view = finder.findRequiredView(source, R.id.containerButtonsTop, "field 'containerButtonsTop'");
    target.containerButtonsTop = finder.castView(view, R.id.containerButtonsTop, "field 'containerButtonsTop'");
    view = finder.findRequiredView(source, R.id.positionButton, "field 'positionButton' and method 'onClickPosition'");
    target.positionButton = finder.castView(view, R.id.positionButton, "field 'positionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPosition();
      }
    });
    // gradientButton is stored as a plain View, so no cast is needed; thicknessButton and
    // borderGradientBig are bound without click listeners.
    view = finder.findRequiredView(source, R.id.gradientButton, "field 'gradientButton'");
    target.gradientButton = view;
    view = finder.findRequiredView(source, R.id.thicknessButton, "field 'thicknessButton'");
    target.thicknessButton = finder.castView(view, R.id.thicknessButton, "field 'thicknessButton'");
    view = finder.findRequiredView(source, R.id.validateGradient, "field 'validateGradient' and method 'onClickValidateGradient'");
    target.validateGradient = finder.castView(view, R.id.validateGradient, "field 'validateGradient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickValidateGradient();
      }
    });
    view = finder.findRequiredView(source, R.id.borderGradientBig, "field 'borderGradientBig'");
    target.borderGradientBig = finder.castView(view, R.id.borderGradientBig, "field 'borderGradientBig'");
    view = finder.findRequiredView(source, R.id.overlayView, "field 'overlayView'");
    target.overlayView = view;
    // selectGradientView gets only a click listener and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.selectGradientView, "method 'clickOnSelectGradient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSelectGradient();
      }
    });
  }

  /**
   * Nulls the seven field references only; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.containerButtonsTop = null;
    target.positionButton = null;
    target.gradientButton = null;
    target.thicknessButton = null;
    target.validateGradient = null;
    target.borderGradientBig = null;
    target.overlayView = null;
  }
}
