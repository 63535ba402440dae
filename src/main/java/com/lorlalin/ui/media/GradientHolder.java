/*
 * Holds the text and gradient views of one RecyclerView item so an adapter can reuse them.
 */
package com.lorlalin.ui.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;

public class GradientHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.gradientTextView) TextView gradientTextView;
    @Bind(R.id.gradientView) View gradientView;
    public GradientHolder(View itemView) {
        super(itemView);
        // Because binding happens in the constructor, both ids must exist in itemView; if either
        // is missing, creating the holder fails.
        ButterKnife.bind(this, itemView);
    }
}
