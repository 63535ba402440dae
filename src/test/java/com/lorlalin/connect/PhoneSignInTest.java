/*
 * Tests the phone sign-in against the backend run by BackendServer, whose lastCode gives the code
 * issued for a number, or null if none was. The tests walk the steps ConnectActivity shows in its
 * content area: phone entry, sending, code entry, the no-code screen with its resend countdown,
 * and the username step reached once a correct code signs in. They cover number validation and
 * rewriting, a wrong code, a failed send with retry, and validating the same or an edited number
 * again.
 */
package com.lorlalin.connect;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.lorlalin.R;
import com.lorlalin.core.TokenManager;
import com.lorlalin.stubs.BackendServer;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.ui.connect.EnterCodeFragment;
import com.lorlalin.ui.connect.EnterPhoneFragment;
import com.lorlalin.ui.connect.FirstConnectFragment;
import com.lorlalin.ui.connect.NoCodeFragment;
import com.lorlalin.ui.connect.OnBoardingActivity;
import com.lorlalin.ui.connect.SendingFragment;
import com.lorlalin.webservices.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: the phone sign-in, from the on-boarding to the username step. */
public class PhoneSignInTest extends ConnectTest {

    /**
     * Types the code the backend issued for that number; a correct one leads to the username step,
     * which waitFor polls for.
     */
    private static void typeCode(ConnectActivity connect, String number) {
        type(connect, R.id.codeText, BackendServer.lastCode(number));
        waitFor(() -> step(connect) instanceof FirstConnectFragment);
    }

    @Test
    public void aNumberAndItsCodeSignInThenTheUsernameEndsTheOnBoarding() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Lets the on-boarding run for three seconds before pressing Go.
        idle(3000);
        click(onBoarding, R.id.buttonGo);
        ShadowActivity.IntentForResult next = shadowOf(onBoarding).getNextStartedActivityForResult();
        ConnectActivity connect = connect(next.intent);
        assertTrue(step(connect) instanceof EnterPhoneFragment);

