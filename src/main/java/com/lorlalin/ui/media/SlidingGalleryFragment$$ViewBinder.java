/*
 * Butter Knife view binder: bind finds the sliding panel and the gallery container by id, casts
 * them and stores them in the fragment's fields, failing if either view is missing. unbind clears
 * both fields so the fragment no longer holds the views.
 */
package com.lorlalin.ui.media;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorlalin.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SlidingGalleryFragment$$ViewBinder<T extends SlidingGalleryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mLayout = (SlidingUpPanelLayout) finder.castView((View) finder.findRequiredView(source, R.id.sliding_layout, "field 'mLayout'"), R.id.sliding_layout, "field 'mLayout'");
    target.galleryContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.galContainer, "field 'galleryContainer'"), R.id.galContainer, "field 'galleryContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.galleryContainer = null;
  }
}
