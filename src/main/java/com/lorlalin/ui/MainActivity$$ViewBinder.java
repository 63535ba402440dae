/*
 * Connects MainActivity's @Bind fields to views of its inflated layout. bind looks up each id
 * through the Finder, casts the view to the field's declared type and stores it in the activity's
 * package-visible field, and unbind clears every field again. The quoted descriptions name the
 * field in the error Butter Knife raises when a required view is absent or has the wrong type.
 */
package com.lorlalin.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.ui.widget.CustomViewPager;
import com.lorlalin.ui.widget.MainTabsView;
import com.lorlalin.ui.widget.MainToolbar;
import com.lorlalin.ui.widget.RatePopUp;
import com.lorlalin.ui.widget.SplashView;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view by id, then casts it to the field type; a missing id or a failed cast
   * stops binding with an error naming that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.content, "field 'camContainer'");
    target.camContainer = finder.castView(view, R.id.content, "field 'camContainer'");
    view = finder.findRequiredView(source, R.id.pagerContainer, "field 'pagerContainer'");
    target.pagerContainer = finder.castView(view, R.id.pagerContainer, "field 'pagerContainer'");
    view = finder.findRequiredView(source, R.id.gradientContainer, "field 'gradientContainer'");
    target.gradientContainer = finder.castView(view, R.id.gradientContainer, "field 'gradientContainer'");
    view = finder.findRequiredView(source, R.id.topContainer, "field 'topContainer'");
    target.topContainer = finder.castView(view, R.id.topContainer, "field 'topContainer'");
    view = finder.findRequiredView(source, R.id.mainGradient, "field 'mainGradient'");
    // mainGradient is declared as a plain View, so it is assigned without a cast.
    target.mainGradient = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.mainTabs, "field 'mainTabs'");
    target.mainTabs = finder.castView(view, R.id.mainTabs, "field 'mainTabs'");
    view = finder.findRequiredView(source, R.id.splashView, "field 'splashView'");
    target.splashView = finder.castView(view, R.id.splashView, "field 'splashView'");
    view = finder.findRequiredView(source, R.id.ratePopUp, "field 'ratePopUp'");
    target.ratePopUp = finder.castView(view, R.id.ratePopUp, "field 'ratePopUp'");
  }

  /**
   * Nulling every field drops the activity's references to its view hierarchy; the bound fields
   * stay unusable until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mainContent = null;
    target.camContainer = null;
    target.pagerContainer = null;
    target.gradientContainer = null;
    target.topContainer = null;
    target.mainGradient = null;
    target.viewPager = null;
    target.mainTabs = null;
    target.splashView = null;
    target.ratePopUp = null;
  }
}
