/*
 * Fills a two-column photo grid with an optional header row first and an optional loading row
 * last. The header exists only while no image is selected and the grid is not for search, and
 * getItemCount, getItemViewType and onBindViewHolder each repeat that test to shift positions by
 * one. A tap toggles the selected URL and id and reports through Callback, binding the last row
 * asks for more, and a long press previews a larger image in the PeekAndPop view.
 */
package com.lorlalin.ui.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlalin.R;
import com.lorlalin.utils.Ui;
import com.lorlalin.webservices.model.unsplash.UnsplashImage;
import com.peekandpop.shalskar.peekandpop.PeekAndPop;

import java.util.ArrayList;
import java.util.List;

public class UnsplashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 89;
    static final int TYPE_IMAGE = 348;
    private final int TYPE_LOADING = 3;
    private final int mediaPadding;
    private final PeekAndPop peekAndPop;
    private final ImageView peekImageView;
    private final View peekLoadingView;

    private Context context;
    private List<UnsplashImage> list = new ArrayList<>();
    private Callback callback;
    private boolean forSearch;
    private GridLayoutManager gridLayoutManager;
    /**
     * Full-size URL of the chosen photo; an empty or null value means nothing is selected, which
     * also brings back the header row.
     */
    private String selectedImage;
    /**
     * When true the last adapter position is the loading row and bottom-reached calls are
     * suppressed.
     */
    private boolean isLoading = false;
    private String selectedImageId;

    UnsplashAdapter(Context context, Callback callback, GridLayoutManager gridLayoutManager, boolean forSearch,
                    PeekAndPop peekAndPop) {
        this.context = context;
        this.callback = callback;
        this.forSearch = forSearch;
        this.gridLayoutManager = gridLayoutManager;
        mediaPadding = Ui.px(1);
        this.peekAndPop = peekAndPop;
        View peekView = peekAndPop.getPeekView();
        peekImageView = peekView.findViewById(R.id.imagePeek);
        peekLoadingView = peekView.findViewById(R.id.loading);
        ViewCompat.setElevation(peekImageView, Ui.px(8));
        peekAndPop.setOnGeneralActionListener(new PeekAndPop.OnGeneralActionListener() {
            @Override
            public void onPeek(View rootView, int pos) {
                // pos is the list index registered in onBindViewHolder, not the adapter position,
                // so it can index list directly.
                loadPeekAndPop(pos);
            }

            @Override
            public void onPop(View rootView, int pos) {

            }
        });
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(String url) {
        this.selectedImage = url;
    }

    public void setSelectedImageId(String id) {
        this.selectedImageId = id;
    }

    public String getSelectedImageId() {
        return selectedImageId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER)
            return new UnsplashHeaderHolder(inflater.inflate(R.layout.unsplash_header_item, parent, false));
        else if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.view_item_loading, parent, false));
        }
        return new UnsplashImageHolder(inflater.inflate(R.layout.unsplash_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType != TYPE_HEADER && viewType != TYPE_LOADING) {
            UnsplashImageHolder imageHolder = (UnsplashImageHolder) holder;

            // Converts the adapter position to a list index: with the header shown, adapter
            // position 3 reads list.get(2); in search mode or with a selection there is no header
            // and the two match.
            int pos = position;
            if (TextUtils.isEmpty(selectedImage) && !forSearch) {
                pos = position - 1;
            }

            final UnsplashImage unsplashImage = list.get(pos);

            // Registering on every bind keeps the long-press index in step with the item the
            // recycled view now shows.
            peekAndPop.addLongClickView(holder.itemView, pos);

            imageHolder.bind(unsplashImage);

            setPadding(imageHolder.itemView, position);

            imageHolder.itemView.setOnClickListener(view -> {

                if (callback == null) return;

                // Selection is matched by full-size URL, so tapping the selected photo again
                // clears it and tapping any other replaces it.
                if (TextUtils.equals(selectedImage, unsplashImage.urls.full)) {
                    selectedImage = "";
                    selectedImageId = "";
                    callback.onPhotoUnselect();
                } else {
                    selectedImage = unsplashImage.urls.full;
                    selectedImageId = unsplashImage.id;
                    callback.onPhotoClicked(unsplashImage);
                }

                // A full refresh is needed rather than one item change: the old checkmark must
                // hide, and a change between empty and non-empty selection adds or removes the
                // header, shifting every position.
                notifyDataSetChanged();
            });
        }

        // Fires when the last row is bound, only for lists of at least ten rows and not while the
        // loading flag is set, so switchLoading(true) holds back repeat calls.
        if (position >= 9 && position == getItemCount() - 1 && !isLoading) {
            callback.onBottomReached();
        }
    }

    /**
     * Keeps outer edges flush and inner gaps even: span index 0 gets (0, 2p, p, 0) and index 1
     * gets (p, 2p, 0, 0) with p = mediaPadding, so two neighbours share a 2p gap matching the top
     * spacing.
     */
    private void setPadding(View view, int position) {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        final int spanIndex = spanSizeLookup.getSpanIndex(position, 2);
        final int left = spanIndex == 0 ? 0 : mediaPadding;
        final int top = mediaPadding * 2;
        final int right = spanIndex == 1 ? 0 : mediaPadding;
        final int bottom = 0;

        view.setPadding(left, top, right, bottom);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoading && position == getItemCount() - 1) {
            return TYPE_LOADING;
        } else if (position == 0 && TextUtils.isEmpty(selectedImage) && !forSearch) {
            return TYPE_HEADER;
        }
        return TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // Example: 20 images, no selection, not searching, loading: 20 + 1 header + 1 loading row
        // = 22, with the header at 0, images at 1 to 20 and the loading row at 21.
        int count = list.size();
        if (TextUtils.isEmpty(selectedImage) && !forSearch) {
            count++;
        }
        return isLoading ? count + 1 : count;
    }

    public void addImages(List<UnsplashImage> unsplashImages) {
        list.addAll(unsplashImages);
        notifyDataSetChanged();
    }

    public void setImages(List<UnsplashImage> unsplashImages) {
        // Keeps the caller's list object itself, so later addImages calls append to that same
        // list.
        list = unsplashImages;
        notifyDataSetChanged();
    }

    public void switchLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public interface Callback {
        void onPhotoClicked(UnsplashImage photo);

        void onPhotoUnselect();

        void onBottomReached();
    }

    class UnsplashImageHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.checkmark)
        View checkmark;

        UnsplashImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(UnsplashImage unsplashImage) {
            Glide.with(context).load(unsplashImage.urls.small).into(image);
            checkmark.setVisibility(TextUtils.equals(selectedImage, unsplashImage.urls.full) ? View.VISIBLE :
                    View.GONE);
        }
    }

    class UnsplashHeaderHolder extends RecyclerView.ViewHolder {

        UnsplashHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Shows the loading view, then loads the regular-size URL at original pixel size; both
     * listener callbacks hide the loading view and return false so Glide still sets the drawable
     * itself on success.
     */
    private void loadPeekAndPop(int position) {
        peekLoadingView.setVisibility(View.VISIBLE);
        Glide.with(peekImageView.getContext())
                .load(list.get(position).urls.regular)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                            isFirstResource) {
                        peekLoadingView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        peekLoadingView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(peekImageView);
    }

}
