/*
 * Looks up each view of EnterCodeFragment by id, casts it to its field's type and stores it,
 * failing with the quoted label if a view is missing. The back button is only given a click
 * handler that calls back(). unbind nulls every stored field.
 */
package com.lorlalin.ui.connect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class EnterCodeFragment$$ViewBinder<T extends EnterCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sendedToText, "field 'sendedToText'");
    target.sendedToText = finder.castView(view, R.id.sendedToText, "field 'sendedToText'");
    // The id codeText fills the field codeEditText; the label names the field for the error
    // message.
    view = finder.findRequiredView(source, R.id.codeText, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.codeText, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.textNumber1, "field 'textNum1'");
    target.textNum1 = finder.castView(view, R.id.textNumber1, "field 'textNum1'");
    view = finder.findRequiredView(source, R.id.textNumber2, "field 'textNum2'");
    target.textNum2 = finder.castView(view, R.id.textNumber2, "field 'textNum2'");
    view = finder.findRequiredView(source, R.id.textNumber3, "field 'textNum3'");
    target.textNum3 = finder.castView(view, R.id.textNumber3, "field 'textNum3'");
    view = finder.findRequiredView(source, R.id.textNumber4, "field 'textNum4'");
    target.textNum4 = finder.castView(view, R.id.textNumber4, "field 'textNum4'");
    view = finder.findRequiredView(source, R.id.dotNumber1, "field 'dotNum1'");
    // The dot fields are typed View, so no cast is needed.
    target.dotNum1 = view;
    view = finder.findRequiredView(source, R.id.dotNumber2, "field 'dotNum2'");
    target.dotNum2 = view;
    view = finder.findRequiredView(source, R.id.dotNumber3, "field 'dotNum3'");
    target.dotNum3 = view;
    view = finder.findRequiredView(source, R.id.dotNumber4, "field 'dotNum4'");
    target.dotNum4 = view;
    view = finder.findRequiredView(source, R.id.txtNoCode, "field 'txtNoCode'");
    target.txtNoCode = finder.castView(view, R.id.txtNoCode, "field 'txtNoCode'");
    // Labelled as method 'back' because this view only gets a handler and is stored in no field.
    view = finder.findRequiredView(source, R.id.buttonBack, "method 'back'");
    // The debouncing listener drops repeated taps that come in quick succession, so back() is not
    // run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * buttonBack has no field to clear, so its listener stays on that view after unbind.
   */
  @Override public void unbind(T target) {
    target.sendedToText = null;
    target.codeEditText = null;
    target.textNum1 = null;
    target.textNum2 = null;
    target.textNum3 = null;
    target.textNum4 = null;
    target.dotNum1 = null;
    target.dotNum2 = null;
    target.dotNum3 = null;
    target.dotNum4 = null;
    target.txtNoCode = null;
  }
}
