/*
 * Connects SplashView's annotated fields to the views of its inflated layout and wires the splash
 * button's click to onClickButton. bind looks up each id in source through the finder, casts the
 * view to the field's declared type and stores it on target. unbind sets the same twelve fields
 * back to null.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class SplashView$$ViewBinder<T extends SplashView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from source,
    // so every listed id must exist in the layout the target inflated.
    view = finder.findRequiredView(source, R.id.gifVideoView, "field 'gifVideoView'");
    target.gifVideoView = finder.castView(view, R.id.gifVideoView, "field 'gifVideoView'");
    view = finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
    // No cast is needed because gradientView is declared as a plain View.
    target.gradientView = view;
    view = finder.findRequiredView(source, R.id.fullLogoImageView, "field 'fullLogoImageView'");
    target.fullLogoImageView = finder.castView(view, R.id.fullLogoImageView, "field 'fullLogoImageView'");
    view = finder.findRequiredView(source, R.id.emptyLogoImageView, "field 'emptyLogoImageView'");
    target.emptyLogoImageView = finder.castView(view, R.id.emptyLogoImageView, "field 'emptyLogoImageView'");
    view = finder.findRequiredView(source, R.id.lorlalinImageView, "field 'lorlalinImageView'");
    target.lorlalinImageView = finder.castView(view, R.id.lorlalinImageView, "field 'lorlalinImageView'");
    view = finder.findRequiredView(source, R.id.quoteTextView, "field 'quoteTextView'");
    target.quoteTextView = finder.castView(view, R.id.quoteTextView, "field 'quoteTextView'");
    view = finder.findRequiredView(source, R.id.authorTextView, "field 'authorTextView'");
    target.authorTextView = finder.castView(view, R.id.authorTextView, "field 'authorTextView'");
    view = finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
    target.buttonContainer = finder.castView(view, R.id.buttonContainer, "field 'buttonContainer'");
    view = finder.findRequiredView(source, R.id.errorTextView, "field 'errorTextView'");
    target.errorTextView = finder.castView(view, R.id.errorTextView, "field 'errorTextView'");
    view = finder.findRequiredView(source, R.id.splashButton, "field 'splashButton' and method 'onClickButton'");
    target.splashButton = finder.castView(view, R.id.splashButton, "field 'splashButton'");
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view
    // re-enables it, so a burst of taps runs onClickButton once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickButton();
        }
      });
    view = finder.findRequiredView(source, R.id.splashButtonText, "field 'splashButtonText'");
    target.splashButtonText = finder.castView(view, R.id.splashButtonText, "field 'splashButtonText'");
    view = finder.findRequiredView(source, R.id.newWorldText, "field 'newWorldText'");
    target.newWorldText = finder.castView(view, R.id.newWorldText, "field 'newWorldText'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind remains attached to the
   * button view.
   */
  @Override public void unbind(T target) {
    target.gifVideoView = null;
    target.gradientView = null;
    target.fullLogoImageView = null;
    target.emptyLogoImageView = null;
    target.lorlalinImageView = null;
    target.quoteTextView = null;
    target.authorTextView = null;
    target.buttonContainer = null;
    target.errorTextView = null;
    target.splashButton = null;
    target.splashButtonText = null;
    target.newWorldText = null;
  }
}
