package com.lorlalin.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorlalin.R;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.ToastUtils;
import com.lorlalin.utils.Ui;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Changes the username, with the same rules as the first connection
 */
public class EditPseudoActivity extends AppCompatActivity {

    private EditText userName;
    private boolean isTextInit = true;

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
        findViewById(R.id.content).setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientLeft, this));
        userName = (EditText) findViewById(R.id.userName);

        // Rejects any input chunk that contains whitespace
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        userName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(45)});
        String current = UserManager.get().getUserName();
        if (current != null && !current.isEmpty()) {
            userName.setText(getResources().getString(R.string.username, current));
            userName.setSelection(userName.length());
            isTextInit = false;
        }

        // the "@" prefix comes with the first letter typed
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && isTextInit && !s.toString().startsWith("@")) {
                    userName.setText(getResources().getString(R.string.username, s));
                    userName.setSelection(2);
                    isTextInit = false;
                }
                if (s.length() == 0) {
                    isTextInit = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        userName.requestFocus();

        findViewById(R.id.validateName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void confirm() {
        String username = userName.getText().toString();
        if (username.startsWith("@")) {
            username = username.replaceFirst("@", "");
        }
        if (username.length() < 3 || username.length() > 45) {
            ToastUtils.getInstance().showSnackError(this, R.id.content, getString(R.string.first_connect_error));
            return;
        }
        UserManager.get().changeUserName(username, this);
        Ui.hideKeyboard(this, userName.getWindowToken());
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
