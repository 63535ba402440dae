/*
 * Shows one illustration full screen, taken from the launching intent, with its creation date, the
 * current user's name, and actions to save it to the gallery, share it, or open a delete popup.
 * onCreate binds the views and starts an asynchronous Glide load whose callback stores the bitmap;
 * save and share do nothing until that bitmap is present. The popup is an overlay, containerPopUp,
 * holding three panels whose visibility the settings, background, delete and cancel handlers
 * switch between, with the delete panel sliding a fixed offset in and out.
 */
package com.lorlalin.ui.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlalin.R;
import com.lorlalin.core.DateHelper;
import com.lorlalin.core.api.model.Illustration;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.widget.HeightRatioImageView;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.ImageHelper;
import com.lorlalin.utils.Ui;

import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FullPictureActivity extends AppCompatActivity {

    private static final String EXTRA_ILLUSTRATION = "EXTRA_ILLUSTRATION";

    @Bind(R.id.username) TextView username;
    @Bind(R.id.avatar) ImageView avatar;
    @Bind(R.id.created) TextView created;
    @Bind(R.id.save) TextView save;
    @Bind(R.id.image) HeightRatioImageView imageView;
    @Bind(R.id.containerPopUp) ViewGroup containerPopUp;
    @Bind(R.id.backgroundPopUp) View backgroundPopUp;
    @Bind(R.id.deleteContainer) ViewGroup deleteContainer;
    @Bind(R.id.confirmdContainer) ViewGroup confirmdContainer;
    @Bind(R.id.deletedContainer) ViewGroup deletedContainer;
    @Bind(R.id.confimDelete) TextView confimDelete;

    private Illustration illustration;
    /**
     * Null until Glide delivers the image; isBitmapLoaded checks it to gate save and share.
     */
    private Bitmap bitmapIllustration;
    private Uri bmpUri;
    /**
     * When true, a tap on the popup background closes the screen with RESULT_OK.
     */
    private boolean removeSucced = false;

    /**
     * onCreate reads the extra back with getSerializableExtra, so the Illustration must travel as
     * a Serializable.
     */
    public static Intent createIntent(Context context, Illustration illustration){
        Intent i =  new Intent(context, FullPictureActivity.class);
        i.putExtra(EXTRA_ILLUSTRATION, illustration);
        return i;
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The Calligraphy wrapper has to be applied here, before any view is inflated, for its
        // font handling to reach this activity's layouts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_picture);
        // Binding comes before the null check, so click handlers are attached even when no
        // illustration arrives; in that case the bitmap stays null and save and share return
        // early.
        ButterKnife.bind(this);
        illustration = ((Illustration) getIntent().getSerializableExtra(EXTRA_ILLUSTRATION));
        if(illustration == null ){
            return;
        }

        int gradient = GradientUtils.gradientLeft;
        Drawable backgroundGradientDrawable = GradientUtils.getGradientDrawable(gradient, this);
        backgroundPopUp.setBackground(backgroundGradientDrawable);
        // The load completes asynchronously; until onResourceReady runs, the image view stays
        // empty.
        Glide.with(this).asBitmap().load(illustration.getUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setRatio(1.25f);
                imageView.setImageBitmap(resource);
                bitmapIllustration = resource;
            }
        });

        String createdString = illustration.getCreated();
        // A null or empty date becomes an empty label instead of being passed to DateHelper.
        createdString = TextUtils.isEmpty(createdString) ? "" : DateHelper.imageFullScreenDate(createdString, this);
        created.setText(createdString);
        // The name shown is the signed-in user's from UserManager, not one read from the
        // illustration.
        if (UserManager.get().getUserName() != null) {
            String username = UserManager.get().getUserName();
            this.username.setText(getResources().getString(R.string.username, username));
        }
    }

    @OnClick(R.id.back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.save)
    public void onClickSave() {
        if (!isBitmapLoaded()) {
            return;
        }
        // On an IOException the method returns before disabling the button, so the user can try
        // again.
        try {
            ImageHelper.saveFileToGallery(this, bitmapIllustration);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Disabling the button after a successful save stops the same bitmap being saved twice
        // from it.
        save.setEnabled(false);

        // Show a white check icon above the save label
        Drawable drawable = Ui.getTintedDrawable(R.drawable.ic_check, R.color.white);
        save.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        save.setCompoundDrawablePadding(Ui.px(this, 5));
    }

    // True once the illustration bitmap has been loaded
    private boolean isBitmapLoaded() {
        return bitmapIllustration != null;
    }

    @OnClick(R.id.share)
    public void onClickShare(){
        if (!isBitmapLoaded()) {
            return;
        }
        // insertImage adds a new gallery entry on every share and returns its content URI string,
        // or null if storing failed.
        String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapIllustration, "", null);
        if (inserted == null) {
            return;
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(inserted));
        share.setType("image/jpeg");
        // Lets the app picked in the chooser read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Evoyer à"));
    }

    @OnClick(R.id.settings)
    public void onClickSettings(){

        containerPopUp.setVisibility(View.VISIBLE);
        deleteContainer.setVisibility(View.VISIBLE);
        confirmdContainer.setVisibility(View.GONE);
        deletedContainer.setVisibility(View.GONE);
        // The panel starts the same 131 offset below its place that the slide-down animations in
        // clickBackgroundUpdate and onClickPopUpDelete use, then rises to 0 over 250 ms; keep
        // these values in step.
        deleteContainer.setTranslationY(Ui.px(this, 131));
        deleteContainer.animate()
                .translationY(0f)
                .setDuration(250)
                .start();

    }

    @OnClick(R.id.backgroundPopUp)
    public void clickBackgroundUpdate(){
        if(removeSucced){
            setResult(RESULT_OK);
            finish();
        }
        // With the delete panel showing, the popup is hidden only after the slide-down ends;
        // otherwise the popup and confirm panel are hidden at once without animation.
        if(deleteContainer.getVisibility() == View.VISIBLE){
            deleteContainer.animate()
                    .translationY(Ui.px(this, 131))
                    .setDuration(250)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            deleteContainer.setVisibility(View.GONE);
                            containerPopUp.setVisibility(View.GONE);
                        }
                    })
                    .start();


        }else{
            containerPopUp.setVisibility(View.GONE);
            confirmdContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.deleteCreation)
    public void onClickPopUpDelete(){
        deleteContainer.animate()
                .translationY(Ui.px(this, 131))
                .setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        deleteContainer.setVisibility(View.GONE);
                    }
                })
                .start();
        // The confirm panel appears right away, so it is visible while the delete panel is still
        // sliding out.
        confirmdContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.confimDelete)
    public void onClickConfirmDelete(){
        // The button is disabled and dimmed to half opacity before the delete runs, so a second
        // tap cannot start it again.
        confimDelete.setEnabled(false);
        confimDelete.setAlpha(0.5f);
        deleteCreation();
    }

    @OnClick(R.id.cancelDelete)
    public void onCancelDelete(){
        // deletedContainer is left as it is; onClickSettings hides it the next time the popup
        // opens.
        containerPopUp.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.GONE);
        confirmdContainer.setVisibility(View.GONE);
    }

    // Only locks the confirmation container; no deletion is performed
    private void deleteCreation(){
        confirmdContainer.setClickable(false);
    }

}
