/*
 * Feeds a RecyclerView with a list of Country rows and reports taps through Callback. The set
 * method swaps in a whole new list and forces a full rebind. onCreateViewHolder inflates a
 * list_item_country row. onBindViewHolder fills the flag, the "+indicator" text and the name, then
 * attaches a click listener tied to that row's country.
 */
package com.lorlalin.ui.common.pickers.country;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlalin.R;

import java.util.ArrayList;
import java.util.List;

class PickCountryAdapter extends RecyclerView.Adapter<CountryCodeHolder> {

    /**
     * Starts empty so getItemCount returns 0 until set is called.
     */
    private List<Country> countries = new ArrayList<>();

    private final Callback callback;

    public interface Callback {
        void onCountryClicked(Country country);
    }

    PickCountryAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public CountryCodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    @Override
    public void onBindViewHolder(CountryCodeHolder holder, int position) {
        final Country country = countries.get(position);
        bindCountry(holder, country);
        // Holders are recycled, so each bind replaces the listener with one holding this
        // position's country.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, taps do nothing.
                if (callback != null) {
                    callback.onCountryClicked(country);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public void set(List<Country> countries) {
        // The passed list must not be null, since getItemCount calls size on it.
        this.countries = countries;
        this.notifyDataSetChanged();
    }

    private static CountryCodeHolder inflateHolder(ViewGroup parent) {
        return new CountryCodeHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_country, parent, false));
    }

    private static void bindCountry(CountryCodeHolder holder, Country country) {
        final Context context = holder.itemView.getContext();
        final String image = country.getImage();
        // The flag drawable is found by name after lowercasing, so image "FR" looks up drawable
        // "fr".
        final int resId =
                context.getResources().getIdentifier(image.toLowerCase(), "drawable", context.getPackageName());
        holder.flagImage.setImageDrawable(ActivityCompat.getDrawable(context, resId));
        // Indicator "33" is shown as "+33".
        holder.indicatorText.setText("+" + country.getIndicator());
        holder.nameText.setText(country.getName());
    }
}
