/*
 * ButterKnife binder for QuoteIllustrationView. bind finds each listed id in the inflated layout,
 * casts the view to the target field's type and assigns it, and wires editQuoteButton's click to
 * target.onClickEditQuote. unbind sets every bound field to null. findRequiredView throws, naming
 * the field, on the first missing id, so later fields are then left unset.
 */
package com.lorlalin.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class QuoteIllustrationView$$ViewBinder<T extends com.lorlalin.ui.widget.QuoteIllustrationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local view is reused for each lookup; the cast result goes to the field, and the
    // raw view is used to attach the listener.
    View view;
    view = finder.findRequiredView(source, R.id.quoteText, "field 'quoteText'");
    target.quoteText = finder.castView(view, R.id.quoteText, "field 'quoteText'");
    view = finder.findRequiredView(source, R.id.authorText, "field 'authorText'");
    target.authorText = finder.castView(view, R.id.authorText, "field 'authorText'");
    view = finder.findRequiredView(source, R.id.quoteTextNeon, "field 'quoteTextNeon'");
    target.quoteTextNeon = finder.castView(view, R.id.quoteTextNeon, "field 'quoteTextNeon'");
    view = finder.findRequiredView(source, R.id.quoteText3D, "field 'quoteText3D'");
    target.quoteText3D = finder.castView(view, R.id.quoteText3D, "field 'quoteText3D'");
    view = finder.findRequiredView(source, R.id.quoteTextNeonbis, "field 'quoteTextNeonBis'");
    target.quoteTextNeonBis = finder.castView(view, R.id.quoteTextNeonbis, "field 'quoteTextNeonBis'");
    // Field names and ids differ here and below (quoteImage uses quote_illustration), so search by
    // id when changing the layout.
    view = finder.findRequiredView(source, R.id.quote_illustration, "field 'quoteImage'");
    target.quoteImage = finder.castView(view, R.id.quote_illustration, "field 'quoteImage'");
    view = finder.findRequiredView(source, R.id.backgroundSpan, "field 'backgroundSpan'");
    target.backgroundSpan = finder.castView(view, R.id.backgroundSpan, "field 'backgroundSpan'");
    view = finder.findRequiredView(source, R.id.backgroundSpanAuhtor, "field 'backgroundSpanAuthor'");
    target.backgroundSpanAuthor = finder.castView(view, R.id.backgroundSpanAuhtor, "field 'backgroundSpanAuthor'");
    view = finder.findRequiredView(source, R.id.containerQuote, "field 'containerQuote'");
    target.containerQuote = finder.castView(view, R.id.containerQuote, "field 'containerQuote'");
    view = finder.findRequiredView(source, R.id.resizeCursor, "field 'resizeCursor'");
    target.resizeCursor = finder.castView(view, R.id.resizeCursor, "field 'resizeCursor'");
    // The message names both the field and the method, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.editQuoteButton, "field 'editQuoteButton' and method 'onClickEditQuote'");
    target.editQuoteButton = finder.castView(view, R.id.editQuoteButton, "field 'editQuoteButton'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not call onClickEditQuote twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickEditQuote();
      }
    });
    view = finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.mainContent, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.textContainer, "field 'textContainer'");
    target.textContainer = finder.castView(view, R.id.textContainer, "field 'textContainer'");
    view = finder.findRequiredView(source, R.id.backgroundStyleText2, "field 'backgroundStyleText2'");
    target.backgroundStyleText2 = finder.castView(view, R.id.backgroundStyleText2, "field 'backgroundStyleText2'");
    view = finder.findRequiredView(source, R.id.borderView, "field 'borderView'");
    // borderView is assigned without castView, so the field holds a plain View.
    target.borderView = view;
    // R.id.jaja is bound to quoteTextFrame.
    view = finder.findRequiredView(source, R.id.jaja, "field 'quoteTextFrame'");
    target.quoteTextFrame = finder.castView(view, R.id.jaja, "field 'quoteTextFrame'");
  }

  /**
   * Only the fields are cleared; the click listener stays on editQuoteButton and still refers to
   * target.
   */
  @Override public void unbind(T target) {
    target.quoteText = null;
    target.authorText = null;
    target.quoteTextNeon = null;
    target.quoteText3D = null;
    target.quoteTextNeonBis = null;
    target.quoteImage = null;
    target.backgroundSpan = null;
    target.backgroundSpanAuthor = null;
    target.containerQuote = null;
    target.resizeCursor = null;
    target.editQuoteButton = null;
    target.mainContent = null;
    target.textContainer = null;
    target.backgroundStyleText2 = null;
    target.borderView = null;
    target.quoteTextFrame = null;
  }
}
