/*
 * Connects the picture-effect screen's layout to the fields and click handlers of an
 * AddPictureEffectActivity. bind runs once with a Finder and a source to look up each view, store
 * it in the target and attach click listeners that call the target's methods. unbind later clears
 * the stored view fields. Any required id missing from the source makes bind fail at the lookup of
 * that id.
 */
package com.lorlalin.ui.media;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

/**
 * Type parameter T lets the same binder serve AddPictureEffectActivity and its subclasses, since
 * it only touches members they inherit.
 */
public class AddPictureEffectActivity$$ViewBinder<T extends AddPictureEffectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses a single local view slot for the whole method: each lookup overwrites it, and each
   * listener reads target and not view, so the reuse is harmless.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    // castView casts the found view to the declared type of the field, so a layout widget of the
    // wrong class fails here rather than later in the activity.
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.bottomBarView, "field 'bottomBarView'");
    target.bottomBarView = finder.castView(view, R.id.bottomBarView, "field 'bottomBarView'");
    view = finder.findRequiredView(source, R.id.backgroundContainer, "field 'backgroundContainer'");
    target.backgroundContainer = finder.castView(view, R.id.backgroundContainer, "field 'backgroundContainer'");
    view = finder.findRequiredView(source, R.id.containerCreation, "field 'containerCreation'");
    target.containerCreation = finder.castView(view, R.id.containerCreation, "field 'containerCreation'");
    view = finder.findRequiredView(source, R.id.quoteView, "field 'quoteview'");
    target.quoteview = finder.castView(view, R.id.quoteView, "field 'quoteview'");
    view = finder.findRequiredView(source, R.id.lorlalin_illustration, "field 'lorlalinIllustration'");
    target.lorlalinIllustration = finder.castView(view, R.id.lorlalin_illustration, "field 'lorlalinIllustration'");
    view = finder.findRequiredView(source, R.id.containerPopUp, "field 'containerPopUp'");
    target.containerPopUp = finder.castView(view, R.id.containerPopUp, "field 'containerPopUp'");
    view = finder.findRequiredView(source, R.id.popUpContent, "field 'popUpContent'");
    target.popUpContent = finder.castView(view, R.id.popUpContent, "field 'popUpContent'");
    // This single view is both stored in a field and wired to a method, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.backgroundPopUp, "field 'backgroundPopUp' and method 'clickBackgroundUpdate'");
    // Stored without castView because the field is declared as a plain View.
    target.backgroundPopUp = view;
    // DebouncingOnClickListener drops extra clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBackgroundUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.mainContainer, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.gradientPickerView, "field 'gradientPickerView'");
    target.gradientPickerView = finder.castView(view, R.id.gradientPickerView, "field 'gradientPickerView'");
    view = finder.findRequiredView(source, R.id.floatingContainer, "field 'floatingContainer'");
    target.floatingContainer = finder.castView(view, R.id.floatingContainer, "field 'floatingContainer'");
    view = finder.findRequiredView(source, R.id.overlayClickView, "field 'overlayClickView'");
    target.overlayClickView = view;
    view = finder.findRequiredView(source, R.id.creationParentContainer, "field 'creationParentContainer'");
    target.creationParentContainer = finder.castView(view, R.id.creationParentContainer, "field 'creationParentContainer'");
    view = finder.findRequiredView(source, R.id.tutoView, "field 'tutoView'");
    target.tutoView = finder.castView(view, R.id.tutoView, "field 'tutoView'");
    view = finder.findRequiredView(source, R.id.filterTutoView, "field 'filterTutoView'");
    target.filterTutoView = finder.castView(view, R.id.filterTutoView, "field 'filterTutoView'");
    view = finder.findRequiredView(source, R.id.textFiltre, "field 'textFiltre'");
    target.textFiltre = finder.castView(view, R.id.textFiltre, "field 'textFiltre'");
    view = finder.findRequiredView(source, R.id.topContainer, "field 'topContainer'");
    target.topContainer = finder.castView(view, R.id.topContainer, "field 'topContainer'");
    view = finder.findRequiredView(source, R.id.galleryContainer, "field 'galleryContainer'");
    target.galleryContainer = finder.castView(view, R.id.galleryContainer, "field 'galleryContainer'");
    // Only a listener is attached here; no field keeps this view, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.backButton, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
    // The floating close button and the back button both route to onClickBack.
    view = finder.findRequiredView(source, R.id.floatingClose, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.popUpEditPicture, "method 'onClickPopUpEditPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPopUpEditPicture();
      }
    });
    view = finder.findRequiredView(source, R.id.popUpEditQuote, "method 'onClickPopUpEditQuote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPopUpEditQuote();
      }
    });
    view = finder.findRequiredView(source, R.id.deleteCreation, "method 'onClickPopUpDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPopUpDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.floatingValidate, "method 'onClickValidate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickValidate();
      }
    });
  }

  /**
   * Nulls only the stored view fields; the click listeners stay on the views and still hold the
   * target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.bottomBarView = null;
    target.backgroundContainer = null;
    target.containerCreation = null;
    target.quoteview = null;
    target.lorlalinIllustration = null;
    target.containerPopUp = null;
    target.popUpContent = null;
    target.backgroundPopUp = null;
    target.mainContainer = null;
    target.gradientPickerView = null;
    target.floatingContainer = null;
    target.overlayClickView = null;
    target.creationParentContainer = null;
    target.tutoView = null;
    target.filterTutoView = null;
    target.textFiltre = null;
    target.topContainer = null;
    target.galleryContainer = null;
  }
}
