/*
 * Runs the home screen: a camera fragment placed in camContainer sits under a three-page
 * CustomViewPager, with UserFragment on page 0, an EmptyFragment on page 1 and QuoteFragment on
 * page 2. A splash view plays first, and its callbacks check for a stored user name to either show
 * the home content or play a disconnected animation that can lead to ConnectActivity. Gradient
 * positions live in static GradientUtils fields, which the pager callbacks re-roll and which
 * fragments and launched screens read. Which layer is drawn on top is managed through repeated
 * bringToFront calls, and pager touches are copied to the camera container while
 * canClickPictureFragment is true.
 */
package com.lorlalin.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.Help;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.user.PopUpManager;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.service.CancelCreation;
import com.lorlalin.service.UploadData;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.ui.media.TakePictureFragment;
import com.lorlalin.ui.quote.CreateQuoteActivity;
import com.lorlalin.ui.quote.QuoteActivity;
import com.lorlalin.ui.quote.QuoteFragment;
import com.lorlalin.ui.quote.SearchQuoteActivity;
import com.lorlalin.ui.settings.ContactUsActivity;
import com.lorlalin.ui.user.UserFragment;
import com.lorlalin.ui.widget.CustomViewPager;
import com.lorlalin.ui.widget.MainTabsView;
import com.lorlalin.ui.widget.MainToolbar;
import com.lorlalin.ui.widget.RatePopUp;
import com.lorlalin.ui.widget.SplashView;
import com.lorlalin.utils.AvatarUtils;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements TakePictureFragment.Callback {

    /**
     * Request code for ConnectActivity; onActivityResult handles it first and returns right after.
     */
    private static final int REQUEST_CODE_NEED_ACCOUNT = 8975;
    private static final int REQUEST_CODE_QUOTE = 1325;
    /**
     * Set by a quote result so that the next onResume, which Android runs after onActivityResult,
     * keeps the gradientCreation chosen before that launch instead of resetting it to
     * gradientRight; onResume clears it again.
     */
    private boolean updateGradient = false;

    @Bind(R.id.main_content) ViewGroup mainContent;
    @Bind(R.id.content) ViewGroup camContainer;
    @Bind(R.id.pagerContainer) ViewGroup pagerContainer;
    @Bind(R.id.gradientContainer) ViewGroup gradientContainer;
    @Bind(R.id.topContainer) MainToolbar topContainer;
    @Bind(R.id.mainGradient) View mainGradient;
    @Bind(R.id.viewpager) CustomViewPager viewPager;
    @Bind(R.id.mainTabs) MainTabsView mainTabs;
    @Bind(R.id.splashView) SplashView splashView;
    @Bind(R.id.ratePopUp) RatePopUp ratePopUp;
    private HomeTabAdapter homeTabAdapter;
    private Random random = new Random();
    /**
     * While true, pager touches are also dispatched to camContainer; it turns false while the
     * pager is dragged or a page other than 1 is selected, and true again when page 1 is selected
     * or the pager rests on it.
     */
    private boolean canClickPictureFragment = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font handling to views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.setDebug(true);
        // Must follow setContentView, because binding looks up every @Bind view in the inflated
        // layout.
        ButterKnife.bind(this);
        // Gradient positions are seeded before setupViewPager, which already calls
        // mainTabs.updateGradientAlpha; nextInt(9) gives an avatar index from 0 to 8.
        GradientUtils.gradientLeft = GradientUtils.newRandomPosition(random);
        GradientUtils.gradientCenter = GradientUtils.newRandomPosition(random);
        GradientUtils.gradientRight = GradientUtils.newRandomPosition(random);
        AvatarUtils.indexAvatar = random.nextInt(9);
        setupViewPager(viewPager);
        viewPager.setScrollDurationFactor(1.5d);
        // getPictureFragment finds this fragment only through the "takePicture" tag, so the tag
        // must stay in step with that lookup.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, TakePictureFragment.newInstance(), "takePicture")
                .commit();
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MainActivity.this.canClickPictureFragment) {
                    camContainer.dispatchTouchEvent(event);
                }
                // Returning false leaves the event to the pager as well, so one touch can both
                // reach the camera and swipe pages.
                return false;
            }
        });

        topContainer.setCallBack(new MainToolbar.Callback() {

            @Override
            public void onSwitchCam() {
                if (getPictureFragment() != null) {
                    getPictureFragment().onClickSwitchCam();
                }
            }

            @Override
            public void onSwitchFlash(boolean on) {
                if (getPictureFragment() != null) {
                    getPictureFragment().onClickSwitchFlash(on);
                }
            }

            @Override
            public void onClickTitle() {
                // Page 1 opens QuoteActivity with the centre gradient as creation gradient; page 2
                // opens SearchQuoteActivity under request code 895, whose result onActivityResult
                // handles like a quote result. Page 0 does nothing.
                if (viewPager.getCurrentItem() == 1) {
                    GradientUtils.gradientCreation = GradientUtils.gradientCenter;
                    Intent intent = QuoteActivity.createIntent(MainActivity.this, true);
                    MainActivity.this.startActivityForResult(intent, MainActivity.REQUEST_CODE_QUOTE);
                } else if (viewPager.getCurrentItem() == 2 && getQuoteFragment() != null) {
                    Intent intent = new Intent(MainActivity.this, SearchQuoteActivity.class);
                    MainActivity.this.startActivityForResult(intent, 895);
                }

            }

            @Override
            public void onClickAvatar() {
                viewPager.bringToFront();
                // Tap-driven jumps use a slower factor of 2.5; animationTabHeight sets it back to
                // 1.3 once the pager rests on a page.
                viewPager.setScrollDurationFactor(2.5f);
                viewPager.setCurrentItem(0);
            }
        });

        splashView.setCallback(new SplashView.Callback() {
            @Override
            public void firstAnimationEnd() {

                // redirectIfNecessary is true when no user name is stored; then the splash plays
                // its disconnected animation, and goToConnection below opens ConnectActivity.
                if (!redirectIfNecessary()) {
                    MainActivity.this.getWindow().setBackgroundDrawableResource(R.color.white);
                    showAnimation();
                } else {
                    splashView.startAnimationDisconnect();
                }
            }

            @Override
            public void retrySend() {
                showAnimation();
            }

            @Override
            public void goToConnection() {

                Intent intent = ConnectActivity.createIntent(MainActivity.this, true);
                // A RESULT_OK from it restarts the splash through initStartAnimation in
                // onActivityResult.
                MainActivity.this.startActivityForResult(intent, REQUEST_CODE_NEED_ACCOUNT);
                MainActivity.this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void lastStepSecondAnimation() {
                if (getPictureFragment() != null) {
                    // Only at the end of the splash does the camera fragment get this activity as
                    // its callback and get marked as initialised; quote categories are fetched
                    // here too.
                    getPictureFragment().setCallback(MainActivity.this);
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getPictureFragment().setCameraInitialised(true);
                        }
                    });
                }
                if (getQuoteFragment() != null) {
                    getQuoteFragment().getCategories();
                }
            }
        });

        // Paired with unregisterSubscriber in onDestroy; between those calls the onEventMainThread
        // methods below are this activity's handlers for Help.
        Help.registerSubscriber(this);

        pagerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once, on the first layout, when
                // screen and content sizes are known.
                pagerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The picture area is width × 1.25, so a 1080 px wide screen gives 1350 px; if
                // Ui.px(this, 142) were 426, button scaling is allowed only when the content
                // height exceeds 1776 px.
                mainTabs.canScallButton(Ui.px(MainActivity.this, 142) + (Ui.getScreenSize().x * 1.25F) <
                        Ui.getDisplayContentHeight(MainActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!updateGradient) {
            GradientUtils.gradientCreation = GradientUtils.gradientRight;
        }
        updateGradient = false;
    }

    @Override
    protected void onDestroy() {
        Help.unregisterSubscriber(this);
        super.onDestroy();
    }

    /**
     * Supplies UserFragment, EmptyFragment and QuoteFragment for positions 0 to 2; getCount of 3
     * keeps the pager from asking for the default branch.
     */
    private class HomeTabAdapter extends FragmentStatePagerAdapter {

        private HomeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return UserFragment.newInstance();
                case 1:
                    return EmptyFragment.newInstance();
                case 2:
                    return QuoteFragment.newInstance(false);
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViewPager(final CustomViewPager viewPager) {
        // The pager starts on page 1 without animation, and an offscreen limit of 2 with three
        // pages keeps every page's fragment alive, so the get…Fragment helpers normally find an
        // existing instance.
        homeTabAdapter = new HomeTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(homeTabAdapter);
        viewPager.setCurrentItem(1, false);
        viewPager.setOffscreenPageLimit(2);
        topContainer.setUpWithViewPager(viewPager);
        mainTabs.setUpWithViewPager(viewPager);
        mainTabs.updateGradientAlpha();
        mainTabs.setCallback(new MainTabsView.Callback() {

            @Override
            public void onClickTab(int index) {
                // 666 is the index reported by the capture button
                if (index == 666) {
                    if (getPictureFragment() != null) {
                        getPictureFragment().takePicture();
                    }
                } else {
                    // Any other index jumps to that page with the slower 2.5 scroll factor.
                    viewPager.bringToFront();
                    viewPager.setScrollDurationFactor(2.5f);
                    viewPager.setCurrentItem(index);
                }
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches while the pager is disabled.
                return !viewPager.isEnabled();
            }
        });

        // Captured for the GradientUtils drawable calls inside the listener.
        final MainActivity context = this;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on each frame of a scroll; positionOffsetPixels == 0 means the pager
                // rests exactly on page position.
                viewPager.bringToFront();
                if (positionOffsetPixels == 0) {
                    MainActivity.this.animationTabHeight(position == 1);
                    MainActivity.this.transitionGradients(position);
                }

                // Resting on page 1 re-rolls the left and right gradients, pushes them to the
                // quote and user pages and allows touch forwarding again.
                if (positionOffsetPixels == 0 && position == 1) {
                    GradientUtils.gradientLeft = GradientUtils.newRandomPosition(random);
                    GradientUtils.gradientRight = GradientUtils.newRandomPosition(random);
                    GradientUtils.gradientCreation = GradientUtils.gradientRight;
                    if (getQuoteFragment() != null) {
                        getQuoteFragment().updateGradient();
                    }
                    if (getUserFragment() != null) {
                        getUserFragment().onUpdateGradient();
                    }
                    MainActivity.this.canClickPictureFragment = true;
                }

                // Resting on page 0 or 2 re-rolls the centre gradient instead and refreshes the
                // tabs and the camera fragment with it.
                if (positionOffsetPixels == 0 && position != 1) {
                    GradientUtils.gradientCenter = GradientUtils.newRandomPosition(random);
                    MainActivity.this.mainTabs.updateGradientAlpha();
                    if (getPictureFragment() != null) {
                        getPictureFragment().updateGradient();
                    }
                }

                // The steps below cross-fade mainGradient and the EmptyFragment during a swipe; if
                // that fragment isn't available, none of them run.
                EmptyFragment emptyFragment = getEmptyFragment();
                if (emptyFragment == null) {
                    return;
                }

                // Between pages 0 and 1 the offset falls toward 0 as page 1 nears; on a 1080 px
                // screen at offset 0.5 (540 px) the overlay is at alpha 0.5 with a margin of 1080
                // − 540 = 540.
                if (position == 0 && positionOffsetPixels != 0) {
                    emptyFragment.updateGradient(GradientUtils.gradientLeft);
                    mainGradient.setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientLeft, context));
                    mainGradient.setAlpha(1f - positionOffset);
                    emptyFragment.setAlpha(1f - positionOffset);
                    emptyFragment.setGradientMargin(true, Ui.getScreenSize().x - positionOffsetPixels);
                } else if (position == 1 && positionOffsetPixels != 0) {

                    // Between pages 1 and 2 the overlay follows the offset directly, so at 540 px
                    // of a 1080 px screen it is half visible with a margin of 540.
                    emptyFragment.updateGradient(GradientUtils.gradientRight);
                    mainGradient.setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientRight, context));
                    mainGradient.setAlpha(positionOffset);
                    emptyFragment.setAlpha(positionOffset);
                    emptyFragment.setGradientMargin(false, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Creation uses the centre gradient on page 1 and the right one elsewhere; camera
                // swipe and touch forwarding are allowed only on page 1.
                GradientUtils.gradientCreation = position == 1 ? GradientUtils.gradientCenter : GradientUtils.gradientRight;
                if (MainActivity.this.getPictureFragment() != null) {
                    getPictureFragment().enableSwipe(position == 1);
                }
                MainActivity.this.canClickPictureFragment = position == 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (MainActivity.this.getPictureFragment() != null) {
                    // While the pager is dragged, camera swipe is off and forwarding stops;
                    // forwarding returns only through onPageSelected(1) or by resting on page 1.
                    getPictureFragment().enableSwipe(state != ViewPager.SCROLL_STATE_DRAGGING);
                }
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    MainActivity.this.canClickPictureFragment = false;
                }
            }
        });
    }

    /**
     * Sets the overlay to its resting state: fully shown on pages 0 and 2, hidden on page 1. On
     * page 0 the margin is the full screen width, the value the page-0 cross-fade reaches at
     * offset 0. mainGradient is updated before the null check, so it changes even without the
     * fragment.
     */
    private void transitionGradients(int position) {

        EmptyFragment emptyFragment = getEmptyFragment();

        switch (position) {
            case 0:
            case 2:
                mainGradient.setAlpha(1);
                if (emptyFragment == null) {
                    return;
                }
                emptyFragment.setAlpha(1);
                emptyFragment.setGradientMargin(true, position == 0 ? Ui.getScreenSize().x : 0);
                break;

            case 1:
                mainGradient.setAlpha(0);
                if (emptyFragment == null) {
                    return;
                }
                emptyFragment.setAlpha(0);
                emptyFragment.setGradientMargin(true, 0);
                break;
        }
    }

    public void enableSwipeViewpager(boolean enabled){
        // Turns paging by swipe on or off without changing the current page.
        viewPager.setSwipeable(enabled);
    }

    public void goToFragment(int index) {
        // ViewPager clamps the index to 0–2, so an out-of-range value lands on the nearest page.
        viewPager.setCurrentItem(index);
    }

    public void updateUserName() {
        topContainer.setUserName();
    }

    public void updateAvatar() {
        topContainer.setAvatar();
    }

    /**
     * Reorders the layers, resets the scroll factor to 1.3 and sizes the tab bar. On page 1 the
     * tabs fill the space below a width × 1.25 picture: for a 1080 × 1920 screen, a 72 px status
     * bar and Ui.px(this, 62) = 186, that is 1920 − 1350 − 72 − 186 = 312 px.
     */
    private void animationTabHeight(boolean home) {
        viewPager.bringToFront();
        topContainer.bringToFront();
        viewPager.setScrollDurationFactor(1.3f);
        mainTabs.bringToFront();
        topContainer.bringToFront();
        if (home) {
            int picHeight = (int) (Ui.getScreenSize().x * 1.25F);
            mainTabs.getLayoutParams().height = Ui.getScreenSize().y -
                    picHeight - Ui.getStatusBarHeight(MainActivity.this) -
                    Ui.px(MainActivity.this, 62);
        } else {
            mainTabs.getLayoutParams().height = Ui.px(55);
        }
    }

    @Override
    public void updateBringToFront(boolean cameraFullScreen) {
        if (cameraFullScreen) {
            gradientContainer.bringToFront();
            pagerContainer.bringToFront();
            splashView.bringToFront();
            viewPager.setSwipeable(true);
        } else {
            camContainer.bringToFront();
            viewPager.setSwipeable(false);
        }
    }


    @Override
    public void onBackPressed() {
        // Back from page 0 or 2 returns to page 1; the activity's default back handling runs only
        // on page 1.
        if (viewPager.getCurrentItem() == 1) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    public void switchFullScreen(boolean toggle) {
        // true raises the pager, false raises the toolbar.
        if (toggle) {
            viewPager.bringToFront();
        } else {
            topContainer.bringToFront();
        }
    }


    private boolean redirectIfNecessary() {
        String userName = UserManager.get().getUserName();
        // True when the stored user name is null or empty.
        return userName == null || TextUtils.isEmpty(UserManager.get().getUserName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK restarts the splash; the return skips super and the quote branches for
        // this request.
        if (requestCode == REQUEST_CODE_NEED_ACCOUNT) {
            if (resultCode == RESULT_OK) {
                splashView.initStartAnimation();
            }
            return;
        }

        // Acted on whenever data is present, whatever the resultCode: the Quote extra opens
        // AddPictureEffectActivity in portrait. Only this branch sets updateGradient.
        if (requestCode == REQUEST_CODE_QUOTE && data != null) {
            updateGradient = true;
            Quote quote = (Quote) data.getSerializableExtra(CreateQuoteActivity.EXTRA_QUOTE);
            startActivity(AddPictureEffectActivity.createIntent(MainActivity.this, quote, AspectCreation.PORTRAIT));
        }

        if (requestCode == 895 && data != null) {
            Quote quote = (Quote) data.getSerializableExtra(CreateQuoteActivity.EXTRA_QUOTE);
            startActivity(AddPictureEffectActivity.createIntent(MainActivity.this, quote, AspectCreation.PORTRAIT));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void firstCallResult(boolean success) {
        // Success plays the splash's connected animation, failure its error animation.
        if (success) {
            splashView.userConnectedAnimation();
        } else {
            splashView.startAnimationError();
        }
    }

    /**
     * Shows the popup and installs a new callback on each call. Choice 1 runs the action for the
     * popup type: for RATEUS, a store page opened through ACTION_VIEW and recorded with
     * ratePopUpShown; for JOINUS, PopUpManager's page; otherwise ContactUsActivity. Any choice or
     * quitting hides the popup.
     */
    public void showRatePopUp(final RatePopUp.PopUpType popUpType) {

        ratePopUp.setVisibility(View.VISIBLE);
        ratePopUp.initPopUp(popUpType);
        ratePopUp.setCallback(new RatePopUp.Callback() {
            @Override
            public void onClickChoice(int choice) {
                if (choice == 1) {
                    if (popUpType == RatePopUp.PopUpType.RATEUS) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lorlalin"));
                        MainActivity.this.startActivity(i);
                        PopUpManager.get().ratePopUpShown();
                    } else if (popUpType == RatePopUp.PopUpType.JOINUS) {
                        PopUpManager.get().openInstagramPage(MainActivity.this);
                    } else {
                        Intent intent = new Intent(MainActivity.this, ContactUsActivity.class);
                        MainActivity.this.startActivity(intent);
                    }
                    ratePopUp.setVisibility(View.GONE);
                } else {
                    ratePopUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onQuit() {
                ratePopUp.setVisibility(View.GONE);
            }
        });
    }

    public void onEventMainThread(UploadData upload) {
        // Only the "ACTION_SEND_ENDED" phase is handled, refreshing the user page with
        // displayUser(false); other phases are ignored.
        switch (upload.phase) {
            case "ACTION_SEND_ENDED":
                if (getUserFragment() != null) {
                    getUserFragment().displayUser(false);
                }
                break;
        }
    }


    public void onEventMainThread(CancelCreation cancelCreation) {
        // A cancelled creation collapses the camera fragment's gallery.
        if (getPictureFragment() != null) {
            getPictureFragment().collapseGallery();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume-down on page 1 takes a picture and returns true, so the key is not passed on;
        // other keys and pages fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN &&
                viewPager.getCurrentItem() == 1 &&
                getPictureFragment() != null) {
            getPictureFragment().takePicture();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private UserFragment getUserFragment() {
        // instantiateItem returns the fragment the adapter already holds for that position, or
        // builds one through getItem; the instanceof check gives null for any other type. The next
        // two helpers work the same way.
        Fragment fragment = (Fragment) homeTabAdapter.instantiateItem(viewPager, 0);
        if (fragment != null && fragment instanceof UserFragment) {
            return (UserFragment) fragment;
        }
        return null;
    }

    private EmptyFragment getEmptyFragment() {
        Fragment fragment = (Fragment) homeTabAdapter.instantiateItem(viewPager, 1);
        if (fragment != null && fragment instanceof EmptyFragment) {
            return (EmptyFragment) fragment;
        }
        return null;
    }

    private QuoteFragment getQuoteFragment() {
        Fragment fragment = (Fragment) homeTabAdapter.instantiateItem(viewPager, 2);
        if (fragment != null && fragment instanceof QuoteFragment) {
            return (QuoteFragment) fragment;
        }
        return null;
    }

    private TakePictureFragment getPictureFragment() {
        // The camera fragment lives outside the pager, so it is looked up by the tag it was added
        // under in onCreate.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("takePicture");
        if (fragment != null && fragment instanceof TakePictureFragment) {
            return (TakePictureFragment) fragment;
        }
        return null;
    }

    private void showAnimation() {
        // Used after the splash when a user name exists, and on retrySend: refreshes the toolbar
        // avatar and shows the user page with displayUser(true).
        topContainer.setAvatar();
        if (getUserFragment() != null) {
            getUserFragment().displayUser(true);
        }
    }
}
