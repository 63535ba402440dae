/*
 * Static helpers for sizes, tinted drawables and the soft keyboard. Helpers without a Context use
 * Resources.getSystem(), that is, the whole display's metrics. The Context overloads use that
 * context's resources instead. The tint helper without a Context falls back on Help's context.
 */
package com.lorlalin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.lorlalin.core.Help;

/**
 * Screen sizes, dp conversion, tinted drawables and the soft keyboard
 */
public class Ui {

    /** dp to px with the system metrics (usable without a Context) */
    public static int px(int dp) {
        // Math.round gives the nearest pixel: 3 dp at density 2.625 is 7.875, which becomes 8 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Point getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means there is
        // no such dimension, and the height is then 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height left to the content: the screen without the status bar */
    public static int getDisplayContentHeight(Activity activity) {
        // Example: a 1920 px tall screen with a 63 px status bar leaves 1857 px.
        return getScreenSize().y - getStatusBarHeight(activity);
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableId, @ColorRes int colorId) {
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
        return drawable;
    }

    public static Drawable getTintedDrawable(@DrawableRes int drawableId, @ColorRes int colorId) {
        return getTintedDrawable(Help.context(), drawableId, colorId);
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0, the keyboard is hidden whether it was shown explicitly or implicitly. The
        // token must be that of a window in this app.
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles: calling it while the keyboard is already forced open hides it instead of
        // showing it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
