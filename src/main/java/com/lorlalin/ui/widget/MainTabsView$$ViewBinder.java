/*
 * Connects MainTabsView's fields and click handlers to views found in a source by resource id,
 * following ButterKnife's ViewBinder contract. bind looks up each view with findRequiredView and
 * casts it wherever the field type is narrower than View. It also attaches debouncing click
 * listeners that forward to the target's handler methods. unbind sets every bound field back to
 * null. The description strings name the field or method and are used in the finder's failure
 * message when a view is absent.
 */
package com.lorlalin.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class MainTabsView$$ViewBinder<T extends MainTabsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.containerTakePicture, "field 'containerTakePicture'");
    target.containerTakePicture = (ViewGroup) finder.castView(view, R.id.containerTakePicture, "field 'containerTakePicture'");
    view = (View) finder.findRequiredView(source, R.id.grayAlpha, "field 'grayAlpha'");
    target.grayAlpha = (View) view;
    view = (View) finder.findRequiredView(source, R.id.gradientAlpha, "field 'gradientAlpha'");
    target.gradientAlpha = (View) view;
    // This view is both stored in a field and given a click handler, so its description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.containerProfil, "field 'containerProfil' and method 'onClickProfil'");
    target.containerProfil = (ViewGroup) finder.castView(view, R.id.containerProfil, "field 'containerProfil'");
    // ButterKnife's debouncing listener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickProfil();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageUser, "field 'imageUser'");
    target.imageUser = (ImageView) finder.castView(view, R.id.imageUser, "field 'imageUser'");
    view = (View) finder.findRequiredView(source, R.id.textUser, "field 'textUser'");
    // Cast to ImageView to match the field type declared in MainTabsView.
    target.textUser = (ImageView) finder.castView(view, R.id.textUser, "field 'textUser'");
    view = (View) finder.findRequiredView(source, R.id.containerQuote, "field 'containerQuote' and method 'onClickQuote'");
    target.containerQuote = (ViewGroup) finder.castView(view, R.id.containerQuote, "field 'containerQuote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickQuote();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageQuote, "field 'imageQuote'");
    target.imageQuote = (ImageView) finder.castView(view, R.id.imageQuote, "field 'imageQuote'");
    view = (View) finder.findRequiredView(source, R.id.textQuote, "field 'textQuote'");
    target.textQuote = (ImageView) finder.castView(view, R.id.textQuote, "field 'textQuote'");
    // No field is bound here, only a listener, so unbind has nothing to clear for this view.
    view = (View) finder.findRequiredView(source, R.id.pictureButton, "method 'onClickPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickPicture();
      }
    });
  }

  /**
   * Clears fields only; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.containerTakePicture = null;
    target.grayAlpha = null;
    target.gradientAlpha = null;
    target.containerProfil = null;
    target.imageUser = null;
    target.textUser = null;
    target.containerQuote = null;
    target.imageQuote = null;
    target.textQuote = null;
  }
}
