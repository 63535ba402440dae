/*
 * Full-screen country picker. It shows Country.countryList, narrows it with a case-insensitive
 * name search as the user types, and on a row tap returns the chosen Country to the starting
 * activity under EXTRA_COUNTRY with RESULT_OK. The adapter reports taps through the Callback
 * interface implemented here, and leaving through the back button sets no result.
 */
package com.lorlalin.ui.common.pickers.country;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.utils.Ui;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PickCountryActivity extends AppCompatActivity implements PickCountryAdapter.Callback {

    public static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";

    @Bind(R.id.listCountry)
    RecyclerView recyclerView;

    @Bind(R.id.searchCountry)
    EditText searchView;

    private PickCountryAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity get the
        // library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_country);
        ButterKnife.bind(this);

        setupRecyclerView();
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than two characters never filters. An empty box restores the full list,
                // while a single character leaves whatever was already shown; for example,
                // deleting from "fr" to "f" keeps the "fr" matches.
                if(s.length() > 1){
                    setResultSearch(s.toString());
                }else if(s.length() == 0){
                    adapter.set(Country.countryList);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new PickCountryAdapter(this);
        recyclerView.setAdapter(adapter);
        // Any change of scroll state hides the keyboard so it does not cover the list while the
        // user browses.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Ui.hideKeyboard(searchView.getContext(),searchView.getWindowToken());
            }
        });
        adapter.set(Country.countryList);
    }

    @Override
    protected void onStop() {
        Ui.hideKeyboard(this,searchView. getWindowToken());
        super.onStop();
    }

    @OnClick(R.id.backButton)
    public void onClickBack(){
        onBackPressed();
    }

    private void setResultSearch(String filter){
        List<Country> result = new ArrayList<>();
        // Matches on the name only, as a substring after lower-casing both sides with the default
        // locale; for example, "fr" selects both "Afrique du Sud" and "France".
        for(Country c : Country.countryList)
            if(c.getName().toLowerCase().contains(filter.toLowerCase()))
                result.add(c);
        adapter.set(result);
    }

    @Override
    public void onCountryClicked(Country country) {
        Ui.hideKeyboard(this,searchView. getWindowToken());
        Intent result = new Intent();
        // Country is Parcelable, so the caller reads it back through Country.CREATOR.
        result.putExtra(EXTRA_COUNTRY, country);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
