/*
 * Hosts FirstConnectFragment so the user can change their name, and reports to the caller whether
 * the name changed. onCreate records the current name from UserManager. finish() compares that
 * name with the one held when the screen closes and sets RESULT_OK only when they differ. The
 * result only reaches a caller that started this activity for a result.
 */
package com.lorlalin.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lorlalin.R;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.connect.FirstConnectFragment;
import com.lorlalin.utils.GradientUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Changes the username with the first connection's screen and rules
 */
public class EditPseudoActivity extends AppCompatActivity {

    private String previousName;

    public static Intent createIntent(Context context) {
        return new Intent(context, EditPseudoActivity.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pseudo);
        // Read before the fragment is added, so it holds the name as it was on entry.
        previousName = UserManager.get().getUserName();
        findViewById(R.id.main_content).setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientLeft, this));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish(), so closing with this button still reports
                // a change.
                finish();
            }
        });
        // Only on first creation: after recreation the FragmentManager restores the existing
        // fragment itself, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, FirstConnectFragment.newInstance()).commit();
        }
    }

    @Override
    public void finish() {
        // The profile reads the new name from a result with data
        if (!TextUtils.equals(previousName, UserManager.get().getUserName())) {
            // Set before super.finish() so the result is delivered. With no change, the default
            // RESULT_CANCELED stands, and TextUtils.equals also counts two null names as equal.
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }
}
