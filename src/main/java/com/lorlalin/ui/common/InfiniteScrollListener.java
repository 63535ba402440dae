package com.lorlalin.ui.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlalin.core.api.model.Pagination;

public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 1;
    private int totalPage;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    // Whether more items are loaded when scrolling towards the end of the list (true) or its start (false)
    private boolean fromBottom = true;

    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener additionalListener;

    public InfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    public void setLoadFromBottom(boolean fromBottom) {
        this.fromBottom = fromBottom;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Forwarded before the guards, so the extra listener sees every scroll event.
        if (additionalListener != null) {
            additionalListener.onScrolled(recyclerView, dx, dy);
        }
        // Skip when scrolling away from the loading edge, while a page is still pending, or once
        // the last page is reached. totalPage starts at 0, so nothing loads until setPagination is
        // called.
        if ((!fromBottom && dy > 0) || (fromBottom && dy < 0) || loading || currentPage >= totalPage) {
            return;
        }
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // From the bottom with 50 items, 10 children and first visible 36: 50 - 10 = 40 <= 36 + 5,
        // so the next page is requested.
        if ((fromBottom && (totalItemCount - visibleItemCount <= firstVisibleItemPosition + visibleThreshold))
                || (!fromBottom && firstVisibleItemPosition < visibleThreshold)) {
            // End has been reached
            onLoadMore(currentPage + 1);
            // Stays true until setPagination reports the loaded page, so each page is requested
            // only once.
            loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (additionalListener != null) {
            additionalListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    public void setPagination(Pagination pagination) {
        // A null pagination means page 1 of 1, which stops any further loads.
        int current = pagination == null ? 1 : pagination.currentPage;
        int total = pagination != null ? pagination.countPages : 1;
        setPagination(current, total);
    }

    public void setPagination(int current, int total) {
        this.currentPage = current;
        this.totalPage = total;
        loading = false;
    }

    public Pagination getPagination() {
        return new Pagination(currentPage, totalPage);
    }

    public void setAdditionalListener(RecyclerView.OnScrollListener listener) {
        this.additionalListener = listener;
    }
}
