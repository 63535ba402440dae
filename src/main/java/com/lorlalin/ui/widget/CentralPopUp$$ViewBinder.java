/*
 * Binds CentralPopUp's gradient backdrop, title and two choice views by id. It attaches debounced
 * click listeners that call the popup's matching handlers. title gets a field only, and unbind
 * nulls all four fields but leaves the listeners attached.
 */
package com.lorlalin.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class CentralPopUp$$ViewBinder<T extends CentralPopUp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gradient, "field 'gradient' and method 'onClickOutside'");
    // gradient is declared as a plain View, so it is assigned without a cast.
    target.gradient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOutside();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.choice1, "field 'choice1' and method 'onClickChoice1'");
    target.choice1 = finder.castView(view, R.id.choice1, "field 'choice1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickChoice1();
      }
    });
    view = finder.findRequiredView(source, R.id.choice_bis, "field 'choice_bis' and method 'onClickChoiceBis'");
    target.choice_bis = finder.castView(view, R.id.choice_bis, "field 'choice_bis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickChoiceBis();
      }
    });
  }

  @Override public void unbind(T target) {
    target.gradient = null;
    target.title = null;
    target.choice1 = null;
    target.choice_bis = null;
  }
}
