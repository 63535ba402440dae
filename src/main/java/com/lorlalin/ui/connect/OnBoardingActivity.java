/*
 * Shows the onboarding screen, where a title animation plays on creation and the go button opens
 * ConnectActivity for a result. The layout is set and the fields bound in onCreate before
 * showAnimation reads them. When ConnectActivity reports success, this activity passes RESULT_OK
 * to its own caller and closes, so one sign-in ends both screens. Any other result leaves
 * onboarding on screen.
 */
package com.lorlalin.ui.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.ui.ResizeWidthAnimation;
import com.lorlalin.utils.Ui;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnBoardingActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the result coming back from
     * ConnectActivity.
     */
    private static final int SIGN_IN_CODE = 3920;

    @Bind(R.id.lorlalinText) ImageView lorlalinText;
    @Bind(R.id.lorlalinSubText) TextView lorlalinSubText;
    @Bind(R.id.imageQuote) ImageView imageQuote;
    @Bind(R.id.buttonGo) Button buttonGo;

    @Bind(R.id.gradientBackground) View gradientBackground;

    @Bind(R.id.container) ViewGroup container;

    public static Intent createIntent(Context context) {
        return new Intent(context, OnBoardingActivity.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the fonts it configures apply to this
        // activity's text views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        // Binding must come before showAnimation, which uses the bound title, subtitle and
        // gradient views.
        ButterKnife.bind(this);
        showAnimation(); // show animation for the main title
    }

    /**
     * Show an animation for the main title
     */
    private void showAnimation() {

        // Kept for the inner runnables, where this would refer to the anonymous Runnable instead
        // of the activity.
        final OnBoardingActivity activity = this;

        // Size value
        final int START_LORLALIN_TITLE_Y   = Ui.px(this, 154);
        final int START_LORLALIN_Y         = (Ui.getScreenSize().y/2) - Ui.px(40);
        // The subtitle starts Ui.px(this, 40) above END_LORLALIN_SUB_Y, so it slides down by that
        // distance to its end position.
        final int START_LORLALIN_SUB_Y     = (Ui.px(this, 199)) - Ui.px(this, 40);

        final int END_LORLALIN_TITLE_Y     = Ui.px(this, 134);
        final int END_LORLALIN_SUB_Y       = Ui.px(this, 199);

        // Both views are placed at their start positions and the title is made transparent before
        // anything runs, so the first frame already shows the starting state.
        lorlalinText.setY(START_LORLALIN_Y);
        lorlalinSubText.setY(START_LORLALIN_SUB_Y);

        lorlalinText.setAlpha(0);

        /**
         * Run an animation for Lorlalin main title
         */
        android.os.Handler handler = new android.os.Handler();
        // The Handler uses the main thread's looper because onCreate runs there. After 400 ms the
        // title moves and fades in over 450 ms. It then moves to its end position over 400 ms
        // while the subtitle appears and slides to its end over the same 400 ms. When the subtitle
        // finishes, the gradient grows to the screen width over 1000 ms, about 2250 ms in all.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Run the animation
                lorlalinText
                        .animate()
                        .y(START_LORLALIN_TITLE_Y)
                        .alpha(1)
                        .setDuration(450)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // This move has no end action; the chain continues from
                                        // the subtitle animation, which starts at the same moment
                                        // with the same duration.
                                        lorlalinText
                                                .animate()
                                                .y(END_LORLALIN_TITLE_Y)
                                                .setDuration(400);

                                        // Display Quote Text
                                        lorlalinSubText.setVisibility(View.VISIBLE);

                                        // Run the animation
                                        lorlalinSubText
                                                .animate()
                                                .y(END_LORLALIN_SUB_Y)
                                                .setDuration(400)
                                                .withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        /**
                                                         * Animation for gradient background
                                                         */
                                                        ResizeWidthAnimation resizeAnim = new ResizeWidthAnimation(gradientBackground, Ui.getScreenSize().x);
                                                        // The gradient's width is animated to the full
                                                        // screen width, Ui.getScreenSize().x.
                                                        resizeAnim.setDuration(1000);
                                                        gradientBackground.startAnimation(resizeAnim);

                                                    }
                                                });

                                    }
                                });

                            }
                        });
            }
        }, 400);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both checks are needed: a cancelled sign-in, or a result for another request, leaves
        // this screen open.
        if(requestCode == SIGN_IN_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @OnClick(R.id.buttonGo)
    public void goNextStep() {
        // Starting for a result with SIGN_IN_CODE is what lets onActivityResult close onboarding
        // after a successful sign-in.
        Intent intent = ConnectActivity.createIntent(this, false);
        startActivityForResult(intent, SIGN_IN_CODE);
        // Called right after starting the activity so the enter-from-right and exit-to-left
        // animations replace the default transition.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

}
