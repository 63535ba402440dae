/*
 * Groups static constants the image picker shares: four string keys for album display mode, grid
 * column count, previous paths and maximum picture count, and a storage-permission integer.
 */
package com.lorlalin.images.picker.define;

/**
 * Shared constants for the image picker
 */
public class Define {

    public static String ALBUM_DISPLAY_MODE = "com.sangcomz.fishbun.ALBUM_DISPLAY_MODE";
    public static String GRID_COLLUMN_COUNT = "com.sangcomz.fishbun.GRID_COLLUMN_COUNT";
    public static String PREVIOUS_PATHS = "com.sangcomz.fishbun.PREVIOUS_PATHS";
    public static String MAX_PICTURES_COUNT = "com.sangcomz.fishbun.MAX_PICTURES_COUNT";

    public static final int PERMISSION_STORAGE = 28;

}
