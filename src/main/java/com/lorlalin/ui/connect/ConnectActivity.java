package com.lorlalin.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.ui.common.pickers.country.Country;
import com.lorlalin.utils.Ui;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity containing the connect section of the app.
 * Work as a group of 5 fragment where the last is displayed just the first time on install
 */
public class ConnectActivity extends AppCompatActivity implements
        EnterPhoneFragment.Callback, SendingFragment.Callback, EnterCodeFragment.Callback, NoCodeFragment.Callback,
        FirstConnectFragment.Callback {

    /**
     * Step when the user had entered a phone number for connection
     */
    private static final int STEP_1 = 1;
    /**
     * Step when the application hav been sended to the phone number and displays a waiting screen
     */
    private static final int STEP_2 = 2;
    /**
     * Step of the activity when the waiting screen hav been replaced and the user have to
     * enter an activation code
     */
    private static final int STEP_3 = 3;
    /**
     * Step of the activity that displays options if the user doesnt have received a code yet
     */
    private static final int STEP_4 = 4;
    /**
     * Special step displaying the help fragment when the app is started the first time on a device
     */
    private static final int STEP_5 = 5;

    /**
     * This is the Intent key for bundle indicating the the activity is displayed because it is the first install.
     * This value is a boolean returned false by default if the key is not present.
     */
    private static final String EXTRA_EMPTY_USERNAME = "EXTRA_EMPTY_USERNAME";

    /**
     * Container of all the fragment displayed ont his activity
     */
    @Bind(R.id.content) FrameLayout content;

    /**
     * Current step if the fragment being displayed
     */
    private int currentStep = STEP_1;
    /**
     * This is the reference to the currently displayed fragment
     */
    private ConnectFragment currentFragment;

    /**
     * Phone number typed by user used to identify him
     */
    private String phonenum;

    /**
     * The country indicator as object used to allow user to edit the number afterward
     */
    private Country country;

    /**
     * Create a new Intent for this Activity with some parameter if needed
     *
     * @param context       the activity context
     * @param firstInstall  indicates if it s the first install or not
     * @return the custom intent for this Activity
     */
    public static Intent createIntent(Context context, boolean firstInstall) {
        final Intent intent = new Intent(context, ConnectActivity.class);
        intent.putExtra(EXTRA_EMPTY_USERNAME, firstInstall);
        return intent;
    }

    /**
     * Country is never null, so STEP_1 and onPhoneTyped can read it before any country is typed.
     */
    public ConnectActivity() {
        country = new Country();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);

        ButterKnife.bind(this);
        // Show the different step depending if it s the first install of the app
        final boolean firstInstall = getIntent().getBooleanExtra(EXTRA_EMPTY_USERNAME, false);
        // The extra defaults to false, so an intent without it starts at phone entry.
        if (firstInstall) {
            showStep(STEP_5);
        } else {
            showStep(STEP_1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Order matters: showStep changes currentStep, so testing STEP_4 before STEP_3 would move
        // 4 → 3 → 1 in one press. Back at STEP_1 or STEP_5 is consumed and does nothing, so back
        // never closes the activity.
        if(currentFragment != null) {
            if (currentStep == STEP_2) {
                showStep(STEP_1);
            }
            if (currentStep == STEP_3) {
                showStep(STEP_1);
            }
            if (currentStep == STEP_4) {
                showStep(STEP_3);
            }
        }
    }

    @Override
    protected void onStop() {
        // Animate hiding the keyboard
        Ui.hideKeyboard(this, content.getWindowToken());
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    private void showStep(int newStep) {
        if (newStep == STEP_1) {
            EnterPhoneFragment fragment = EnterPhoneFragment.newInstance(phonenum, country);
            fragment.setCallback(this);
            currentFragment = fragment;

        } else if (newStep == STEP_2) {
            // Hide the keyboard of the previous step
            Ui.hideKeyboard(this, content.getWindowToken());

            final SendingFragment fragment = SendingFragment.newInstance(phonenum, country.getIndicator());
            fragment.setCallback(this);
            currentFragment = fragment;

        } else if (newStep == STEP_3) {

            // currentStep still holds the previous step here because it is updated only below.
            // fromFirst is true when the same number was typed again at STEP_1.
            EnterCodeFragment fragment = EnterCodeFragment.newInstance(phonenum, country, currentStep == STEP_1);
            fragment.setCallback(this);
            currentFragment = fragment;

        } else if (newStep == STEP_4) {
            // Hide the keyboard of the last step
            Ui.hideKeyboard(this, content.getWindowToken());

            NoCodeFragment fragment = NoCodeFragment.newInstance(phonenum, country);
            fragment.setCallback(this);
            currentFragment = fragment;

        } else if(newStep == STEP_5){
            // Start the help step
            FirstConnectFragment fragment = FirstConnectFragment.newInstance();
            fragment.setCallback(this);
            currentFragment = fragment;
        } else if(newStep > STEP_5){
            // When the user validate the help steps the activity send the ok result
            setResult(RESULT_OK);
            finish();
            // Returning skips the fragment transaction below since the activity is finishing.
            return;
        }

        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The first showStep from onCreate arrives with currentStep already STEP_1, so it slides
        // in forward; later returns to STEP_1 slide backward. Example: STEP_3 → STEP_1 uses
        // enter_from_left.
        if (newStep == STEP_1 && currentStep == newStep) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            if (newStep > currentStep) {
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        }

        // Must stay after the fragment creation and the animation choice, which both compare
        // against the previous step.
        currentStep = newStep;

        // Replace removes the previous step's fragment; no back stack entry is added, so back is
        // handled only in onBackPressed.
        fragmentTransaction.replace(R.id.content, (Fragment) currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPhoneTyped(String num, Country typedCountry) {
        // User have typed a phone number
        // It s the second time if the phone and country are the same as before
        // instead of sending a new code we move to the code screen
        if((this.country != null) && (this.phonenum != null) &&
                (TextUtils.equals(num, phonenum)) && (TextUtils.equals(typedCountry.getIndicator(), country.getIndicator()))){

            showStep(STEP_3);
            return;
        }

        // Stored before STEP_2 so SendingFragment gets the new number and indicator.
        country = typedCountry;
        this.phonenum = num;

        showStep(STEP_2);
    }

    @Override
    public void onValidateClicked() {
    }

    @Override
    public void onSuccesSend(String phone) {
        // The number reported by the sending step replaces the typed one and is what STEP_3
        // displays and verifies.
        this.phonenum = phone;
        // The send of the code is succesfull we can move to enter the code
        showStep(STEP_3);
    }

    @Override
    public void onCodeTyped() {
        // The code is the good one: the user can now choose his username
        showStep(STEP_5);
    }

    @Override
    public void onAskNewCode() {
        // The user want to try again to get the code
        this.showStep(STEP_2);
    }

    @Override
    public void onNoCodeClicked() {
        // The user have not received a code yet
        this.showStep(STEP_4);
    }
}
