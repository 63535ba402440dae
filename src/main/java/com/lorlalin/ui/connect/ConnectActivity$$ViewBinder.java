/*
 * Points ConnectActivity's content field at the R.id.content view on bind and clears it on unbind;
 * findRequiredView fails when the layout lacks that id.
 */
package com.lorlalin.ui.connect;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class ConnectActivity$$ViewBinder<T extends ConnectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
