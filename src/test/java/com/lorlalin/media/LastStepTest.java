/*
 * Tests the last screen of a creation, where the finished image is saved, shared through the
 * FileProvider or published. lastStep rebuilds the state an earlier screen leaves behind: a square
 * text Creation, a 300 by 240 red final image in Singleton and an optional Unsplash id. It then
 * launches LastStepActivity with a font name. Publishing starts UploadPicturesService with a UUID
 * that keys an UploadData in UploadManager. run drives that service until it stops itself, after
 * which the data reaches ACTION_SEND_ENDED and is gone from the manager. profile opens the
 * signed-in home screen so that one test can watch the finished upload refresh the profile list.
 */
package com.lorlalin.media;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.service.UploadData;
import com.lorlalin.service.UploadManager;
import com.lorlalin.service.UploadPicturesService;
import com.lorlalin.stubs.BackendServer;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.LastStepActivity;
import com.lorlalin.ui.media.Singleton;
import com.lorlalin.ui.user.UserFragment;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.webservices.common.TypedUri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save, share (J14) and publish (J15) from the last step of a creation. */
public class LastStepTest extends AppTest {

    /**
     * The Robolectric application used by every helper; its shadow keeps the started services and
     * broadcasts that the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The state AddPictureEffectActivity.onClickNext hands on: the Creation and the final image. */
    private LastStepActivity lastStep(String unsplashId) {
        // Creation and Singleton are shared instances, so each test sets them again before the
        // screen starts and reads them.
        Creation.createInstance(StyleType.texte, new Quote("Carpe diem", "@horace"), GradientUtils.gradientCreation);
        Creation.getInstance().setAspectCreation(AspectCreation.SQUARE);
        // 300 by 240 is the size the save and share tests look for, showing the final image is
        // written as is, not scaled or cropped to the square aspect.
        Bitmap picture = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Singleton.getInstance().setFinalImage(picture);
        Singleton.getInstance().setUnsplashId(unsplashId);
        LastStepActivity activity = Robolectric.buildActivity(LastStepActivity.class,
                LastStepActivity.createIntent(app, "cardo")).setup().get();
        idle(1000);
        return activity;
    }

    private void click(LastStepActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    private Intent sent(Intent started) {
        // Native share wraps its ACTION_SEND in a chooser; unwrapping it lets direct and chooser
        // shares be compared by their EXTRA_STREAM.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    /** The picture behind a FileProvider uri: the file its name resolves to in the shared cache folder. */
    private Bitmap read(Uri uri) {
        // Querying the provider uri gives its display name and size; the size must equal that of
        // the file in cache/images, proving the uri resolves to that file.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            File file = new File(new File(app.getCacheDir(), "images"), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            return BitmapFactory.decodeFile(file.getPath());
        }
    }

    /** Runs the started service until its worker is done with the intent. */
    private void run(Intent started) {
        // startCommand(0, 1) delivers the intent with start id 1; the service stopping itself
        // marks that the worker is done, which is the condition waited on.
        UploadPicturesService service = Robolectric.buildService(UploadPicturesService.class, started).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    /** The home screen of a user past the splash, and its profile page. */
    private UserFragment profile() {
        signedIn("ada");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The long idle covers the splash, after which the home fragments are attached and can be
        // searched for the profile page.
        idle(10000);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                return (UserFragment) fragment;
            }
        }
        // Failing here, rather than returning null, keeps a missing page from surfacing later as a
        // NullPointerException.
        throw new AssertionError("no profile page");
    }

    @Test
    public void saveWritesThePictureInPicturesLorlalin() {
        LastStepActivity activity = lastStep(null);
        // Save writes one JPEG under Pictures/lorlalin at the full 300 by 240, broadcasts its file
        // uri for scanning and disables its button.
        click(activity, R.id.save);
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lorlalin").listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(240, saved.getHeight());
        assertEquals(Uri.fromFile(files[0]), shadowOf(app).getBroadcastIntents().get(0).getData());
        assertFalse(activity.findViewById(R.id.save).isEnabled());
    }

    @Test
    public void shareSendsTheCreationThroughTheFileProvider() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing this single messaging package makes its button the only app-specific one
        // shown here; the six other app buttons stay hidden while SMS and native share are
        // visible.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        LastStepActivity activity = lastStep(null);

