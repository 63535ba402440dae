/*
 * Checks what a backend error does to the session, against the test backend. In the first test a
 * bogus token makes the home screen's category request fail with 401, which clears the username
 * and token and restarts MainActivity at its splash; signing in afresh then loads quotes. The
 * second test calls Api.lorlalin() directly to see error bodies turned into LorlalinError with
 * their status and code, a 404 leaving the user signed in, and an HTML body left as the plain
 * RetrofitError.
 */
package com.lorlalin.quote;

import android.app.Activity;
import android.content.Intent;

import com.lorlalin.R;
import com.lorlalin.core.TokenManager;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.webservices.Api;
import com.lorlalin.webservices.common.LorlalinError;
import com.lorlalin.webservices.common.LorlalinErrorHandler;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J21: a backend call answered 401 logs the user out; other errors do not. */
public class LogOutTest extends QuoteScreens {

    @Test
    public void aRefusedTokenLogsTheUserOutAndTheStartAsksForAUsernameAgain() {
        TokenManager.get().setAuth("bogus", "x");
        MainActivity home = home(); // its quote categories are asked with the refused token
        // Waits, since the logout follows the failure of the category request rather than the
        // activity's setup.
        waitFor(() -> UserManager.get().getUserName().isEmpty());
        assertEquals("", TokenManager.get().getAuthToken());
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Lets the splash run its course; its button showing means the app asks for a username
        // again.
        idle(10000);
        assertTrue(again.findViewById(R.id.splashButton).isShown());

        // a new username: its quotes are asked without the refused token, and it stays signed in
        again.findViewById(R.id.splashButton).performClick();
        // The connect screen's result is faked: bob is signed in first, then RESULT_OK is
        // delivered so the home screen loads its quotes.
        Intent connect = shadowOf(again).getNextStartedActivityForResult().intent;
        signedIn("bob");
        shadowOf(again).receiveResult(connect, Activity.RESULT_OK, null);
        assertTrue(tab(quotes(again), 0).getAdapter().getItemCount() > 0);
        assertEquals("bob", UserManager.get().getUserName());
    }

    @Test
    public void anErrorBodyBecomesALorlalinErrorWithItsStatusAndOnlyA401LogsOut() {
        home();
        try {
            Api.lorlalin().getQuotesCategorie("nowhere", "created", 1);
            fail("no error");
        } catch (LorlalinError e) {
            assertEquals(404, e.getHttpStatus());
            assertEquals("not_found", e.getCode());
            // disconnectUser returns false for a 404, and the user "ada" stays signed in.
            assertFalse(UserManager.disconnectUser(app(), e));
            assertEquals("ada", UserManager.get().getUserName());
        }
        TokenManager.get().setAuth("bogus", "x");
        try {
            Api.lorlalin().searchForTerm("love", 1);
            fail("no error");
        } catch (LorlalinError e) {
            assertEquals(401, e.getHttpStatus());
            assertEquals("invalid_token", e.getCode());
        }
        // a proxy's HTML error page: the network error stands
        Response page = new Response("http://host/quotes", 502, "Bad Gateway", Collections.<Header>emptyList(),
                new TypedByteArray("text/html", "<html><body>Bad Gateway</body></html>".getBytes()));
        RetrofitError error = RetrofitError.httpError("http://host/quotes", page, null, null);
        // handleError hands back the very same error object when the body is an HTML page rather
        // than an error body it can read.
        assertSame(error, new LorlalinErrorHandler().handleError(error));
    }
}
