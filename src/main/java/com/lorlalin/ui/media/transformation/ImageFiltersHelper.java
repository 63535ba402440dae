/*
 * Maps a filter page position to a filter transformation and to a display name. Positions 1 to 9
 * each pick one raw curve resource and its matching string, in the same order in both methods, so
 * the two switches must be kept aligned when a filter is added or moved.
 */
package com.lorlalin.ui.media.transformation;

import android.content.Context;

import com.lorlalin.R;

public class ImageFiltersHelper {

    /**
     * Position 0 and anything past 9 return null, meaning no filter; callers must check for null
     * or skip those positions, as PageFilterFragment does for 0.
     */
    public CustomFilterTransformation getFilter(Context context, int position) {
        switch (position) {
            case 1:
                return new CustomFilterTransformation(context, R.raw.newyork);
            case 2:
                return new CustomFilterTransformation(context, R.raw.buenosaires);
            case 3:
                return new CustomFilterTransformation(context, R.raw.abudhabi);
            case 4:
                return new CustomFilterTransformation(context, R.raw.jakarta);
            case 5:
                return new CustomFilterTransformation(context, R.raw.melbourne);
            case 6:
                return new CustomFilterTransformation(context, R.raw.oslo);
            case 7:
                return new CustomFilterTransformation(context, R.raw.jaipur);
            case 8:
                return new CustomFilterTransformation(context, R.raw.rio);
            case 9:
                return new CustomFilterTransformation(context, R.raw.tokyo);
            default:
                return null;
        }
    }

    /**
     * Returns the empty string rather than null for positions without a filter, such as the
     * unfiltered page 0.
     */
    public String getFilterName(Context context, int position) {
        switch (position) {
            case 1:
                return context.getResources().getString(R.string.new_york);
            case 2:
                return context.getResources().getString(R.string.buenos_aires);
            case 3:
                return context.getResources().getString(R.string.abu_dhabi);
            case 4:
                return context.getResources().getString(R.string.jakarta);
            case 5:
                return context.getResources().getString(R.string.melbourne);
            case 6:
                return context.getResources().getString(R.string.oslo);
            case 7:
                return context.getResources().getString(R.string.jaipur);
            case 8:
                return context.getResources().getString(R.string.rio);
            case 9:
                return context.getResources().getString(R.string.tokyo);
            default:
                return "";
        }
    }

}