        // A nine-digit number typed without prefix is shown as sent to +33 followed by the digits.
        sendNumber(connect, "611111111");
        assertEquals(connect.getString(R.string.code_send_to, "+33611111111"), text(connect, R.id.sendedToText));
        typeCode(connect, "611111111");
        // Signing in leaves a non-empty auth token and a saved login id.
        assertFalse(TokenManager.get().getAuthToken().isEmpty());
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("auth-login-id", null));

        type(connect, R.id.userName, "ada");
        click(connect, R.id.validateName);
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        assertTrue(connect.isFinishing());
        // The on-boarding passes the OK result on and finishes.
        shadowOf(onBoarding).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(onBoarding).getResultCode());
        assertTrue(onBoarding.isFinishing());
    }

    @Test
    public void aWrongCodeIsClearedAndANewCodeCanBeAskedAfter30Seconds() {
        ActivityController<ConnectActivity> controller = Robolectric.buildActivity(ConnectActivity.class,
                ConnectActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup();
        ConnectActivity connect = controller.get();
        sendNumber(connect, "622222222");
        // Picks a code that cannot match: 0000, unless that is the issued code, then 1111.
        String wrong = "0000".equals(BackendServer.lastCode("622222222")) ? "1111" : "0000";
        EditText code = connect.findViewById(R.id.codeText);
        type(connect, R.id.codeText, wrong);
        // A wrong code clears the field, brings back the fourth dot and leaves the token empty
        // while staying on code entry.
        waitFor(() -> code.getText().length() == 0);
        assertEquals(View.VISIBLE, connect.findViewById(R.id.dotNumber4).getVisibility());
        assertTrue(step(connect) instanceof EnterCodeFragment);
        assertEquals("", TokenManager.get().getAuthToken());

        click(connect, R.id.txtNoCode);
        assertTrue(step(connect) instanceof NoCodeFragment);
        assertEquals("+33622222222", text(connect, R.id.text_info_phone));
        // the app sent to the background for a while during the countdown, then back
        controller.pause().stop();
        idle(5000);
        controller.start().resume();
        idle(24000);
        assertFalse(connect.findViewById(R.id.timeRemaining).isEnabled());
        idle(1500);
        assertTrue(connect.findViewById(R.id.timeRemaining).isEnabled());
        // Once the countdown ends the resend label holds a blank where the seconds were.
        assertEquals(connect.getString(R.string.nocode_resend, " "), text(connect, R.id.timeRemaining));
        click(connect, R.id.timeRemaining);
        assertTrue(step(connect) instanceof SendingFragment);
        waitSent(connect);
        typeCode(connect, "622222222");
        assertFalse(TokenManager.get().getAuthToken().isEmpty());
    }

    @Test
    public void aFailedSendShowsTheErrorAndRetries() throws Exception {
        ConnectActivity connect = connect(false);
        // With the server stopped the send fails; finally restarts it even if an assertion fails,
        // so later tests still have a backend.
        BackendServer.stop();
        try {
            type(connect, R.id.phonenum, "633333333");
            click(connect, R.id.validatePhone);
            waitFor(() -> connect.findViewById(R.id.containerFail).getVisibility() == View.VISIBLE);
            assertEquals(connect.getString(R.string.phone_send_error), text(connect, R.id.textLoading));
        } finally {
            BackendServer.start();
        }
        Api.get().buildRementisApi(); // the backend is back, at its new address
        // Retry hides the failure panel at once and sends again.
        click(connect, R.id.retry);
        assertEquals(View.GONE, connect.findViewById(R.id.containerFail).getVisibility());
        waitSent(connect);
        assertNotNull(BackendServer.lastCode("633333333"));
    }

    /** Typed numbers: refused with phone_error, or sent to the backend as rewritten. */
    @Test
    public void numberRules() {
        // Refused entries: a four-digit one, a thirteen-digit one and a dotted one; each shows
        // phone_error and stays on phone entry.
        for (String refused : new String[]{"1234", "1234567890123", "06.12.34.56"}) {
            ConnectActivity connect = connect(false);
            type(connect, R.id.phonenum, refused);
            click(connect, R.id.validatePhone);
            assertTrue(refused, snack(connect, R.string.phone_error));
            assertTrue(step(connect) instanceof EnterPhoneFragment);
        }
        // Validating an empty field does nothing: no snackbar, no step change.
        ConnectActivity empty = connect(false);
        click(empty, R.id.validatePhone);
        assertFalse(snack(empty, R.string.phone_error));
        assertTrue(step(empty) instanceof EnterPhoneFragment);

        // Pairs of typed and sent forms: 33644444401 loses its leading 33, 330744444402 loses 330,
        // nine-digit 336444403 stays as typed, and five-digit 44404 and twelve-digit 444444444405
        // are sent unchanged.
        String[][] sent = {{"33644444401", "644444401"}, {"330744444402", "744444402"},
                {"336444403", "336444403"}, {"44404", "44404"}, {"444444444405", "444444444405"}};
        for (String[] number : sent) {
            ConnectActivity connect = connect(false);
            type(connect, R.id.phonenum, number[0]);
            click(connect, R.id.validatePhone);
            assertTrue(step(connect) instanceof SendingFragment);
            // Waits until the backend issued a code for the rewritten form, which proves that form
            // was the one sent.
            waitFor(() -> BackendServer.lastCode(number[1]) != null);
        }
    }

    @Test
    public void theSameNumberSkipsTheSendAndAnEditedOneWaits20Seconds() {
        ConnectActivity connect = connect(false);
        sendNumber(connect, "655555501");
        // Going back shows the same number; validating it unchanged goes straight to code entry
        // without a new send.
        click(connect, R.id.buttonBack);
        assertTrue(step(connect) instanceof EnterPhoneFragment);
        assertEquals("655555501", text(connect, R.id.phonenum));
        click(connect, R.id.validatePhone);
        assertTrue(step(connect) instanceof EnterCodeFragment);

        click(connect, R.id.buttonBack);
        ((EditText) connect.findViewById(R.id.phonenum)).setText("655555502");
        click(connect, R.id.validatePhone);
        idle(1000);
        assertFalse(connect.findViewById(R.id.validatePhone).isEnabled());
        assertTrue(text(connect, R.id.validatePhone).matches("Valider \\(1[89]\\)"));
        assertTrue(step(connect) instanceof EnterPhoneFragment);
        // 1 s plus 19.5 s passes 20 s, enabling the button; no code was issued for the edited
        // number during the wait.
        idle(19500);
        assertTrue(connect.findViewById(R.id.validatePhone).isEnabled());
        assertNull(BackendServer.lastCode("655555502"));
        click(connect, R.id.validatePhone);
        waitSent(connect);
        assertEquals(connect.getString(R.string.code_send_to, "+33655555502"), text(connect, R.id.sendedToText));
    }
}
