/*
 * Supplies PageFilterFragment pages to a ViewPager for count filters plus one extra page at each
 * end. getItem turns a pager position into a filter index with mapPagerPositionToModelPosition, so
 * the extra end pages repeat the last and the first filter.
 */
package com.lorlalin.ui.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorlalin.ui.media.transformation.PageFilterFragment;

public class FilterPagerAdapter extends FragmentPagerAdapter {

    /**
     * Number of real filters; getCount adds the two end pages on top of it.
     */
    private int count = 0;

    public FilterPagerAdapter(FragmentManager supportFragmentManager, int count) {
        super(supportFragmentManager);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the filter index, not the pager position, so the end pages duplicate real
        // filters.
        return PageFilterFragment.newInstance(mapPagerPositionToModelPosition(position));
    }

    @Override
    public int getCount() {
        // Two more than the real filters: for count 3 the pager has positions 0 to 4.
        return count + 2;
    }

    public int getRealCount() {
        return count;
    }

    // The pager has one extra page at each end so that scrolling wraps around
    public int mapPagerPositionToModelPosition(int pagerPosition) {
        // With count 3 the pager positions 0, 1, 2, 3 and 4 map to filters 2, 0, 1, 2 and 0.
        if (pagerPosition == 0) {
            return getRealCount() - 1;
        }
        if (pagerPosition == getRealCount() + 1) {
            return 0;
        }
        return pagerPosition - 1;
    }
}
