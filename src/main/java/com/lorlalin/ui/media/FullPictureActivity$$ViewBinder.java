/*
 * Attaches the views of FullPictureActivity's layout to its fields and routes taps on eight views
 * to its handler methods, using ButterKnife's Finder to look each view up by id within source.
 * bind must run after the layout is set, because every lookup is required and a missing id stops
 * binding with an error naming the field or method. unbind clears only the eleven fields; views
 * reached only through a click handler have no field, so nothing is cleared for them.
 */
package com.lorlalin.ui.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;
import com.lorlalin.ui.widget.HeightRatioImageView;

public class FullPictureActivity$$ViewBinder<T extends com.lorlalin.ui.media.FullPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description if the id is absent, and castView converts
    // the view to the field's declared type, failing with the same description on a mismatch.
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
    target.username = finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'");
    target.created = finder.castView((View) finder.findRequiredView(source, R.id.created, "field 'created'"), R.id.created, "field 'created'");
    target.avatar = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    // One local variable is reused for each id that needs a listener, so each of those views is
    // looked up once and used for both the field and the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClickSave'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // DebouncingOnClickListener filters rapid repeated taps before doClick forwards to the
    // activity; the view argument is ignored because each handler takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.containerPopUp = finder.castView((View) finder.findRequiredView(source, R.id.containerPopUp, "field 'containerPopUp'"), R.id.containerPopUp, "field 'containerPopUp'");
    view = (View) finder.findRequiredView(source, R.id.backgroundPopUp, "field 'backgroundPopUp' and method 'clickBackgroundUpdate'");
    // No castView is needed here because the field is declared as a plain View, so the found view
    // is assigned as is.
    target.backgroundPopUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBackgroundUpdate();
      }
    });
    target.deleteContainer = finder.castView((View) finder.findRequiredView(source, R.id.deleteContainer, "field 'deleteContainer'"), R.id.deleteContainer, "field 'deleteContainer'");
    target.confirmdContainer = finder.castView((View) finder.findRequiredView(source, R.id.confirmdContainer, "field 'confirmdContainer'"), R.id.confirmdContainer, "field 'confirmdContainer'");
    target.deletedContainer = finder.castView((View) finder.findRequiredView(source, R.id.deletedContainer, "field 'deletedContainer'"), R.id.deletedContainer, "field 'deletedContainer'");
    view = (View) finder.findRequiredView(source, R.id.confimDelete, "field 'confimDelete' and method 'onClickConfirmDelete'");
    target.confimDelete = finder.castView(view, R.id.confimDelete, "field 'confimDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickConfirmDelete();
      }
    });
    // Back, share, settings, deleteCreation and cancelDelete are looked up only to attach
    // listeners; the activity keeps no field for them.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.settings, "method 'onClickSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettings();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.deleteCreation, "method 'onClickPopUpDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPopUpDelete();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cancelDelete, "method 'onCancelDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelDelete();
      }
    });
  }

  /**
   * Nulls every bound field so the target stops holding view references; the listeners set in bind
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.username = null;
    target.created = null;
    target.avatar = null;
    target.save = null;
    target.containerPopUp = null;
    target.backgroundPopUp = null;
    target.deleteContainer = null;
    target.confirmdContainer = null;
    target.deletedContainer = null;
    target.confimDelete = null;
  }
}
