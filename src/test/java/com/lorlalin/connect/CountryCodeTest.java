/*
 * Tests the country picker that supplies the phone number's calling code. One test opens
 * PickCountryActivity from the connect screen, searches, picks the first match and feeds the
 * result back, checking that the new prefix replaces +33 and is prepended to the typed digits as
 * they are. Another checks the indicators returned for two searches, and the last checks that
 * filtering starts at two letters and that emptying the search restores the full list.
 */
package com.lorlalin.connect;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlalin.R;
import com.lorlalin.ui.common.pickers.country.Country;
import com.lorlalin.ui.common.pickers.country.PickCountryActivity;
import com.lorlalin.ui.connect.ConnectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the country code picked for the phone number. */
public class CountryCodeTest extends ConnectTest {

    /** The names the list holds, each bound as the list binds it. */
    private static List<String> names(PickCountryActivity pick) {
        // Binds every position into a fresh holder instead of reading laid-out children, so all
        // rows are counted and not only those that fit; view type 0 is used for every row.
        RecyclerView list = pick.findViewById(R.id.listCountry);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.text2)).getText().toString());
        }
        return names;
    }

    @Test
    public void thePickedCountryGoesWithTheNumber() {
        ConnectActivity connect = connect(false);
        assertEquals("+33", text(connect, R.id.countryIndicText));
        click(connect, R.id.containerIndicator);
        ShadowActivity.IntentForResult next = shadowOf(connect).getNextStartedActivityForResult();
        PickCountryActivity pick = Robolectric.buildActivity(PickCountryActivity.class, next.intent).setup().get();
        type(pick, R.id.searchCountry, "belg");
        RecyclerView list = pick.findViewById(R.id.listCountry);
        // Without measure and layout the RecyclerView has no child views and getChildAt(0) would
        // return null; the 1000x1000 box gives room for the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // After typing belg the first row is expected to carry +32.
        assertEquals("+32", ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        list.getChildAt(0).performClick();

        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Delivers the picker's result intent to the connect screen, as returning from the
        // activity would.
        shadowOf(connect).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("+32", text(connect, R.id.countryIndicText));
        // The +33 rewrites are for France only
        sendNumber(connect, "33677777701");
        // With +32 chosen nothing is stripped from 33677777701, so the sent number is +32 followed
        // by all eleven digits.
        assertEquals(connect.getString(R.string.code_send_to, "+3233677777701"), text(connect, R.id.sendedToText));
    }

    @Test
    public void cyprusAndGuyanaComeBackWithTheirOwnCallingCodes() {
        for (String[] country : new String[][]{{"chypre", "357"}, {"guyana", "592"}}) {
            // Built with no intent, the picker runs on its own without a caller.
            PickCountryActivity pick = Robolectric.buildActivity(PickCountryActivity.class).setup().get();
            type(pick, R.id.searchCountry, country[0]);
            RecyclerView list = pick.findViewById(R.id.listCountry);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(0).performClick();
            // The indicator comes back without a plus, e.g. 357.
            Country picked = shadowOf(pick).getResultIntent().getParcelableExtra(PickCountryActivity.EXTRA_COUNTRY);
            assertEquals(country[1], picked.getIndicator());
        }
    }

    @Test
    public void theListFiltersFromTwoLettersAndComesBackWhenEmptied() {
        PickCountryActivity pick = Robolectric.buildActivity(PickCountryActivity.class).setup().get();
        List<String> all = names(pick);
        assertTrue(all.size() > 200);
        // One letter leaves the list unfiltered, so the names equal the full list.
        type(pick, R.id.searchCountry, "F");
        assertEquals(all, names(pick));
        type(pick, R.id.searchCountry, "r");
        List<String> found = new ArrayList<>();
        // Expected filter computed from the full list: names containing fr case-insensitively;
        // France must be among them and the list must be shorter than all, proving the filter
        // narrowed it.
        for (String name : all) {
            if (name.toLowerCase().contains("fr")) found.add(name);
        }
        assertTrue(found.contains("France") && found.size() < all.size());
        assertEquals(found, names(pick));
        ((EditText) pick.findViewById(R.id.searchCountry)).setText("");
        assertEquals(all, names(pick));
    }
}
