/*
 * Shows the camera preview with a photo picker in a sliding-up panel below it, and turns a capture
 * or a picked photo into a SelectedPictureActivity launch. permissionState grades camera and
 * storage access from 0 to 3. setCameraInitialised, onResume and onRequestPermissionsResult use
 * that grade to start the camera, show the no-picture cover, or add the picker under the tag
 * "gallery", which the panel listeners use to find it. A captured JPEG is put into the shared
 * Singleton before the next screen opens, and a returned quote leads on to
 * AddPictureEffectActivity.
 */
package com.lorlalin.ui.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.images.picker.FishBun;
import com.lorlalin.ui.widget.CentralPopUp;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;

import java.util.ArrayList;
import java.util.List;

public class TakePictureFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,PictureLibAdapter.Callback {

    /**
     * Request code for the settings screen started by onClickAuthorisation, kept apart from 0,
     * which the permission and picture requests use.
     */
    private static final int REQUEST_PERMISSIONS =645 ;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The host learns whether to bring its own controls forward: true when the panel collapses or
     * the permission pop-up is dismissed, false while that pop-up is shown.
     */
    public interface Callback {
        void updateBringToFront(boolean front);

    }

    @Bind(R.id.camera)
    CameraView cameraView;
    @Bind(R.id.mainContent)
    View mainContent;
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;

    @Bind(R.id.containerNoPicture)
    ViewGroup containerNoPicture;

    @Bind(R.id.centralPopUp)
    CentralPopUp centralPopUp;

    @Bind(R.id.bottomView)
    View bottomView;

    @Bind(R.id.camContainer)
    ViewGroup camContainer;

    @Bind(R.id.galleryContainer)
    ViewGroup galleryContainer;

    /**
     * Set once the camera has started; onResume restarts the preview only when this is true.
     */
    private boolean cameraInitialised=false;
    /**
     * Set after the picker is added; setCameraInitialised and onResume check it so they do not add
     * the picker again.
     */
    private boolean galleryInited=false;

    private Callback callback;

