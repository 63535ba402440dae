/*
 * Connects the bank picker layout to a BankPickerActivity: bind finds each required view, casts it
 * into the matching field and attaches click listeners that call the activity, and unbind nulls
 * the fields again.
 */
package com.lorlalin.ui.media;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

/**
 * Bound for T so subclasses of BankPickerActivity reuse the same lookups.
 */
public class BankPickerActivity$$ViewBinder<T extends BankPickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The search view is both kept as a TextView field and wired to onClickSearch, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.search, "field 'searchView' and method 'onClickSearch'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.selectedPictureContainer, "field 'selectedPictureContainer'");
    target.selectedPictureContainer = finder.castView(view, R.id.selectedPictureContainer, "field 'selectedPictureContainer'");
    view = finder.findRequiredView(source, R.id.selectedImage, "field 'selectedImage'");
    target.selectedImage = finder.castView(view, R.id.selectedImage, "field 'selectedImage'");
    view = finder.findRequiredView(source, R.id.photographerTextView, "field 'photographerTextView'");
    target.photographerTextView = finder.castView(view, R.id.photographerTextView, "field 'photographerTextView'");
    view = finder.findRequiredView(source, R.id.authorContainer, "field 'authorContainer'");
    target.authorContainer = finder.castView(view, R.id.authorContainer, "field 'authorContainer'");
    // The validate button has no field; it is looked up only to attach the onClickValidate
    // listener.
    view = finder.findRequiredView(source, R.id.validate, "method 'onClickValidate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickValidate();
      }
    });
  }

  /**
   * Leaves listeners in place and clears the seven view fields, so the activity must not touch
   * them after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.searchView = null;
    target.selectedPictureContainer = null;
    target.selectedImage = null;
    target.photographerTextView = null;
    target.authorContainer = null;
  }
}
