/*
 * Keeps a process-wide map from post uuid to UploadData, so the code that queues an upload and the
 * service that runs it share one record. init() must run before get(), which otherwise returns
 * null. Calling init() again replaces the instance and drops every tracked post. Adding, looking
 * up and removing are synchronized on the instance.
 */
package com.lorlalin.service;

import java.util.HashMap;

/**
 * Upload tasks manager
 */
public class UploadManager {

    private static UploadManager instance;

    private HashMap<String, UploadData> listNewPosts;

    public static void init() {
        instance = new UploadManager();
    }

    public static UploadManager get() {
        return instance;
    }

    private UploadManager() {
        listNewPosts = new HashMap<>();
    }

    public synchronized void addNewPost(UploadData data) {
        // A second post with the same uuid replaces the first entry.
        listNewPosts.put(data.uuid, data);
    }

    public synchronized UploadData getPostByUUID(String uuid) {
        return listNewPosts.get(uuid);
    }

    /**
     * Returns the live map, not a copy, and without synchronization, so changes made through the
     * other methods show through it.
     */
    public HashMap<String, UploadData> getPostsList() {
        return listNewPosts;
    }

    public synchronized void removeCreatePost(String id) {
        listNewPosts.remove(id);
    }
}
