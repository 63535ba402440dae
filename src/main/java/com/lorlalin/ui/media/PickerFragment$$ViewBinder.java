/*
 * Wires the views of a PickerFragment to its fields and click handlers through ButterKnife. bind
 * looks up each required view id in source, casts it into the matching target field, and attaches
 * debounced listeners that call the target's handler methods. unbind clears the same twelve
 * fields. bind must run before the fragment touches any bound field, and after unbind those fields
 * are null again.
 */
package com.lorlalin.ui.media;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class PickerFragment$$ViewBinder<T extends PickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout missing one of these views fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.containerGallery, "field 'containerGallery'");
    // castView converts to the declared field type. A view of the wrong class fails here with the
    // same description.
    target.containerGallery = finder.castView(view, R.id.containerGallery, "field 'containerGallery'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerViewTop, "field 'recyclerViewTop'");
    target.recyclerViewTop = finder.castView(view, R.id.recyclerViewTop, "field 'recyclerViewTop'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.recyclerviewAlbum, "field 'recyclerviewAlbum'");
    target.recyclerviewAlbum = finder.castView(view, R.id.recyclerviewAlbum, "field 'recyclerviewAlbum'");
    // The description names both a field and a handler because this one view is stored in
    // containerAlbum and also gets a click listener below.
    view = finder.findRequiredView(source, R.id.containerAlbum, "field 'containerAlbum' and method 'onClickContainerAlbum'");
    target.containerAlbum = finder.castView(view, R.id.containerAlbum, "field 'containerAlbum'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContainerAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.centralContainer, "field 'centralContainer'");
    target.centralContainer = finder.castView(view, R.id.centralContainer, "field 'centralContainer'");
    view = finder.findRequiredView(source, R.id.selectedPicturesContainer, "field 'selectedPicturesContainer'");
    target.selectedPicturesContainer = finder.castView(view, R.id.selectedPicturesContainer, "field 'selectedPicturesContainer'");
    view = finder.findRequiredView(source, R.id.selectedPictures, "field 'selectedPictures'");
    target.selectedPictures = finder.castView(view, R.id.selectedPictures, "field 'selectedPictures'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.topContainer, "field 'topContainer'");
    target.topContainer = finder.castView(view, R.id.topContainer, "field 'topContainer'");
    // titleContainer, top_right_text and buttonGallery are looked up only to attach listeners, so
    // they have no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.titleContainer, "method 'onClickAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.top_right_text, "method 'onClickValidate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickValidate();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonGallery, "method 'onClickExpendGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickExpendGallery();
      }
    });
  }

  /**
   * Only field references are cleared here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.containerGallery = null;
    target.toolbar = null;
    target.recyclerViewTop = null;
    target.recyclerview = null;
    target.loading = null;
    target.recyclerviewAlbum = null;
    target.containerAlbum = null;
    target.centralContainer = null;
    target.selectedPicturesContainer = null;
    target.selectedPictures = null;
    target.toolbar_title = null;
    target.topContainer = null;
  }
}
