/*
 * Connects OnBoardingActivity's view fields to the views of its layout and wires the go button to
 * its next-step method. bind looks up each id under source, fails with the quoted description if a
 * view is absent, and casts the view to the field's type. unbind sets the same six fields back to
 * null so the activity stops holding the views. bind must run after the layout is set, because
 * every lookup is required.
 */
package com.lorlalin.ui.connect;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class OnBoardingActivity$$ViewBinder<T extends OnBoardingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lorlalinText = finder.castView((android.view.View) finder.findRequiredView(source, R.id.lorlalinText, "field 'lorlalinText'"), R.id.lorlalinText, "field 'lorlalinText'");
    target.lorlalinSubText = finder.castView((android.view.View) finder.findRequiredView(source, R.id.lorlalinSubText, "field 'lorlalinSubText'"), R.id.lorlalinSubText, "field 'lorlalinSubText'");
    target.imageQuote = finder.castView((android.view.View) finder.findRequiredView(source, R.id.imageQuote, "field 'imageQuote'"), R.id.imageQuote, "field 'imageQuote'");
    android.view.View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the failure message.
    view = finder.findRequiredView(source, R.id.buttonGo, "field 'buttonGo' and method 'goNextStep'");
    target.buttonGo = finder.castView(view, R.id.buttonGo, "field 'buttonGo'");
    // Debouncing drops a click that comes right after another, so a quick double tap starts
    // goNextStep once rather than twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goNextStep();
        }
      });
    target.container = finder.castView((android.view.View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    // No castView is needed here because the field is declared as a plain View.
    target.gradientBackground = finder.findRequiredView(source, R.id.gradientBackground, "field 'gradientBackground'");
  }

  @Override public void unbind(T target) {
    target.lorlalinText = null;
    target.lorlalinSubText = null;
    target.imageQuote = null;
    target.buttonGo = null;
    target.container = null;
    target.gradientBackground = null;
  }
}
