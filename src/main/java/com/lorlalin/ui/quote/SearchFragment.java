/*
 * Shows a scrolling list of quotes, loads more pages on demand, and changes its behaviour
 * according to the host activity. The factory methods store the position, back flag and optional
 * category id and ordering in the arguments, and onCreate reads them back. onViewCreated binds the
 * views and builds the adapter; for a known category it preloads that category's cached quotes and
 * queues the pages it does not yet hold. When the adapter reports the bottom, the fragment either
 * fetches the next queued page through fetchPage or, inside SearchQuoteActivity, asks that
 * activity for its next search page, which comes back through updateQuotes.
 */
package com.lorlalin.ui.quote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlalin.R;
import com.lorlalin.core.CategoriesDao;
import com.lorlalin.core.api.model.Category;
import com.lorlalin.core.api.model.OrderByType;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.request.CategoryQuotesResponse;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.background.Call;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.webservices.Api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFragment extends Fragment implements SearchQuoteAdapter.Callback {


    /**
     * Created in onViewCreated; updateQuotes and onResume use it without a null check, so they
     * assume the view already exists.
     */
    private SearchQuoteAdapter adapter;
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_WITH_BACK = "EXTRA_WITH_BACK";
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    private static final String EXTRA_ORDER_BY_TYPE = "EXTRA_ORDER_BY_TYPE";
    private Category category;
    /**
     * Page number that fetchPage requests; it is set from the head of pageToShowList just before
     * each fetch.
     */
    private int currentPage = 1;
    private boolean withBack = false;
    /**
     * Page total reported by the category; it stays 1 when no category is loaded, which leaves the
     * page queue empty.
     */
    private int pagecount =1;
    private String categoryId , orderByType;
    /**
     * Pages still to fetch, consumed from the front by onBottomReached. The list is filled only
     * when a category was found, so onBottomReached reaches fetchPage only with category set.
     */
    private List<Integer> pageToShowList = new ArrayList<>();

    /**
     * Without a category id, categoryId reads as empty in onCreate, so nothing is preloaded and no
     * pages are queued.
     */
    public static SearchFragment newInstance(int position, boolean withBack ) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_POSITION, position);
        args.putBoolean(EXTRA_WITH_BACK, withBack);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Preloads the cached category with this id and fetches its remaining pages using orderByType;
     * a queue category overrides that with newest-first.
     */
    public static SearchFragment newInstanceWithQuotes(int position, boolean withBack, String categoryId, String orderByType) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_POSITION, position);
        args.putBoolean(EXTRA_WITH_BACK, withBack);
        args.putString(EXTRA_CATEGORY_ID, categoryId);
        args.putString(EXTRA_ORDER_BY_TYPE, orderByType);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.empty)
    TextView emptyView;

    /**
     * Position 0 turns on the adapter's flag and the create-button logic in onScrolled.
     */
    private int positionCategory = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_simple_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories always set arguments; any key that is absent falls back to the default
        // shown.
        positionCategory = getArguments().getInt(EXTRA_POSITION, 0);
        withBack = getArguments().getBoolean(EXTRA_WITH_BACK, false);
        categoryId = getArguments().getString(EXTRA_CATEGORY_ID, "");
        orderByType = getArguments().getString(EXTRA_ORDER_BY_TYPE, "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The flag is true only for position 0; this fragment receives the adapter's create, click
        // and bottom-reached callbacks.
        adapter = new SearchQuoteAdapter(getActivity(), positionCategory == 0, this);
        if (getActivity() instanceof SearchQuoteActivity) {
            // In the search activity the list extends to the bottom edge; the cast assumes the
            // RecyclerView sits in a FrameLayout, and the params object is edited in place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.bottomMargin = 0;
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (!categoryId.isEmpty()) {
            category = CategoriesDao.get().getCategory(categoryId);
            if (category != null) {
                if (category.isQueue()) {
                    adapter.setQuotesWithQueue(category.getQuotes());
                } else {
                    adapter.setQuotes(category.getQuotes());
                }
                pagecount = category.getPages();
                // Integer division counts whole 20-quote pages already held: 45 cached quotes give
                // 2, so page 3 is the first one queued.
                int pageLoaded = category.getQuotes().size() / 20;
                if (pagecount > 1) {
                    // queue the pages not loaded yet
                    for (int i = 1; i < pagecount; ) {
                        if (pageLoaded + 1 <= ++i) {
                            pageToShowList.add(i);
                        }
                    }
                    // Non-queue categories load their remaining pages in random order; queue
                    // categories keep ascending order and request newest first.
                    if (!category.isQueue()) {
                        Collections.shuffle(pageToShowList);
                    } else {
                        orderByType = OrderByType.CREATEDDESC.toString();
                    }
                }
            }
        }

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, such as a drag starting, hides the keyboard of
                // whichever host owns the search field.
                final Fragment fragment = getParentFragment();
                if (fragment instanceof QuoteFragment) {
                    ((QuoteFragment) fragment).hideKeyboard();
                } else if (getActivity() instanceof SearchQuoteActivity) {
                    ((SearchQuoteActivity) getActivity()).hideKeyboard();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dy 0 after a layout pass; returning here
                // ties the button state to real vertical scrolls only.
                if(dy == 0) {
                    return;
                }
                // Only position 0 inside QuoteFragment drives the create button; it passes true
                // once the first row has scrolled out of view.
                if (positionCategory == 0) {
                    final Fragment fragment = getParentFragment();
                    if (fragment instanceof QuoteFragment) {
                        ((QuoteFragment) fragment).showHideCreateButton(layoutManager.findFirstVisibleItemPosition() != 0);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    public void updateGradient() {
        // This method is called from outside and can arrive before the view exists or after
        // detach; both cases are skipped.
        if (getActivity() == null || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * clearBefore true replaces the list (page 1 of a search, or a cleared field); false appends
     * the next page.
     */
    public void updateQuotes(List<Quote> quotes, boolean clearBefore) {
        if (clearBefore) {
            adapter.setQuotes(quotes);
        } else {
            adapter.addQuotes(quotes);
        }
    }

    @Override
    public void onCreateClicked() {
        // The flag tells CreateQuoteActivity whether MainActivity started it; the result returns
        // through onActivityResult.
        startActivityForResult(CreateQuoteActivity.createIntent(getContext(), getActivity() instanceof MainActivity), QuoteFragment.REQUEST_CREATE_QUOTE);
    }

    @Override
    public void onQuoteClicked(Quote quote) {
        // Outside MainActivity the fragment acts as a picker: the chosen quote goes back to the
        // host's caller under EXTRA_QUOTE and the host closes.
        if (!(getActivity() instanceof MainActivity)) {
            Intent intent = new Intent();
            intent.putExtra(CreateQuoteActivity.EXTRA_QUOTE, quote);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }else{
                startActivity(AddPictureEffectActivity.createIntent(getContext(), quote, AspectCreation.PORTRAIT));
        }
    }



    @Override
    public void onBottomReached() {
        // Main and Quote activities take the head of the page queue each time; once the queue is
        // empty, nothing more loads.
        if ((getActivity() instanceof MainActivity || getActivity() instanceof QuoteActivity) && !pageToShowList.isEmpty()) {
            currentPage = pageToShowList.get(0);
            pageToShowList.remove(0);
            fetchPage();
        }
        // The search activity keeps its own paging state, so it is asked for the next page
        // instead.
        if (getActivity() instanceof SearchQuoteActivity) {
            ((SearchQuoteActivity) getActivity()).fetchNewPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored; otherwise a host other than MainActivity passes the
        // data straight to its own caller and closes.
        if (requestCode == QuoteFragment.REQUEST_CREATE_QUOTE && data != null) {
            if (!(getActivity() instanceof MainActivity)) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    public void fetchPage() {

        // call() runs on the network executor, so the loading row is posted to the UI thread
        // before the blocking request; category and currentPage are read when the request runs.
        Background.withNetwork().execute(new Call<CategoryQuotesResponse>() {
            @Override
            public CategoryQuotesResponse call() throws Exception {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.switchLoading(true);
                    }
                });
                return Api.lorlalin().getQuotesCategorie(category.get_id(), orderByType, currentPage);
            }
        }).forCallback(new Call.Callback<CategoryQuotesResponse>() {
            @Override
            public void onResult(final CategoryQuotesResponse result) {
                // The fragment may have been detached while the request ran; in that case the
                // result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends the page and then removes the loading row, both on the UI
                        // thread.
                        adapter.addQuotes(result.quotes);
                        adapter.switchLoading(false);
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.switchLoading(false);
                    }
                });
                // After the loading row is hidden, the exception is also passed to
                // UserManager.disconnectUser.
                UserManager.disconnectUser(getContext(), e);
            }
        });
    }
}
