package com.lorlalin.webservices.model.unsplash;

import java.io.Serializable;

/**
 * Three URLs for the same photo at different sizes.
 */
public class UnsplashUrls implements Serializable {
    public String regular;
    public String full;
    public String small;
}
