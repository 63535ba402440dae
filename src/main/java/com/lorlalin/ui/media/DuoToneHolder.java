/*
 * Holds the title text and the two colour swatches of one duo-tone row in a RecyclerView, binding
 * them from the row view when the holder is created.
 */
package com.lorlalin.ui.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;

public class DuoToneHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.gradientTextView)
    TextView gradientTextView;

    @Bind(R.id.color1View)
    View color1View;

    @Bind(R.id.color2View)
    View color2View;

    public DuoToneHolder(View itemView) {
        super(itemView);
        // Binds against itemView rather than an activity, so the lookups are limited to this row.
        ButterKnife.bind(this, itemView);
    }
}
