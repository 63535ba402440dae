package com.lorlalin.ui.connect;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.TokenManager;
import com.lorlalin.core.api.model.request.VerifyCodeRequest;
import com.lorlalin.core.api.model.request.VerifyCodeResult;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.background.Call;
import com.lorlalin.ui.common.pickers.country.Country;
import com.lorlalin.utils.Ui;
import com.lorlalin.webservices.Api;

/**
 * Fragment displaying the screen in which the user enters the validation code he received.
 */
public class EnterCodeFragment extends Fragment implements ConnectFragment {

    /**
     * Bundle key defining the phone to display in the "Sending to number X" message
     */
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    /**
     * Bundle key for the country prefix to be added to the phone number
     */
    private static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";
    /**
     * Bundle key for defining if the fragment is presented just after the phone entry step.
     * Here the value is a boolean setted to false by default.
     */
    private static final String EXTRA_FROM_FIRST = "EXTRA_FROM_FIRST";

    /**
     * This is the phone number on wich the code is sended
     */
    private String phonenumber;

    /**
     * This is the country selected before
     */
    private Country country;

    /**
     * This is true if the fragment is shown just after the phone entry step.
     * In that case the keyboard is not shown when the fragment is loaded.
     */
    private boolean fromFirst = false;
    /**
     * This is the view displaying the loaded message above the entry point
     */
    @Bind(R.id.sendedToText) TextView sendedToText;
    /**
     * This is the view in which the user can enter the four digit code
     */
    @Bind(R.id.codeText) EditText codeEditText;
    /**
     * This is the view used to display the first number of the code
     */
    @Bind(R.id.textNumber1) TextView textNum1;
    /**
     * This is the view used to display the second number of the code
     */
    @Bind(R.id.textNumber2) TextView textNum2;
    /**
     * This is the view used to display the 3rd number of the code
     */
    @Bind(R.id.textNumber3) TextView textNum3;
    /**
     * This is the view used to display the 4th number of the code
     */
    @Bind(R.id.textNumber4) TextView textNum4;
    /**
     * This is the dot displayed when the digit is not entered
     */
    @Bind(R.id.dotNumber1) View dotNum1;
    /**
     * This is the dot displayed when the digit is not entered
     */
    @Bind(R.id.dotNumber2) View dotNum2;
    /**
     * This is the dot displayed when the digit is not entered
     */
    @Bind(R.id.dotNumber3) View dotNum3;
    /**
     * This is the dot displayed when the digit is not entered
     */
    @Bind(R.id.dotNumber4) View dotNum4;
    /**
     * This is the button indicating that no code have been received
     */
    @Bind(R.id.txtNoCode) TextView txtNoCode;

    /**
     * This contains the code validation given to the Activity
     */
    private Callback callback;
    /**
     * This contains the last code tried by the user
     */
    private String writtenCode = "";

