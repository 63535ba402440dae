/*
 * Camera control bar that inflates its own layout, binds its views through ButterKnife and
 * forwards each tap to a Callback set by its owner. On construction, if read access to external
 * storage is granted, it starts a loader over the device's image store sorted by descending _ID.
 * The first image from that loader is shown in the gallery thumbnail with Glide. The loader runs
 * through the hosting Activity's LoaderManager, so the context must be an Activity, or the cast
 * throws ClassCastException. Every click handler does nothing while no callback is set.
 */
package com.lorlalin.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorlalin.R;

public class CameraButtonsLayout extends LinearLayout implements LoaderManager.LoaderCallbacks {

    /**
     * Loader id within the Activity's LoaderManager, used both to look up an existing loader and
     * to start one.
     */
    private final int PICTURE_LOADER = 1;

    private Callback callback;

    @Bind(R.id.cancelCamImageView) ImageView cancelCamImageView;
    @Bind(R.id.switchCamImageView) ImageView switchCamImageView;
    @Bind(R.id.captureImageView) ImageView captureImageView;
    @Bind(R.id.galleryImageView) ImageView galleryImageView;

    public interface Callback {
        void onClickCam();
        void onToggleCam();
        void onClickGallery();
        void onClickUnsplash();
        void onClickTakePicture();
    }

    public CameraButtonsLayout(Context context) {
        super(context);
        init();
    }

    public CameraButtonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraButtonsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    private void init() {
        inflate(getContext(), R.layout.view_camera_buttons, this);
        // Binding must follow inflation so that the bound ids exist in this view's hierarchy.
        ButterKnife.bind(this);
        // Without the permission no query runs and the thumbnail stays as laid out. This check
        // happens only in the constructors, so nothing here retries once the permission is granted
        // later.
        if (hasPermission()) {
            loadPictures();
        }
    }

    private boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadPictures() {
        Activity activity = (Activity)getContext();
        Loader loader = activity.getLoaderManager().getLoader(PICTURE_LOADER);
        // If a loader with this id is already registered with the Activity, it is restarted
        // instead. This makes this instance its callback and gives it fresh data.
        if (loader == null) {
            activity.getLoaderManager().initLoader(PICTURE_LOADER, new Bundle(), this);
        } else {
            activity.getLoaderManager().restartLoader(PICTURE_LOADER, new Bundle(), this);
        }
    }

    // CALLBACK: LOADER //

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The query takes all columns with no selection, so it covers every image row in external
        // storage, highest _ID first.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String sortOrder = MediaStore.Images.Media._ID + " DESC";
        return new CursorLoader(getContext(), uri, null, null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        if (data instanceof Cursor) {
            Cursor photosCursor = (Cursor) data;
            // Only the most recent picture is shown
            boolean first = false;
            // first is set inside the body, so the loop exits after one row and only the
            // highest-_ID image reaches galleryImageView. An empty cursor leaves the thumbnail
            // unchanged.
            while (photosCursor.moveToNext() && !first) {
                first = true;
                long id = photosCursor.getLong(
                        photosCursor.getColumnIndex(MediaStore.Images.Media._ID));

                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);

                Glide.with(getContext()).load(uri)
                        .into(galleryImageView);
            }
            // Rewinds to before the first row, undoing the moves made above, since the cursor
            // still belongs to the loader.
            photosCursor.moveToPosition(-1);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    // CALLBACK: CLICKS //

    @OnClick (R.id.cancelCamImageView)
    public void onClickCancelCam() {
        if (callback != null) {
            callback.onClickCam();
        }
    }

    @OnClick (R.id.switchCamImageView)
    public void onClickSwitchCam() {
        if (callback != null) {
            callback.onToggleCam();
        }
    }

    @OnClick (R.id.captureImageView)
    public void onClickCapture() {
        if (callback != null) {
            callback.onClickTakePicture();
        }
    }

    @OnClick (R.id.unsplashImageView)
    public void onClickUnsplash() {
        if (callback != null) {
            callback.onClickUnsplash();
        }
    }

    @OnClick (R.id.buttonGalleryContainer)
    public void onClickGallery() {
        // Unlike the other buttons, gallery taps are also dropped while the storage permission is
        // missing.
        if (callback != null && hasPermission()) {
            callback.onClickGallery();
        }
    }
}
