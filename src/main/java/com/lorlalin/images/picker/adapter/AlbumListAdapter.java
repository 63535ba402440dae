/*
 * Binds each Album from the inherited list to a row that shows a cover thumbnail, the bucket name
 * and the item count. A tap on a row is reported through the inherited callback. getItemCount and
 * onBindViewHolder both read albumlist directly, so the list set on the base adapter must not be
 * null. Rows are inflated from a single layout and hold their three child views in ViewHolder.
 */
package com.lorlalin.images.picker.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlalin.R;
import com.lorlalin.images.picker.Album;

import java.text.NumberFormat;

public class AlbumListAdapter extends AlbumPickerAdapter<AlbumListAdapter.ViewHolder> {

    private final int thumbnailSize;

    /**
     * Constructor
     *
     * @param context the context
     */
    public AlbumListAdapter(Context context) {
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.fish_album_thumbnail_size);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_picker_album, parent, false));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        final Context context = baseHolder.itemView.getContext();
        ViewHolder holder = (ViewHolder) baseHolder;
        final Album album = albumlist.get(position);

        // The cover is the media-store image row whose id is album.id, appended as a path segment.
        // For example, id 42 gives the external images content URI followed by /42.
        Uri coverUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.id+"");

        // Use Glide to set thumbnail.
        Glide.with(context)
                .asBitmap()
                .load(coverUri)
                .into(holder.image);


        holder.name.setText(album.bucketname);
        // NumberFormat follows the default locale, so a counter of 1234 shows as 1,234 in a US
        // locale.
        holder.count.setText(NumberFormat.getNumberInstance().format(album.counter));

        // The listener captures this row's album, and rebinding a recycled row replaces the
        // listener. While callback is null, taps do nothing.
        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAlbumClicked(album);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumlist.size();
    }

    /**
     * Looks up the image, name and count views once per inflated row, so binding does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView count;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
        }
    }
}