        int[] apps = {R.id.instagram, R.id.facebook, R.id.twitter, R.id.telegram, R.id.slack, R.id.messenger};
        for (int id : apps) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.whatsapp, R.id.message, R.id.nativShare}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }

        click(activity, R.id.whatsapp);
        Intent toWhatsapp = shadowOf(activity).getNextStartedActivity();
        // The intent is addressed to that package and streams a uri of the app's FileProvider,
        // whose file decodes to the full 300-pixel width.
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        Uri stream = toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorlalin.fileprovider", stream.getAuthority());
        assertEquals(300, read(stream).getWidth());

        // Each started intent is taken right after its click, because getNextStartedActivity hands
        // them out one at a time in order.
        click(activity, R.id.message);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        click(activity, R.id.nativShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        for (Intent share : new Intent[]{sms, sent(chooser)}) {
            // SMS and the chooser carry the same stream uri as the direct share.
            assertEquals(stream, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void publishStartsTheUploadWhichRefreshesTheProfileAndPingsUnsplash() {
        // A one-slot array lets the anonymous observer count onChanged calls on the profile grid's
        // adapter.
        int[] refreshed = {0};
        ((RecyclerView) profile().getView().findViewById(R.id.recyclerView)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        refreshed[0]++;
                    }
                });

        LastStepActivity activity = lastStep("Jr3J1TWDtkw");
        // The native share button both opens the chooser and starts the upload service.
        click(activity, R.id.nativShare);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadPicturesService.class.getName(), started.getComponent().getClassName());
        String uuid = started.getStringExtra(UploadPicturesService.EXTRA_UUID);
        // The UUID extra keys the UploadData that UploadManager holds for this upload.
        UploadData data = UploadManager.get().getPostByUUID(uuid);
        // The upload sends the same FileProvider uri the share used, with the text style, the font
        // given to createIntent and the picture flag.
        assertEquals(sent(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM), data.uri);
        assertEquals("texte", data.illustrationRequest.style);
        assertEquals("cardo", data.illustrationRequest.font);
        assertTrue(data.illustrationRequest.hasPicture);
        // The profile is not refreshed before the service has run.
        assertEquals(0, refreshed[0]);

        run(started);
        waitFor(() -> refreshed[0] > 0);
        // Once run, the upload refreshes the profile list, the server records a download of the
        // Unsplash id, and the finished data leaves the manager.
        assertTrue(BackendServer.downloads().contains("Jr3J1TWDtkw"));
        assertEquals(UploadPicturesService.ACTION_SEND_ENDED, data.phase);
        assertNull(UploadManager.get().getPostByUUID(uuid));
    }

    @Test
    public void aScreenPublishesOnceAndWithoutUnsplashPhotoPingsNothing() {
        // An empty Unsplash id counts as no photo: the finished upload adds no download.
        LastStepActivity activity = lastStep("");
        click(activity, R.id.save);
        click(activity, R.id.nativShare);
        Intent started = shadowOf(app).getNextStartedService();
        // Saving before sharing still yields exactly one started service.
        assertNull(shadowOf(app).getNextStartedService());
        UploadData data = UploadManager.get().getPostByUUID(started.getStringExtra(UploadPicturesService.EXTRA_UUID));
        int downloads = BackendServer.downloads().size();
        run(started);
        assertEquals(UploadPicturesService.ACTION_SEND_ENDED, data.phase);
        assertEquals(downloads, BackendServer.downloads().size());
    }

    @Test
    public void withoutFinalImageTheScreenCloses() {
        // After Singleton.init() there is no final image, so the activity finishes during setup.
        Singleton.init();
        ActivityController<LastStepActivity> controller = Robolectric.buildActivity(LastStepActivity.class,
                LastStepActivity.createIntent(app, "cardo")).setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aPictureThatCannotBeReadFailsItsUpload() {
        // The uri points at a cache file that is never created, so writeTo fails; since it runs
        // inside the FutureTask, the IOException arrives as the cause of an ExecutionException.
        TypedUri picture = new TypedUri("picture", Uri.fromFile(new File(app.getCacheDir(), "gone.jpeg")));
        FutureTask<Void> upload = new FutureTask<>(() -> {
            picture.writeTo(new ByteArrayOutputStream());
            return null;
        });
        new Thread(upload).start();
        waitFor(upload::isDone);
        ExecutionException failed = assertThrows(ExecutionException.class, upload::get);
        assertTrue(failed.getCause() instanceof IOException);
    }
}
