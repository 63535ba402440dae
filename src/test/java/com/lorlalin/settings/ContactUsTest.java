/*
 * Exercises ContactUsActivity against the test backend, checking what BackendServer.contacts()
 * recorded. A valid form sent with the toolbar action shows imageLoading and the activity closes
 * later; a bad mail or an empty message is stopped with mail_error before anything is sent; a
 * server refusal shows errorPopUp, whose choice1 sends the message again.
 */
package com.lorlalin.settings;

import android.view.View;
import android.widget.EditText;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.ContactRequest;
import com.lorlalin.core.TokenManager;
import com.lorlalin.stubs.BackendServer;
import com.lorlalin.ui.settings.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** J19: the contact form sends its message to the backend. */
public class ContactUsTest extends AppTest {

    private static ContactUsActivity form(String mail, String body) {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.mail)).setText(mail);
        ((EditText) a.findViewById(R.id.text)).setText(body);
        return a;
    }

    private static boolean received(String mail, String body) {
        for (ContactRequest c : BackendServer.contacts()) {
            if (c.mail.equals(mail) && c.body.equals(body)) return true;
        }
        return false;
    }

    private static void ok(ContactUsActivity a) {
        a.findViewById(R.id.toolbar_right_action).performClick();
        idle(100);
    }

    @Test
    public void aMessageReachesTheServerThenTheCheckShowsAndTheFormCloses() {
        // The mail is typed with spaces around it, and the server receives it trimmed.
        ContactUsActivity a = form(" ada@example.org ", "Love the app");
        ok(a);
        waitFor(() -> a.findViewById(R.id.imageLoading).getVisibility() == View.VISIBLE);
        assertTrue(received("ada@example.org", "Love the app"));
        assertFalse(a.isFinishing());
        // The activity closes only after a delay, which this idle covers.
        idle(2000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aBadMailOrNoMessageIsRefusedAndAServerErrorOffersARetry() {
        ContactUsActivity a = form("ada@", "Hello");
        ok(a);
        assertTrue(texts(a).contains(a.getString(R.string.mail_error)));
        ((EditText) a.findViewById(R.id.mail)).setText("ada@example.org");
        ((EditText) a.findViewById(R.id.text)).setText("");
        idle(5000); // the first snackbar goes
        ok(a);
        // An empty message brings up the same mail_error text, and the loading view never shows,
        // so nothing is sent.
        assertTrue(texts(a).contains(a.getString(R.string.mail_error)));
        assertEquals(View.GONE, a.findViewById(R.id.loadingContainer).getVisibility());

        ((EditText) a.findViewById(R.id.text)).setText("Retry me");
        TokenManager.get().setAuth("bogus", "x"); // the server refuses the call
        ok(a);
        View popUp = a.findViewById(R.id.errorPopUp);
        waitFor(() -> popUp.getVisibility() == View.VISIBLE);
        assertTrue(texts(popUp).contains(a.getString(R.string.popup_error_request_title)));
        assertFalse(received("ada@example.org", "Retry me"));

        // With the bogus token replaced, choice1 retries the same message, which now reaches the
        // server, and the popup hides.
        TokenManager.get().setAuth("", "x");
        popUp.findViewById(R.id.choice1).performClick();
        waitFor(() -> received("ada@example.org", "Retry me"));
        assertEquals(View.GONE, popUp.getVisibility());
    }
}
