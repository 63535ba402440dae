/*
 * Binds the quote editor's layout views to the activity's fields: the main container, gradient
 * background, toolbar with its title and left/right actions, and the author and quote inputs. bind
 * looks up each required view in source and casts it to its field's type. unbind sets every one of
 * these fields back to null.
 */
package com.lorlalin.ui.quote;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlalin.R;

public class CreateQuoteActivity$$ViewBinder<T extends CreateQuoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with its quoted description when the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
    // No cast is needed because gradientView is declared as a plain View.
    target.gradientView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_right_action, "field 'topRightOption'");
    target.topRightOption = finder.castView(view, R.id.toolbar_right_action, "field 'topRightOption'");
    view = finder.findRequiredView(source, R.id.toolbar_left_action, "field 'topLeftOption'");
    target.topLeftOption = finder.castView(view, R.id.toolbar_left_action, "field 'topLeftOption'");
    view = finder.findRequiredView(source, R.id.author, "field 'authorText'");
    target.authorText = finder.castView(view, R.id.author, "field 'authorText'");
    view = finder.findRequiredView(source, R.id.quote, "field 'quoteText'");
    target.quoteText = finder.castView(view, R.id.quote, "field 'quoteText'");
  }

  @Override
  public void unbind(T target) {
    target.mainContent = null;
    target.gradientView = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.topRightOption = null;
    target.topLeftOption = null;
    target.authorText = null;
    target.quoteText = null;
  }
}
