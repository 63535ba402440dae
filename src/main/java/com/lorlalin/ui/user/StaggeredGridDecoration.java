/*
 * Adds horizontal spacing to grid items: each item past adapter position 0 gets space on its right
 * when it sits in span 1 and on its left otherwise, while the header and any view with no adapter
 * position (-1) get no offset. With space 10, a span 0 item gets left 10 and a span 1 item right
 * 10.
 */
package com.lorlalin.ui.user;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredGridDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public StaggeredGridDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();

        if (position > 0) {
            if (spanIndex == 1) {
                outRect.right = space;
            } else {
                outRect.left = space;
            }
        }
    }
}
