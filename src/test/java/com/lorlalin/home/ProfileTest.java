/*
 * Tests the profile page of the home screen and the screens it leads to: editing the username,
 * about, contact and deleting the account. profile() fills the fields controller and main, which
 * page() and the recreate test then use, so it must run first in those tests. Results of child
 * screens are handed back to the home by hand with receiveResult. The saved username is checked
 * both in the default shared preferences and in UserManager.
 */
package com.lorlalin.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.user.UserManager;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.settings.ContactUsActivity;
import com.lorlalin.ui.settings.DeleteAccountActivity;
import com.lorlalin.ui.user.AboutActivity;
import com.lorlalin.ui.user.EditPseudoActivity;
import com.lorlalin.ui.user.UserFragment;
import com.lorlalin.utils.AvatarUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.lorlalin.home.HomeTest.click;
import static com.lorlalin.home.HomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile page (J16), the username (J17), about (J18) and deleting the account (J20). */
public class ProfileTest extends AppTest {

    /**
     * Kept so a test can recreate the activity. main is then replaced by the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The home screen moved to its profile page by its tab. */
    private View profile(String username) {
        controller = HomeTest.homeController(username);
        main = controller.get();
        click(main.findViewById(R.id.mainTabs), R.id.containerProfil);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        return page();
    }

