/*
 * Drives the Unsplash photo screens against the test backend. count and item read a screen's
 * recyclerView list. validate taps the validate button, checks that SelectedPictureActivity
 * receives the photo's 2500 by 2500 image uri, and checks that the photo id is kept in Singleton,
 * the id the upload later reports as downloaded. The bank test follows paging with a loading row,
 * the author panel and the crop result; the search test follows paging, the empty and no-result
 * texts and deselection.
 */
package com.lorlalin.media;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.stubs.BackendServer;
import com.lorlalin.ui.media.BankPickerActivity;
import com.lorlalin.ui.media.SearchUnsplashActivity;
import com.lorlalin.ui.media.SelectedPictureActivity;
import com.lorlalin.ui.media.Singleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static com.lorlalin.media.CameraShotTest.started;
import static com.lorlalin.media.CameraShotTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Unsplash pick (J8): new photos in the bank, the search, the author, the hand-over to the crop. */
public class UnsplashPickTest extends AppTest {

    private static int count(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static View item(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        // Scrolling first gets the holder at that position bound, so
        // findViewHolderForAdapterPosition does not return null.
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent validate(Activity screen, String id) throws Exception {
        tap(screen.findViewById(R.id.validate));
        Intent crop = started(screen, SelectedPictureActivity.class);
        // The id and the h and w parameters show the crop loads a 2500-pixel version of that photo
        // from the same server.
        assertEquals(Uri.parse(BackendServer.start() + "/img/" + id + ".jpg?h=2500&w=2500"), crop.getParcelableExtra("EXTRA_URI"));
        assertEquals(id, Singleton.getInstance().getUnsplashId());
        return crop;
    }

    @Test
    public void bankPagesCopiesTheAuthorAndHandsThePhotoOn() throws Exception {
        BankPickerActivity bank = Robolectric.buildActivity(BankPickerActivity.class,
                BankPickerActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // The first page gives 11 rows and the second brings the count to 21, ten rows per page.
        waitFor(() -> count(bank) == 11);
        assertTrue(texts(bank).contains("Photos Unsplash"));
        List<Runnable> held = new ArrayList<>();  // the page request waits until the loading row has been checked
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        item(bank, 10);  // the page's last photo asks for the next page: the loading row shows at once
        assertEquals(12, count(bank));
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Restoring the executor and replaying the held tasks lets the request complete, replacing
        // the loading row with ten more photos.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        waitFor(() -> count(bank) == 21);

        tap(item(bank, 1));
        assertTrue(texts(bank).contains("Ana Ribeiro"));
        // A long press on the author panel copies the author's Unsplash profile address to the
        // clipboard.
        bank.findViewById(R.id.authorContainer).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) bank.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://unsplash.com/@anaribeiro", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent crop = validate(bank, "Jr3J1TWDtkw");
        CropFormatTest.open(crop);  // the crop loads that photo from the server
        // A RESULT_OK from the crop makes the bank finish with RESULT_OK too, passing the result
        // up.
        shadowOf(bank).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
    }

    @Test
    public void searchPagesSaysWhenNothingMatchesAndUnselects() throws Exception {
        SearchUnsplashActivity search = Robolectric.buildActivity(SearchUnsplashActivity.class,
                SearchUnsplashActivity.createIntent(RuntimeEnvironment.getApplication(), false, null, null)).setup().get();
        EditText field = search.findViewById(R.id.search);
        View empty = search.findViewById(R.id.txtEmpty), noResult = search.findViewById(R.id.txtEmptySearch);
        assertEquals(View.VISIBLE, empty.getVisibility());

        field.setText("in");  // 16 photos: 10, then 6 at the bottom
        waitFor(() -> count(search) == 10);
        assertEquals(View.GONE, empty.getVisibility());
        item(search, 9);
        waitFor(() -> count(search) == 16);

        // A query with no match empties the list and shows the no-result text; clearing the field
        // brings back the initial empty text.
        field.setText("zzz");
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(0, count(search));
        field.setText("");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, noResult.getVisibility());

        field.setText("ocean");
        waitFor(() -> count(search) == 2);
        tap(item(search, 0));
        tap(item(search, 0));  // a second tap unselects: nothing to validate
        assertEquals(View.GONE, search.findViewById(R.id.selectedPictureContainer).getVisibility());
        tap(search.findViewById(R.id.validate));
        assertNull(shadowOf(search).getNextStartedActivity());
        // Selecting the second photo shows its author, and validating hands that photo's id on.
        tap(item(search, 1));
        assertTrue(texts(search).contains("Sara Costa"));
        validate(search, "fxIq2HZt-Pl");
    }
}
