/*
 * Drives SelectedPictureActivity under Robolectric on a solid green test picture, optionally
 * tagged with an EXIF orientation. open waits until the Next button is enabled. format picks a
 * format in the title bar's picker and checks that the picker closes. next taps Next and checks
 * the crop left in Singleton against the image container's width and the given ratio. The tests
 * follow the crop either to QuoteActivity and then the editor, or, when started from the editor,
 * back as an aspect in the activity result.
 */
package com.lorlalin.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.ui.media.SelectedPictureActivity;
import com.lorlalin.ui.media.Singleton;
import com.lorlalin.ui.quote.QuoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.lorlalin.media.CameraShotTest.started;
import static com.lorlalin.media.CameraShotTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The crop and format (J9): SelectedPictureActivity frames the picture and hands the crop to the quotes or the editor. */
public class CropFormatTest extends AppTest {

    @Before
    public void fresh() throws Exception {
        // Clears any Creation left by an earlier test so each test starts without a draft.
        if (Creation.getInstance() != null) {
            Creation.getInstance().clearInstance();
        }
    }

    static SelectedPictureActivity open(Intent intent) {
        SelectedPictureActivity crop = Robolectric.buildActivity(SelectedPictureActivity.class, intent).setup().get();
        // Setup alone does not enable Next, so this waits for it before idling.
        waitFor(() -> crop.findViewById(R.id.button).isEnabled());
        idle(1000);
        return crop;
    }

    private static SelectedPictureActivity open(int w, int h, int exif, boolean fromEditor) throws Exception {
        // The picture has the given size, a solid green fill and the given EXIF orientation tag.
        return open(SelectedPictureActivity.createIntent(RuntimeEnvironment.getApplication(),
                GalleryPickTest.picture("1", "Camera", w, h, Color.GREEN, exif), fromEditor));
    }

    /** Picks a format (R.id.portraitContainer, squareContainer, landscapeContainer) in the title bar's picker. */
    private static void format(Activity crop, int format) {
        tap(crop.findViewById(R.id.showPickerButton));
        tap(crop.findViewById(R.id.aspectImagePickerView).findViewById(format));
        assertEquals(View.GONE, crop.findViewById(R.id.aspectImagePickerView).getVisibility());
        idle(100);
    }

    private static Bitmap next(Activity crop, float ratio) {
        tap(crop.findViewById(R.id.button));
        Bitmap picture = Singleton.getInstance().getImage();
        int width = crop.findViewById(R.id.imageContainer).getWidth();
        assertEquals(width, picture.getWidth());
        // The height is truncated to an int: a width of 400 gives 500 at 1.25 and 225 at 9/16.
        assertEquals((int) (width * ratio), picture.getHeight());
        return picture;
    }

    private static AspectCreation aspectBack(Activity crop) {
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The chosen aspect comes back as a serializable extra in an OK result.
        return (AspectCreation) shadowOf(crop).getResultIntent().getSerializableExtra("EXTRA_ASPECT_CREATION_NAME");
    }

    @Test
    public void nextHandsTheFramedCropToTheQuotesThenTheEditor() throws Exception {
        signedIn("ada");
        SelectedPictureActivity crop = open(400, 600, 0, false);

        format(crop, R.id.portraitContainer);
        assertTrue(texts(crop).contains("Format portrait"));
        Bitmap picture = next(crop, 1.25f);
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2); // the frame shows the picture
        // The centre of the crop is clearly green, which shows the frame holds the picture rather
        // than a blank fill.
        assertTrue(Color.green(centre) > 200 && Color.red(centre) < 50 && Color.blue(centre) < 50);
        Intent quotes = started(crop, QuoteActivity.class);
        // The crop screen stays open, so it can be reframed and Next pressed again, each time
        // producing a crop in the new ratio.
        format(crop, R.id.squareContainer);
        next(crop, 1f);
        format(crop, R.id.landscapeContainer);
        next(crop, 9f / 16f);

        // Clearing the started activities lets started find the editor launch that the quote
        // result causes.
        shadowOf(crop).clearNextStartedActivities();
        shadowOf(crop).receiveResult(quotes, Activity.RESULT_OK, new Intent().putExtra("EXTRA_QUOTE", new Quote("Knowledge is power.", "Bacon")));
        started(crop, AddPictureEffectActivity.class);
        // The draft takes the last format chosen, landscape, together with the returned quote, and
        // the crop screen finishes.
        assertEquals(AspectCreation.LANDSCAPE, CreationManager.get().creation().getAspectCreation());
        assertEquals("Knowledge is power.", CreationManager.get().creation().getQuote());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void theCropTutorialShowsOnlyOnce() throws Exception {
        SelectedPictureActivity crop = open(400, 600, 0, false);
        View tutorial = crop.findViewById(R.id.cropTutoView);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // The flag is already stored while the tutorial is still showing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(crop).getBoolean("crop_tuto_shown", false));
        tap(tutorial.findViewById(R.id.nextButton));
        idle(1000);
        assertEquals(View.GONE, tutorial.getVisibility());

        // A second crop screen finds the flag set and keeps the tutorial hidden.
        crop = open(400, 600, 0, false);
        assertEquals(View.GONE, crop.findViewById(R.id.cropTutoView).getVisibility());
    }

    @Test
    public void fromTheEditorWidePicturesOfferThePolaroidAndExifTurnsThem() throws Exception {
        // a landscape picture (3:2): the portrait frame offers the whole picture, a polaroid
        SelectedPictureActivity crop = open(600, 400, 0, true);
        // Started from the editor, the button reads validate_image instead.
        assertTrue(texts(crop).contains(crop.getString(R.string.validate_image)));
        // The polaroid switch stays hidden until the portrait format is picked for this 3:2
        // picture.
        assertEquals(View.GONE, crop.findViewById(R.id.switchCrop).getVisibility());
        format(crop, R.id.portraitContainer);
        tap(crop.findViewById(R.id.switchCrop));
        assertEquals(View.VISIBLE, crop.findViewById(R.id.image).getVisibility());
        // The switch shows the whole image and hides the crop frame; Next then returns
        // PORTRAIT_POLAROID.
        assertEquals(View.GONE, crop.findViewById(R.id.imagesContainer).getVisibility());
        next(crop, 1.25f);
        assertEquals(AspectCreation.PORTRAIT_POLAROID, aspectBack(crop));

        // a panorama (wider than 1.7): the square frame offers it
        crop = open(900, 400, 0, true);
        tap(crop.findViewById(R.id.switchCrop));
        assertTrue(texts(crop).contains("Format carré"));
        assertEquals(View.VISIBLE, crop.findViewById(R.id.image).getVisibility());
        next(crop, 1f);
        assertEquals(AspectCreation.SQUARE_POLAROID, aspectBack(crop));

        // a landscape file turned a quarter by its EXIF tag is a tall one: no polaroid
        crop = open(600, 400, ExifInterface.ORIENTATION_ROTATE_90, true);
        format(crop, R.id.portraitContainer);
        assertEquals(View.GONE, crop.findViewById(R.id.switchCrop).getVisibility());
    }
}
