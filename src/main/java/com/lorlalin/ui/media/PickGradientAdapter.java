/*
 * Feeds a RecyclerView picker whose rows are gradients, duotone pairs or text colours, depending
 * on the current PickerType. All rows share one view type taken from pickerType: 0 for GRADIENT, 1
 * for DUOTONE and 2 for TEXTE. onCreateViewHolder and onBindViewHolder both branch on that type.
 * selectedGradient holds the chosen value from the GradientUtils lists, not a row position. A
 * click reports that value to Callback, stores it and redraws every row, so only the matching row
 * shows the dark text colour.
 */
package com.lorlalin.ui.media;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlalin.R;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.GradientUtils;

import java.util.List;

public class PickGradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Receives row clicks. The boolean is true when the clicked value was already the selected
     * one.
     */
    public interface Callback {
        void onGradientClicked(int gradientType, boolean isDefaultGradient);
        void onDuotoneSelected(int type, boolean isDefaultGradient);
    }

    public enum PickerType {
        GRADIENT, DUOTONE, TEXTE
    }

    /**
     * Starts at -1, but the constructor and setGradientPicker overwrite it with the caller's
     * default value.
     */
    private int selectedGradient = -1;
    private PickerType pickerType = PickerType.GRADIENT;

    private final Callback callback;

    public PickGradientAdapter(int defaultGradient, PickerType pickerType, Callback callback) {
        this.callback = callback;
        this.pickerType = pickerType;
        this.selectedGradient = defaultGradient;
    }

    /**
     * Switches mode and selection together, then rebinds every row, because each row's view type
     * changes with pickerType.
     */
    public void setGradientPicker(PickerType pickerType, int defaultGradient) {
        this.pickerType = pickerType;
        this.selectedGradient = defaultGradient;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 0 and 2 reuse the gradient row layout; any other type, which here is 1, gets the
        // duotone layout.
        if (viewType == 0){
            return new GradientHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gradient, parent, false));
        }else if (viewType == 2){
            return new GradientHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gradient, parent, false));
        }
        return new DuoToneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_duotone, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {

            GradientHolder gradientHolder = (GradientHolder) holder;

            // The position indexes listGradients. The value found there is what gets drawn,
            // compared with selectedGradient and sent to the callback, while the label is looked
            // up by position.
            gradientHolder.gradientView.setBackground(GradientUtils.getGradientDrawable(GradientUtils.listGradients.get(position), holder.itemView.getContext()));
            gradientHolder.gradientTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), GradientUtils.listGradients.get(position) != selectedGradient ? R.color.grayLight : R.color.grayDark));
            gradientHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // The callback is told before selectedGradient changes, so the flag
                        // compares against the previous choice. With no callback, clicks change
                        // nothing.
                        callback.onGradientClicked(GradientUtils.listGradients.get(position), selectedGradient == GradientUtils.listGradients.get(position));
                        selectedGradient = GradientUtils.listGradients.get(position);
                        notifyDataSetChanged();
                    }
                }
            });
            gradientHolder.gradientTextView.setText(GradientUtils.getGradientNamePicker(position));
        }else if(getItemViewType(position) == 2){
            GradientHolder gradientHolder = (GradientHolder) holder;

            // Text mode also walks listGradients, using each value as the index into
            // FontUtils.listColorNeon, and fills a solid colour instead of a gradient.
            gradientHolder.gradientView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), FontUtils.listColorNeon.get(GradientUtils.listGradients.get(position))));
            gradientHolder.gradientTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), GradientUtils.listGradients.get(position) != selectedGradient ? R.color.grayLight : R.color.grayDark));
            gradientHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onGradientClicked(GradientUtils.listGradients.get(position), selectedGradient == GradientUtils.listGradients.get(position));
                        selectedGradient = GradientUtils.listGradients.get(position);
                        notifyDataSetChanged();
                    }
                }
            });
            gradientHolder.gradientTextView.setText(GradientUtils.getTexteNamePicker(position));
        }else {
            DuoToneHolder duoToneHolder = (DuoToneHolder) holder;
            // The duotoneList entry is the key into duotoneColors. Its first two colours fill the
            // two colour views, so each entry needs at least two colours.
            List<Integer> listColors = GradientUtils.duotoneColors.get(GradientUtils.duotoneList.get(position));
            duoToneHolder.color1View.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), listColors.get(0)));
            duoToneHolder.color2View.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), listColors.get(1)));
            duoToneHolder.gradientTextView.setText(GradientUtils.getDuotoneNamePicker(GradientUtils.duotoneList.get(position)));
            duoToneHolder.gradientTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), GradientUtils.duotoneList.get(position) != selectedGradient ? R.color.grayLight : R.color.grayDark));
            duoToneHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onDuotoneSelected(GradientUtils.duotoneList.get(position), selectedGradient == GradientUtils.duotoneList.get(position));
                        selectedGradient = GradientUtils.duotoneList.get(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        // TEXTE rows are counted from listGradients, the same list used by GRADIENT.
        if (pickerType == PickerType.GRADIENT) {
            return GradientUtils.listGradients.size();
        } else if( pickerType == PickerType.DUOTONE) {
            return GradientUtils.duotoneList.size();
        }else{
            return GradientUtils.listGradients.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (pickerType == PickerType.GRADIENT) {
            return 0;
        } else if( pickerType == PickerType.DUOTONE) {
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * Unlike setGradientPicker, this does not call notifyDataSetChanged, so rows already on screen
     * keep their old text colour until they are rebound.
     */
    public void setSelectedGradient(int selectedGradient){
        this.selectedGradient = selectedGradient;
    }
}
