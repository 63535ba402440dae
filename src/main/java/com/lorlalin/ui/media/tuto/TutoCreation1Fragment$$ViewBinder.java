/*
 * Connects TutoCreation1Fragment to its inflated layout. bind looks up four views by id, casts
 * each to the type of its field, and hooks two buttons so that their clicks call the fragment's
 * handlers. unbind clears the four view fields. bind needs the layout to exist already, which is
 * why the fragment calls ButterKnife.bind in onViewCreated.
 */
package com.lorlalin.ui.media.tuto;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class TutoCreation1Fragment$$ViewBinder<T extends TutoCreation1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.centralLayout, "field 'centralLayout'");
    target.centralLayout = finder.castView(view, R.id.centralLayout, "field 'centralLayout'");
    view = finder.findRequiredView(source, R.id.containerBottom, "field 'containerBottom'");
    target.containerBottom = finder.castView(view, R.id.containerBottom, "field 'containerBottom'");
    view = finder.findRequiredView(source, R.id.arrowBotomeImage, "field 'arrowBotomeImage'");
    target.arrowBotomeImage = finder.castView(view, R.id.arrowBotomeImage, "field 'arrowBotomeImage'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.nextButton, "method 'onClickNext'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap runs onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonTypo, "method 'onClickTypo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTypo();
      }
    });
  }

  /**
   * Only the four view fields are nulled, which releases the fragment's references to this layout;
   * the two click targets were never stored in fields.
   */
  @Override public void unbind(T target) {
    target.centralLayout = null;
    target.containerBottom = null;
    target.arrowBotomeImage = null;
    target.textView = null;
  }
}
