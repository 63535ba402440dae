/*
 * Tests the camera page's gallery panel against Robolectric's media store. picture inserts a
 * MediaStore row and sets its bucket id and album name. It then writes a JPEG of the requested
 * size and colour to the path the row reports, and stamps an EXIF orientation unless 0 is given.
 * gallery seeds three pictures in two albums, opens the home screen through CameraShotTest and
 * waits until the panel's grid holds four tiles; the tests then read those tiles through item. The
 * tests cover album listing with counts, peek on long press, selection that toggles, album
 * filtering, and handing the picked uri to SelectedPictureActivity or BankPickerActivity.
 */
package com.lorlalin.media;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore.Images.Media;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.BankPickerActivity;
import com.lorlalin.ui.media.SelectedPictureActivity;
import com.lorlalin.utils.ImageHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import static com.lorlalin.media.CameraShotTest.started;
import static com.lorlalin.media.CameraShotTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The gallery pick (J7): the camera page's sliding panel lists the MediaStore albums and pictures. */
public class GalleryPickTest extends AppTest {

    /** A JPEG of that size and colour in the device's MediaStore, in that album; exif: an orientation tag or 0. */
    static Uri picture(String bucketId, String album, int w, int h, int color, int exif) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, album + w + "x" + h + ".jpg");
        values.put(Media.RELATIVE_PATH, "Pictures/" + album + "/");
        Uri uri = app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        values.put(Media.BUCKET_ID, bucketId);
        values.put(Media.BUCKET_DISPLAY_NAME, album);
        app.getContentResolver().update(uri, values, null, null);
        String path;
        // The file path is read back from the DATA column, so the JPEG lands wherever the media
        // store placed the row; its folders may not exist yet, hence mkdirs.
        try (Cursor c = app.getContentResolver().query(uri, new String[]{Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // An orientation of 0 writes no tag, leaving the JPEG exactly as compressed; any other
        // value is saved as the EXIF orientation attribute.
        if (exif != 0) {
            ExifInterface tags = new ExifInterface(path);
            tags.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exif));
            tags.saveAttributes();
        }
        return uri;
    }

    private Uri a, b;
    private MainActivity home;
    private View panel;

    private void gallery() throws Exception {
        // Two pictures go to bucket 2, Holidays, and one to bucket 1, Camera; with the leading
        // tile the grid holds four items.
        a = picture("2", "Holidays", 600, 400, Color.RED, 0);
        b = picture("1", "Camera", 400, 600, Color.GREEN, 0);
        picture("2", "Holidays", 500, 500, Color.BLUE, 0);
        home = CameraShotTest.home(CameraShotTest.ALL).get();
        panel = home.findViewById(R.id.galleryContainer); // other pages hold views of the same ids
        RecyclerView grid = panel.findViewById(R.id.recyclerview);
        // Four items are the three pictures plus the first tile, which the later test shows opens
        // BankPickerActivity.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        idle(500);
    }

    private View item(int list, int position) {
        RecyclerView view = panel.findViewById(list);
        // Scrolling first gets the holder at that position bound; otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen item.
        view.scrollToPosition(position);
        idle(100);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void galleryListsAlbumsPeeksAndHandsThePickedPictureOn() throws Exception {
        gallery();
        tap(panel.findViewById(R.id.titleContainer));
        // The album list starts with the all-pictures entry, then each album followed by its
        // count: 3 overall, 1 in Camera, 2 in Holidays.
        assertEquals(Arrays.asList(panel.getContext().getString(R.string.fish_album_all_pictures), "3", "Camera", "1", "Holidays", "2"), texts(panel.findViewById(R.id.recyclerviewAlbum)));
        tap(panel.findViewById(R.id.containerAlbum));

        // newest first, after the Unsplash tile; a long press peeks at the picture until the finger lifts
        View second = item(R.id.recyclerview, 2);
        // With the first tile at 0 and the newest picture, the blue square, at 1, position 2 is b,
        // the green picture inserted second.
        assertTrue(second.performLongClick());
        ImageView peek = home.findViewById(R.id.imagePeek);
        waitFor(() -> peek.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP sent straight to the tile ends the peek and detaches the preview image from
        // the window.
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(peek.isAttachedToWindow());

        tap(second);
        // Tapping selects the tile, shown by its checkmark; the top-right text then starts
        // SelectedPictureActivity with b's uri.
        assertEquals(View.VISIBLE, item(R.id.recyclerview, 2).findViewById(R.id.checkmark).getVisibility());
        tap(panel.findViewById(R.id.top_right_text));
        assertEquals(b, started(home, SelectedPictureActivity.class).getParcelableExtra("EXTRA_URI"));
    }

    @Test
    public void albumFiltersTapTogglesAndTheOtherTilesOpenTheirScreens() throws Exception {
        gallery();
        tap(panel.findViewById(R.id.titleContainer));
        // Album row 2 is Holidays (all pictures, Camera, Holidays), so the grid drops to its two
        // pictures plus the first tile and the toolbar names the album.
        tap(item(R.id.recyclerviewAlbum, 2));
        RecyclerView grid = panel.findViewById(R.id.recyclerview);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertTrue(texts(panel.findViewById(R.id.toolbar)).contains("Holidays"));

        // a second tap unselects: nothing to validate
        tap(item(R.id.recyclerview, 1));
        tap(item(R.id.recyclerview, 1));
        assertEquals(View.GONE, item(R.id.recyclerview, 1).findViewById(R.id.checkmark).getVisibility());
        tap(panel.findViewById(R.id.top_right_text));
        assertNull(shadowOf(home).getNextStartedActivity());

        // the strip over the collapsed panel opens a picture at once; the grid's first tile opens Unsplash
        tap(item(R.id.recyclerViewTop, 2).findViewById(R.id.image));
        assertEquals(a, started(home, SelectedPictureActivity.class).getParcelableExtra("EXTRA_URI"));
        tap(item(R.id.recyclerview, 0));
        started(home, BankPickerActivity.class);
    }

    @Test
    public void imageHelperReadsThePictureSizeAndTheVideoOfADocumentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // originalSize reads the stored JPEG's dimensions as a PointF, 400 by 600 here.
        PointF size = ImageHelper.originalSize(app, picture("1", "Camera", 400, 600, Color.GREEN, 0));
        assertEquals(new PointF(400, 600), size);
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // With a stubbed thumbnail, assertSame proves that getVideoThumbnail returns the media
        // store's video thumbnail for a documents-provider video uri.
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        assertSame(thumbnail, ImageHelper.getVideoThumbnail(Uri.parse("content://com.android.providers.media.documents/document/video%3A42")));
    }
}
