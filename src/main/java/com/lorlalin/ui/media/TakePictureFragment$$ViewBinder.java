/*
 * Butter Knife view binder for TakePictureFragment: bind finds each required view by id, casts it
 * where the field type needs it and stores it in the matching field. ButterKnife.bind runs first
 * in onViewCreated, so these fields are set before that method uses them. It also routes clicks on
 * the authorisation settings view to onClickAuthorisation. unbind clears the eight view fields but
 * leaves the click listener on its view.
 */
package com.lorlalin.ui.media;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;
import com.lorlalin.ui.widget.CentralPopUp;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wonderkiln.camerakit.CameraView;

public class TakePictureFragment$$ViewBinder<T extends TakePictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mainContent = (View) finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    target.cameraView = (CameraView) finder.castView((View) finder.findRequiredView(source, R.id.camera, "field 'cameraView'"), R.id.camera, "field 'cameraView'");
    target.mLayout = (SlidingUpPanelLayout) finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mLayout'"), R.id.sliding_layout, "field 'mLayout'");
    target.containerNoPicture = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.containerNoPicture, "field 'containerNoPicture'"), R.id.containerNoPicture, "field 'containerNoPicture'");
    target.centralPopUp = (CentralPopUp) finder.castView((View) finder.findRequiredView(source, R.id.centralPopUp, "field 'centralPopUp'"), R.id.centralPopUp, "field 'centralPopUp'");
    target.bottomView = (View) finder.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.camContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.camContainer, "field 'camContainer'"), R.id.camContainer, "field 'camContainer'");
    target.galleryContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.galleryContainer, "field 'galleryContainer'"), R.id.galleryContainer, "field 'galleryContainer'");
    View view;
    // This view is needed only for its listener, so it stays in a local; if it is missing, the
    // bind fails just as it does for a missing field view.
    view = (View) finder.findRequiredView(source, R.id.autorisationSettings, "method 'onClickAuthorisation'");
    // Butter Knife's debouncing listener ignores further clicks until the main thread runs the
    // re-enable it posts after a click, so a fast double tap opens settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuthorisation();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mainContent = null;
    target.cameraView = null;
    target.mLayout = null;
    target.containerNoPicture = null;
    target.centralPopUp = null;
    target.bottomView = null;
    target.camContainer = null;
    target.galleryContainer = null;
  }
}
