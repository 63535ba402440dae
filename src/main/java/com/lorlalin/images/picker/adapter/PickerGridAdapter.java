/*
 * Backs a three-column grid of image Uris, optionally led by one extra cell, and wires a
 * long-press preview through PeekAndPop. With showAll on, adapter position 0 is a view type 0 cell
 * and each later position is shifted down by one to index images. With showAll off, every cell is
 * an image. Taps go to the PickerCallback, which also decides which images show a checkmark. The
 * RecyclerView passed in must use a GridLayoutManager, because padding is computed from its span
 * lookup.
 */
package com.lorlalin.images.picker.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlalin.R;
import com.lorlalin.utils.Ui;
import com.peekandpop.shalskar.peekandpop.PeekAndPop;

import java.util.ArrayList;
import java.util.List;

public class PickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PeekAndPop peekAndPop;
    private final ImageView peekImageView;
    private final View peekLoadingView;
    private final int mediaPadding;

    public PickerGridAdapter(PickerCallback callback, PeekAndPop peekAndPop, boolean showAll, RecyclerView recyclerView) {
        this.callback = callback;
        this.peekAndPop = peekAndPop;

        //The peek view to interact with.
        View peekView = peekAndPop.getPeekView();
        // The preview's image and loading views are looked up once here and reused for every peek.
        this.peekImageView = peekView.findViewById(R.id.imagePeek);
        this.peekLoadingView = peekView.findViewById(R.id.loading);
        ViewCompat.setElevation(peekImageView, Ui.px(8));

        this.showAll = showAll;

        // Holding a registered cell loads its image into the preview. The position passed here is
        // the one given to addLongClickView, which is an index into images.
        peekAndPop.setOnGeneralActionListener(new PeekAndPop.OnGeneralActionListener() {
            @Override
            public void onPeek(@NonNull View view, int position) {
                loadPeekAndPop(position);
            }

            @Override
            public void onPop(@NonNull View view, int position) {

            }
        });

        this.recyclerView = recyclerView;
        this.mediaPadding = Ui.px(1);
    }

    private RecyclerView recyclerView;
    /**
     * Passed to getSpanIndex as the span count, so it must match the layout manager's column count
     * or the edge padding lands on the wrong cells.
     */
    private static final int COLUMN_COUNT = 3;
    private List<Uri> images = new ArrayList<>();
    private boolean showAll;
    private PickerCallback callback;

    /**
     * Stores the list reference without refreshing the grid, so the caller has to notify the
     * adapter afterwards.
     */
    public void setImages(List<Uri> images) {
        this.images = images;
    }

    /**
     * @param position the selected position
     */
    private void loadPeekAndPop(int position) {

        //Show the loading indicator until the image is loaded.
        peekLoadingView.setVisibility(View.VISIBLE);

        // SIZE_ORIGINAL loads the image at full resolution instead of scaling it to the view, so
        // the enlarged preview stays sharp.
        Glide.with(peekImageView.getContext())
                .load(images.get(position))
                .apply(new RequestOptions().override(
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL
                ))
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks hide the loading indicator, so it disappears on success and
                    // on failure alike. Returning false lets Glide go on with its usual handling
                    // of the target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        peekLoadingView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        peekLoadingView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(peekImageView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 and type 1 inflate their own layouts but share OtherHolder, since they only need
        // a click listener. Every other type is an image cell.
        if(viewType == 0){
            return new OtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_picker_take_picture_item, parent, false));
        }else if(viewType == 1){
            return new OtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_picker_choose_album_item, parent, false));
        }else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_picker_picture_item, parent, false));
        }

    }

    private void setPadding(@NonNull View itemRoot, int position) {
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        // Outer columns drop their outside padding so the grid sits flush with its edges. For
        // example, span 0 gets left padding 0, span 2 gets right padding 0, and span 1 gets
        // mediaPadding on all four sides.
        int span = layoutManager.getSpanSizeLookup().getSpanIndex(position, COLUMN_COUNT);
        itemRoot.setPadding(
                span == 0 ? 0 : mediaPadding,
                mediaPadding,
                span == COLUMN_COUNT - 1 ? 0 : mediaPadding,
                mediaPadding
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        int viewType = getItemViewType(position);
        setPadding(baseHolder.itemView, position);

        if(viewType == 2){

            if (showAll) {
                // Converts the adapter position to an index into images. With showAll on, position
                // 5 maps to images[4]. This shifted index is also the one registered with
                // peekAndPop.
                --position;
            }
            peekAndPop.addLongClickView(baseHolder.itemView, position);
            final Uri image = images.get(position);
            ViewHolder holder = (ViewHolder) baseHolder;

            // callback must be non-null here, because every image cell asks it whether the Uri is
            // selected.
            holder.checkmark.setVisibility(callback.isSelected(image) ? View.VISIBLE : View.GONE);

            Glide.with(baseHolder.itemView.getContext())
                    .load(image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.image);

            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and counts the leading cell when showAll
                    // is on. The Uri is the one captured at bind.
                    callback.onImageClicked(baseHolder.getAdapterPosition(), image);
                }
            });
        }else if(viewType == 0){

            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The leading cell only forwards the tap to the callback.
                    callback.onBankImageClicked();
                }
            });

        }else if(viewType == 1){

            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onChangeAlbum();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With showAll on, only position 0 is type 0. Every other position is an image cell.
        if (showAll) {
            return position == 0 ? 0 : 2 ;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // showAll adds one cell, so 10 images give 11 items.
        return images.size() + (showAll ? 1 : 0);
    }


    public interface PickerCallback {

        void onImageClicked(int position, Uri image);

        boolean isSelected(Uri image);

        void onBankImageClicked();

        void onChangeAlbum();
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to the adapter that created
     * it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View checkmark;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            checkmark = view.findViewById(R.id.checkmark);
        }
    }

    /**
     * Used for the non-image cells, which need no child views because binding only sets a click
     * listener.
     */
    public class OtherHolder extends RecyclerView.ViewHolder{
        public OtherHolder(View view){
            super(view);
        }
    }
}
