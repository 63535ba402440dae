/*
 * Binds SendingFragment's four status views from the fragment's view and attaches its cancel and
 * retry buttons to onClickCancel and onClickRetry. Each lookup fails with the quoted description
 * if its id is missing, so the layout must contain all six ids. The two buttons are not kept as
 * fields; they only receive listeners. unbind clears the four fields so the fragment stops
 * referring to views of a destroyed layout.
 */
package com.lorlalin.ui.connect;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class SendingFragment$$ViewBinder<T extends SendingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textLoading = finder.castView((android.view.View) finder.findRequiredView(source, R.id.textLoading, "field 'textLoading'"), R.id.textLoading, "field 'textLoading'");
    target.imageLoading = finder.castView((android.view.View) finder.findRequiredView(source, R.id.imageLoading, "field 'imageLoading'"), R.id.imageLoading, "field 'imageLoading'");
    target.progressBar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.containerFail = finder.castView((android.view.View) finder.findRequiredView(source, R.id.containerFail, "field 'containerFail'"), R.id.containerFail, "field 'containerFail'");
    ((android.view.View) finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'"))
        .setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickCancel();
            }
          });
    ((android.view.View) finder.findRequiredView(source, R.id.retry, "method 'onClickRetry'"))
        .setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClickRetry();
            }
          });
  }

  /**
   * Only the four fields are nulled, since the buttons were never stored on the fragment.
   */
  @Override public void unbind(T target) {
    target.textLoading = null;
    target.imageLoading = null;
    target.progressBar = null;
    target.containerFail = null;
  }
}
