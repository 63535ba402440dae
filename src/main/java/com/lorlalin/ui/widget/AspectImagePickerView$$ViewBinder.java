/*
 * Attaches AspectImagePickerView to its inflated children. bind finds each required view by id,
 * casts it to the field's type and stores it on the target. It also gives each of the three
 * containers a debounced click listener that calls the matching onClick method. unbind clears all
 * nine fields afterwards, while the click listeners stay set on the views. bind needs the layout
 * already inflated into the target, since a missing id makes the required lookup fail with the
 * description string naming the field.
 */
package com.lorlalin.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class AspectImagePickerView$$ViewBinder<T extends AspectImagePickerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each container is looked up once and serves both as the stored field and as the click
    // source, so the listener goes on the very view that is stored.
    view = (View) finder.findRequiredView(source, R.id.portraitContainer, "field 'portraitContainer' and method 'onClickPortrait'");
    target.portraitContainer = (ViewGroup) finder.castView(view, R.id.portraitContainer, "field 'portraitContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPortrait();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.squareContainer, "field 'squareContainer' and method 'onClickSquare'");
    target.squareContainer = (ViewGroup) finder.castView(view, R.id.squareContainer, "field 'squareContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSquare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.landscapeContainer, "field 'landscapeContainer' and method 'onClickLandscape'");
    target.landscapeContainer = (ViewGroup) finder.castView(view, R.id.landscapeContainer, "field 'landscapeContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickLandscape();
      }
    });
    // Labels and border views get no click handlers here; the target only recolors them when a
    // container is clicked.
    target.textPortrait = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textPortrait, "field 'textPortrait'"), R.id.textPortrait, "field 'textPortrait'");
    target.textSquare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSquare, "field 'textSquare'"), R.id.textSquare, "field 'textSquare'");
    target.textLandscape = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textLandscape, "field 'textLandscape'"), R.id.textLandscape, "field 'textLandscape'");
    target.portraitView = (View) finder.findRequiredView(source, R.id.portraitView, "field 'portraitView'");
    target.squareView = (View) finder.findRequiredView(source, R.id.squareView, "field 'squareView'");
    target.landscapeView = (View) finder.findRequiredView(source, R.id.landscapeView, "field 'landscapeView'");
  }

  @Override public void unbind(T target) {
    target.portraitContainer = null;
    target.squareContainer = null;
    target.landscapeContainer = null;
    target.textPortrait = null;
    target.textSquare = null;
    target.textLandscape = null;
    target.portraitView = null;
    target.squareView = null;
    target.landscapeView = null;
  }
}
