/*
 * Tests the username asked before the home screen. From MainActivity's splash button the test
 * follows the started ConnectActivity, types a name and checks that it shows with an @ and no
 * spaces, is saved under auth-username without the @, and that returning RESULT_OK lets the splash
 * end on the home pager's middle page. The second test checks that a name that is too short is
 * refused with a snackbar and that a long one is cut to 44 letters after the @.
 */
package com.lorlalin.connect;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorlalin.R;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.ui.connect.FirstConnectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the local account asked on the first start. */
public class LocalAccountTest extends ConnectTest {

    /**
     * Reads the name straight from the default shared preferences; null when none was saved.
     */
    private static String savedName() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("auth-username", null);
    }

    @Test
    public void theGoToAppButtonAsksAUsernameThenTheSplashGoesOnToHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10000);
        main.findViewById(R.id.splashButton).performClick();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        ConnectActivity connect = connect(next.intent);
        assertTrue(step(connect) instanceof FirstConnectFragment);

        type(connect, R.id.userName, "ada lovelace");
        // Typed key by key, the field gains a leading @ and loses the space.
        assertEquals("@adalovelace", text(connect, R.id.userName));
        click(connect, R.id.validateName);

        assertTrue(connect.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        assertEquals("adalovelace", savedName());

        // The result reaches MainActivity with no data, only the OK code.
        shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, null);
        idle(10000);
        assertEquals(View.GONE, main.findViewById(R.id.splashView).getVisibility());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aShortNameIsRefusedAndALongOneCutAt45() {
        ConnectActivity connect = connect(true);
        // Two letters is too short: the snackbar shows, the screen stays open and nothing is
        // saved.
        type(connect, R.id.userName, "ab");
        click(connect, R.id.validateName);
        assertTrue(snack(connect, R.string.first_connect_error));
        assertFalse(connect.isFinishing());
        assertEquals(null, savedName());

        // Emptied, the "@" comes back with the first letter; the length stops at 45
        ((android.widget.EditText) connect.findViewById(R.id.userName)).setText("");
        // Fifty letters typed; the field keeps the @ plus 44 of them, 45 characters in all, and
        // the saved name is those 44 letters.
        String fifty = "abcdefghij" + "abcdefghij" + "abcdefghij" + "abcdefghij" + "abcdefghij";
        type(connect, R.id.userName, fifty);
        assertEquals("@" + fifty.substring(0, 44), text(connect, R.id.userName));
        click(connect, R.id.validateName);
        assertTrue(connect.isFinishing());
        assertEquals(fifty.substring(0, 44), savedName());
    }
}
