/*
 * Shows the about screen on a black gradient and routes its three buttons. Contact us and delete
 * account each start their own activity on top of this one, and close finishes this one. Fonts
 * come from Calligraphy, which needs the base context wrapped before the layout is inflated.
 */
package com.lorlalin.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlalin.R;
import com.lorlalin.ui.settings.ContactUsActivity;
import com.lorlalin.ui.settings.DeleteAccountActivity;
import com.lorlalin.utils.GradientUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * About / settings: contact us, delete the account
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate runs, means the inflater used by setContentView already
        // applies the fontPath attribute set up in the application.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The layout needs views with the ids content, contactUs, deleteAccount and close. A
        // missing one makes findViewById return null and the call on it fail.
        findViewById(R.id.content).setBackground(GradientUtils.getGradientLinearDrawableButton(R.drawable.gradient_noir, this));

        findViewById(R.id.contactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity stays on the back stack, so pressing back from the contact screen
                // returns here.
                startActivity(new Intent(AboutActivity.this, ContactUsActivity.class));
            }
        });
        findViewById(R.id.deleteAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, DeleteAccountActivity.class));
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
