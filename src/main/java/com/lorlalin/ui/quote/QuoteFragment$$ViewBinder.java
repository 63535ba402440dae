/*
 * Wires the views of a QuoteFragment's layout into its fields and its two click handlers, and
 * clears those fields again. bind looks up each id in the given source with findRequiredView,
 * which fails with the quoted description when the id is absent. Where the field has a narrower
 * type than View it casts the view, and it attaches listeners to the cancel and create-quote
 * views. unbind nulls each of the fourteen fields that bind sets, so bind must run again before
 * any of them is used.
 */
package com.lorlalin.ui.quote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;

public class QuoteFragment$$ViewBinder<T extends QuoteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so that the anonymous click listeners below can call back into it after bind
   * returns; source is the object the finder searches for the ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the lookup failure reports, so it names the field and, where
    // one exists, the bound click method.
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    // cardBackground, cancelSeparator, backSeparator, buttonBackground and bottomSeparator are
    // plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.cardBackgorund, "field 'cardBackground'");
    target.cardBackground = view;
    view = finder.findRequiredView(source, R.id.appBar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pagerContainer, "field 'pagerContainer'");
    target.pagerContainer = finder.castView(view, R.id.pagerContainer, "field 'pagerContainer'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.viewpager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.cancelSeparator, "field 'cancelSeparator'");
    target.cancelSeparator = view;
    view = finder.findRequiredView(source, R.id.backSeparator, "field 'backSeparator'");
    target.backSeparator = view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onClickCancel'");
    target.cancelView = finder.castView(view, R.id.cancel, "field 'cancelView'");
    // The view stored in cancelView also gets the listener; the debouncing base class suppresses
    // rapid repeat clicks before they reach onClickCancel.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonBackground, "field 'buttonBackground'");
    target.buttonBackground = view;
    view = finder.findRequiredView(source, R.id.createQuoteButton, "field 'createQuoteButton' and method 'onClickCreateQuote'");
    target.createQuoteButton = finder.castView(view, R.id.createQuoteButton, "field 'createQuoteButton'");
    // Same pattern as the cancel view: createQuoteButton keeps the view, and debounced clicks go
    // to onClickCreateQuote.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCreateQuote();
        }
      });
    view = finder.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'");
    target.bottomSeparator = view;
  }

  /**
   * After this every bound field is null, including the two clickable views.
   */
  @Override public void unbind(T target) {
    target.mainContent = null;
    target.cardBackground = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.pagerContainer = null;
    target.pager = null;
    target.searchView = null;
    target.cancelSeparator = null;
    target.backSeparator = null;
    target.cancelView = null;
    target.buttonBackground = null;
    target.createQuoteButton = null;
    target.bottomSeparator = null;
  }
}
