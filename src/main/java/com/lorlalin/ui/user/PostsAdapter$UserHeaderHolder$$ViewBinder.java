/*
 * Wires the profile header holder to its layout: each of nine fields is looked up by id and
 * stored, the fullname and avatar container views get debounced click listeners that call back
 * into the holder, and unbind nulls the nine fields.
 */
package com.lorlalin.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class PostsAdapter$UserHeaderHolder$$ViewBinder<T extends PostsAdapter.UserHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // One lookup serves both the fullname field and its click handler, which is why the
    // description names both for the error message.
    view = finder.findRequiredView(source, R.id.fullname, "field 'fullname' and method 'clickPseudo'");
    target.fullname = finder.castView(view, R.id.fullname, "field 'fullname'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches clickPseudo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPseudo();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "field 'aboutButton'");
    target.aboutButton = finder.castView(view, R.id.about, "field 'aboutButton'");
    view = finder.findRequiredView(source, R.id.gradientButton, "field 'gradientButton'");
    target.gradientButton = view;
    view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.circular_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.roundGradientContainer, "field 'roundGradientContainer'");
    target.roundGradientContainer = finder.castView(view, R.id.roundGradientContainer, "field 'roundGradientContainer'");
    view = finder.findRequiredView(source, R.id.backgroundLoader, "field 'backgroundLoader'");
    target.backgroundLoader = view;
    view = finder.findRequiredView(source, R.id.overlayUpload, "field 'overlayUpload'");
    target.overlayUpload = view;
    view = finder.findRequiredView(source, R.id.gradientOverlay, "field 'gradientOverlay'");
    target.gradientOverlay = view;
    // The avatar container is not kept as a field; it is looked up only to attach the clickAvatar
    // listener, so unbind has no reference to clear for it.
    view = finder.findRequiredView(source, R.id.containerAvatar, "method 'clickAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAvatar();
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.fullname = null;
    target.aboutButton = null;
    target.gradientButton = null;
    target.progressBar = null;
    target.roundGradientContainer = null;
    target.backgroundLoader = null;
    target.overlayUpload = null;
    target.gradientOverlay = null;
  }
}
