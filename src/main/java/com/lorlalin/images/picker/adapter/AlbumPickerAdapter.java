/*
 * Holds the album list and click callback that subclass adapters read directly when binding rows.
 * setAlbumlist keeps the reference it is given as is, and neither setter refreshes the list on
 * screen.
 */
package com.lorlalin.images.picker.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlalin.images.picker.Album;

import java.util.ArrayList;
import java.util.List;

public abstract class AlbumPickerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    protected AlbumCallback callback;
    protected List<Album> albumlist = new ArrayList<>();

    public void setAlbumCallback(AlbumCallback callback){
        this.callback = callback;
    }

    public void setAlbumlist(List<Album> albumlist) {
        this.albumlist = albumlist;
    }


    public interface AlbumCallback {
        void onAlbumClicked(Album album);
    }
}