    /**
     * Create an instance for the EnterCode fragment. All parameters are mandatory.
     *
     * @param phoneNumber   the phone number to display on the loading screen
     * @param country       the country selected having the indicator to append to get the true number
     * @param fromFirst     indicates if the fragment is shown just after the phone entry step
     * @return an instance of the code fragment ready to be displayed
     */
    public static EnterCodeFragment newInstance(String phoneNumber, Country country, boolean fromFirst) {
        // Arguments go in a Bundle so they survive the fragment being recreated by the system.
        EnterCodeFragment fragment = new EnterCodeFragment();
        final Bundle args = new Bundle();

        args.putString(EXTRA_PHONE, phoneNumber);
        args.putParcelable(EXTRA_COUNTRY, country);
        args.putBoolean(EXTRA_FROM_FIRST, fromFirst);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Arguments are required; getArguments() is null when the fragment was not built by
        // newInstance.
        this.phonenumber = getArguments().getString(EXTRA_PHONE);
        this.country = getArguments().getParcelable(EXTRA_COUNTRY);
        this.fromFirst = getArguments().getBoolean(EXTRA_FROM_FIRST, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Activity activity = this.getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return activity.getLayoutInflater().inflate(R.layout.fragment_code, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind the views and map the click listener annotation
        ButterKnife.bind(this, view);

        // The user want to enter the code he just received so we focus an open keyboard immediately
        codeEditText.requestFocus();
        // Dont present the keyboard just after the phone entry step
        if(!fromFirst) {
            Ui.showKeyboard(codeEditText.getContext());
        }

        // Display the phone number to wich the code have been sended
        sendedToText.setText(getString(R.string.code_send_to, "+" + country.getIndicator() + phonenumber));

        // writtenCode holds the text before each change, so comparing its length with the new
        // length tells a typed digit from a deleted one. Example: "12" → "123" has writtenCode
        // length 2 < 3, so slot 3 shows "3"; "123" → "12" has length 3, so dot 3 comes back.
        codeEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String digit = "";
                // Get the new digit added to the text
                if(count > 0) {
                    // Takes the last character, so the display assumes digits are added and
                    // removed at the end only; on deletion count is 0 and digit stays empty.
                    digit = String.valueOf(charSequence.charAt(charSequence.length() - 1));
                }

                // Go through all the possibility on the entered code
                // To display the new number and replace the dot displayed before
                switch (charSequence.length()) {
                    // clearEditText's setText("") also arrives here, and writtenCode is then reset
                    // to empty below.
                    case 0:
                        // All digits erased: show the first dot again
                        if(writtenCode.length() > 0) {
                            dotNum1.setVisibility(View.VISIBLE);
                            textNum1.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (writtenCode.length() < 1) {
                            dotNum1.setVisibility(View.GONE);
                            textNum1.setVisibility(View.VISIBLE);
                            textNum1.setText(digit);
                        } else {
                            dotNum2.setVisibility(View.VISIBLE);
                            textNum2.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if(writtenCode.length() < 2){
                            dotNum2.setVisibility(View.GONE);
                            textNum2.setVisibility(View.VISIBLE);
                            textNum2.setText(digit);
                        } else {
                            dotNum3.setVisibility(View.VISIBLE);
                            textNum3.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if(writtenCode.length() < 3){
                            dotNum3.setVisibility(View.GONE);
                            textNum3.setVisibility(View.VISIBLE);
                            textNum3.setText(digit);
                        } else {
                            dotNum4.setVisibility(View.VISIBLE);
                            textNum4.setVisibility(View.GONE);
                        }
                        break;
                    // Every change that reaches length 4 sends a verification request; deleting
                    // and retyping the fourth digit sends again. Lengths above four match no case
                    // and only update writtenCode.
                    case 4:
                        dotNum4.setVisibility(View.GONE);
                        textNum4.setVisibility(View.VISIBLE);
                        textNum4.setText(digit);
                        next(charSequence.toString());
                        break;
                }
                // Must run after the switch, which compares against the previous text.
                writtenCode = charSequence.toString();
            }
        });

        txtNoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setCallback to have been called before the view is clicked.
                callback.onNoCodeClicked();
            }
        });
    }

    @Override
    public void onBackPressed(ConnectActivity connectActivity) {
        // Delegates to the activity, which decides the previous step.
        getActivity().onBackPressed();
    }

    /**
     * Set the callback for the fragment.
     *
     * @param callback the callback to set
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.buttonBack) public void back() {
        getActivity().onBackPressed();
    }

    /**
     * Clears the edit text and replace all the visible digit with a the dot
     */
    private void clearEditText() {
        // setText fires the watcher, which resets writtenCode to empty; the calls below then show
        // all four dots.
        codeEditText.setText("");
        dotNum1.setVisibility(View.VISIBLE);
        textNum1.setVisibility(View.GONE);
        dotNum2.setVisibility(View.VISIBLE);
        textNum2.setVisibility(View.GONE);
        dotNum3.setVisibility(View.VISIBLE);
        textNum3.setVisibility(View.GONE);
        dotNum4.setVisibility(View.VISIBLE);
        textNum4.setVisibility(View.GONE);
    }

    // Called once the four digits of the code are entered
    private void next(String code) {
        final VerifyCodeRequest request = new VerifyCodeRequest();
        // The number is sent without the country indicator.
        request.number = phonenumber;
        request.code = code;

        Background.withNetwork().execute(new Call<VerifyCodeResult>() {
            @Override
            public VerifyCodeResult call() throws Exception {
                return Api.lorlalin().verifyCode(request);
            }
        }).forCallback(new Call.Callback<VerifyCodeResult>() {
            @Override
            public void onResult(VerifyCodeResult result) {
                // The token is stored even when the fragment is no longer added, so a verified
                // code is kept after leaving the screen. result.user must be non-null.
                TokenManager.get().setAuth(result.token, result.user.get_id());
                // Skips the step change when the result arrives after the fragment has left its
                // activity.
                if (isAdded() && callback != null) {
                    callback.onCodeTyped();
                }
            }

            @Override
            public void onError(Exception e) {
                // Views may be unbound once the fragment is detached, so clearing is skipped then.
                if (isAdded()) {
                    // Wrong code: let the user type it again
                    clearEditText();
                }
            }
        }).withTag(this);
    }

    /**
     * Interface definition for a callback to be invoked when the user have enter the code sended to him
     */
    public interface Callback {
        /**
         * Called when the user have types a full 4 digit code
         */
        void onCodeTyped();

        /**
         * Called when the user want to send again a code because he don't received already receved one
         */
        void onNoCodeClicked();
    }
}
