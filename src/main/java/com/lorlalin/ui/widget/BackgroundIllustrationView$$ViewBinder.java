/*
 * Generated ButterKnife binder for BackgroundIllustrationView. bind looks up each annotated child
 * by its layout id inside the source, casts it to the field's type and stores it on the target,
 * and unbind clears those fields again. The target reads these fields from init, so bind must run
 * after the layout has been inflated into the target.
 */
package com.lorlalin.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorlalin.R;
import com.wonderkiln.camerakit.CameraView;

/**
 * Handles only BackgroundIllustrationView or its subclasses, because it writes that class's
 * package-private view fields directly.
 */
public class BackgroundIllustrationView$$ViewBinder<T extends BackgroundIllustrationView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so the field name string is only there to name the missing
   * or mistyped view in ButterKnife's error; a layout without one of these ids makes binding fail
   * rather than leave a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.cameraView = (CameraView) finder.castView((View) finder.findRequiredView(source, R.id.camera, "field 'cameraView'"), R.id.camera, "field 'cameraView'");
    target.gradientView = (LandscapeOverlayView) finder.castView((View) finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'"), R.id.gradientView, "field 'gradientView'");
    // Fields declared as plain View or ViewGroup need no specific view class; the three plain View
    // fields skip the castView step entirely.
    target.gradientViewBis = (View) finder.findRequiredView(source, R.id.gradientViewBis, "field 'gradientViewBis'");
    target.whiteLandscapeOverlay = (LandscapeOverlayView) finder.castView((View) finder.findRequiredView(source, R.id.whiteLandscapeOveraly, "field 'whiteLandscapeOverlay'"), R.id.whiteLandscapeOveraly, "field 'whiteLandscapeOverlay'");
    target.imageQuote = (DuotoneImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageQuote, "field 'imageQuote'"), R.id.imageQuote, "field 'imageQuote'");
    target.rotatedRectangle = (FormeStyleView) finder.castView((View) finder.findRequiredView(source, R.id.rotatedRectangle, "field 'rotatedRectangle'"), R.id.rotatedRectangle, "field 'rotatedRectangle'");
    target.viewPager = (CustomViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'");
    target.overlayView = (View) finder.findRequiredView(source, R.id.overlayView, "field 'overlayView'");
    target.landscapeContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.landscapeContainer, "field 'landscapeContainer'"), R.id.landscapeContainer, "field 'landscapeContainer'");
    target.landscapeImageView = (HeightRatioImageView) finder.castView((View) finder.findRequiredView(source, R.id.landscapeImageView, "field 'landscapeImageView'"), R.id.landscapeImageView, "field 'landscapeImageView'");
    target.landscapePager = (CustomViewPager) finder.castView((View) finder.findRequiredView(source, R.id.landscapePager, "field 'landscapePager'"), R.id.landscapePager, "field 'landscapePager'");
    target.opacityLandscapeView = (View) finder.findRequiredView(source, R.id.opacityLandscapeView, "field 'opacityLandscapeView'");
    target.opacityLandscapeBisView = (View) finder.findRequiredView(source, R.id.opacityLandscapeBisView, "field 'opacityLandscapeBisView'");
    target.polaroidStyleOverlay = (PolaroidStyleOverlayView) finder.castView((View) finder.findRequiredView(source, R.id.polaroidStyleOverlay, "field 'polaroidStyleOverlay'"), R.id.polaroidStyleOverlay, "field 'polaroidStyleOverlay'");
    target.quote2View = (Quote2View) finder.castView((View) finder.findRequiredView(source, R.id.quote2View, "field 'quote2View'"), R.id.quote2View, "field 'quote2View'");
  }

  /**
   * Nulls every field bound above, so the target must not touch these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.cameraView = null;
    target.gradientView = null;
    target.gradientViewBis = null;
    target.whiteLandscapeOverlay = null;
    target.imageQuote = null;
    target.rotatedRectangle = null;
    target.viewPager = null;
    target.overlayView = null;
    target.landscapeContainer = null;
    target.landscapeImageView = null;
    target.landscapePager = null;
    target.opacityLandscapeView = null;
    target.opacityLandscapeBisView = null;
    target.polaroidStyleOverlay = null;
    target.quote2View = null;
  }
}
