/*
 * Holds the state of one upload task: its key, current phase, request, first image and an index.
 * UploadManager stores it by uuid, and UploadPicturesService changes its phase and posts it as an
 * event.
 */
package com.lorlalin.service;

import android.net.Uri;

import com.lorlalin.core.api.model.illustration.IllustrationRequest;

/**
 * Upload tasks data
 */
public class UploadData {

    public Uri uri;

    public String uuid;

    public int randomIndex;

    public String phase;

    public IllustrationRequest illustrationRequest;

    public String contentId;

    public UploadData(String uuid, String phase, IllustrationRequest request, Uri imageuri) {
        super();

        // randomIndex starts at -1, and this constructor leaves contentId null.
        this.randomIndex = -1;
        this.uuid = uuid;
        this.phase = phase;
        this.illustrationRequest = request;
        this.uri = imageuri;
    }
}