    /**
     * Looks the fragment up on each call, not once, so after a recreate it returns the new
     * fragment's view. Throws when no UserFragment is attached.
     */
    private View page() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no profile page");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the intent names the expected class, then runs the activity through setup and
     * lets a second of looper time pass.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return activity;
    }

    private static String savedName() {
        // A null default keeps a missing key apart from an empty name.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("auth-username", null);
    }

    private static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    @Test
    public void profileShowsUsernameDefaultAvatarAndACreateTileToTheCamera() {
        View page = profile("ada");
        assertEquals("@ada", text(page, R.id.fullname));
        int avatar = shadowOf(((ImageView) page.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId();
        // The avatar must be one of AvatarUtils.defaultsAvatarsList, and the toolbar must show the
        // same resource.
        assertTrue(AvatarUtils.defaultsAvatarsList.contains(avatar));
        assertEquals(avatar, shadowOf(((ImageView) HomeTest.bar(main).findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
        assertTrue(texts(page).contains("Créer"));
        RecyclerView creations = page.findViewById(R.id.recyclerView);
        // The creations list has two items, and clicking the one at position 1 returns the pager
        // to the camera page.
        assertEquals(2, creations.getAdapter().getItemCount());
        assertTrue(creations.findViewHolderForAdapterPosition(1).itemView.performClick());
        HomeTest.frames(main.findViewById(R.id.viewpager));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Citation", HomeTest.title(main));
    }

    /**
     * Registers an app that answers ACTION_IMAGE_CAPTURE, and does so before the home is built.
     */
    private static void cameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void avatarIsReplacedByAPhotoFromTheCameraOrTheGallery() {
        cameraApp();
        View page = profile("ada");
        ShadowActivity shadow = shadowOf(main);

        // The avatar opens the choice sheet viewUpdatePicture; the camera choice then starts a
        // capture for a result.
        click(page, R.id.containerAvatar);
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewUpdatePicture).getVisibility());
        click(page, R.id.containerCam);
        Intent shot = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes to a content URI from the app's file provider authority. That is why
        // the result below carries no data intent yet still leads to an upload overlay.
        assertEquals("com.lorlalin.fileprovider", output.getAuthority());
        shadow.receiveResult(shot, Activity.RESULT_OK, null);
        HomeTest.frames(main.findViewById(R.id.viewpager));
        assertEquals(View.GONE, page.findViewById(R.id.viewUpdatePicture).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.overlayUpload).getVisibility());

        click(page, R.id.containerAvatar);
        click(page, R.id.containerGallery);
        // The gallery goes through a chooser that wraps a GET_CONTENT request for images. The
        // result is returned on the chooser intent with a content URI, and the progress bar shows.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        HomeTest.frames(main.findViewById(R.id.viewpager));
        assertEquals(View.GONE, page.findViewById(R.id.viewUpdatePicture).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.circular_progress_bar).getVisibility());
    }

    @Test
    public void theCameraPhotoReplacesTheAvatarAlsoWhenTheHomeWasRecreatedMeanwhile() {
        cameraApp();
        View page = profile("ada");
        click(page, R.id.containerAvatar);
        click(page, R.id.containerCam);
        Intent shot = shadowOf(main).getNextStartedActivityForResult().intent;
        // The new instance never saw the capture request, so this passes only if what the capture
        // needs survives the recreation. page() is read again because the old page view belongs to
        // the destroyed instance.
        main = controller.recreate().get();
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, null);
        HomeTest.frames(main.findViewById(R.id.viewpager));
        assertEquals(View.VISIBLE, page().findViewById(R.id.overlayUpload).getVisibility());
    }

    @Test
    public void tappingOutsideTheAvatarChoiceClosesIt() {
        View page = profile("ada");
        click(page, R.id.containerAvatar);
        // A tap on backgroundUpdate closes the sheet. When it reopens, containerPoping must be
        // back at translationY 0, so any closing animation leaves no offset behind.
        click(page, R.id.backgroundUpdate);
        assertEquals(View.GONE, page.findViewById(R.id.viewUpdatePicture).getVisibility());
        click(page, R.id.containerAvatar);
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewUpdatePicture).getVisibility());
        assertEquals(0f, page.findViewById(R.id.containerPoping).getTranslationY(), 0f);
    }

    @Test
    public void editedUsernameIsSavedAndShownOnProfileAndToolbar() {
        View page = profile("ada");
        click(page, R.id.fullname);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The edit screen is built from the very intent the profile started, so it gets any extras
        // the profile put there.
        EditPseudoActivity edit = open(EditPseudoActivity.class, started.intent);
        EditText field = edit.findViewById(R.id.userName);
        type(field, "grace hopper");
        assertEquals("@gracehopper", field.getText().toString());
        // Validating finishes the screen and saves "gracehopper" both to preferences and to
        // UserManager before the result is handed back.
        click(edit.getWindow().getDecorView(), R.id.validateName);

        assertTrue(edit.isFinishing());
        assertEquals("gracehopper", savedName());
        assertEquals("gracehopper", UserManager.get().getUserName());
        // The result code and intent the edit screen set are delivered to the home by hand; the
        // idle then lets the page and the toolbar show the new name.
        shadowOf(main).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle(1000);
        assertEquals("@gracehopper", text(page, R.id.fullname));
        assertEquals("@gracehopper", HomeTest.title(main));
    }

    @Test
    public void usernameOutsideThreeTo45CharsIsRefusedAndCloseKeepsTheOldOne() {
        // Opened on its own through createIntent, with no home and no saved name.
        EditPseudoActivity edit = open(EditPseudoActivity.class, EditPseudoActivity.createIntent(RuntimeEnvironment.getApplication()));
        EditText field = edit.findViewById(R.id.userName);
        // "ab" has two characters, below the minimum of three, so validating keeps the screen open
        // and shows the error text.
        type(field, "ab");
        assertEquals("@ab", field.getText().toString());
        click(edit.getWindow().getDecorView(), R.id.validateName);
        assertFalse(edit.isFinishing());
        assertTrue(texts(edit).contains(edit.getString(R.string.first_connect_error)));
        // The field holds at most 45 characters, "@" included. After "@ab", only 42 of these 50
        // letters fit.
        type(field, "cdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz");
        assertEquals(45, field.length());
        // Close finishes with RESULT_CANCELED and saves nothing, so the key stays absent.
        click(edit.getWindow().getDecorView(), R.id.close);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertNull(savedName());
    }

    @Test
    public void aboutFromTheProfileOpensContactUsAndDeleteAccount() {
        View page = profile("ada");
        // About is reached from the profile; contact and delete each start their own screen, and
        // close finishes about.
        click(page, R.id.about);
        AboutActivity about = open(AboutActivity.class, shadowOf(main).getNextStartedActivity());
        click(about.getWindow().getDecorView(), R.id.contactUs);
        open(ContactUsActivity.class, shadowOf(about).getNextStartedActivity());
        click(about.getWindow().getDecorView(), R.id.deleteAccount);
        open(DeleteAccountActivity.class, shadowOf(about).getNextStartedActivity());
        click(about.getWindow().getDecorView(), R.id.close);
        assertTrue(about.isFinishing());
    }

    @Test
    public void deletingTheAccountReturnsToTheStartWhichAsksForAUsername() {
        // The home is built first so an account exists to delete.
        home("ada");
        DeleteAccountActivity delete = open(DeleteAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class));
        View root = delete.getWindow().getDecorView();
        click(root, R.id.delete);
        assertTrue(texts(delete).contains(delete.getString(R.string.popup_confirm_delete_title)));
        // Confirming removes the saved name, empties UserManager's name and starts the launcher
        // with FLAG_ACTIVITY_CLEAR_TOP.
        click(root, R.id.choice1);

        assertNull(savedName());
        assertEquals("", UserManager.get().getUserName());
        Intent start = shadowOf(delete).getNextStartedActivity();
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity again = open(MainActivity.class, start);
        // After ten seconds the new launcher shows splashButton, the prompt for a username.
        idle(10000);
        assertTrue(again.findViewById(R.id.splashButton).isShown());
    }

    @Test
    public void declinedOrCancelledDeletionKeepsTheAccount() {
        home("ada");
        DeleteAccountActivity delete = open(DeleteAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeleteAccountActivity.class));
        View root = delete.getWindow().getDecorView();
        click(root, R.id.delete);
        // choice_bis and the gradient behind the confirmation both hide it; cancel then finishes
        // the screen without starting anything, and the name is kept.
        click(root, R.id.choice_bis);
        assertEquals(View.GONE, root.findViewById(R.id.confimPopUp).getVisibility());
        click(root, R.id.delete);
        click(root, R.id.gradient);
        assertEquals(View.GONE, root.findViewById(R.id.confimPopUp).getVisibility());
        click(root, R.id.cancel);
        assertTrue(delete.isFinishing());
        assertNull(shadowOf(delete).getNextStartedActivity());
        assertEquals("ada", savedName());
    }
}
