/*
 * Shows quotes by category: a ViewPager with one tab per category fetched from the API, each page
 * a SearchFragment built from the category id and one randomly chosen sort order that all tabs
 * share. onViewCreated binds the views, decides which toolbar, back and cancel controls show from
 * the host activity and the withBack argument, links the pager to the tabs and, outside
 * MainActivity, starts the fetch; inside it the fetch waits for a call to the public
 * getCategories. The create button shows on every tab but the first and opens CreateQuoteActivity;
 * outside MainActivity any data it returns is passed on to the opener and the screen finishes.
 */
package com.lorlalin.ui.quote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlalin.R;
import com.lorlalin.core.CategoriesDao;
import com.lorlalin.core.api.model.Category;
import com.lorlalin.core.api.model.OrderByType;
import com.lorlalin.core.api.model.request.CategoriesResponse;
import com.lorlalin.core.background.Background;
import com.lorlalin.core.background.Call;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;
import com.lorlalin.webservices.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Quotes by category: a tab per featured category, each a SearchFragment
 * (home page 2 of MainActivity, and QuoteActivity)
 */
public class QuoteFragment extends Fragment {

    /**
     * Argument key for withBack; onCreate reads it back with false as the default.
     */
    private static final String EXTRA_WITH_BACK = "EXTRA_WITH_BACK";
    /**
     * Request code of the create-quote screen; onActivityResult does not compare against it, so
     * any result carrying data is handled the same way.
     */
    static final int REQUEST_CREATE_QUOTE = 0;

