/*
 * Lets the user send a contact message: an e-mail field and a body field are checked when the
 * toolbar's right action is tapped, and a valid pair is sent through Api.lorlalin().contactUs on a
 * network background call. While the request runs, a loading container shows a progress bar;
 * success swaps it for an image and closes the screen two seconds later, while failure hides it
 * and offers a retry popup that resends the same values. An intent flag can switch the title text,
 * and the up arrow closes the screen.
 */
package com.lorlalin.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.ContactRequest;
import com.lorlalin.core.api.model.ActionResponse;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.background.Call;
import com.lorlalin.ui.widget.CentralPopUp;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.ToastUtils;
import com.lorlalin.utils.Ui;
import com.lorlalin.webservices.Api;

import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ContactUsActivity extends AppCompatActivity {

    /**
     * Boolean intent extra; when true, onCreate replaces the title with contact_us_title_bis.
     */
    public static final String EXTRA_SMALL_RATE = "EXTRA_SMALL_RATE";

    @Bind(R.id.text)
    EditText bodyTextView;

    @Bind(R.id.content)
    ViewGroup mainContent;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.mail)
    EditText email;

    @Bind(R.id.hintBis)
    View hintBis;

    @Bind(R.id.errorPopUp)
    CentralPopUp errorPopUp;

    @Bind(R.id.imageLoading)
    ImageView imageLoading;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.loadingContainer)
    ViewGroup loadingContainer;

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initToolbar();

        if (getIntent().getBooleanExtra(EXTRA_SMALL_RATE, false)) {
            title.setText(getResources().getString(R.string.contact_us_title_bis));
        }

        mainContent.setBackground(GradientUtils.getGradientLinearDrawableButton(R.drawable.gradient_noir, this));

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hintBis is visible only while the e-mail field is empty and is hidden as soon as
                // it holds a character.
                hintBis.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar; the home-as-up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        final TextView actionRight = findViewById(R.id.toolbar_right_action);
        final TextView actionLeft = findViewById(R.id.toolbar_left_action);
        // Only the right action is shown; it carries the OK label and starts validation.
        actionLeft.setVisibility(View.GONE);

        toolbarTitle.setText(getResources().getString(R.string.contact_us));
        actionRight.setText(getResources().getString(R.string.button_ok));

        actionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFields();
            }
        });

        actionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without sending.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean checkFields(){
        // All spaces are removed and the result is written back into the field, so ' jo hn'
        // becomes 'john' before validation.
        final String mail = email.getText().toString().replace(" " , "");
        final String body = bodyTextView.getText().toString();

        email.setText(mail);

        // Checks run in the order empty mail, mail format, empty body, and stop at the first
        // failure; each shows the same mail_error snackbar and nothing is sent.
        if (TextUtils.isEmpty(mail)){
            ToastUtils.getInstance().showSnackError(this, R.id.content, getString(R.string.mail_error));
            return false;
        } else if (!Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), mail)) {
            ToastUtils.getInstance().showSnackError(this, R.id.content, getString(R.string.mail_error));
            return false;
        } else if (TextUtils.isEmpty(body)){
            ToastUtils.getInstance().showSnackError(this, R.id.content, getString(R.string.mail_error));
            return false;
        }

        contactUs(mail, body);

        return true;
    }

    private void contactUs(final String mail, final String body){

        // The loading container opens with the progress bar visible and the result image hidden;
        // the callbacks below swap or hide them.
        progressBar.setVisibility(View.VISIBLE);
        imageLoading.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);

        // The keyboard is hidden before the request starts, using the body field's window token.
        Ui.hideKeyboard(this, bodyTextView.getWindowToken());

        Background.withNetwork()
                .execute(new Call<ActionResponse>() {
                    @Override
                    public ActionResponse call() throws Exception {
                        // The request object is built inside the background call from the captured
                        // mail and body, so a retry sends exactly the same values.
                        final ContactRequest contactRequest = new ContactRequest();
                        contactRequest.body = body;
                        contactRequest.mail = mail;

                        return Api.lorlalin().contactUs(contactRequest);
                    }
                }).forCallback(new Call.Callback<ActionResponse>() {
            @Override
            public void onResult(ActionResponse actionResponse) {
                // Success keeps the loading container up, swaps the progress bar for the image and
                // finishes the activity after 2000 ms; the response content is not inspected.
                progressBar.setVisibility(View.GONE);
                imageLoading.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onError(Exception error) {
                // Failure hides the loading state and opens the error popup; choice 1 resends the
                // same mail and body, and any choice or quitting hides the popup.
                loadingContainer.setVisibility(View.GONE);
                errorPopUp.updateGradient(R.drawable.gradient_noir);
                errorPopUp.initPopUpContent(
                        R.string.popup_error_request_title,
                        R.string.popup_error_request_choice_1,
                        R.string.popup_error_request_choice_2);
                errorPopUp.setVisibility(View.VISIBLE);

                errorPopUp.setCallback(new CentralPopUp.Callback() {
                    @Override
                    public void onClickChoice(int choice) {
                        if (choice == 1) {
                            // Retrying re-enters contactUs, which shows the loading container
                            // again before the new request.
                            contactUs(mail, body);
                        }

                        errorPopUp.setVisibility(View.GONE);
                    }

                    @Override
                    public void onQuit() {
                        errorPopUp.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
