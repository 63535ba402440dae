/*
 * Exercises SearchQuoteActivity, opened for a result from the home screen's quotes page, with
 * expected results fetched directly through Api.lorlalin().searchForTerm. The tests follow a
 * tapped result back to the home screen and into the editor, page the results of "e" up to the
 * last page, check the empty states for no match and for a cleared field, and check that a failed
 * next page shows an error and is asked for again.
 */
package com.lorlalin.quote;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.request.CategoryQuotesResponse;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.stubs.BackendServer;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.ui.quote.SearchQuoteActivity;
import com.lorlalin.webservices.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11: the search of quotes, opened from the toolbar title on the quotes page. */
public class SearchQuoteTest extends QuoteScreens {

    private static SearchQuoteActivity search() {
        return Robolectric.buildActivity(SearchQuoteActivity.class, SearchQuoteActivity.createIntent(app())).setup().get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    @Test
    public void titleOnTheQuotesPageOpensTheSearchWhoseTappedResultGoesToTheEditor() throws Exception {
        MainActivity home = home();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle(500);
        home.findViewById(R.id.topText).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchQuoteActivity.class.getName(), opened.intent.getComponent().getClassName());

        SearchQuoteActivity s = Robolectric.buildActivity(SearchQuoteActivity.class, opened.intent).setup().get();
        ((EditText) s.findViewById(R.id.search)).setText("love");
        CategoryQuotesResponse found = Api.lorlalin().searchForTerm("love", 1);
        // The search runs after the text change and its results arrive later, so the test waits
        // for the list to match page 1.
        waitFor(() -> list(s).getAdapter().getItemCount() == found.quotes.size());
        assertEquals(View.GONE, s.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(found.quotes.get(0).getQuote(), quoteAt(list(s), 0));

        item(list(s), 0).performClick();
        assertTrue(s.isFinishing());
        // The search's result is handed to the home screen by hand; it then puts the quote in the
        // creation and starts the editor.
        shadowOf(home).receiveResult(opened.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(AddPictureEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(found.quotes.get(0).getQuote(), CreationManager.get().creation().getQuote());
    }

    @Test
    public void resultsArePagedToTheLastPageThenNoMatchShowsTheEmptyTextAndAnEmptyFieldClears() throws Exception {
        SearchQuoteActivity s = search();
        EditText field = s.findViewById(R.id.search);
        field.setText("e");
        CategoryQuotesResponse first = Api.lorlalin().searchForTerm("e", 1);
        // At least two pages are needed so that paging is exercised; total counts every quote over
        // all pages.
        assertTrue(first.pages >= 2);
        int total = 0;
        for (int page = 1; page <= first.pages; page++) {
            total += Api.lorlalin().searchForTerm("e", page).quotes.size();
        }
        waitFor(() -> list(s).getAdapter().getItemCount() == 20);
        // Each turn binds the last shown row, which asks for the next page, waits for the list to
        // grow, then rereads its size, until all total quotes are shown.
        for (int shown = 20; shown < total; shown = list(s).getAdapter().getItemCount()) {
            final int before = shown;
            item(list(s), before - 1);
            waitFor(() -> list(s).getAdapter().getItemCount() > before);
        }
        // Index within the last page, with 20 quotes on each earlier page: for 3 pages and 47
        // quotes it is 47 - 40 - 1 = 6, shown at row 46.
        Quote last = Api.lorlalin().searchForTerm("e", first.pages).quotes.get(total - 20 * (first.pages - 1) - 1);
        assertEquals(last.getQuote(), quoteAt(list(s), total - 1));
        // past the last page nothing more is asked
        item(list(s), total - 1);
        idle(500);
        assertEquals(total, list(s).getAdapter().getItemCount());

        // A term with no match empties the list and shows txtEmptySearch.
        field.setText("xylophone");
        waitFor(() -> s.findViewById(R.id.txtEmptySearch).getVisibility() == View.VISIBLE);
        assertEquals(0, list(s).getAdapter().getItemCount());

        field.setText("love");
        waitFor(() -> list(s).getAdapter().getItemCount() > 0);
        // Clearing the field drops the results and brings back txtEmpty, not the no-match text.
        field.setText("");
        idle(500);
        assertEquals(View.VISIBLE, s.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.txtEmptySearch).getVisibility());
        assertEquals(0, list(s).getAdapter().getItemCount());
    }

    @Test
    public void aNextPageThatFailsShowsTheErrorAndIsAskedAgainAtTheBottom() throws Exception {
        SearchQuoteActivity s = search();
        ((EditText) s.findViewById(R.id.search)).setText("e");
        waitFor(() -> list(s).getAdapter().getItemCount() == 20);
        BackendServer.stop();
        try {
            // With the server stopped, reaching row 19 asks for page 2, which fails and shows the
            // search_error text.
            item(list(s), 19);
            waitFor(() -> texts(s).contains(s.getString(R.string.search_error)));
        } finally {
            BackendServer.start();
            Api.get().buildRementisApi();
        }
        RecyclerView.Adapter adapter = list(s).getAdapter();
        // Row 19 is bound straight through the adapter, so the list need not scroll; page 2 comes
        // in and its first quote lands at row 20.
        adapter.bindViewHolder(adapter.createViewHolder(list(s), adapter.getItemViewType(19)), 19); // the bottom reached again
        waitFor(() -> list(s).getAdapter().getItemCount() > 20);
        assertEquals(Api.lorlalin().searchForTerm("e", 2).quotes.get(0).getQuote(), quoteAt(list(s), 20));
    }
}
