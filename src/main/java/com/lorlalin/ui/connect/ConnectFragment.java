package com.lorlalin.ui.connect;

/**
 * Interface creating a standard for the fragment created inside a {@link ConnectActivity} allowing them to respond the
 * back press.
 */
public interface ConnectFragment {
    /**
     * Receives the hosting activity; EnterCodeFragment passes the press to the activity's own back
     * handling.
     */
    void onBackPressed(ConnectActivity connectActivity);
}
