package com.lorlalin.ui.media.tuto;

import com.lorlalin.ui.connect.ConnectActivity;

/**
 * Next and back hooks for tutorial steps; onBackPressed receives the ConnectActivity as a
 * parameter.
 */
public interface TutoFragment {

    void onNextPressed();

    void onBackPressed(ConnectActivity connectActivity);
}
