/*
 * Top bar over a ViewPager that restyles its title, settings button and camera button group as the
 * user swipes between pages. setUpWithViewPager registers it as a page listener. onPageScrolled
 * blends the title and slides or fades the buttons by scroll fraction, and when the pager rests
 * (zero offset pixels) onTransitionFinished snaps everything to that page's final look. The
 * position field, set in onPageSelected, decides which taps reach the Callback: camera actions
 * only on page 1, title and avatar anywhere but page 0, settings only on page 0.
 */
package com.lorlalin.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.user.AboutActivity;
import com.lorlalin.utils.AvatarUtils;
import com.lorlalin.utils.Ui;

public class MainToolbar extends FrameLayout implements ViewPager.OnPageChangeListener {

  /**
   * Receiver for forwarded taps; until setCallBack is called, every forwarded tap is dropped.
   */
  @Nullable
  private Callback callback;

  public MainToolbar(@NonNull Context context) {
    super(context);
    init();
  }

  public MainToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MainToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Bind(R.id.topText) TextView topText;
  @Bind(R.id.avatar) ImageView avatar;
  @Bind(R.id.settingsButton) View settingsButton;
  @Bind(R.id.containerButtonsCam) ViewGroup containerButtonsCam;
  @Bind(R.id.flash) ImageView flash;
  @Bind(R.id.switchCam) ImageView switchCam;
  @Bind(R.id.topContainer) ViewGroup topContainer;

  /**
   * Last selected page, starting at 1 so the camera controls work before any page change; only the
   * click handlers read it.
   */
  private int position = 1;

  /**
   * Flash state flipped by onSwitchFlash and passed to the callback.
   */
  private boolean flashActivated = false;

  public void setCallBack(Callback callback) {
    this.callback = callback;
  }

  /**
   * Called from every constructor. It inflates the layout into this FrameLayout and binds the
   * fields, which must happen before any field is used. The starting look hides settings and
   * offsets the camera group by Ui.px(50).
   */
  private void init() {
    inflate(getContext(), R.layout.view_main_toolbar, this);
    ButterKnife.bind(this);

    containerButtonsCam.setTranslationX(Ui.px(50));

    settingsButton.setAlpha(0);
    topText.setText("Citation");
    Drawable search = Ui.getTintedDrawable(getContext(), R.drawable.ic_search, R.color.white);
    topText.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
  }

  public void setUpWithViewPager(ViewPager viewPager) {
    viewPager.addOnPageChangeListener(this);
  }

  /**
   * Applies the resting look for a page. Page 0 shows the user name and an active settings button.
   * Page 1 shows the search title and enables flash and camera switching. Any other page shows the
   * search prompt with flash, camera switching and settings made non-clickable. It first restores
   * the topText alpha that onPageScrolled may have left partly faded.
   */
  private void onTransitionFinished(int position) {
    topText.setAlpha(1f);
    if (position == 0) {
      topText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      topText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
      topText.setText(getContext().getResources().getString(R.string.username, getUserName()));

      settingsButton.setAlpha(1f);
      settingsButton.setClickable(true);
      // Raises settings to the top of its parent's drawing and touch order while this page is
      // shown.
      settingsButton.bringToFront();
      flash.setClickable(false);
      switchCam.setClickable(false);

      settingsButton.setTranslationX(Ui.px(50));
      containerButtonsCam.setAlpha(0);
    } else if (position == 1) {
      Drawable search = Ui.getTintedDrawable(getContext(), R.drawable.ic_search, R.color.black);
      topText.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
      topText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
      topText.setText("Citation");

      flash.setClickable(true);
      switchCam.setClickable(true);

      containerButtonsCam.bringToFront();
      settingsButton.setAlpha(0);
      containerButtonsCam.setAlpha(1f);
      containerButtonsCam.setTranslationX(Ui.px(50));
    } else {
      Drawable search = Ui.getTintedDrawable(getContext(), R.drawable.ic_search, R.color.white);
      topText.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
      topText.setTextColor(Color.WHITE);

      flash.setClickable(false);
      switchCam.setClickable(false);
      settingsButton.setClickable(false);

      topText.setText("Chercher une citation");

      containerButtonsCam.setAlpha(0);
    }
  }

  /**
   * Cross-fades the title around the middle of a swipe: in each half the outgoing text fades from
   * alpha 1 to 0 and the incoming text from 0 to 1. On page 0 at offset 0.25, the user name has
   * alpha (0.5 - 0.25) * 2 = 0.5. At offset 0.75 the search title has alpha (0.5 - 0.25) * 2 =
   * 0.5. The position parameter here shadows the field.
   */
  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (position == 0) {
      if (positionOffset <= 0.5f) {
        topText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        topText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        topText.setAlpha((0.5f - positionOffset) * 2);
        topText.setText(getContext().getResources().getString(R.string.username, getUserName()));
      } else {
        Drawable search = Ui.getTintedDrawable(getContext(), R.drawable.ic_search, R.color.black);
        topText.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
        topText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        topText.setAlpha((0.5f - (1 - positionOffset)) * 2);
        topText.setText("Citation");
      }
    } else if (position == 1) {
      if (positionOffset >= 0.5f) {
        Drawable search = Ui.getTintedDrawable(getContext(), R.drawable.ic_search, R.color.white);
        topText.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
        topText.setTextColor(Color.WHITE);
        topText.setAlpha((0.5f - (1 - positionOffset)) * 2);
        topText.setText("Chercher une citation");
      } else {
        Drawable search = Ui.getTintedDrawable(getContext(), R.drawable.ic_search, R.color.black);
        topText.setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
        topText.setTextColor(Color.BLACK);
        topText.setAlpha((0.5f - positionOffset) * 2);
        topText.setText("Citation");
      }
    }

