/*
 * Full-screen splash overlay that inflates its layout, binds its child views, picks one of eight
 * looping video clips with the matching quote and author, and then runs a chained logo-and-quote
 * entry animation. The host moves it to later states by calling userConnectedAnimation,
 * startAnimationError or startAnimationDisconnect, and learns of progress through the Callback
 * given to setCallback. isRetryButton, set by the error and disconnect methods, decides what a
 * click on the splash button triggers. mediaPlayer is captured once the video is prepared and is
 * stopped when the connected animation fades the view out.
 */
package com.lorlalin.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashView extends FrameLayout {

    /**
     * firstAnimationEnd fires when the author text finishes its entry. lastStepSecondAnimation
     * fires when the connected animation's text fade ends, before the whole view fades. retrySend
     * and goToConnection come from button clicks, depending on isRetryButton.
     */
    public interface Callback {
        void firstAnimationEnd();

        void lastStepSecondAnimation();

        void retrySend();

        void goToConnection();
    }

    /**
     * This and the following bound fields are filled by ButterKnife.bind in init and are set back
     * to null by the binder's unbind.
     */
    @Bind(R.id.gifVideoView)
    ScalableVideoView gifVideoView;

    @Bind(R.id.gradientView)
    View gradientView;

    @Bind(R.id.fullLogoImageView)
    ImageView fullLogoImageView;

    @Bind(R.id.emptyLogoImageView)
    ImageView emptyLogoImageView;

    @Bind(R.id.lorlalinImageView)
    ImageView lorlalinImageView;

    @Bind(R.id.quoteTextView)
    TextView quoteTextView;

    @Bind(R.id.authorTextView)
    TextView authorTextView;

    @Bind(R.id.buttonContainer)
    ViewGroup buttonContainer;

    @Bind(R.id.errorTextView)
    TextView errorTextView;

    @Bind(R.id.splashButton)
    ViewGroup splashButton;

    @Bind(R.id.splashButtonText)
    TextView splashButtonText;

    @Bind(R.id.newWorldText)
    TextView newWorldText;

    private boolean cameraActivated = false;
    /**
     * True after startAnimationError and false after startAnimationDisconnect; onClickButton uses
     * it to choose between retrySend and goToConnection.
     */
    private boolean isRetryButton = false;

    /**
     * May be null, and every use checks for that, so events raised before setCallback are simply
     * dropped.
     */
    private Callback callback;
    /**
     * Stays null until the video has been prepared, and stays null if loading the clip failed.
     */
    private MediaPlayer mediaPlayer;

    public SplashView(Context context) {
        super(context);
        init();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public SplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The order matters: inflate must come before bind so the ids exist, and bind must come before
     * initGifView, which uses the fields. Every constructor calls this, so the entry animation
     * starts during construction.
     */
    private void init() {
        inflate(getContext(), R.layout.view_splash, this);
        ButterKnife.bind(this);
        initGifView();
    }

    /**
     * The three lists are parallel, so one index selects the same film's video, quote and author.
     * For example, index 3 gives R.raw.diner, splash_quote_cons and splash_author_cons. Adding a
     * film means appending to all three lists in the same position and raising the bound passed to
     * nextInt.
     */
    public void initGifView() {
        List<Integer> videoList = new ArrayList<>();
        videoList.add(R.raw.titanic);
        videoList.add(R.raw.livre);
        videoList.add(R.raw.oss);
        videoList.add(R.raw.diner);
        videoList.add(R.raw.harry);
        videoList.add(R.raw.visiteurs);
        videoList.add(R.raw.roi);
        videoList.add(R.raw.matrix);

        List<Integer> quoteList = new ArrayList<>();
        quoteList.add(R.string.splash_quote_titanic);
        quoteList.add(R.string.splash_quote_ldj);
        quoteList.add(R.string.splash_quote_oss);
        quoteList.add(R.string.splash_quote_cons);
        quoteList.add(R.string.splash_quote_potter);
        quoteList.add(R.string.splash_quote_visiteurs);
        quoteList.add(R.string.splash_quote_lion);
        quoteList.add(R.string.splash_quote_matrix);


        List<Integer> authorList = new ArrayList<>();
        authorList.add(R.string.splash_author_titanic);
        authorList.add(R.string.splash_author_ldj);
        authorList.add(R.string.splash_author_oss);
        authorList.add(R.string.splash_author_cons);
        authorList.add(R.string.splash_author_potter);
        authorList.add(R.string.splash_author_visiteurs);
        authorList.add(R.string.splash_author_lion);
        authorList.add(R.string.splash_author_matrix);


        // nextInt(8) yields 0 through 7, which matches the eight entries in each list.
        int rand = new Random().nextInt(8);

        // If setRawData throws IOException, the error is ignored: no video plays and mediaPlayer
        // stays null, but the quote, author and animation still proceed.
        try {
            gifVideoView.setRawData(videoList.get(rand));
            gifVideoView.setLooping(true);
            // Playback starts only from the prepared listener, which also stores the player so
            // userConnectedAnimation can stop it later.
            gifVideoView.prepare(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    gifVideoView.start();
                    SplashView.this.mediaPlayer = mediaPlayer;
                }
            });
        } catch (IOException ignored) {
        }

        quoteTextView.setText(getContext().getString(quoteList.get(rand)));
        authorTextView.setText(getContext().getString(authorList.get(rand)));
        initStartAnimation();
    }

    /**
     * Start animation of splash
     * A more complex is the logo animation
     */
    public void initStartAnimation() {
        // Resets the properties that the later animations change, so the entry can run again. For
        // example, the view's own alpha returns to 1 after userConnectedAnimation faded it to 0,
        // and the button is hidden again.
        setVisibility(View.VISIBLE);
        gradientView.setAlpha(0.8f);

        // Logo
        emptyLogoImageView.setRotation(0f);
        emptyLogoImageView.setScaleX(.5f);
        emptyLogoImageView.setScaleY(.5f);
        emptyLogoImageView.setVisibility(View.VISIBLE);
        fullLogoImageView.setVisibility(View.GONE);
        lorlalinImageView.setVisibility(View.VISIBLE);
        lorlalinImageView.setAlpha(0f);

        // Quote
        quoteTextView.setVisibility(View.VISIBLE);
        quoteTextView.setAlpha(0f);
        quoteTextView.setTranslationY(0f);
        authorTextView.setVisibility(View.VISIBLE);
        authorTextView.setAlpha(0f);
        authorTextView.setTranslationY(0f);

        gifVideoView.setVisibility(View.VISIBLE);

        buttonContainer.setVisibility(View.GONE);
        newWorldText.setAlpha(0f);

        setAlpha(1f);

        // Logo animation
        emptyLogoImageView.animate()
                .rotation(360)
                .setDuration(1000)
                .scaleX(1f)
                .scaleY(1f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        emptyLogoImageView.setVisibility(View.GONE);
                        fullLogoImageView.setVisibility(View.VISIBLE);
                        lorlalinImageView.animate()
                                .alpha(1f)
                                .setDuration(300)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        quoteTextView.animate()
                                                .alpha(0.9f)
                                                .translationY(-Ui.px(getContext(), 33))
                                                .setDuration(400)
                                                .setStartDelay(50)
                                                .start();
                                        authorTextView.animate()
                                                .alpha(0.6f)
                                                .translationY(-Ui.px(getContext(), 15))
                                                .setDuration(200)
                                                .setStartDelay(300)
                                                .withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (callback != null) {
                                                            callback.firstAnimationEnd();
                                                        }
                                                    }
                                                })
                                                .start();
                                    }
                                })
                                .start();
                    }
                }
                ).start();
    }

    /**
     * @brief Initialize the second animation which is
     * the transition between the state "disconnect" and
     * "connected".
     */
    public void userConnectedAnimation() {
        // The timeline runs as follows. After a 2500 ms delay, the gradient reaches full alpha
        // over 250 ms. The logo, lorlalin, quote and author then fade out in turn, each starting
        // 150 ms after the previous one and lasting 150 ms. The author's fade ends 600 ms later,
        // and then the whole view fades over 450 ms, about 3800 ms in total.
        setVisibility(View.VISIBLE);

        gradientView.animate()
                .alpha(1)
                .setStartDelay(2500)
                .setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        fullLogoImageView.animate()
                                .alpha(0)
                                .setDuration(150)
                                .start();
                        lorlalinImageView.animate()
                                .alpha(0)
                                .setDuration(150)
                                .setStartDelay(150)
                                .start();
                        quoteTextView.animate()
                                .alpha(0)
                                .setDuration(150)
                                .setStartDelay(300)
                                .start();
                        authorTextView.animate()
                                .alpha(0)
                                .setDuration(150)
                                .setStartDelay(450)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            // The callback runs before the video is hidden and
                                            // before the 450 ms fade of the whole view begins.
                                            callback.lastStepSecondAnimation();
                                        }
                                        gifVideoView.setVisibility(View.GONE);

                                        animate()
                                                .alpha(0)
                                                .setDuration(450)
                                                .withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The player is stopped only after the view is fully
                                                        // transparent, so the video keeps playing under the
                                                        // fade.
                                                        if (mediaPlayer != null) {
                                                            mediaPlayer.stop();
                                                        }
                                                        // GONE removes the overlay from layout and drawing;
                                                        // initStartAnimation sets it visible again.
                                                        setVisibility(View.GONE);
                                                    }
                                                }).start();
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    public void startDisconnectAnimation() {
    }

    /**
     * In the error state, the button container is made visible at alpha 0 and fades in over 250 ms
     * while the quote and author fade out. The label reads retry with a gray text shader, and
     * isRetryButton makes a click call retrySend.
     */
    public void startAnimationError() {
        setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.setAlpha(0f);

        errorTextView.setVisibility(View.VISIBLE);
        splashButtonText.setText(getResources().getString(R.string.retry));
        splashButtonText.getPaint().setShader(GradientUtils.getTextShader(getContext(), R.color.grayDarker));

        isRetryButton = true;

        quoteTextView.animate()
                .alpha(0)
                .setDuration(250)
                .start();
        authorTextView.animate()
                .alpha(0)
                .setDuration(250)
                .start();

        buttonContainer.animate()
                .alpha(1)
                .setDuration(250)
                .start();
    }

    public void startAnimationDisconnect() {
        // Button
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.setAlpha(0f);
        errorTextView.setVisibility(View.GONE);
        newWorldText.setAlpha(0f);

        splashButtonText.setText(getResources().getString(R.string.go_to_app));
        // The gradient shader is sized from splashButtonText's current width and height, which
        // come from its last layout pass.
        splashButtonText.getPaint().setShader(GradientUtils.getShader(splashButtonText.getWidth(), splashButtonText.getHeight(), getContext(), R.drawable.gradient_bleu_fonce));

        isRetryButton = false;


        // The quote and author fade out while newWorldText and the button fade in, all over 250 ms
        // after the same 4000 ms delay, so the swap happens at once.
        quoteTextView.animate()
                .alpha(0)
                .setDuration(250)
                .setStartDelay(4000)
                .start();
        authorTextView.animate()
                .alpha(0)
                .setDuration(250)
                .setStartDelay(4000)
                .start();

        newWorldText.animate()
                .alpha(1)
                .setDuration(250)
                .setStartDelay(4000)
                .start();

        buttonContainer.animate()
                .alpha(1)
                .setDuration(250)
                .setStartDelay(4000)
                .start();
    }

    /**
     * Does nothing when no callback is set.
     */
    @OnClick(R.id.splashButton)
    public void onClickButton() {
        if (callback != null) {
            if (isRetryButton) {
                // After asking for a retry, the button and error text are hidden and the quote and
                // author are restored to full opacity. This is brighter than the 0.9 and 0.6 they
                // reach in the entry animation.
                callback.retrySend();
                buttonContainer.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                authorTextView.setAlpha(1f);
                quoteTextView.setAlpha(1f);
            } else {
                callback.goToConnection();
            }
        }
    }
}
