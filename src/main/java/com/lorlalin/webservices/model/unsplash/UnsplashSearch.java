package com.lorlalin.webservices.model.unsplash;

import java.io.Serializable;
import java.util.List;

/**
 * One search page: the images plus `total_pages`, named after its JSON key.
 */
public class UnsplashSearch implements Serializable {

    public UnsplashSearch() {
    }
    public List<UnsplashImage> results;

    public int total_pages;
}
