/*
 * Shows the number a code was sent to and offers a resend button that unlocks after a 30-second
 * wait. The phone and country come from the arguments bundle. The label and the countdown are set
 * up once the view is bound. A resend click is passed to the callback, back is delegated to the
 * activity, and the timer is cancelled when the view is destroyed.
 */
package com.lorlalin.ui.connect;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.ui.common.pickers.country.Country;

public class NoCodeFragment extends Fragment implements ConnectFragment {

    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    private static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";

    private Callback callback;
    private Country country;
    private String phonenumber;

    /**
     * Kept so onDestroyView can stop the countdown; a new timer starts each time the view is
     * created.
     */
    private CountDownTimer countDownTimer;

    @Bind(R.id.text_info_phone) TextView textNumber;
    @Bind(R.id.timeRemaining)
    Button timeRemaining;

    public static NoCodeFragment newInstance(String phone, Country country) {
        NoCodeFragment fragment = new NoCodeFragment();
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
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_no_code, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        ButterKnife.bind(this, root);

        setPhoneNumber();
        // The button stays disabled until the countdown ends, so a resend cannot be asked for
        // early.
        timeRemaining.setEnabled(false);
        countDownTimer = new CountDownTimer(30*1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive after the fragment is detached, when getString and the views
                // can no longer be used.
                if(!isAdded())
                    return;

                // Shows the whole seconds left, so 29700 ms puts " : 29" into the resend string.
                timeRemaining.setText(getString(R.string.nocode_resend, " : "+String.valueOf(millisUntilFinished / 1000)));
            }

            public void onFinish() {
                if(!isAdded())
                    return;

                timeRemaining.setEnabled(true);
                // A single space replaces the seconds once the wait is over.
                timeRemaining.setText(getString(R.string.nocode_resend, " "));
                timeRemaining.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                timeRemaining.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradient_bleu_clair));
            }
        }.start();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from touching views after this view is gone.
        countDownTimer.cancel();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void setPhoneNumber() {
        // Indicator "33" and number "612345678" give "+33612345678".
        String phoneNumberText = "+"+country.getIndicator()+phonenumber;
        textNumber.setText(phoneNumberText);
    }

    @OnClick(R.id.buttonBack) public void onClickBack() {
        getActivity().onBackPressed();
    }

    /**
     * The button is disabled until the countdown finishes, so this runs only after the wait.
     */
    @OnClick(R.id.timeRemaining) public void onClickRetry() {
        callback.onAskNewCode();
    }

    @Override public void onBackPressed(ConnectActivity activity) {

    }

    public interface Callback {
        void onAskNewCode();
    }
}
