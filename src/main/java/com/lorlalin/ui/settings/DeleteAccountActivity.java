/*
 * Screen that asks the user to confirm account deletion: it loads an animated image into the gif
 * view, the cancel button closes it, and the delete button opens a confirmation popup whose first
 * choice disconnects the user through UserManager.
 */
package com.lorlalin.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorlalin.R;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.widget.CentralPopUp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DeleteAccountActivity extends AppCompatActivity {

    @Bind(R.id.gif)
    ImageView gif;

    @Bind(R.id.confimPopUp)
    CentralPopUp confirmPopUp;

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);

        showVideo();
    }

    private void showVideo() {
        // Glide loads the remote GIF asynchronously into gif, tied to this activity's lifecycle.
        Glide.with(this).load("https://media.giphy.com/media/BEob5qwFkSJ7G/giphy.gif").into(gif);
    }

    @OnClick(R.id.delete)
    public void onClickDeleteAccount() {
        confirmPopUp.initPopUpContent(
                R.string.popup_confirm_delete_title,
                R.string.popup_confirm_delete_choice_1,
                R.string.popup_confirm_delete_choice_2);
        confirmPopUp.setVisibility(View.VISIBLE);

        // The callback is set each time the popup opens; choice 1 runs deleteAccount, and the
        // popup is hidden after any choice or on quit.
        confirmPopUp.setCallback(new CentralPopUp.Callback() {
            @Override
            public void onClickChoice(int choice) {
                if (choice == 1) {
                    deleteAccount();
                }

                confirmPopUp.setVisibility(View.GONE);
            }

            @Override
            public void onQuit() {
                confirmPopUp.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        finish();
    }

    private void deleteAccount() {
        // Passes this activity to UserManager.disconnectUser; the activity itself does not call
        // finish here.
        UserManager.disconnectUser(this);
    }
}
