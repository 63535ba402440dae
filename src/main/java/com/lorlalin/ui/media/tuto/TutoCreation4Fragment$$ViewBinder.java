/*
 * Wires the tuto fragment's layout views into its fields and sends taps on the next button to
 * onClickNext. bind finds each required view in source, casts it to the field's type and assigns
 * it. unbind clears the same fields so the fragment keeps no view references once its view is
 * gone.
 */
package com.lorlalin.ui.media.tuto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class TutoCreation4Fragment$$ViewBinder<T extends TutoCreation4Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.centralLayout, "field 'centralLayout'");
    target.centralLayout = finder.castView(view, R.id.centralLayout, "field 'centralLayout'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.resizeCursor, "field 'resizeCursor'");
    target.resizeCursor = finder.castView(view, R.id.resizeCursor, "field 'resizeCursor'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    // The next button is looked up only to attach a listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.nextButton, "method 'onClickNext'");
    // The debouncing listener drops rapid repeat taps, so a double tap calls onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.centralLayout = null;
    target.textView = null;
    target.resizeCursor = null;
    target.contentView = null;
  }
}