    public static TakePictureFragment newInstance() {

        TakePictureFragment fragment = new TakePictureFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_take_picture, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        // The preview and the no-permission cover are each 1.25 times the screen width tall, e.g.
        // 1350 for a width of 1080.
        cameraView.getLayoutParams().height=(int)(1.25f*Ui.getScreenSize().x);
        containerNoPicture.getLayoutParams().height=(int)(1.25f*Ui.getScreenSize().x);

        centralPopUp.initPopUpContent(R.string.popup_permission_denied_title,R.string.popup_permission_denied_choice_1,R.string.popup_permission_denied_choice_2);

        if(getActivity() instanceof AddPictureEffectActivity) {
            camContainer.setPadding(0, Ui.px(getContext(), 62), 0, 0);
            ((SlidingUpPanelLayout.LayoutParams) galleryContainer.getLayoutParams()).topMargin= -Ui.px(getContext(), 44);
        }

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Finds the picker by the "gallery" tag set in galleryImage; before the picker is
                // added the lookup gives null and the event is ignored.
                PickerFragment fragment=(PickerFragment)getFragmentManager().findFragmentByTag("gallery");
                if(fragment != null) {
                    fragment.updateBackgroundAlpha(slideOffset);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The anchored state is not used; the panel goes back to collapsed and this change
                // updates nothing else.
                if(newState==SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return;
                }
                // bottomView, which swallows touches, is shown only while collapsed, and only in
                // that state is the host told to bring its controls forward.
                bottomView.setVisibility(newState==SlidingUpPanelLayout.PanelState.COLLAPSED ? View.VISIBLE : View.GONE);
                if(callback!=null)
                    callback.updateBringToFront(newState==SlidingUpPanelLayout.PanelState.COLLAPSED);
                PickerFragment fragment=(PickerFragment)getFragmentManager().findFragmentByTag("gallery");
                if(fragment != null) {
                    fragment.updateTopBar(newState);
                    fragment.setPanelState(newState, mLayout);
                }
            }
        });
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });


        bottomView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning true consumes every touch on bottomView, so views beneath it never
                // receive them.
                return true;
            }
        });

        centralPopUp.setCallback(new CentralPopUp.Callback() {
            @Override
            public void onClickChoice(int choice) {
                // Choice 2 opens the app settings; any other choice, like quitting, hides the
                // pop-up and restores the swiping and host controls that
                // onRequestPermissionsResult turned off.
                if(choice == 2) {
                    centralPopUp.setVisibility(View.GONE);
                    onClickAuthorisation();
                }

                 else {
                    centralPopUp.setVisibility(View.GONE);
                    if (callback != null)
                        callback.updateBringToFront(true);
                    mLayout.setEnabled(true);
                }
            }

            @Override
            public void onQuit() {
                centralPopUp.setVisibility(View.GONE);
                if (callback != null)
                    callback.updateBringToFront(true);
                mLayout.setEnabled(true);
            }
        });

        // Swiping stays off until galleryImage, a pop-up dismissal or enableSwipe turns it on.
        mLayout.setEnabled(false);


        // With a 1080 by 1920 screen, heightImage is 1350 and heightTitle is 570 minus Ui.px(54).
        int heightImage=(int)(1.25f*Ui.getScreenSize().x);
        int heightTitle=Ui.getScreenSize().y-heightImage-Ui.px(getContext(),54);

        // The collapsed panel is Ui.px(99) tall in AddPictureEffectActivity and Ui.px(78) tall
        // elsewhere, plus the title strip.
        mLayout.setPanelHeight(Ui.px(getContext(), (getActivity() instanceof  AddPictureEffectActivity ? 99 :78))+heightTitle);
    }

    @Override
    public void onPause() {
        // The preview stops on every pause; onResume starts it again only when cameraInitialised
        // is set.
        cameraView.stop();
        super.onPause();
    }

    /**
     * True runs checkPermissions first, which requests whatever is missing. The camera then starts
     * when camera access is held (grade 0 or 1), and the picker is added once, only at grade 0.
     * For example, grade 1 starts the camera but leaves the gallery to onRequestPermissionsResult.
     * False only stops the preview.
     */
    public void setCameraInitialised(boolean cameraInitialised) {
        checkPermissions();
        if(cameraInitialised) {
            if(permissionState()<2) {
                containerNoPicture.setVisibility(View.GONE);
                this.cameraInitialised = cameraInitialised;
                cameraView.start();
            }
            if((permissionState()==0 || permissionState()==2)&&!galleryInited) {
                if(permissionState()==0) {
                    galleryImage();
                    galleryInited=true;
                }
            }
        }
        else
            cameraView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(cameraInitialised) {
            cameraView.start();
            // Adds the picker if both permissions are now held, for example after granting them in
            // settings, but only while the panel is collapsed.
            if(permissionState()==0  && mLayout.getPanelState()==SlidingUpPanelLayout.PanelState.COLLAPSED && !galleryInited) {
                    galleryImage();
                    galleryInited=true;
            }
        }
        // Until the camera is initialised, the cover and pop-up gradients are refreshed on each
        // resume.
        if(!cameraInitialised)
            updateGradient();
    }

    public void enableSwipe(boolean enable) {
        mLayout.setEnabled(enable);
    }

    public void onClickSwitchCam() {
        cameraView.toggleFacing();
    }

    public void onClickSwitchFlash(boolean flashOn) {
        cameraView.setMethod(!flashOn ? 1 : 0);
        cameraView.setFlash(flashOn ? 1 : 0);
    }

    @Override
    public void onPictureClicked(Object picture, boolean isCameraBtn) {
        ((Activity)getContext()).startActivityForResult(SelectedPictureActivity.createIntent(getContext(), (Uri) picture, false), 0);
    }

    @Override
    public void onBankClicked() {

    }

    public void updateGradient() {
        containerNoPicture.setBackground(GradientUtils.getGradientDrawable(GradientUtils.gradientCenter, getContext()));
        centralPopUp.updateGradient(GradientUtils.gradientCenter);
    }

    public void takePicture() {

        // A capture needs a collapsed panel, a running preview and camera access (grade 0 or 1);
        // the shared orientation is reset before capturing.
        if(mLayout.getPanelState()!=SlidingUpPanelLayout.PanelState.COLLAPSED)
            return;
        Singleton.getInstance().setOrientationPicture(0);
        if(cameraView!=null && cameraView.isStarted() && permissionState()<2)
            cameraView.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                @Override public void callback(CameraKitImage cameraKitImage) {
                    imageCaptured(cameraKitImage);
                }
            });
    }

    public void collapseGallery() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public void imageCaptured(CameraKitImage cameraKitImage)  {
        // The intent below carries no extras, so the image reaches the next screen only through
        // Singleton; dispose must run before setImage, because dispose clears the image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(cameraKitImage.getJpeg(), 0, cameraKitImage.getJpeg().length);
        Singleton.getInstance().dispose();
        Singleton.getInstance().setImage(bitmap);
        ((Activity)getContext()).startActivityForResult(new Intent(getContext(), SelectedPictureActivity.class), 0);
    }



    public void checkPermissions() {

        // Any grade other than 0 requests all four permissions, including ones already held; with
        // both held, the no-picture cover is hidden.
        if( permissionState() != 0)
            requestPermission();

        else
            containerNoPicture.setVisibility(View.GONE);

    }

    private void requestPermission() {
        // onRequestPermissionsResult reads results by position: index 0 is camera and index 1 is
        // write storage, so reordering this array changes what it checks.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.RECORD_AUDIO}, 0);

    }

    // 0: camera and storage granted, 1: camera only, 2: storage only, 3: neither
    private int permissionState(){
        // Each call asks the system again, so changes made in settings show up; callers use less
        // than 2 to mean camera access is held.
        if(ActivityCompat.checkSelfPermission(getContext(),Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED &&
           ActivityCompat.checkSelfPermission(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
            return 0;
        if(ActivityCompat.checkSelfPermission(getContext(),Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED)
            return 1;
        if(ActivityCompat.checkSelfPermission(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
            return 2;
        return 3;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 from requestPermission is handled, and an empty result array, as
        // when the dialog is interrupted, is ignored.
        if(requestCode==0 && grantResults.length > 0) {
            // Camera refused: the cover is shown, and if storage was granted the picker is added
            // without the camera.
            if(grantResults[0]!= PackageManager.PERMISSION_GRANTED) {
                containerNoPicture.setVisibility(View.VISIBLE);
                if(grantResults[1]==PackageManager.PERMISSION_GRANTED) {
                    galleryImage();
                    galleryInited=true;
                }
            } else {
                // Camera granted: the preview starts. If storage was refused, the pop-up appears,
                // swiping stops and the host's controls are sent back; otherwise the picker is
                // added.
                containerNoPicture.setVisibility(View.GONE);
                cameraInitialised = true;
                cameraView.start();
                if(grantResults[1]!=PackageManager.PERMISSION_GRANTED) {
                    centralPopUp.setVisibility(View.VISIBLE);
                    mLayout.setEnabled(false);
                    if(callback!=null)
                        callback.updateBringToFront(false);
                } else {
                    galleryImage();
                    galleryInited=true;
                }
            }
        }
    }


    private void galleryImage() {

        // Nothing is added while the hosting activity is finishing.
        if(((Activity)getContext()).isFinishing())
            return;

        // The picker replaces the galleryContainer content under the "gallery" tag the listeners
        // search for, and commitAllowingStateLoss allows this after state is saved. The panel is
        // then shown, enabled, linked to the picker's scrolling and reported collapsed to the
        // picker.
        PickerFragment fragment= FishBun.with(this).startAllPictures();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.galleryContainer, fragment,"gallery")
                .commitAllowingStateLoss();

        mLayout.setVisibility(View.VISIBLE);
        mLayout.setEnabled(true);
        fragment.enableScroll(mLayout);
        fragment.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED,mLayout);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every external image with all columns, newest _ID first.
        return new CursorLoader(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null,MediaStore.Images.Media._ID+" DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<Uri> files=new ArrayList<>();
        while (data.moveToNext()) {
            long id=data.getLong(data.getColumnIndex(MediaStore.Images.Media._ID));
            // Each row's _ID is appended to the external images URI, e.g. id 42 gives that URI
            // ending in /42.
            files.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,""+id));
        }
        data.close();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Opens this app's details page in system settings, where refused permissions can be granted;
     * the package name comes from the host activity.
     */
    @OnClick(R.id.autorisationSettings) public void onClickAuthorisation() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(i, REQUEST_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 0 with data carries a Serializable Quote under EXTRA_QUOTE, which
        // is passed on to AddPictureEffectActivity in portrait aspect.
        if(requestCode==0 && data!=null)
        {
            Quote quote= (Quote) data.getSerializableExtra("EXTRA_QUOTE");
            startActivity(AddPictureEffectActivity.createIntent(getContext(),quote, AspectCreation.PORTRAIT));
        }
    }
}
