/*
 * Tests the camera page: how it answers the permission request, and how a shot reaches
 * SelectedPictureActivity. The shot travels as a bitmap in Singleton, not as a URI extra. Unlike
 * HomeTest's helper, home here grants only the permissions passed, so a test can start without
 * them and answer the page's own request with answer().
 */
package com.lorlalin.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.media.SelectedPictureActivity;
import com.lorlalin.ui.media.Singleton;
import com.wonderkiln.camerakit.CameraView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The camera shot (J6) on the home screen's camera page. */
public class CameraShotTest extends AppTest {

    /**
     * The same three permissions HomeTest grants, in the order the page's request lists them.
     */
    static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A tap, then a looper turn: ButterKnife takes one tap a turn. */
    static void tap(View view) {
        assertTrue(view.performClick());
        idle(10);
    }

    /** The home screen of a signed-in user after the splash, with these permissions granted. */
    static ActivityController<MainActivity> home(String... granted) {
        // With no arguments nothing is granted, and tests then read the request the page made.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(granted);
        signedIn("ada");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(10000);
        return home;
    }

    /** The stand-in camera's state (no getters: the app never reads it back). */
    private static Object state(CameraView camera, String name) throws Exception {
        // getDeclaredField looks only at CameraView's own fields and throws NoSuchFieldException
        // if the name is absent.
        Field field = CameraView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(camera);
    }

    /** Answers the camera page's permission request as the user would in the system dialog. */
    private static void answer(MainActivity home, int camera, int storage) {
        // The request must list CAMERA first. Clearing started activities here lets later checks
        // see only what the answer started.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(home).clearNextStartedActivities();
        // Results go by position: the camera answer first, then the storage answer twice, matching
        // the order of ALL.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{camera, storage, storage, PERMISSION_DENIED});
        idle(100);
    }

    static Intent started(Activity from, Class<?> screen) {
        // Returns the intent so callers can check its extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertOpensAppSettings(MainActivity home) {
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.lorlalin", null), settings.getData());
    }

    @Test
    public void afterTheFirstGrantShutterAndVolumeDownHandTheShotToTheCrop() {
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        // Grants on the application as well as answering, so later permission checks agree with
        // the answer given.
        shadowOf(home.getApplication()).grantPermissions(ALL);
        answer(home, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals(View.GONE, home.findViewById(R.id.containerNoPicture).getVisibility());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("gallery"));
        CameraView camera = home.findViewById(R.id.camera);
        tap(home.findViewById(R.id.pictureButton));
        // No EXTRA_URI: the shot is passed through Singleton.
        assertFalse(started(home, SelectedPictureActivity.class).hasExtra("EXTRA_URI"));
        Bitmap shot = Singleton.getInstance().getImage();
        assertEquals(camera.getWidth(), shot.getWidth());
        // The shot is as wide as the camera view and 1.25 times that high, truncated to an int: a
        // width of 481 gives 601.25, which becomes 601.
        assertEquals((int) (camera.getWidth() * 1.25f), shot.getHeight());

        // Clearing the image first means the check below proves that volume down took a new shot.
        // dispatchKeyEvent returning true means the key was consumed.
        Singleton.getInstance().dispose();
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        started(home, SelectedPictureActivity.class);
        assertNotNull(Singleton.getInstance().getImage());

        // a paused screen stops the camera: no shot until it resumes
        controller.pause();
        tap(home.findViewById(R.id.pictureButton));
        assertNull(shadowOf(home).getNextStartedActivity());
        controller.resume();
        tap(home.findViewById(R.id.pictureButton));
        started(home, SelectedPictureActivity.class);
    }

    @Test
    public void flashAndFacingReachTheCamera() throws Exception {
        MainActivity home = home(ALL).get();
        CameraView camera = home.findViewById(R.id.camera);
        tap(home.findViewById(R.id.flash));
        // One flash tap must set flash to 1 and method to 0.
        assertEquals(1, state(camera, "flash"));
        assertEquals(0, state(camera, "method"));
        tap(home.findViewById(R.id.switchCam));
        assertEquals(true, state(camera, "facingFront"));
    }

    @Test
    public void deniedPermissionsLeadToTheAppSettings() {
        // the dialog interrupted: empty answers leave the cover in place
        MainActivity home = home().get();
        // The cover stays visible.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerNoPicture).getVisibility());

        // camera refused: the page keeps its "allow the camera" cover and takes no shot; the gallery still comes
        home = home().get();
        answer(home, PERMISSION_DENIED, PERMISSION_GRANTED);
        View page = home.findViewById(R.id.content);
        assertEquals(View.VISIBLE, page.findViewById(R.id.containerNoPicture).getVisibility());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("gallery"));
        // With the camera refused, a tap on the picture button starts nothing, while
        // autorisationSettings opens this app's details in the system settings.
        tap(home.findViewById(R.id.pictureButton));
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(page.findViewById(R.id.autorisationSettings));
        assertOpensAppSettings(home);

        // camera allowed, storage refused: the pop-up, whose second choice opens them
        home = home().get();
        // With the camera allowed and storage refused, centralPopUp shows; its second choice hides
        // it and opens the app settings.
        answer(home, PERMISSION_GRANTED, PERMISSION_DENIED);
        View popUp = home.findViewById(R.id.centralPopUp);
        assertEquals(View.VISIBLE, popUp.getVisibility());
        tap(popUp.findViewById(R.id.choice_bis));
        assertEquals(View.GONE, popUp.getVisibility());
        assertOpensAppSettings(home);
    }
}
