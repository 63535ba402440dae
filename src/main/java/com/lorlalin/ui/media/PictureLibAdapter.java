/*
 * Shows a picture strip whose first tile, at position 0, opens a bank, followed by one tile per
 * entry of the list given to setList. onCreateViewHolder and onBindViewHolder choose a holder and
 * a binding from getItemViewType, and getItem maps each adapter position to a list index one
 * lower. A Uri item is loaded by Glide into a small thumbnail, while any other item is cast to an
 * int and used as a background resource, sized by whether it is the selected position. Taps on
 * picture tiles go to Callback.onPictureClicked, and when isPicture is false they also move the
 * selection and redraw the old and new tiles. A tap on the bank tile goes to
 * Callback.onBankClicked.
 */
package com.lorlalin.ui.media;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlalin.R;
import com.lorlalin.utils.Ui;

import java.util.ArrayList;
import java.util.List;

public class PictureLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View type returned for every position except 0.
     */
    private final int TYPE_IMAGE = 0;
    /**
     * View type of position 0 only.
     */
    private final int TYPE_BANK = 1;
    private Callback callback;
    private List<Uri> picturesUri = new ArrayList<>();


    private Context context;
    /**
     * Set to true in the constructor and passed to onPictureClicked as its isCameraBtn argument;
     * only when it is false does a click move the selection.
     */
    private boolean isPicture = true;
    private final LayoutInflater layoutInflater;
    /**
     * Adapter position of the selected resource tile; it starts at 0, the bank tile, so no picture
     * tile is drawn as selected at first.
     */
    private int selected = 0;
    private String currentCategory;

    public interface Callback{
        void onPictureClicked(Object picture, boolean isCameraBtn);
        void onBankClicked();
    }

    public PictureLibAdapter(@NonNull Context context, @NonNull Callback callback){
        this.context = context;
        this.callback = callback;
        this.layoutInflater = LayoutInflater.from(context);
        this.isPicture = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_IMAGE){
            return new PictureLibViewHolder(inflater.inflate(R.layout.picture_lib_item, parent, false));
        }
        else{
            return new PictureBankViewHolder(inflater.inflate(R.layout.picture_bank_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_IMAGE){
            PictureLibViewHolder pictureHolder = (PictureLibViewHolder)holder;

            // Holders are recycled, so the old bitmap is cleared first; otherwise the previous
            // picture would show until Glide finishes loading the new one.
            pictureHolder.image.setImageBitmap(null);

            if (getItem(position) instanceof Uri) {
                Uri item = (Uri)getItem(position);

                RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .override(Ui.px(50), Ui.px(50));

                Glide.with(context)
                        .load(item)
                        .apply(requestOptions)
                        .into(pictureHolder.image);

            } else {
                int bg = (int)getItem(position);
                pictureHolder.image.setBackgroundResource(bg);
                // Margins and size are set in both branches because a recycled holder keeps the
                // values of its last binding. In the units passed to Ui.px, 4 + 48 + 4 equals the
                // 56 used for unselected tiles, so a selected tile shrinks inside the same
                // footprint.
                if(position == selected) {
                    int px = Ui.px(context, 4);
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).bottomMargin = px;
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).topMargin = px;
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).rightMargin = px;
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).leftMargin = px;

                    pictureHolder.image.getLayoutParams().height = Ui.px(context, 48);
                    pictureHolder.image.getLayoutParams().width = Ui.px(context, 48);
                }else{
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).bottomMargin = 0;
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).topMargin = 0;
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).rightMargin = 0;
                    ((FrameLayout.LayoutParams) pictureHolder.image.getLayoutParams()).leftMargin = 0;

                    pictureHolder.image.getLayoutParams().height = Ui.px(context, 56);
                    pictureHolder.image.getLayoutParams().width = Ui.px(context, 56);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the bank tile, so an empty list still gives one item.
        return picturesUri.size() + 1;
    }

    class PictureLibViewHolder extends RecyclerView.ViewHolder{
        ImageView image;

        PictureLibViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is negative (NO_POSITION) while the holder is not bound
                    // to an item, so a click in that state is ignored.
                    int adapterPosition = getAdapterPosition();
                    if(adapterPosition >= 0) {
                        callback.onPictureClicked(getItem(adapterPosition), isPicture);
                        if(!isPicture){
                            int lastSelected = selected;
                            selected = adapterPosition;
                            // Both the old and the new position are rebound so that the highlight
                            // leaves one tile and appears on the other.
                            notifyItemChanged(lastSelected);
                            notifyItemChanged(selected);
                        }
                    }
                }
            });
        }
    }

    class PictureBankViewHolder extends RecyclerView.ViewHolder{
        ImageView image;

        PictureBankViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback != null){
                        callback.onBankClicked();
                    }
                }
            });
        }
    }

    /**
     * Keeps the caller's list object itself and does not notify, so the caller must trigger a
     * refresh after calling it.
     */
    public void setList(List<Uri> pictures) { this.picturesUri = pictures; };

    // Position 0 is the bank entry, pictures start at position 1
    private Object getItem(int position) {
        // Position 0 is the bank tile and has no item; position 3, for example, reads list index
        // 2.
        if(position < 1){
            return null;
        }
        return picturesUri.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds exactly one item before the list, and this is it.
        return position == 0  ? TYPE_BANK : TYPE_IMAGE;
    }
}
