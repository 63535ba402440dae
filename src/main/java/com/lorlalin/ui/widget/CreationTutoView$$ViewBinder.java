/*
 * Binds the tutorial view's gradientView and content container by id, throwing with the field
 * description if either is absent, and clears both references on unbind.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class CreationTutoView$$ViewBinder<T extends CreationTutoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
    target.gradientView = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    // content is cast to the field's FrameLayout type, so a different view type under this id
    // fails binding.
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.gradientView = null;
    target.content = null;
  }
}
