/*
 * Robolectric tests of the home screen, which build a signed-in MainActivity and drive its
 * three-page pager by tab clicks, simulated swipes, toolbar buttons and back presses. They assert
 * the page index, the toolbar title and the activities started. The static helpers home,
 * homeController, click, frames, bar and title are shared with PopUpTest and ProfileTest. Every
 * interaction is followed by frames, so the pager's animated scroll has finished before anything
 * is asserted.
 */
package com.lorlalin.home;

import android.Manifest;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.quote.QuoteActivity;
import com.lorlalin.ui.quote.SearchQuoteActivity;
import com.lorlalin.ui.user.AboutActivity;
import com.lorlalin.ui.widget.CustomViewPager;
import com.lorlalin.ui.widget.MainToolbar;
import com.wonderkiln.camerakit.CameraView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (J5): three pages by tab and swipe, the toolbar, back. */
public class HomeTest extends AppTest {

    /** The launcher with a username saved, past its splash. */
    static MainActivity home(String username) {
        return homeController(username).get();
    }

    /**
     * Order matters: the username is saved and the permissions granted before the activity is
     * built, so it starts with both in place. The controller is returned, not just the activity,
     * so callers can pause, destroy or recreate it later.
     */
    static ActivityController<MainActivity> homeController(String username) {
        signedIn(username);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the looper clock ten seconds so delayed tasks posted during setup have run
        // before any test reads the home views.
        idle(10000);
        return controller;
    }

    static void click(View root, int id) {
        // performClick returns true only when the view has a click listener, so this fails on a
        // view that takes no clicks. A view whose listener does nothing still passes.
        assertTrue(root.findViewById(id).performClick());
        frames(root);
    }

    /** Runs the display's frames for two seconds: the host draws none, so the pager's smooth scroll is stepped here. */
    static void frames(View view) {
        View pager = view.getRootView().findViewById(R.id.viewpager);
        // 125 frames of 16 ms each make the 2000 ms of the doc comment.
        for (int i = 0; i < 125; i++) {
            idle(16);
            // The root may hold no pager, as with the decor view of a screen opened from the
            // profile; then this only lets time pass.
            if (pager != null) {
                pager.computeScroll();
            }
        }
    }

    /**
     * Simulates a drag: a down at fromX, ten moves 10 ms apart and an up at 110 ms, all at the
     * pager's vertical middle so the touches land inside it.
     */
    private static void swipe(View pager, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are spaced evenly along the path. From 900 to 100 they fall at 900 - 80 * i,
            // so 820, 740, and so on down to 100, and the last move already reaches toX.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        // The tests rely on this distance and 110 ms duration being enough for the pager to turn
        // exactly one page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        frames(pager);
    }

    /** The home toolbar (its id is used by other layouts of the screen too). */
    static MainToolbar bar(MainActivity a) {
        // ReflectionHelpers.getField throws if MainActivity has no field named topContainer, so
        // renaming that field breaks every caller.
        return ReflectionHelpers.getField(a, "topContainer");
    }

    static String title(MainActivity a) {
        return ((TextView) bar(a).findViewById(R.id.topText)).getText().toString();
    }

    @Test
    public void tabsAndSwipesMoveBetweenProfileCameraAndQuotes() {
        MainActivity a = home("ada");
        CustomViewPager pager = a.findViewById(R.id.viewpager);
        // The home opens on the middle page, index 1, whose title is "Citation".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Citation", title(a));

        // Profile tab gives page 0 with the title "@" plus the username; quotes tab gives page 2;
        // the picture button brings the pager back to page 1.
        click(a.findViewById(R.id.mainTabs), R.id.containerProfil);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("@ada", title(a));
        click(a.findViewById(R.id.mainTabs), R.id.containerQuote);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Chercher une citation", title(a));
        click(a.findViewById(R.id.mainTabs), R.id.pictureButton);
        assertEquals(1, pager.getCurrentItem());

        int w = pager.getWidth();
        // A right-to-left drag from 90% to 10% of the width moves one page forward, 1 to 2. The
        // two drags that follow move back, 2 to 1 to 0.
        swipe(pager, w * 0.9f, w * 0.1f);
        assertEquals(2, pager.getCurrentItem());
        swipe(pager, w * 0.1f, w * 0.9f);
        swipe(pager, w * 0.1f, w * 0.9f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("@ada", title(a));
    }

    @Test
    public void toolbarOpensQuotesSearchProfileAndDrivesTheCamera() {
        MainActivity a = home("ada");
        View bar = bar(a);
        CustomViewPager pager = a.findViewById(R.id.viewpager);
        ShadowActivity shadow = shadowOf(a);
        CameraView camera = a.findViewById(R.id.camera);

        click(bar, R.id.flash);
        assertEquals(R.drawable.ic_flash, shadowOf(((ImageView) bar.findViewById(R.id.flash)).getDrawable()).getCreatedFromResId());
        // One flash click must set the camera's private flash field to 1 and show ic_flash.
        assertEquals(1, (int) ReflectionHelpers.getField(camera, "flash"));
        click(bar, R.id.switchCam);
        assertTrue(ReflectionHelpers.getField(camera, "facingFront"));

        // On the camera page the title starts QuoteActivity for a result, with EXTRA_WITH_BACK set
        // to true.
        click(bar, R.id.topText);
        ShadowActivity.IntentForResult quotes = shadow.getNextStartedActivityForResult();
        assertEquals(QuoteActivity.class.getName(), quotes.intent.getComponent().getClassName());
        assertTrue(quotes.intent.getBooleanExtra("EXTRA_WITH_BACK", false));

        // Once the pager is laid out, setCurrentItem animates, so frames finishes the scroll
        // before the toolbar is clicked for page 2.
        pager.setCurrentItem(2);
        frames(pager);
        click(bar, R.id.topText);
        assertEquals(SearchQuoteActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The avatar moves the pager to the profile page. Settings, clicked there, is what starts
        // AboutActivity.
        click(bar, R.id.avatar);
        assertEquals(0, pager.getCurrentItem());
        click(bar, R.id.settingsButton);
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleAndAvatarDoNothingOnTheProfileNorSettingsOffIt() {
        MainActivity a = home("ada");
        View bar = bar(a);
        CustomViewPager pager = a.findViewById(R.id.viewpager);
        // On the camera page settings starts nothing; on the profile page the title and the avatar
        // start nothing and the pager stays on page 0.
        click(bar, R.id.settingsButton);
        assertNull(shadowOf(a).getNextStartedActivity());
        pager.setCurrentItem(0);
        frames(pager);
        click(bar, R.id.topText);
        click(bar, R.id.avatar);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backOnASidePageReturnsToTheCameraThenLeaves() {
        MainActivity a = home("ada");
        CustomViewPager pager = a.findViewById(R.id.viewpager);
        // Each side page goes back to page 1 without finishing. A further back press on page 1
        // finishes the activity.
        for (int page : new int[]{0, 2}) {
            pager.setCurrentItem(page);
            frames(pager);
            a.onBackPressed();
            frames(pager);
            assertEquals(1, pager.getCurrentItem());
            assertFalse(a.isFinishing());
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theBackKeyOnASidePageReturnsToTheCamera() {
        MainActivity a = home("ada");
        CustomViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        frames(pager);
        // Sends a down and an up through dispatchKeyEvent, so the back key is routed the way a
        // hardware key would be rather than by calling onBackPressed.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aClosedHomeNoLongerTakesEvents() {
        signedIn("ada");
        // Built without homeController's long idle: registration must already hold right after
        // setup. The default bus is a process-wide instance, so a registration left after destroy
        // would keep delivering to a dead activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
