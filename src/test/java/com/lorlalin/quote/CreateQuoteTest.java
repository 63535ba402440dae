/*
 * Drives CreateQuoteActivity under Robolectric along three entries: the first tile of the home
 * screen's first quote tab, createIntent, and QuoteActivity opening a user's own quote for
 * editing. The helper ok presses the toolbar's right action, and title reads the toolbar title,
 * which carries either the author step or the quote's character count. Results are read either
 * from CreationManager's current creation once AddPictureEffectActivity is started, or from the
 * Quote serialized under EXTRA_QUOTE in the result intent.
 */
package com.lorlalin.quote;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.ui.quote.CreateQuoteActivity;
import com.lorlalin.ui.quote.QuoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J12: writing one's own quote in CreateQuoteActivity. */
public class CreateQuoteTest extends QuoteScreens {

    /**
     * Presses the toolbar's right action, then idles so that what the click sets off can run
     * before the caller asserts.
     */
    private static void ok(Activity a) {
        a.findViewById(R.id.toolbar_right_action).performClick();
        idle(100);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void createTileOnTheQuotesPageWritesAQuoteSignedByTheUserIntoTheEditor() {
        MainActivity home = home();
        item(tab(quotes(home), 0), 0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the very intent the tile click started, so the activity gets the extras the
        // home screen gives it.
        CreateQuoteActivity c = Robolectric.buildActivity(CreateQuoteActivity.class, intent).setup().get();
        // The author field is prefilled with the name signed in by home(), shown without the "@"
        // the saved author gets.
        assertEquals("ada", ((EditText) c.findViewById(R.id.author)).getText().toString());

        ((EditText) c.findViewById(R.id.quote)).setText("Stay hungry,\n\n\nstay foolish.");
        ok(c); // from the home screen OK first goes to the author
        assertEquals(c.getString(R.string.create_author_title, 3), title(c));
        assertFalse(c.isFinishing());
        ok(c);
        assertTrue(c.isFinishing());
        Intent editor = shadowOf(c).getNextStartedActivity();
        assertEquals(AddPictureEffectActivity.class.getName(), editor.getComponent().getClassName());
        // The run of line breaks typed above is collapsed to a single one, and the author gains an
        // "@" prefix.
        assertEquals("Stay hungry,\nstay foolish.", CreationManager.get().creation().getQuote());
        assertEquals("@ada", CreationManager.get().creation().getAuthor());
    }

    @Test
    public void theQuoteAndAuthorRulesRefuseWhatTheyMust() {
        CreateQuoteActivity c = Robolectric.buildActivity(CreateQuoteActivity.class,
                CreateQuoteActivity.createIntent(app(), false)).setup().get();
        EditText quote = c.findViewById(R.id.quote);
        EditText author = c.findViewById(R.id.author);
        int white = ContextCompat.getColor(c, R.color.white);
        int red = ContextCompat.getColor(c, R.color.redBadge);
        author.setText("");
        // Typed key by key so the author's input filter sees each character; the spaces are
        // dropped, so "ad a lovelace" becomes "adalovelace".
        type(author, "ad a lovelace");
        assertEquals("adalovelace", author.getText().toString());

        ok(c); // no quote
        assertFalse(c.isFinishing());
        // 241 characters is one over the limit: the title shows the count 241 in red and OK is
        // refused; cut back to 240, the title turns white again.
        quote.setText(new String(new char[241]).replace('\0', 'q'));
        assertEquals(c.getString(R.string.create_quote_title, 241), title(c));
        assertEquals(red, ((TextView) c.findViewById(R.id.toolbar_title)).getCurrentTextColor());
        ok(c); // too long
        assertFalse(c.isFinishing());
        quote.setText(quote.getText().subSequence(0, 240));
        assertEquals(white, ((TextView) c.findViewById(R.id.toolbar_title)).getCurrentTextColor());

        author.setText("");
        type(author, "a");
        ok(c); // author too short
        assertFalse(c.isFinishing());
        // The field holds "a" plus the typed b's and stops growing at 50 characters, so only 49 of
        // the 60 b's are kept.
        type(author, new String(new char[60]).replace('\0', 'b'));
        assertEquals(50, author.length());

        // A 240-character quote and a 50-character author, both at their limits, are accepted: the
        // activity finishes with the Quote as its result instead of opening the editor.
        ok(c);
        assertTrue(c.isFinishing());
        Quote made = (Quote) shadowOf(c).getResultIntent().getSerializableExtra(CreateQuoteActivity.EXTRA_QUOTE);
        assertEquals("@" + author.getText(), made.getAuthor());
        assertEquals(240, made.getQuote().length());
        assertEquals("666", made.getCreated());
    }

    @Test
    public void editingAUserQuoteComesBackPrefilledAndReturnsTheNewOne() {
        Quote own = new Quote("First words", "@ada");
        own.setCreated("666");
        QuoteActivity q = Robolectric.buildActivity(QuoteActivity.class, QuoteActivity.createIntent(app(), false, own)).setup().get();
        // QuoteActivity given an own quote opens CreateQuoteActivity for a result as soon as it is
        // set up; that intent prefills both fields.
        ShadowActivity.IntentForResult opened = shadowOf(q).getNextStartedActivityForResult();
        CreateQuoteActivity c = Robolectric.buildActivity(CreateQuoteActivity.class, opened.intent).setup().get();
        EditText quote = c.findViewById(R.id.quote);
        assertEquals("First words", quote.getText().toString());
        assertEquals("ada", ((EditText) c.findViewById(R.id.author)).getText().toString());

        type(quote, " and more");
        ok(c);
        // The result is handed back to QuoteActivity by hand; it then finishes with RESULT_OK and
        // passes the edited Quote on, author unchanged.
        shadowOf(q).receiveResult(opened.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertTrue(q.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        Quote back = (Quote) shadowOf(q).getResultIntent().getSerializableExtra("EXTRA_QUOTE");
        assertEquals("First words and more", back.getQuote());
        assertEquals("@ada", back.getAuthor());
    }
}