    // percent is close to 1 near page 1. It grows while leaving page 0 and is reversed while
    // leaving page 1, so the camera group shows near page 1 and settings near page 0.
    if (positionOffsetPixels > 0) {
      float percent = positionOffsetPixels / (Ui.getScreenSize().x * 1f);
      if (position == 1) {
        percent = 1 - (positionOffsetPixels / (Ui.getScreenSize().x * 1f));
      }

      // Past the midpoint the camera group fades in and slides. Leaving page 0 at percent 0.75, it
      // sits at Ui.px(50) * 1.5 with alpha 0.5. Leaving page 1 at percent 0.75, it sits at
      // Ui.px(50) * 0.5 with the same alpha.
      if (percent > 0.5f) {
        settingsButton.setAlpha(0);
        if (position == 0) {
          containerButtonsCam.setTranslationX((Ui.px(50) + (1 - percent) * 2 * Ui.px(50)));
        } else {
          containerButtonsCam.setTranslationX((1 - (1 - percent) * 2) * Ui.px(50));
        }

        containerButtonsCam.setAlpha(1 - (1 - percent) * 2);
      } else {
        // Below the midpoint, settings fades only when the swipe starts from page 0. At percent
        // 0.25 its alpha is 0.5 and it is shifted by Ui.px(50) * 0.5.
        settingsButton.setAlpha(position == 0 ? 1 - percent * 2 : 0);
        settingsButton.setTranslationX((1 - percent * 2) * Ui.px(50));
        containerButtonsCam.setAlpha(0);
      }
    }

    // Zero offset pixels means the pager is resting on position, so the final look is applied.
    if (positionOffsetPixels == 0) {
      onTransitionFinished(position);
    }
  }

  /**
   * Used only to decide which taps are forwarded; the styling follows onPageScrolled instead.
   */
  @Override public void onPageSelected(int position) {
    this.position = position;
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  public void setAvatar() {
    avatar.setImageDrawable(ContextCompat.getDrawable(getContext(), AvatarUtils.getAvatarId()));
  }

  /**
   * Leaves the title unchanged when no name is stored.
   */
  public void setUserName() {
    if (UserManager.get().getUserName() != null) {
      topText.setText(getContext().getResources().getString(R.string.username, UserManager.get().getUserName()));
    }
  }

  /**
   * Gives the username format string an empty name rather than null.
   */
  private String getUserName() {
    if (UserManager.get().getUserName() != null) {
      return UserManager.get().getUserName();
    } else {
      return "";
    }
  }

  /**
   * Acts only on page 0, where the button is visible. getContext() must be an Activity for the
   * cast and the transition override to work.
   */
  @OnClick(R.id.settingsButton)
  public void onClickSettings() {
    if (position != 0) return;
    Intent intent = new Intent(getContext(), AboutActivity.class);
    ((Activity) getContext()).startActivity(intent);
    ((Activity) getContext()).overridePendingTransition(R.anim.slide_down, R.anim.stay);
  }

  @OnClick(R.id.switchCam)
  public void onSwitchCam() {
    if (callback != null && position == 1) callback.onSwitchCam();
  }

  /**
   * The icon and stored state flip on every tap, but the new state reaches the callback only on
   * page 1.
   */
  @OnClick(R.id.flash)
  public void onSwitchFlash() {
    flashActivated = !flashActivated;
    flash.setImageDrawable(ContextCompat.getDrawable(getContext(),
        flashActivated ? R.drawable.ic_flash : R.drawable.flash_off));
    if (callback != null && position == 1) callback.onSwitchFlash(flashActivated);
  }

  /**
   * Forwarded everywhere except page 0, where the title shows the user name.
   */
  @OnClick(R.id.topText)
  public void onClickTitle() {
    if (callback != null && position != 0) {
      callback.onClickTitle();
    }
  }

  @OnClick(R.id.avatar)
  public void onClickAvatar() {
    if (callback != null && position != 0) {
      callback.onClickAvatar();
    }
  }

  /**
   * Implemented by the host to act on toolbar taps. Each method is called from the matching click
   * handler only when that handler's page condition holds.
   */
  public interface Callback {
    void onClickTitle();
    void onClickAvatar();
    void onSwitchCam();
    void onSwitchFlash(boolean flashActivated);
  }
}
