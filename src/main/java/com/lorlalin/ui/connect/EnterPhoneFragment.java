/*
 * Collects a phone number and a country indicator, normalises and validates the number, and passes
 * it to a callback. The starting phone and country come from the arguments bundle in onCreate and
 * are shown once the view is bound. A picker activity can replace the country, and its result
 * refreshes the flag and indicator. confirm runs checkFields and either calls the callback at once
 * or, when the number or indicator differs from the ones given, starts a 20-second countdown that
 * locks the validate button; after it ends, the next confirm goes through.
 */
package com.lorlalin.ui.connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.ui.common.pickers.country.Country;
import com.lorlalin.ui.common.pickers.country.PickCountryActivity;
import com.lorlalin.utils.ToastUtils;
import com.lorlalin.utils.Ui;

public class EnterPhoneFragment extends Fragment implements ConnectFragment {
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    private static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";

    /**
     * Request code that onActivityResult matches to recognise the country picker's reply.
     */
    private static final int REQUEST_PICK_COUNTRY = 79;

    @Bind(R.id.phonenum) EditText phonenumView;
    @Bind(R.id.countryFlagImage) ImageView flagImage;
    @Bind(R.id.countryIndicText) TextView indicatorText;
    @Bind(R.id.validatePhone) Button validatePhone;

    private Callback callback;

    /**
     * Set once a countdown has run to its end; from then on confirm no longer imposes a wait.
     */
    private boolean counterFinish = false;
    private String phonenumber;
    private Country country;
    /**
     * Indicator of the starting country, kept so confirm can tell whether the user switched
     * country.
     */
    private String originalIndicator;

    /**
     * Raised by onActivityResult and consumed by onResume, so the keyboard is reopened once after
     * returning from the picker.
     */
    private boolean fromResult = false;

    public static EnterPhoneFragment newInstance(String phone, Country country) {
        EnterPhoneFragment fragment = new EnterPhoneFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PHONE, phone);
        args.putParcelable(EXTRA_COUNTRY, country);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        phonenumber = getArguments().getString(EXTRA_PHONE);
        country = getArguments().getParcelable(EXTRA_COUNTRY);

        if(country != null)
            originalIndicator = country.getIndicator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_phone, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        ButterKnife.bind(this, root);

        phonenumView.requestFocus();
        // The cursor is placed after the prefilled digits so typing continues at the end.
        if(!TextUtils.isEmpty(phonenumber)) {
            phonenumView.setText(phonenumber);
            phonenumView.setSelection(phonenumber.length());
        }

        phonenumView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action even while the button is disabled, so
                // the default Done handling does not run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // as the validate button, which the countdown disables
                    if (validatePhone.isEnabled())
                        confirm();
                    return true;
                }
                return false;
            }
        });

        setIndicator();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the picker closes, onActivityResult runs before onResume, so the flag is already
        // set here.
        if(fromResult) {
            Ui.showKeyboard(phonenumView.getContext());
            fromResult = false;
        }
    }

    private void setIndicator() {
        Context ctx = getContext();
        // The flag drawable is looked up by name, using the country's image name in lower case
        // among this package's drawables; an image name "Ab" resolves to drawable "ab".
        int flagID = getContext().getResources().getIdentifier(country.getImage().toLowerCase(),
                "drawable", getContext().getPackageName());
        flagImage.setImageDrawable(ActivityCompat.getDrawable(ctx, flagID));
        // The indicator is shown with a leading plus, so "33" becomes "+33".
        String indicTxt = "+"+country.getIndicator();
        indicatorText.setText(indicTxt);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.containerIndicator) public void selectCountry() {
        Intent pickCountry = new Intent(getContext(), PickCountryActivity.class);
        startActivityForResult(pickCountry, REQUEST_PICK_COUNTRY);
    }

    @OnClick(R.id.validatePhone) public void confirm() {
        String phoneNumber = checkFields();
        if(!TextUtils.isEmpty(phoneNumber)) {
            // The callback fires directly in three cases: when there was no starting number, when
            // the raw field text and the indicator still match the ones given, or once a countdown
            // has finished. The comparison uses the field text, not the normalised value returned
            // by checkFields.
            if((phonenumber == null) || phonenumber.isEmpty() ||
                    (TextUtils.equals(phonenumView.getText().toString(), phonenumber) &&
                     TextUtils.equals(country.getIndicator(), originalIndicator)) ||
                    counterFinish) {
                callback.onPhoneTyped(phoneNumber, country);
            } else {
                // A changed number must wait for the countdown before it can be validated
                validatePhone.setEnabled(false);
                validatePhone.setTextColor(ContextCompat.getColor(getContext(), R.color.white60));
                // Counts 20 seconds in one-second steps; each tick shows the whole seconds left,
                // so 13400 ms shows 13.
                CountDownTimer counter = new CountDownTimer(20*1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Ticks can arrive after the fragment is detached, when getActivity
                        // returns null and resources are out of reach.
                        if(getActivity() != null)
                            validatePhone.setText(getActivity().getResources().getString(R.string.phone_validate_counter, millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                        if(getActivity() == null)
                            return;

                        // Because counterFinish is set, the next confirm skips the wait whatever
                        // number is typed.
                        counterFinish = true;
                        validatePhone.setText(getActivity().getResources().getString(R.string.phone_validate));
                        validatePhone.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        validatePhone.setEnabled(true);
                    }
                }.start();
            }
        }
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result other than OK from the picker leaves the current country untouched.
        if (requestCode == REQUEST_PICK_COUNTRY && resultCode == Activity.RESULT_OK) {
            // The picker's reply is read under the same key used for the arguments bundle.
            country = data.getParcelableExtra(EXTRA_COUNTRY);
            setIndicator();
            fromResult = true;
        }
    }



    @Override public void onBackPressed(ConnectActivity activity) {

    }

    /**
     * Returns the normalised digits, or an empty string when the field is empty or invalid; only
     * the invalid case shows an error snackbar.
     */
    private String checkFields() {

        String phoneNumber = phonenumView.getText().toString();

        //case indicator 33
        if (TextUtils.equals(country.getIndicator(),"33")) {
            if (phoneNumber.startsWith("3306") && phoneNumber.length() == 12) {
                phoneNumber = phoneNumber.replaceFirst("3306", "6");
            } else if (phoneNumber.startsWith("336") && phoneNumber.length() == 11) {
                phoneNumber = phoneNumber.replaceFirst("336", "6");
            } else if (phoneNumber.startsWith("3307") && phoneNumber.length() == 12) {
                phoneNumber = phoneNumber.replaceFirst("3307", "7");
            } else if (phoneNumber.startsWith("337") && phoneNumber.length() == 11) {
                phoneNumber = phoneNumber.replaceFirst("337", "7");
            }
        }

        if(TextUtils.isEmpty(phoneNumber)) {
            // It is already empty, we just skyp this step
            return "";
        } else if(!phoneNumber.matches("[0-9]+") || !isPhoneNumValid(phoneNumber)) {
            ToastUtils.getInstance().showSnackError(getActivity(), R.id.content, getString(R.string.phone_error));
            return "";
        }
        return phoneNumber;
    }

    private boolean isPhoneNumValid(String phoneNumber) {
        // Both bounds are inclusive.
        return (phoneNumber.length() >= 5) && (phoneNumber.length() <= 12);
    }

    /**
     * Receives the validated digits together with the selected country.
     */
    public interface Callback {
        void onPhoneTyped(String phone, Country country);
    }
}
