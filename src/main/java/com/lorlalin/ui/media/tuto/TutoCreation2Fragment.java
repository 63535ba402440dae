/*
 * Second tutorial step: in the same sized zone, the user cycles the quote's alignment through
 * three positions and its background through three gradients. Two counters, textePosition and
 * selectedGradient, hold the choices, and each click handler advances one of them and wraps it
 * back to 0 after 2. Each chosen gradient's drawable id is also passed to the Callback, so the
 * host learns the selection. The next button is forwarded to the same Callback, and back goes to
 * the activity.
 */
package com.lorlalin.ui.media.tuto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.ui.connect.ConnectActivity;
import com.lorlalin.utils.Ui;

/**
 * Fragment tuto créteur 2.
 * Montre la position du texte
 */

public class TutoCreation2Fragment extends Fragment implements TutoFragment {
    @Bind(R.id.centralLayout) ViewGroup centralLayout;
    @Bind(R.id.gradientButton) View gradientButton;
    @Bind(R.id.textView) TextView textView;

    /**
     * Steps 0 to 2: 0 maps to CENTER, 1 to END and 2 to START.
     */
    private int textePosition = 0; //0 centre, 1: droit, 2: gauche

    /**
     * Steps 0 to 2: 0 maps to gradient_emotion, 1 to gradient_bleu_fonce and 2 to gradient_vert.
     * Because it starts at 0, the first click shows index 1.
     */
    private int selectedGradient = 0;

    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static TutoCreation2Fragment newInstance() {
        return new TutoCreation2Fragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_tuto_2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        RelativeLayout.LayoutParams centralLayoutParams = (RelativeLayout.LayoutParams)centralLayout.getLayoutParams();
        centralLayoutParams.height = (int) (Ui.getScreenSize().x * 1.25f);
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onBackPressed(ConnectActivity activity) {
        // Hands back handling to the activity rather than to callback.onBackClicked.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.nextButton)
    public void onClickNext() {
        if(this.callback != null) {
            this.callback.onNextClicked();
        }
    }

    @OnClick(R.id.positionButton)
    public void onClickTextPosition() {
        // Wraps around: 2 becomes 3, which resets to 0 (centre).
        textePosition++;
        if(textePosition > 2) {
            textePosition = 0;
        }
        // The cast requires textView's parent to be a LinearLayout. Text gravity aligns the lines
        // inside the view, and layout gravity moves the view itself inside its parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if(textePosition == 1) {
            textView.setGravity(Gravity.END);
            layoutParams.gravity = Gravity.END;
        }
        else if(textePosition == 2) {
            textView.setGravity(Gravity.START);
            layoutParams.gravity = Gravity.START;
        }
        else {
            textView.setGravity(Gravity.CENTER);
            layoutParams.gravity = Gravity.CENTER;
        }
        // The layout params were changed in place, which does not trigger a layout pass by itself.
        textView.requestLayout();
    }

    @OnClick(R.id.selectGradientView)
    public void onClickGradient() {
        selectedGradient++;

        // Three gradients exist, so index 2 is the last one.
        int lastPosition = 2;
        if(selectedGradient > lastPosition) {
            selectedGradient = 0;
        }

        int idGradient;
        if(selectedGradient == 1) {
            idGradient = R.drawable.gradient_bleu_fonce;
        }
        else if(selectedGradient == 2) {
            idGradient = R.drawable.gradient_vert;
        }
        else {
            idGradient = R.drawable.gradient_emotion;
        }

        // ContextCompat loads the drawable for the given id from this fragment's context.
        gradientButton.setBackground(ContextCompat.getDrawable(getContext(), idGradient));
        gradientButton.requestLayout();
        if(callback != null) {
            // Sends the chosen drawable id, not the index, so the host receives the resource
            // directly.
            callback.onGradientClicked(idGradient);
        }
    }

    /**
     * Also used by TutoCreation3Fragment, which is the only caller of onBackClicked in these
     * files.
     */
    public interface Callback {
        void onNextClicked();
        void onGradientClicked(int idDrawable);
        void onBackClicked();
    }
}
