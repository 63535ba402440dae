package com.lorlalin.webservices.model.unsplash;

import java.io.Serializable;

/**
 * Photo author: a display name and a nested links object.
 */
public class UnsplashUser implements Serializable {
    public String name;
    public UnsplashLinks links;
}
