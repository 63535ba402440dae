package com.lorlalin;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.stubs.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** Base of the app's tests: Robolectric host set-up and helpers to run the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The stand-in backend and Unsplash on 127.0.0.1; its address reaches Api through the lorlalin.api property. */
    @BeforeClass
    public static void server() throws Exception {
        // Started once per test class, before any test of it runs.
        BackendServer.start();
    }

    @Before
    public void host() throws Exception {
        // The host's media player plays any clip (the splash films) for a second.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // FileProvider caches its roots (the previous test's folders) statically: the host reuses it across tests.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Glide's caches and ButterKnife's click debounce (a static flag reset through the looper) outlive a test.
        Glide.tearDown();
        Field enable = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        enable.setAccessible(true);
        ((Runnable) enable.get(null)).run();
    }

    /** A username saved by an earlier run: the managers read it as the Application does at start. */
    public static void signedIn(String username) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the init calls below already read the name.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("auth-username", username).commit();
        UserManager.init(app);
        CreationManager.init(app);
    }

    /** Runs the main thread for that many milliseconds of clock time. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main thread until the condition holds (background work reaches it through the looper). */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            // 200 rounds of 25 ms give background threads about 5 s of real time before the test
            // fails.
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                // The sleep is real time, which lets network threads finish and post back to the
                // looper.
                Thread.sleep(25);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test as an AssertionError instead of
            // being retried.
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** The texts the screen shows: every visible TextView under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // A hidden or fully transparent view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        // Empty texts are left out, so blank labels never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
