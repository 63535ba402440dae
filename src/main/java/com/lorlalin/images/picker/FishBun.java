package com.lorlalin.images.picker;

import android.support.v4.app.Fragment;

import com.lorlalin.R;
import com.lorlalin.ui.media.PickerFragment;

/**
 * Entry point of the image picker
 */
public class FishBun {

    private final Fragment fragment;

    private FishBun(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(fragment);
    }

    /** The picker on the "all pictures" album (bucket 0), one picture at a time */
    public PickerFragment startAllPictures() {
        Album album = new Album();
        album.bucketid = 0L;
        album.bucketname = fragment.getString(R.string.fish_album_all_pictures);
        return PickerFragment.newInstance(album, 1, true);
    }
}
