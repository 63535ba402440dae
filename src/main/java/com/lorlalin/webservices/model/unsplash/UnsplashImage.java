package com.lorlalin.webservices.model.unsplash;

import java.io.Serializable;

/**
 * Gson holder for one photo: id, URL set, author and pixel size.
 */
public class UnsplashImage implements Serializable {
    public String id;
    public UnsplashUrls urls;
    public UnsplashUser user;
    public int width;
    public int height;
}
