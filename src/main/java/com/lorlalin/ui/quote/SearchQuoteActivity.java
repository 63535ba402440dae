/*
 * Runs a full-screen quote search. Each edit of the text field, or an editor action, starts a
 * page-1 search through Background.withNetwork, and the results go to the SearchFragment hosted
 * under the tag "search". That fragment reports reaching the bottom through fetchNewPage, which
 * requests further pages up to the pageCount taken from the first response. currentPage, pageCount
 * and searchText are shared between these entry points and the network call, which reads them when
 * it runs.
 */
package com.lorlalin.ui.quote;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.request.CategoryQuotesResponse;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.background.Call;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.ToastUtils;
import com.lorlalin.utils.Ui;
import com.lorlalin.webservices.Api;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchQuoteActivity extends AppCompatActivity implements TextWatcher {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.search)
    EditText searchView;
    @Bind(R.id.main_content)
    ViewGroup mainContent;
    @Bind(R.id.content)
    View content;
    @Bind(R.id.txtEmpty)
    TextView txtEmpty;
    @Bind(R.id.txtEmptySearch)
    TextView txtEmptySearch;

    private List<Quote> quotes = new ArrayList<>();
    /**
     * Page the next request asks for; search resets it to 1 and fetchNewPage advances it.
     */
    private int currentPage = 1;
    /**
     * Total result pages, taken only from a page-1 response.
     */
    private int pageCount = 1;
    private String searchText = "";

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchQuoteActivity.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its fonts apply to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_quote);
        ButterKnife.bind(this);
        setUpToolbar();
        mainContent.setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientCreation, this));
        // With position 1 and no category id, the fragment preloads nothing, skips the
        // create-button logic and sends bottom-reached to fetchNewPage; the tag is how
        // getSearchFragment finds it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, SearchFragment.newInstance(1, false), "search")
                .commit();

        Drawable drawable = Ui.getTintedDrawable(this, R.drawable.ic_search, R.color.white);
        searchView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        searchView.addTextChangedListener(this);
        // Any editor action, including the keyboard's search key, reruns the search for the
        // current text and is consumed.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable drawableIcon = getResources().getDrawable(R.drawable.ic_arrow_back_black_24px);
        int color = ActivityCompat.getColor(this, R.color.white);
        drawableIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawableIcon);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // An emptied field shows txtEmpty; hiding the no-results text and clearing the list happen
        // only when the fragment exists.
        if (text.length() == 0) {
            txtEmpty.setVisibility(View.VISIBLE);
            final SearchFragment fragment = getSearchFragment();
            if (fragment != null) {
                txtEmptySearch.setVisibility(View.GONE);
                fragment.updateQuotes(new ArrayList<Quote>(), true);
            }
        } else {
            txtEmpty.setVisibility(View.GONE);
            // Each non-empty edit starts a new page-1 search.
            search(text);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void hideKeyboard() {
        if (searchView != null) {
            Ui.hideKeyboard(this, searchView.getWindowToken());
        }
    }

    private void search(String text) {
        currentPage = 1;
        searchText = text;
        searchQuotes();
    }

    public void fetchNewPage() {
        // Incremented before the check: with pageCount 3 and currentPage 3 it becomes 4 and
        // nothing is requested; later calls keep incrementing until search resets it.
        ++currentPage;
        if (currentPage <= pageCount) {
            searchQuotes();
        }
    }

    public void searchQuotes() {
        Background.withNetwork().execute(new Call<CategoryQuotesResponse>() {
            @Override
            public CategoryQuotesResponse call() throws Exception {
                // Runs off the UI thread and reads searchText and currentPage at that moment.
                return Api.lorlalin().searchForTerm(searchText, currentPage);
            }
        }).forCallback(new Call.Callback<CategoryQuotesResponse>() {
            @Override
            public void onResult(CategoryQuotesResponse categoryQuotesResponse) {
                // A response that arrives after the field was emptied is discarded, so it cannot
                // refill the cleared list.
                if (searchView.length() == 0) return;
                // An empty response means no results only on page 1; an empty later page just
                // appends nothing.
                if (currentPage == 1 && categoryQuotesResponse.quotes.isEmpty()) {
                    txtEmptySearch.setVisibility(View.VISIBLE);
                } else {
                    txtEmptySearch.setVisibility(View.GONE);
                }
                if (currentPage == 1) {
                    pageCount = categoryQuotesResponse.pages;
                }
                final SearchFragment fragment = getSearchFragment();
                if (fragment != null) {
                    if (categoryQuotesResponse.quotes.isEmpty() && currentPage == 1) {
                        fragment.updateQuotes(new ArrayList<Quote>(), true);
                    } else {
                        // Page 1 replaces the list; later pages append to it.
                        fragment.updateQuotes(categoryQuotesResponse.quotes, currentPage == 1);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // the page that failed is asked again at the next bottom reached
                if (currentPage > 1) {
                    --currentPage;
                }
                // The error is shown as a snackbar anchored to the fragment container.
                ToastUtils.getInstance().showSnackError(SearchQuoteActivity.this, R.id.content, getString(R.string.search_error));
            }
        });
    }

    private SearchFragment getSearchFragment() {
        // Returns null when no fragment has the tag or it is another type; callers then skip the
        // list update.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("search");
        if (fragment instanceof SearchFragment) {
            return (SearchFragment) fragment;
        } else {
            return null;
        }
    }
}
