/*
 * Exercises QuoteFragment's tabs on the home screen and in QuoteActivity, taking every expected
 * value from the same backend through Api.lorlalin() rather than from fixed data. The tabs must
 * follow the featured categories in order; a queue category's list puts a create row and section
 * headers around its quotes; QuoteActivity pages its list in and returns a tapped quote as its
 * result; and a page request that fails after the screen is destroyed must not break anything.
 */
package com.lorlalin.quote;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Category;
import com.lorlalin.core.api.model.OrderByType;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.request.CategoryQuotesResponse;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.stubs.BackendServer;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.ui.quote.QuoteActivity;
import com.lorlalin.webservices.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J10: the quote tabs of QuoteFragment, on the home screen and in QuoteActivity. */
public class QuoteTabsTest extends QuoteScreens {

    @Test
    public void homeShowsATabPerFeaturedCategoryWithTheDayQuotesAndATapOpensTheEditor() throws Exception {
        MainActivity a = home();
        List<Category> featured = Api.lorlalin().getCategories("created").categories;
        RecyclerView today = tab(quotes(a), 0);
        TabLayout tabs = quotes(a).getView().findViewById(R.id.tabs);
        assertEquals(featured.size(), tabs.getTabCount());
        for (int i = 0; i < featured.size(); i++) {
            assertEquals(featured.get(i).getLabel(), tabs.getTabAt(i).getText().toString());
        }
        // a queue category: create button, the 3 quotes of the day, then the week's, newest first
        Category queue = featured.get(0);
        assertTrue(queue.isQueue());
        // Row layout of a queue tab: row 0 is the create button, row 1 the day header, quotes 0 to
        // 2 at rows 2 to 4, row 5 the week header, so quote 3 sits at row 6.
        assertEquals("CITATIONS DU JOUR", ((TextView) item(today, 1).findViewById(R.id.text)).getText().toString());
        assertEquals(queue.getQuotes().get(0).getQuote(), quoteAt(today, 2));
        assertEquals("CITATIONS DE LA SEMAINE", ((TextView) item(today, 5).findViewById(R.id.text)).getText().toString());
        assertEquals(queue.getQuotes().get(3).getQuote(), quoteAt(today, 6));

        // On the home screen a tap copies the quote and its author into CreationManager's creation
        // and starts the editor.
        item(today, 2).performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(AddPictureEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(queue.getQuotes().get(0).getQuote(), CreationManager.get().creation().getQuote());
        assertEquals(queue.getQuotes().get(0).getAuthor(), CreationManager.get().creation().getAuthor());
    }

    @Test
    public void quoteActivityLoadsTheNextPageWhenScrolledStopsAtTheLastAndReturnsTheTappedQuote() throws Exception {
        Activity a = Robolectric.buildActivity(QuoteActivity.class, QuoteActivity.createIntent(app(), true)).setup().get();
        RecyclerView wisdom = tab(quotes((QuoteActivity) a), 1);
        assertEquals(20, wisdom.getAdapter().getItemCount());
        // the tab's order is the one its first page came in
        String first = quoteAt(wisdom, 0);
        String orderBy = null;
        // Tries each order for page 1 of wisdom and keeps the last one whose first quote matches
        // the tab's first row.
        for (OrderByType order : OrderByType.ORDERBYTYPES) {
            if (Api.lorlalin().getQuotesCategorie("wisdom", order.toString(), 1).quotes.get(0).getQuote().equals(first)) {
                orderBy = order.toString();
            }
        }
        CategoryQuotesResponse page2 = Api.lorlalin().getQuotesCategorie("wisdom", orderBy, 2);
        assertEquals(2, page2.pages);

        // Binding row 19, the last of the 20 first-page rows, asks for page 2; 20 plus its quotes
        // must appear, here 24 in all, the last at row 23.
        item(wisdom, 19);
        waitFor(() -> wisdom.getAdapter().getItemCount() == 20 + page2.quotes.size());
        Quote last = page2.quotes.get(page2.quotes.size() - 1);
        assertEquals(last.getQuote(), quoteAt(wisdom, 23));
        // the last page reached: no further page, no loading row
        item(wisdom, 23);
        idle(500);
        assertEquals(24, wisdom.getAdapter().getItemCount());

        // In QuoteActivity a tap finishes the screen with the quote as a RESULT_OK result instead
        // of opening the editor.
        item(wisdom, 23).performClick();
        ShadowActivity shadow = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(last.getQuote(), ((Quote) shadow.getResultIntent().getSerializableExtra("EXTRA_QUOTE")).getQuote());
    }

    @Test
    public void aNextPageThatFailsOnceTheScreenIsClosedIsDropped() throws Exception {
        ActivityController<QuoteActivity> controller = Robolectric.buildActivity(QuoteActivity.class, QuoteActivity.createIntent(app(), true)).setup();
        RecyclerView wisdom = tab(quotes(controller.get()), 1);
        RecyclerView.Adapter adapter = wisdom.getAdapter();
        BackendServer.stop();
        try {
            // the bottom reached asks for the next page, then the screen closes before the failure comes back
            adapter.bindViewHolder(adapter.createViewHolder(wisdom, adapter.getItemViewType(19)), 19);
            controller.pause().stop().destroy();
            // The sleep lets the request fail in the background and idle delivers its callback;
            // the test passes if nothing is thrown.
            Thread.sleep(500);
            idle(100);
        } finally {
            // Restarts the server and rebuilds the API client even if the steps above throw, so
            // later tests find a working backend.
            BackendServer.start();
            Api.get().buildRementisApi();
        }
    }
}
