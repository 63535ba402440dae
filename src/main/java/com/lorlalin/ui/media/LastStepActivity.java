/*
 * Shows the finished image held by Singleton, lets the user save it to the gallery, and hands it
 * to other apps through share intents. onCreate sizes and loads the image, hides share buttons
 * whose target app is not installed, and slides the bottom panel in. Without a final image, the
 * screen closes at once. Each share handler, and a successful save, first runs createIllustration,
 * which writes the image to a Uri once and starts at most one upload through UploadPicturesService
 * per activity instance. localUri and sended are the state these handlers share.
 */
package com.lorlalin.ui.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorlalin.R;
import com.lorlalin.animation.PopUpBounceInterpolator;
import com.lorlalin.core.api.model.illustration.IllustrationRequest;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.service.UploadPicturesService;
import com.lorlalin.ui.widget.HeightRatioImageView;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.ImageHelper;
import com.lorlalin.webservices.common.TypedUri;

import java.util.ArrayList;
import java.util.UUID;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LastStepActivity extends AppCompatActivity {

    /**
     * Intent extra key that carries the font name from createIntent to onCreate.
     */
    private static final String EXTRA_ILLUSTRATION_FONT = "EXTRA_ILLUSTRATION_FONT";


    @Bind(R.id.containerBottom)
    ViewGroup containerBottom;
    @Bind(R.id.scrollContainer)
    ViewGroup scrollContainer;
    @Bind(R.id.image)
    HeightRatioImageView imageView;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.instagram)
    TextView instagram;
    @Bind(R.id.facebook)
    TextView facebook;
    @Bind(R.id.twitter)
    TextView twitter;
    @Bind(R.id.whatsapp)
    TextView whatsapp;
    @Bind(R.id.telegram)
    TextView telegram;
    @Bind(R.id.slack)
    TextView slack;
    @Bind(R.id.messenger)
    TextView messenger;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.nativShare)
    TextView nativShare;

    /**
     * Uri of the image file written by createIllustration. It is set once and reused by every
     * later share intent.
     */
    private Uri localUri;

    private Uri bmpUri;

    /**
     * Set when the upload starts, so later shares from the same screen do not upload the image
     * again.
     */
    private boolean sended = false;

    /**
     * Font name read from the intent extra; it is null when the extra is absent. It is copied into
     * the upload request.
     */
    private String font;


    /**
     * Builds the intent that opens this screen. The font is passed so it can be reported with the
     * upload.
     */
    public static Intent createIntent(Context context, String font) {
        Intent intent = new Intent(context, LastStepActivity.class);
        intent.putExtra(EXTRA_ILLUSTRATION_FONT, font);
        return intent;
    }

    /**
     * Wraps the base context with Calligraphy so its configured fonts apply to views inflated by
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_step);
        ButterKnife.bind(this);

        font = getIntent().getStringExtra(EXTRA_ILLUSTRATION_FONT);
        if (Singleton.getInstance().getFinalImage() != null) {
            // Height over width, with a float cast before dividing so integer division does not
            // truncate the result. For example, an 800-wide by 1200-high image gives 1200/800 =
            // 1.5, which is passed to setRatio.
            float ratio = (float) Singleton.getInstance().getFinalImage().getHeight() / Singleton.getInstance().getFinalImage().getWidth();
            imageView.setRatio(ratio);
            PackageManager pm = getPackageManager();
            // Each share button stays visible only when its app's package is installed. GONE also
            // removes the button from the layout, so no gap is left.
            instagram.setVisibility(isPackageInstalled("com.instagram.android", pm) ? View.VISIBLE : View.GONE);
            facebook.setVisibility(isPackageInstalled("com.facebook.katana", pm) ? View.VISIBLE : View.GONE);
            twitter.setVisibility(isPackageInstalled("com.twitter.android", pm) ? View.VISIBLE : View.GONE);
            whatsapp.setVisibility(isPackageInstalled("com.whatsapp", pm) ? View.VISIBLE : View.GONE);
            messenger.setVisibility(isPackageInstalled("com.facebook.orca", pm) ? View.VISIBLE : View.GONE);
            telegram.setVisibility(isPackageInstalled("org.telegram.messenger", pm) ? View.VISIBLE : View.GONE);
            slack.setVisibility(isPackageInstalled("com.Slack", pm) ? View.VISIBLE : View.GONE);

            Glide.with(this).load(Singleton.getInstance().getFinalImage()).into(imageView);

            containerBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the animation runs once, on the first
                    // layout pass, when getHeight returns the measured height rather than 0.
                    containerBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float height = containerBottom.getHeight();
                    // Moves the panel down by its own height, then animates it back to 0 over 250
                    // ms, after a 200 ms delay, with a bounce interpolator.
                    containerBottom.setTranslationY(height);
                    containerBottom.animate().translationY(0).setDuration(250).setStartDelay(200).setInterpolator(new PopUpBounceInterpolator(0.3, 5)).start();
                }
            });
        }else {
            // Without a final image there is nothing to show or share, so the screen closes
            // immediately.
            finish();
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false. Flags 0 request no extra package details.
     */
    private boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes the final image once under a random name and caches its Uri. If no Uri can be
     * obtained, it returns early and the upload is skipped too. The upload runs only when Creation
     * exists and none has started yet. It carries the picture flag, style, gradient name, font and
     * the id from Singleton.getUnsplashId.
     */
    private void createIllustration() {

        if (localUri == null && Singleton.getInstance().getFinalImage() != null) {
            localUri = ImageHelper.initialiseBitmapUri(Singleton.getInstance().getFinalImage(), this, UUID.randomUUID().toString());
        }

        if (localUri == null) {
            return;
        }

        ArrayList<Uri> images = new ArrayList<>();
        images.add(localUri);
        // sended is set before the service starts, so a second share tap cannot start another
        // upload.
        if (Creation.getInstance() != null && !sended) {
            sended = true;
            IllustrationRequest request = new IllustrationRequest();
            request.hasPicture = Creation.getInstance().hasPicture();
            request.style = Creation.getInstance().getStyleType().toString();
            request.gradient = GradientUtils.getGradientName(Creation.getInstance().getSelectedGradient());
            request.font = font;
            request.file = new TypedUri("picture", localUri);
            UploadPicturesService.startForStatus(getApplicationContext(), images, request, UUID.randomUUID().toString(), Singleton.getInstance().getUnsplashId());
            return;
        }
    }

    /**
     * Returns true when the image was saved or when bmpUri is already set. If saving throws, it
     * prints the stack trace and returns false. On success it also calls createIllustration, so a
     * save triggers the upload just like a share does.
     */
    private boolean saveToGallery() {

        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (bmpUri == null) {
            try {
                ImageHelper.saveFileToGallery(this, Singleton.getInstance().getFinalImage());
                createIllustration();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    @OnClick(R.id.backButton)
    public void onClickBack() {
        finish();
    }

    /**
     * Unlike onClickBack, this reports RESULT_OK to the caller; a plain finish leaves the default
     * RESULT_CANCELED.
     */
    @OnClick(R.id.finaleBack)
    public void onClickFinaleBack() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.save)
    public void onClickSave() {

        // The button is disabled and shows a check icon only after a successful save, so the image
        // can be saved once per screen.
        if (!saveToGallery())
            return;
        save.setEnabled(false);
        save.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_check), null, null);
    }

    @OnClick(R.id.instagram)
    public void onClickInstagram() {

        // Called before the intent is built so that localUri is filled in for EXTRA_STREAM.
        createIllustration();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        // setPackage limits resolution to that one app, so the chooser lists only that app's share
        // targets.
        share.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(share, "Envoyer à"));
    }

    @OnClick(R.id.facebook)
    public void onClickFacebook() {

        createIllustration();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        share.setPackage("com.facebook.katana");
        startActivity(Intent.createChooser(share, "Envoyer à"));
    }

    @OnClick(R.id.twitter)
    public void onClickTwitter() {

        createIllustration();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        share.setPackage("com.twitter.android");
        startActivity(Intent.createChooser(share, "Envoyer à"));
    }

    @OnClick(R.id.whatsapp)
    public void onClickWhatsApp() {

        createIllustration();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // Started directly rather than through a chooser. If no activity handles the intent, the
        // exception is caught and the tap does nothing.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @OnClick(R.id.telegram)
    public void onClickTelegram() {

        createIllustration();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        share.setPackage("org.telegram.messenger");
        startActivity(Intent.createChooser(share, "Envoyer à"));
    }

    @OnClick(R.id.slack)
    public void onClickSlack() {

        createIllustration();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        share.setPackage("com.Slack");
        startActivity(Intent.createChooser(share, "Envoyer à"));
    }

    @OnClick(R.id.messenger)
    public void onClickMessenger() {

        createIllustration();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        share.setPackage("com.facebook.orca");
        startActivity(Intent.createChooser(share, "Envoyer à"));
    }

    @OnClick(R.id.message)
    public void onClickMessage() {

        createIllustration();
        Intent share = new Intent(Intent.ACTION_SEND);
        // The sms: scheme together with an image type points the intent toward messaging apps; no
        // package is set.
        share.setDataAndType(Uri.parse("sms:"), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        startActivity(share);
    }

    @OnClick(R.id.nativShare)
    public void onClickShare() {
        createIllustration();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, localUri);
        sendIntent.setType("image/jpeg");
        // Grants the receiving app read access to the Uri. This is the only share intent here that
        // adds that flag.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, "Envoyer à"));
    }
}
