package com.lorlalin.quote;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.quote.QuoteFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the quote tests: the home screen, the quote tabs and their lists. */
public abstract class QuoteScreens extends AppTest {

    static final Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The home screen of a user "ada", once the splash is over (it loads the quote categories). */
    static MainActivity home() {
        // The user exists before the activity is built, so the splash never shows the username
        // step.
        signedIn("ada");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10000);
        return activity;
    }

    static QuoteFragment quotes(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuoteFragment) return (QuoteFragment) f;
        }
        // Callers get an AssertionError here instead of a null to dereference later.
        throw new AssertionError("no QuoteFragment");
    }

    /** The list of the quote tab at that index, once the categories are there. */
    static RecyclerView tab(QuoteFragment quotes, int index) {
        final ViewPager pager = quotes.getView().findViewById(R.id.viewpager);
        // The categories arrive asynchronously, and the pager has no page at that index until they
        // do.
        waitFor(() -> pager.getAdapter().getCount() > index);
        // Without smooth scroll the page switches at once. The idle then lays it out.
        pager.setCurrentItem(index, false);
        idle(100);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The item at that position, scrolled into view (which binds it). */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, hence the
        // scroll and idle first. A row still missing fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String quoteAt(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.text1)).getText().toString();
    }

    /** Types the text key by key, as the keyboard does (input filters see one character at a time). */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }
}
