package com.lorlalin.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;

/**
 * Messages shown to the user
 */
public class ToastUtils {

    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstance() {
        return instance;
    }

    /** Shows the error message in a Snackbar over the view of the given id */
    public void showSnackError(Activity activity, int containerId, String message) {
        Snackbar.make(activity.findViewById(containerId), message, Snackbar.LENGTH_LONG).show();
    }
}
