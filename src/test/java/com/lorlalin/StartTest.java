/*
 * Checks the launch of MainActivity under Robolectric: start sets up the activity and advances the
 * main looper ten seconds so the splash can finish. Without a saved username the splash ends on
 * its go-to-app button; with one saved beforehand through signedIn, the splash is gone and the
 * home pager shows three pages, opened on the middle one.
 */
package com.lorlalin;

import android.view.View;

import com.lorlalin.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start (J1): the launcher runs its splash, then asks for a username or shows the home screen. */
public class StartTest extends AppTest {

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Ten seconds of clock is enough for the splash to run to its end.
        idle(10000);
        System.out.println("Screen: " + texts(activity));
        return activity;
    }

    @Test
    public void withoutUsernameTheSplashEndsOnTheGoToAppButton() {
        MainActivity activity = start();
        View button = activity.findViewById(R.id.splashButton);
        assertTrue(button.isShown());
        assertTrue(texts(activity).contains(activity.getString(R.string.go_to_app)));
    }

    @Test
    public void withAUsernameTheSplashEndsOnTheHomeScreen() {
        // Must come before start so the managers read the name as they would at launch.
        signedIn("ada");
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.splashView).getVisibility());
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
