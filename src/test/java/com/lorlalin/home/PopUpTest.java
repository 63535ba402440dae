/*
 * Tests the rate, contact and join pop-ups in two ways. The first is PopUpManager's schedule,
 * which maps a count of creations to a pop-up type or to null. The second is the pop-up view on
 * the home screen, whose first choice starts an activity while the second choice or the background
 * only hides it. All schedule calls share PopUpManager.get(), so each call sees what earlier calls
 * and pop-up choices in the same test left behind.
 */
package com.lorlalin.home;

import android.content.Intent;
import android.view.View;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.user.PopUpManager;
import com.lorlalin.ui.MainActivity;
import com.lorlalin.ui.settings.ContactUsActivity;
import com.lorlalin.ui.widget.RatePopUp.PopUpType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.lorlalin.home.HomeTest.click;
import static com.lorlalin.home.HomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate / contact / join pop-ups (J22): their schedule by count of creations and their choices. */
public class PopUpTest extends AppTest {

    /**
     * Arguments alternate between a count and its expected type, so i steps by two. The call (0,
     * null, 1, RATEUS) checks count 0 gives null at step 0 and count 1 gives RATEUS at step 1.
     * Counts must be Integer, or the cast throws.
     */
    private static void schedule(Object... countThenType) {
        for (int i = 0; i < countThenType.length; i += 2) {
            assertEquals("count " + countThenType[i] + " (step " + i / 2 + ")",
                    countThenType[i + 1], PopUpManager.get().showRatePopUp((Integer) countThenType[i]));
        }
    }

    /** Shows the pop-up of that type on the home screen, checks its choice text, picks it. */
    private static Intent choose(MainActivity a, PopUpType type, int choiceText) {
        // Returns the next started activity, or null when the choice starts none. click has
        // already required choice1 to have a listener.
        a.showRatePopUp(type);
        View popUp = a.findViewById(R.id.ratePopUp);
        assertTrue(texts(popUp).contains(a.getString(choiceText)));
        click(popUp, R.id.choice1);
        assertEquals(View.GONE, popUp.getVisibility());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachPopUpChoiceOpensTheStoreInstagramOrContactUs() {
        MainActivity a = home("ada");
        // The rate choice opens the app's store page with ACTION_VIEW.
        Intent store = choose(a, PopUpType.RATEUS, R.string.popup_rate_choice_1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorlalin", store.getDataString());
        // The join choice targets one app by package, using that app's own URI form.
        Intent instagram = choose(a, PopUpType.JOINUS, R.string.popup_join_choice_1);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/example_account", instagram.getDataString());
        Intent contact = choose(a, PopUpType.CONTACTUS, R.string.popup_contact_choice_1);
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
    }

    @Test
    public void laterOrOutsideClosesThePopUpAndOpensNothing() {
        MainActivity a = home("ada");
        View popUp = a.findViewById(R.id.ratePopUp);
        a.showRatePopUp(PopUpType.RATEUS);
        click(popUp, R.id.choice2);
        assertEquals(View.GONE, popUp.getVisibility());
        a.showRatePopUp(PopUpType.JOINUS);
        // The gradient is the area around the pop-up box, the "outside" of the test name.
        click(popUp, R.id.gradient);
        assertEquals(View.GONE, popUp.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutInstagramTheBrowserOpensThePage() {
        MainActivity a = home("ada");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves. Only the plain browser intent is registered, so the package-targeted
        // one fails and the code must fall back to opening the page without a package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://instagram.com/example_account"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(browser, info);
        Intent opened = choose(a, PopUpType.JOINUS, R.string.popup_join_choice_1);
        assertNull(opened.getPackage());
        assertEquals("http://instagram.com/example_account", opened.getDataString());
    }

    @Test
    public void rateFirstThenContactAtTwoJoinAtFourRateAgainAtSix() {
        // Trace: 0 gives null, 1 gives RATEUS, a second 1 gives null because rate was shown, 2
        // gives CONTACTUS, 3 gives null, 4 gives JOINUS, 5 gives null, 6 gives RATEUS again and 9
        // gives null.
        schedule(0, null, 1, PopUpType.RATEUS, 1, null, 2, PopUpType.CONTACTUS, 3, null,
                4, PopUpType.JOINUS, 5, null, 6, PopUpType.RATEUS, 9, null);
    }

    @Test
    public void aFirstPopUpFromSixCreationsCountsAsTheSixthRate() {
        // A count past several thresholds yields one pop-up per call: three calls at 6 give
        // RATEUS, CONTACTUS and JOINUS in that order, and the fourth gives null.
        schedule(6, PopUpType.RATEUS, 6, PopUpType.CONTACTUS, 6, PopUpType.JOINUS, 6, null);
    }

    @Test
    public void ratingFromThePopUpSkipsTheLaterRate() {
        MainActivity a = home("ada");
        choose(a, PopUpType.RATEUS, R.string.popup_rate_choice_1);
        // Picking the rate choice removes both rates: 1 and 6 give null, while contact at 2 and
        // join at 4 still come.
        schedule(1, null, 2, PopUpType.CONTACTUS, 4, PopUpType.JOINUS, 6, null);
    }
}
