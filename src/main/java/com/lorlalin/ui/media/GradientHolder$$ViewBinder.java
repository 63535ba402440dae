/*
 * Looks up the two GradientHolder views by id in the item view and assigns them; gradientTextView
 * is cast to its TextView type, gradientView is stored as a plain View, and unbind clears both.
 */
package com.lorlalin.ui.media;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class GradientHolder$$ViewBinder<T extends com.lorlalin.ui.media.GradientHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.gradientTextView = finder.castView((View) finder.findRequiredView(source, R.id.gradientTextView, "field 'gradientTextView'"), R.id.gradientTextView, "field 'gradientTextView'");
    target.gradientView = (View) finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
  }

  @Override public void unbind(T target) {
    target.gradientTextView = null;
    target.gradientView = null;
  }
}
