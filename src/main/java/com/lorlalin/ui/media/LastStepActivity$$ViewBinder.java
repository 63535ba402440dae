/*
 * Connects LastStepActivity's layout views to its fields and click methods, and clears those
 * fields again. bind looks up each view by id in source through the finder and casts it into the
 * matching field. For buttons it also attaches a DebouncingOnClickListener that forwards the click
 * to the activity's handler. unbind is meant to follow bind on the same target and nulls the
 * thirteen view fields. The two back buttons get a listener only and no field.
 */
package com.lorlalin.ui.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlalin.R;
import com.lorlalin.ui.widget.HeightRatioImageView;

public class LastStepActivity$$ViewBinder<T extends LastStepActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order. findRequiredView throws when the id is absent, using the quoted
   * description in its message, so a layout missing any of these ids stops binding at that view.
   * The single view variable is reused: each listener is set on the view just found, before the
   * next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.containerBottom, "field 'containerBottom'");
    target.containerBottom = finder.castView(view, R.id.containerBottom, "field 'containerBottom'");
    view = finder.findRequiredView(source, R.id.scrollContainer, "field 'scrollContainer'");
    target.scrollContainer = finder.castView(view, R.id.scrollContainer, "field 'scrollContainer'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClickSave'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // The debouncing listener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap reaches onClickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = finder.findRequiredView(source, R.id.instagram, "field 'instagram' and method 'onClickInstagram'");
    target.instagram = finder.castView(view, R.id.instagram, "field 'instagram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickInstagram();
      }
    });
    view = finder.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'onClickFacebook'");
    target.facebook = finder.castView(view, R.id.facebook, "field 'facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter, "field 'twitter' and method 'onClickTwitter'");
    target.twitter = finder.castView(view, R.id.twitter, "field 'twitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.whatsapp, "field 'whatsapp' and method 'onClickWhatsApp'");
    target.whatsapp = finder.castView(view, R.id.whatsapp, "field 'whatsapp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickWhatsApp();
      }
    });
    view = finder.findRequiredView(source, R.id.telegram, "field 'telegram' and method 'onClickTelegram'");
    target.telegram = finder.castView(view, R.id.telegram, "field 'telegram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickTelegram();
      }
    });
    view = finder.findRequiredView(source, R.id.slack, "field 'slack' and method 'onClickSlack'");
    target.slack = finder.castView(view, R.id.slack, "field 'slack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSlack();
      }
    });
    view = finder.findRequiredView(source, R.id.messenger, "field 'messenger' and method 'onClickMessenger'");
    target.messenger = finder.castView(view, R.id.messenger, "field 'messenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickMessenger();
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onClickMessage'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.nativShare, "field 'nativShare' and method 'onClickShare'");
    target.nativShare = finder.castView(view, R.id.nativShare, "field 'nativShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickShare();
      }
    });
    // Only a click handler is bound here, with no field; finaleBack below is handled the same way.
    view = finder.findRequiredView(source, R.id.backButton, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.finaleBack, "method 'onClickFinaleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickFinaleBack();
      }
    });
  }

  /**
   * Clears only the fields. The listeners set in bind stay on the views and still hold a reference
   * to target.
   */
  @Override public void unbind(T target) {
    target.containerBottom = null;
    target.scrollContainer = null;
    target.imageView = null;
    target.save = null;
    target.instagram = null;
    target.facebook = null;
    target.twitter = null;
    target.whatsapp = null;
    target.telegram = null;
    target.slack = null;
    target.messenger = null;
    target.message = null;
    target.nativShare = null;
  }
}
