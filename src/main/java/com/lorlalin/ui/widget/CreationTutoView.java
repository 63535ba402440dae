/*
 * Creation tutorial shown as a sequence of fragments swapped into the content container, with
 * currentStep as its only navigation state. Construction binds the views and shows step 1.
 * Fragment callbacks then move the step forward or back through showStep, which picks the
 * fragment, chooses slide animations from the direction and commits a replace. Moving past step 4
 * reports completion to the host Callback instead of showing a fragment, and the fragments can
 * recolor the gradientView behind the content.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.ui.media.tuto.TutoCreation1Fragment;
import com.lorlalin.ui.media.tuto.TutoCreation2Fragment;
import com.lorlalin.ui.media.tuto.TutoCreation3Fragment;
import com.lorlalin.ui.media.tuto.TutoCreation4Fragment;
import com.lorlalin.ui.media.tuto.TutoFragment;

/**
 * Screen Creation
 * Custom Creation Tuto
 */
public class CreationTutoView extends FrameLayout implements TutoCreation1Fragment.Callback, TutoCreation2Fragment.Callback {

    // region Binding
    @Bind(R.id.gradientView)
    View gradientView;
    @Bind(R.id.content)
    FrameLayout content;
    // endregion

    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    private static final int STEP_4 = 4;
    private static final int STEP_5 = 5;


    private Callback callback;
    /**
     * Holds the step currently on screen and stays 4 after the tutorial finishes, so another next
     * click reports completion again.
     */
    private int currentStep = STEP_1;

    private TutoFragment currentFragment;

    public interface Callback {
        void onTutoFinished();
    }

    public CreationTutoView(Context context) {
        super(context);
        init();
    }

    public CreationTutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreationTutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // region init
    private void init() {
        inflate(getContext(), R.layout.view_creation_tuto, this);
        ButterKnife.bind(this);
        showStep(currentStep);
    }

    // endregion

    private void showStep(int step) {
        if (step == STEP_1) {
            TutoCreation1Fragment frag1 = TutoCreation1Fragment.newInstance();
            frag1.setCallback(this);
            currentFragment = frag1;
        } else if (step == STEP_2) {
            TutoCreation2Fragment frag2 = TutoCreation2Fragment.newInstance();
            frag2.setCallback(this);
            currentFragment = frag2;
        } else if (step == STEP_3) {
            // Entering step 3, forward or back, resets the background to gradient_emotion,
            // replacing any gradient chosen earlier through onGradientClicked.
            gradientView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradient_emotion));
            TutoCreation3Fragment frag3 = TutoCreation3Fragment.newInstance();
            frag3.setCallback(this);
            currentFragment = frag3;
        } else if (step == STEP_4) {
            TutoCreation4Fragment frag4 = TutoCreation4Fragment.newInstance();
            frag4.setCallback(this);
            currentFragment = frag4;
        } else if (step > STEP_4) {
            if (callback != null) {
                callback.onTutoFinished();
            }
            return;
        }

        // The view's context must be an AppCompatActivity; any other context makes this cast
        // throw.
        FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        // Direction is read before currentStep is updated. The first show (step 1 while
        // currentStep is already 1) keeps the new fragment still, 2 to 3 slides in from the right,
        // and 2 to 1 slides in from the left.
        if (step == STEP_1 && currentStep == step) {
            transaction.setCustomAnimations(R.anim.stay, R.anim.exit_to_left);
        } else if (step > currentStep) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        }
        currentStep = step;
        transaction.replace(R.id.content, (Fragment) currentFragment);

        transaction.commit();
    }

    // region Callbacks
    @Override
    public void onGradientClicked(int gradient) {
        // gradient is a drawable resource id applied directly as the background.
        gradientView.setBackground(ContextCompat.getDrawable(getContext(), gradient));
    }

    @Override
    public void onNextClicked() {
        showStep(currentStep + 1);
    }
    // endregion

    // region Override
    @Override
    public void onBackClicked() {
        // A back click on step 1 is ignored, so showStep never receives a step below 1.
        if (currentStep <= STEP_1) return;
        showStep(currentStep - 1);
    }
    // endregion
}
