package com.lorlalin.connect;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.ui.connect.EnterCodeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the connect screens' tests. */
abstract class ConnectTest extends AppTest {

    static ConnectActivity connect(Intent intent) {
        return Robolectric.buildActivity(ConnectActivity.class, intent).setup().get();
    }

    static ConnectActivity connect(boolean firstInstall) {
        return connect(ConnectActivity.createIntent(RuntimeEnvironment.getApplication(), firstInstall));
    }

    /** Types the text key by key, as the keyboard does. */
    static void type(Activity activity, int editId, String text) {
        EditText edit = activity.findViewById(editId);
        for (char c : text.toCharArray()) {
            // Appending one character at a time fires the text watchers for each key, so
            // formatting and limits apply as they do when typing.
            edit.append(String.valueOf(c));
        }
        // 10 ms of clock time lets work posted by the watchers run.
        idle(10);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The fragment of the step shown. */
    static Fragment step(ConnectActivity activity) {
        idle(10);
        // The current connect step is always the fragment in R.id.content.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Whether the snackbar shows that message. */
    static boolean snack(Activity activity, int message) {
        // 500 ms gives the snackbar time to appear before the screen texts are read.
        idle(500);
        return texts(activity).contains(activity.getString(message));
    }

    /** On the phone step: types the number, validates and waits for the code step. */
    static void sendNumber(ConnectActivity activity, String number) {
        type(activity, R.id.phonenum, number);
        click(activity, R.id.validatePhone);
        waitSent(activity);
    }

    /** On the sending step: waits for the backend's answer, then the 2 s before the code step. */
    static void waitSent(ConnectActivity activity) {
        // Real time is needed here because the answer comes from the backend thread.
        waitFor(() -> activity.getString(R.string.phone_sended).equals(text(activity, R.id.textLoading)));
        // The code step appears only after 2 s of clock time.
        idle(2000);
        if (!(step(activity) instanceof EnterCodeFragment)) {
            throw new AssertionError("not on the code step: " + step(activity));
        }
    }
}
