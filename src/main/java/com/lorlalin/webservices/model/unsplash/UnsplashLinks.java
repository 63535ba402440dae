package com.lorlalin.webservices.model.unsplash;

import java.io.Serializable;

/**
 * Holds a user's html link, reached through UnsplashUser.links.
 */
public class UnsplashLinks implements Serializable {

    public UnsplashLinks() {
    }

    public String html;


}
