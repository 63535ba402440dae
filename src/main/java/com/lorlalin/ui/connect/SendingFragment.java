/*
 * Shows the progress of sending a phone number and code for verification and reports success to a
 * registered callback. onCreate reads the arguments set by newInstance. Once the view exists and
 * is bound, onViewCreated starts the request, and retry repeats it. sendPhoneNumber switches the
 * views to a sending state and runs the API call through Background. On success it shows a
 * confirmation and, two seconds later, calls onSuccesSend with the number from the result; on
 * error it shows the failure panel. setCallback must be called before a result arrives, or a
 * success is ignored.
 */
package com.lorlalin.ui.connect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.api.model.request.VerifyPhoneRequest;
import com.lorlalin.core.api.model.request.VerifyPhoneResult;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.background.Call;
import com.lorlalin.webservices.Api;

public class SendingFragment extends Fragment implements ConnectFragment {

    /**
     * Keys under which newInstance stores the phone number and code in the fragment arguments, so
     * the values survive the fragment being recreated.
     */
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    private static final String EXTRA_CODE = "EXTRA_CODE";

    private String phonenumber;
    private String code;

    @Bind(R.id.textLoading)
    TextView textLoading;

    @Bind(R.id.imageLoading)
    ImageView imageLoading;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.containerFail)
    ViewGroup containerFail;

    /**
     * Set by setCallback; while null, a successful result changes nothing on screen and is not
     * reported.
     */
    private Callback callback;

    /**
     * Create new instance
     * @param phonenumber phone number to verify
     * @return the new instance to return
     */
    public static SendingFragment newInstance(String phonenumber, String code) {

        SendingFragment sendingFragment = new SendingFragment();

        // Add extras
        Bundle extras = new Bundle();
        extras.putString(EXTRA_PHONE, phonenumber);
        extras.putString(EXTRA_CODE, code);
        // Passing the data through arguments rather than a constructor lets the system rebuild the
        // fragment with the same values.
        sendingFragment.setArguments(extras);
        // end add extras

        return sendingFragment;

    }

    /**
     * Callback triggered
     */
    public interface Callback {
        void onSuccesSend(String phoneMasked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Read extras
        this.phonenumber    = getArguments().getString(EXTRA_PHONE);
        // The fragment must be created by newInstance; otherwise getArguments returns null and
        // these reads throw.
        this.code           = getArguments().getString(EXTRA_CODE);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_sending, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Views are bound before sendPhoneNumber, which writes to them at once.
        ButterKnife.bind(this, view);

        // The request goes out each time the view is created, so recreating the view sends it
        // again.
        sendPhoneNumber();

    }

    /**
     * Register a callback of fragment
     * @param callback the callback to trigger some events
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Left empty, so this fragment does no work of its own when back is pressed.
     */
    @Override
    public void onBackPressed(ConnectActivity activity) {

    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        // Cancel behaves exactly like pressing back on the host activity.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.retry)
    public void onClickRetry() {
        sendPhoneNumber();
    }

    /**
     * Send call request to verify the phone number
     */
    private void sendPhoneNumber() {

        // Hide error display
        containerFail.setVisibility(View.GONE);

        // Resets the sending state by setting the text, showing the spinner and hiding the status
        // icon, which also clears the look of an earlier success or failure on retry.
        textLoading.setText(getResources().getString(R.string.phone_sending));
        progressBar.setVisibility(View.VISIBLE);
        imageLoading.setVisibility(View.GONE);

        // The request is built inside call from the fields read in onCreate, and the API reply or
        // the thrown exception reaches onResult or onError below.
        Background.withNetwork().execute(new Call<VerifyPhoneResult>() {
            @Override
            public VerifyPhoneResult call() throws Exception {

                // Create request
                VerifyPhoneRequest request = new VerifyPhoneRequest();
                request.number = phonenumber;
                request.code = code;

                return Api.lorlalin().verifyPhone(request);

            }
        }).forCallback(new Call.Callback<VerifyPhoneResult>() {
            @Override
            public void onResult(VerifyPhoneResult result) {

                // The reply may arrive after the fragment was detached, when getResources and
                // getContext can no longer be used, so the result is dropped.
                if(!isAdded()) {
                    return;
                }

                // Without a callback there is nobody to give the number to, so the sending state
                // stays on screen.
                if(callback == null) {
                    return;
                }

                textLoading.setText(getResources().getString(R.string.phone_sended));
                progressBar.setVisibility(View.GONE);
                imageLoading.setVisibility(View.VISIBLE);
                imageLoading.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_send_success));

                // Display a little loading
                android.os.Handler handler = new android.os.Handler();
                // Shows the success icon for 2000 ms before reporting. isAdded is checked again
                // because the fragment may leave during that wait, in which case the callback is
                // never called.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded())
                            callback.onSuccesSend(result.number);
                    }
                }, 2000);

            }

            @Override
            public void onError(Exception e) {

                // Same detach guard as in onResult, because the views below need an attached
                // fragment.
                if(!isAdded()) {
                    return;
                }

                // Display error template
                containerFail.setVisibility(View.VISIBLE);

                textLoading.setText(getResources().getString(R.string.phone_send_error));
                progressBar.setVisibility(View.GONE);
                imageLoading.setVisibility(View.VISIBLE);
                imageLoading.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_send_failed));

            }
        }).withTag(this);

    }

    /**
     * Simulate a successful send without any network call
     */
    private void sendPhoneNumber(boolean success) {

        // Hide error display
        containerFail.setVisibility(View.GONE);

        // Shows the same sending display as the network version but uses two timed steps: after
        // 2000 ms the success state appears, and 2000 ms later the callback receives a fixed
        // number, four seconds in all.
        textLoading.setText(getResources().getString(R.string.phone_sending));
        progressBar.setVisibility(View.VISIBLE);
        imageLoading.setVisibility(View.GONE);

        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // As in the network version, a missing callback stops before the success state is
                // shown.
                if(callback == null) {
                    return;
                }

                textLoading.setText(getResources().getString(R.string.phone_sended));
                progressBar.setVisibility(View.GONE);
                imageLoading.setVisibility(View.VISIBLE);
                imageLoading.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_send_success));

                // Display a little loading
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccesSend("0600000000");
                    }
                }, 2000);

            }
        }, 2000);

    }

}
