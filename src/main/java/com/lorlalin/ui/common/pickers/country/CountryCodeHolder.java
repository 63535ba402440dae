/*
 * Row holder for the country list. Its constructor calls ButterKnife.bind, which fills the three
 * package-private view fields from itemView through the generated CountryCodeHolder$$ViewBinder.
 */
package com.lorlalin.ui.common.pickers.country;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;

public class CountryCodeHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.flag)
    ImageView flagImage;

    @Bind(R.id.text1)
    TextView indicatorText;

    @Bind(R.id.text2)
    TextView nameText;

    public CountryCodeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