    /**
     * All bound views are null until ButterKnife.bind runs in onViewCreated, which is why
     * updateGradient, hideKeyboard and the fetch callback check for null before using them.
     */
    @Bind(R.id.main_content)
    ViewGroup mainContent;
    @Bind(R.id.cardBackgorund)
    View cardBackground;
    @Bind(R.id.appBar)
    AppBarLayout appBarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.pagerContainer)
    ViewGroup pagerContainer;
    @Bind(R.id.viewpager)
    ViewPager pager;
    @Bind(R.id.search)
    EditText searchView;
    @Bind(R.id.cancelSeparator)
    View cancelSeparator;
    @Bind(R.id.backSeparator)
    View backSeparator;
    @Bind(R.id.cancel)
    TextView cancelView;
    @Bind(R.id.buttonBackground)
    View buttonBackground;
    @Bind(R.id.createQuoteButton)
    TextView createQuoteButton;
    @Bind(R.id.bottomSeparator)
    View bottomSeparator;

    /**
     * From the arguments: true shows the back arrow and its separator and hides cancel; it is also
     * handed to every SearchFragment page.
     */
    private boolean withBack;
    /**
     * Tab source for the adapter (count, titles, ids), empty until the fetch returns; replacing it
     * must be followed by notifyDataSetChanged or the pager keeps the old count.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Sort order picked once per fetch and given to every tab's SearchFragment; null until
     * getCategories runs.
     */
    private String orderByType;

    public static QuoteFragment newInstance(boolean withBack) {
        QuoteFragment fragment = new QuoteFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_WITH_BACK, withBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments as set by newInstance; getArguments() is dereferenced directly.
        withBack = getArguments().getBoolean(EXTRA_WITH_BACK, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_quote, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Whether the host is MainActivity drives the chrome below: there the toolbar and cancel
        // are hidden.
        boolean inMain = getActivity() instanceof MainActivity;
        // on the home screen the main toolbar holds the title and the search
        toolbar.setVisibility(inMain ? View.GONE : View.VISIBLE);
        backSeparator.setVisibility(withBack ? View.VISIBLE : View.GONE);
        // Cancel shows only in a standalone screen without a back arrow: inMain=false,
        // withBack=false gives VISIBLE; withBack=true hides it since the arrow is shown instead.
        cancelView.setVisibility(!inMain && !withBack ? View.VISIBLE : View.GONE);
        // Mirrors cancel's visibility, so it must run after cancel's is set.
        cancelSeparator.setVisibility(cancelView.getVisibility());
        if (withBack) {
            // White-tinted back arrow whose click goes through the activity's normal back
            // handling.
            toolbar.setNavigationIcon(Ui.getTintedDrawable(getContext(), R.drawable.ic_arrow_back_black_24px, R.color.white));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        // The child fragment manager makes the SearchFragment pages children of this fragment,
        // which is where updateGradient looks for them.
        pager.setAdapter(new CategoriesAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(pager);
        // Page 0 hides the create button and any other page shows it; no selection event fires for
        // the starting page, hence the explicit call that follows.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHideCreateButton(position != 0);
            }
        });
        showHideCreateButton(false);
        updateGradient();

        // Outside MainActivity the categories are fetched as soon as the view exists.
        if (!inMain) {
            getCategories();
        }
    }

    public void getCategories() {
        final List<OrderByType> orders = OrderByType.ORDERBYTYPES;
        // Picks one order at random, e.g. with three types nextInt(3) yields 0..2; it is stored
        // before the request so tabs built later use the same order the categories were fetched
        // with.
        orderByType = orders.get(new Random().nextInt(orders.size())).toString();

        Background.withNetwork().execute(new Call<CategoriesResponse>() {
            @Override
            public CategoriesResponse call() throws Exception {
                return Api.lorlalin().getCategories(orderByType);
            }
        }).forCallback(new Call.Callback<CategoriesResponse>() {
            @Override
            public void onResult(CategoriesResponse result) {
                // The fragment may have been detached while the request ran; the result is then
                // dropped without saving.
                if (getActivity() == null) {
                    return;
                }
                // The response is saved through CategoriesDao before the tab list is swapped.
                CategoriesDao.get().save(result);
                categories = result.categories;
                // pager stays null if the view was never bound; otherwise the adapter is told to
                // rebuild from the new list.
                if (pager != null) {
                    pager.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // Any failure of the fetch is handed with its exception to
                // UserManager.disconnectUser.
                UserManager.disconnectUser(getContext(), e);
            }
        });
    }

    /**
     * Applies the current creation gradient to the create button, then asks every SearchFragment
     * child to refresh its own; returns early before the views are bound.
     */
    public void updateGradient() {
        if (buttonBackground == null) {
            return;
        }
        buttonBackground.setBackground(GradientUtils.getGradientLinearDrawableButton(GradientUtils.gradientCreation, getContext()));
        // instanceof also skips any null entries the fragment list may hold.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).updateGradient();
            }
        }
    }

    public void hideKeyboard() {
        if (searchView != null) {
            // Closes the keyboard using the search field's window token; no-op before binding.
            Ui.hideKeyboard(getContext(), searchView.getWindowToken());
        }
    }

    /**
     * Toggles the button, its gradient background and the bottom separator together; there is no
     * null check, so it may only run after binding.
     */
    public void showHideCreateButton(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        buttonBackground.setVisibility(visibility);
        createQuoteButton.setVisibility(visibility);
        bottomSeparator.setVisibility(visibility);
    }

    @OnClick(R.id.cancel)
    void onClickCancel() {
        // Finishes the host without setting a result.
        getActivity().finish();
    }

    @OnClick(R.id.createQuoteButton)
    void onClickCreateQuote() {
        // Tells CreateQuoteActivity whether it was opened from the home screen.
        startActivityForResult(CreateQuoteActivity.createIntent(getContext(), getActivity() instanceof MainActivity), REQUEST_CREATE_QUOTE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a quote written or found here goes back to whoever opened the quotes
        if (data != null && !(getActivity() instanceof MainActivity)) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Pages mirror the categories list one to one, read on every call.
     */
    private class CategoriesAdapter extends FragmentStatePagerAdapter {

        CategoriesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is passed along as the tab index, with the category id and the shared
            // order choosing the quotes.
            return SearchFragment.newInstanceWithQuotes(position, withBack, categories.get(position).get_id(), orderByType);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getLabel();
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
         * new category list replaces the old tab fragments instead of keeping them at the same
         * positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
