package com.lorlalin.webservices.model.unsplash;

/**
 * Holds no fields; only a no-argument constructor.
 */
public class UnsplashImages {

    public UnsplashImages() {
    }
}
