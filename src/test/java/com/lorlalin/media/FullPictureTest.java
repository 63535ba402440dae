/*
 * Drives the full-screen view of one published creation in Robolectric. open builds an
 * Illustration from hand-made JSON whose url points at the test API host. It launches
 * FullPictureActivity with that Illustration as a signed-in user and idles before returning. The
 * tests check what the screen shows, and what share and save write to the media store and to the
 * public Pictures folder. They also check that a missing picture or a null or "0" date leaves the
 * actions doing nothing and the date empty, and that the settings pop-up switches between its
 * delete and confirm panels.
 */
package com.lorlalin.media;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.DateHelper;
import com.lorlalin.core.api.model.Illustration;
import com.lorlalin.ui.media.FullPictureActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One creation full screen (J23): picture, date, username; share, save, delete confirmation. */
public class FullPictureTest extends AppTest {

    /** A published creation as the backend describes it, its picture served by the stand-in server. */
    private FullPictureActivity open(String photo, String created) {
        signedIn("ada");
        // The JSON is joined by hand so that created goes in raw: callers pass a quoted string,
        // the bare null or a quoted "0". The w=400 query is why the tests expect a bitmap 400
        // pixels wide.
        Illustration illustration = new Gson().fromJson("{\"url\": \"" + System.getProperty("lorlalin.api")
                + "/img/" + photo + ".jpg?w=400\", \"created\": " + created + "}", Illustration.class);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loading has begun when open returns.
        FullPictureActivity activity = Robolectric.buildActivity(FullPictureActivity.class,
                FullPictureActivity.createIntent(RuntimeEnvironment.getApplication(), illustration)).setup().get();
        idle(500);
        return activity;
    }

    private void click(FullPictureActivity activity, int id) {
        // performClick runs the listener at once; the idle afterwards lets work queued by the
        // click run before the caller asserts.
        activity.findViewById(id).performClick();
        idle(500);
    }

    private int shown(FullPictureActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsThePictureItsDateAndTheUsernameAndShares() {
        FullPictureActivity activity = open("VOqg6YYZYn9", "\"2018-03-14T12:30:00.000Z\"");
        ImageView image = activity.findViewById(R.id.image);
        // The drawable becomes a BitmapDrawable only once the picture has loaded, so the width
        // check waits for that.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(400, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals("@ada", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        // The date is shown as day/month/year, the word "à" and a two-digit hour and minute; only
        // the shape of the time is matched, so no particular hour is pinned.
        assertTrue(((TextView) activity.findViewById(R.id.created)).getText().toString().matches("14/03/2018 à \\d\\d:\\d\\d"));

        // The host's media store: the first image inserted is written here.
        Uri media = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // Registering a stream for that uri captures the bytes share writes; decoding them
        // afterwards proves the full 400-pixel picture was shared.
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(media, written);
        click(activity, R.id.share);
        // Share opens a chooser wrapping an ACTION_SEND intent that has the JPEG type and the
        // media store uri as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(media, stream);
        assertEquals(400, BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size()).getWidth());
        // the storage fails the next one: nothing to share, and no crash
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"),
                new ByteArrayOutputStream() { public void close() throws IOException { throw new IOException("storage full"); } });
        click(activity, R.id.share);
        // The second share inserts at the next media uri, whose close() throws; the write failure
        // starts no activity and leaves the screen running.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Save writes one file under Pictures/lorlalin and broadcasts a media-scanner request for
        // that file's uri; the button is disabled afterwards.
        click(activity, R.id.save);
        assertFalse(activity.findViewById(R.id.save).isEnabled());
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lorlalin").listFiles();
        assertEquals(1, files.length);
        assertEquals(400, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
    }

    @Test
    public void withoutPictureOrDateShareAndSaveDoNothing() {
        // "gone" names no served picture and a null created leaves the date empty; with no bitmap
        // loaded, share starts nothing and save leaves its button enabled.
        FullPictureActivity activity = open("gone", "null");
        assertEquals("", ((TextView) activity.findViewById(R.id.created)).getText().toString());
        click(activity, R.id.share);
        click(activity, R.id.save);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.save).isEnabled());
    }

    @Test
    public void aZeroDateShowsNoDate() {
        // A "0" timestamp is treated like no date: the screen shows nothing, and every DateHelper
        // formatter returns null for both "" and "0".
        FullPictureActivity activity = open("VOqg6YYZYn9", "\"0\"");
        assertEquals("", ((TextView) activity.findViewById(R.id.created)).getText().toString());
        for (String none : new String[]{"", "0"}) {
            assertNull(DateHelper.relative(none));
            assertNull(DateHelper.time(none));
            assertNull(DateHelper.channelDate(none));
            assertNull(DateHelper.stanzaDate(none));
            assertNull(DateHelper.sectionDate(none));
        }
    }

    @Test
    public void deleteAsksForConfirmationAndCancelCloses() {
        FullPictureActivity activity = open("VOqg6YYZYn9", "null");
        // The settings button opens the pop-up with the delete choice shown and the confirmation
        // hidden; tapping delete swaps the two.
        click(activity, R.id.settings);
        assertEquals(View.VISIBLE, shown(activity, R.id.containerPopUp));
        assertEquals(View.VISIBLE, shown(activity, R.id.deleteContainer));
        assertEquals(View.GONE, shown(activity, R.id.confirmdContainer));

        click(activity, R.id.deleteCreation);
        assertEquals(View.GONE, shown(activity, R.id.deleteContainer));
        assertEquals(View.VISIBLE, shown(activity, R.id.confirmdContainer));

        // After confirming, the button is disabled and dimmed to half opacity and its container no
        // longer takes clicks, yet the screen stays open.
        click(activity, R.id.confimDelete);
        TextView confirm = activity.findViewById(R.id.confimDelete);
        assertFalse(confirm.isEnabled());
        assertEquals(0.5f, confirm.getAlpha(), 0f);
        assertFalse(activity.findViewById(R.id.confirmdContainer).isClickable());
        assertFalse(activity.isFinishing());

        // Cancel hides the whole pop-up together with the confirm panel.
        click(activity, R.id.cancelDelete);
        assertEquals(View.GONE, shown(activity, R.id.containerPopUp));
        assertEquals(View.GONE, shown(activity, R.id.confirmdContainer));
    }

    @Test
    public void tappingOutsideThePopUpHidesIt() {
        FullPictureActivity activity = open("VOqg6YYZYn9", "null");
        click(activity, R.id.settings);
        // Tapping the backdrop behind the pop-up hides it and its delete panel without closing the
        // screen.
        click(activity, R.id.backgroundPopUp);
        assertEquals(View.GONE, shown(activity, R.id.containerPopUp));
        assertEquals(View.GONE, shown(activity, R.id.deleteContainer));
        assertFalse(activity.isFinishing());
    }
}
