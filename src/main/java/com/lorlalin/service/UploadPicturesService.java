/*
 * Publishes a post in the background. On the caller's side, startForStatus records an UploadData
 * in UploadManager under the uuid and starts the service with the images, the uuid and an optional
 * image id. onHandleIntent then runs on the IntentService worker thread and calls addPost. addPost
 * looks the record up again, posts it through Help.postEvent as started and then as ended, removes
 * it, and links the image id if one was given. An exception posts the record with the failed phase
 * instead.
 */
package com.lorlalin.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlalin.core.Help;
import com.lorlalin.core.api.model.illustration.IllustrationRequest;
import com.lorlalin.webservices.Api;

import java.util.ArrayList;

/**
 * Creates and manage publications
 */
public class UploadPicturesService extends IntentService {

    private static final String TAG = "UploadPicturesService";

    public static final String INTENT_ID = "INTENT_ID";

    public static final String INTENT_UUID = "INTENT_UUID";
    public static final String INTENT_PHASE = "INTENT_PHASE";

    public static final String ACTION_SEND_ENDED = "ACTION_SEND_ENDED";
    public static final String ACTION_FAILED = "ACTION_FAILED";
    public static final String ACTION_UPLOAD_STARTED = "ACTION_UPLOAD_STARTED";

    private static final String EXTRA_TYPE = "UploadPicturesService.EXTRA_TYPE"; // type: illustration
    public static final String EXTRA_UUID = "UploadPicturesService.EXTRA_UUID"; // uuid: unique id of the post

    public static final String EXTRA_IMAGES = "UploadPicturesService.EXTRA_IMAGES";
    public static final String EXTRA_UNSPLASH_ID = "UploadPicturesService.EXTRA_UNSPLASH_ID";

    /**
     * Starts the posting service
     */
    public static void startForStatus(Context applicationContext, ArrayList<Uri> postImages, IllustrationRequest illustrationRequest, String uuid, String unsplashId) {

        // Only the first image is kept on the record, and an empty list leaves its uri null.
        // postImages itself must not be null.
        Uri uri = null;
        if (!postImages.isEmpty()) {
            uri = postImages.get(0);
        }

        UploadData data = new UploadData(uuid, ACTION_UPLOAD_STARTED, illustrationRequest, uri);
        // The record is stored before the service starts, because addPost returns without posting
        // anything when no record exists for the uuid.
        UploadManager.get().addNewPost(data);

        Intent intent = new Intent(applicationContext, UploadPicturesService.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, postImages);

        intent.putExtra(EXTRA_TYPE, "illustration");
        intent.putExtra(EXTRA_UUID, uuid);
        intent.putExtra(UploadPicturesService.EXTRA_UNSPLASH_ID, unsplashId);
        applicationContext.startService(intent);
    }

    /**
     * @see IntentService
     */
    public UploadPicturesService() {
        // The system creates the service through this no-argument constructor, so the worker
        // thread is named after TAG.
        this(TAG);
    }

    /**
     * @see IntentService
     */
    public UploadPicturesService(String name) {
        super(name);
    }

    /**
     * Code to run when a new post is called
     *
     * @param uuid the unique identifier of the Post
     */
    private void addPost(String uuid, String unsplashId) {
        UploadManager myUploadingManager = UploadManager.get();
        try {
            // A missing EXTRA_UUID arrives here as null, and String.valueOf turns it into the text
            // "null", which is then used as the key.
            UploadData data = myUploadingManager.getPostByUUID(String.valueOf(uuid));
            if (data == null) {
                return;
            }
            // The same object is posted twice, and only its phase changes between the two events.
            data.phase = ACTION_UPLOAD_STARTED;
            Help.postEvent(data);

            data.phase = ACTION_SEND_ENDED;
            Help.postEvent(data);
            // The record is removed before the image link, so if linkImage throws, the catch block
            // finds no record and no failure event is posted.
            myUploadingManager.removeCreatePost(String.valueOf(uuid));

            // A null or empty id skips the link call.
            if (unsplashId != null && !TextUtils.isEmpty(unsplashId))
                Api.unsplash().linkImage(unsplashId);

        } catch (Exception e) {
            // The record is looked up again because the one from the try block is out of scope. If
            // it was already removed, nothing is posted.
            UploadData data = myUploadingManager.getPostByUUID(String.valueOf(uuid));
            if (data == null) {
                return;
            }
            data.phase = ACTION_FAILED;
            Help.postEvent(data);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        addPost(intent.getStringExtra(UploadPicturesService.EXTRA_UUID), intent.getStringExtra(UploadPicturesService.EXTRA_UNSPLASH_ID));
    }
}
