/*
 * ButterKnife binder for ContactUsActivity: bind finds each of the nine annotated views in the
 * activity and assigns it to its field, casting all but hintBis to the field's type, and unbind
 * nulls them again. ContactUsActivity.onCreate runs it through ButterKnife.bind after
 * setContentView, so the layout must contain every id.
 */
package com.lorlalin.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.ui.widget.CentralPopUp;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mail, "field 'email'");
    target.email = finder.castView(view, R.id.mail, "field 'email'");
    view = finder.findRequiredView(source, R.id.hintBis, "field 'hintBis'");
    // hintBis is only toggled for visibility, so it stays a plain View.
    target.hintBis = view;
    view = finder.findRequiredView(source, R.id.text, "field 'bodyTextView'");
    target.bodyTextView = finder.castView(view, R.id.text, "field 'bodyTextView'");
    view = finder.findRequiredView(source, R.id.errorPopUp, "field 'errorPopUp'");
    target.errorPopUp = finder.castView(view, R.id.errorPopUp, "field 'errorPopUp'");
    view = finder.findRequiredView(source, R.id.imageLoading, "field 'imageLoading'");
    target.imageLoading = finder.castView(view, R.id.imageLoading, "field 'imageLoading'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.loadingContainer = finder.castView(view, R.id.loadingContainer, "field 'loadingContainer'");
  }

  /**
   * Clears every bound field so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.mainContent = null;
    target.title = null;
    target.email = null;
    target.hintBis = null;
    target.bodyTextView = null;
    target.errorPopUp = null;
    target.imageLoading = null;
    target.progressBar = null;
    target.loadingContainer = null;
  }
}
