/*
 * Drives AddPictureEffectActivity under Robolectric, starting it through createIntent with a
 * picture (or none) placed in Singleton. The open helper fills the fields a and quoteView, which
 * every other helper reads, so each test calls open first; tests that rebuild the activity
 * reassign those fields. touch and swipe build pointer events by hand to drive drags, pinches and
 * pager swipes. replaceFromUnsplash scripts the cancel → pop-up → bank picker → result flow.
 * Assertions check the Creation singleton, the view's QuoteIllustration and the on-screen views
 * together, which shows they are kept in step.
 */
package com.lorlalin.media;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.core.illustration.CreationManager;
import com.lorlalin.core.illustration.QuoteIllustration;
import com.lorlalin.ui.media.AddPictureEffectActivity;
import com.lorlalin.ui.media.BankPickerActivity;
import com.lorlalin.ui.media.LastStepActivity;
import com.lorlalin.ui.media.Singleton;
import com.lorlalin.ui.quote.QuoteActivity;
import com.lorlalin.ui.widget.QuoteIllustrationView;
import com.wonderkiln.camerakit.CameraView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

/** The editor (J13): AddPictureEffectActivity started the way the picture and quote screens start it. */
public class ComposeTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and reassigned after a restart. All the view helpers look up views through it.
     */
    private AddPictureEffectActivity a;
    private QuoteIllustrationView quoteView;

    /** createIntent makes the draft, as SelectedPictureActivity / MainActivity do; then the editor opens. */
    private ActivityController<AddPictureEffectActivity> open(Bitmap picture, boolean tutoShown) {
        // commit writes the flag synchronously, so it is already stored when the activity is built
        // just below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("creation_tuto_shown", tutoShown).commit();
        signedIn("ada");
        // The picture goes into Singleton before the editor is created. Passing null gives a
        // creation without a picture.
        Singleton.getInstance().setImage(picture);
        Intent intent = AddPictureEffectActivity.createIntent(app, new Quote("To be or not to be", "Will"), AspectCreation.PORTRAIT);
        // setup drives the activity through its lifecycle up to a visible, resumed state; the idle
        // that follows lets posted work finish.
        ActivityController<AddPictureEffectActivity> controller = Robolectric.buildActivity(AddPictureEffectActivity.class, intent).setup();
        idle(1000);
        a = controller.get();
        quoteView = a.findViewById(R.id.quoteView);
        return controller;
    }

    private static Bitmap picture(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Restricts the lookup to the given parent's subtree, which is how every click names its
     * target.
     */
    private View in(int parent, int id) { return a.findViewById(parent).findViewById(id); }

    private void click(int parent, int id, long ms) {
        in(parent, id).performClick();
        idle(ms);
    }

    private QuoteIllustration illustration() { return quoteView.getQuoteIllustration(); }

    private TextView quoteText() { return quoteView.findViewById(R.id.quoteText); }

    /**
     * Builds one pointer per (x, y) pair, with ids 0..n−1 in order; four values give two fingers.
     * The action must already carry any pointer index bits.
     */
    private static MotionEvent touch(long down, long t, int action, float... xy) { // a finger per (x, y)
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // The remaining arguments are metaState 0, buttonState 0, x and y precision 1, and
        // deviceId, edgeFlags, source and flags all 0.
        return MotionEvent.obtain(down, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger from (x0,y0) to (x1,y1) in steps; no steps is a tap. */
    private static void swipe(View v, float x0, float y0, float x1, float y1, int steps) {
        // Events fall 20 ms apart, and move k lands at k/steps of the way. With steps 0 the loop
        // never divides, and UP follows DOWN after 10 ms, which makes a tap when both points
        // match. Four steps from y 60 to −40 move 25 px per event.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, x0, y0));
        for (int k = 1; k <= steps; k++) {
            v.dispatchTouchEvent(touch(t, t + 20 * k, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / steps, y0 + (y1 - y0) * k / steps));
        }
        v.dispatchTouchEvent(touch(t, t + 20 * steps + 10, MotionEvent.ACTION_UP, x1, y1));
        idle(300);
    }

    /**
     * Drags and width changes show up as changes to these margins, so the assertions compare
     * margins before and after.
     */
    private ViewGroup.MarginLayoutParams margins() { return (ViewGroup.MarginLayoutParams) quoteView.getLayoutParams(); }

    /** Cancel → pop-up "change the picture" → camera → Unsplash, whose crop (SelectedPictureActivity's) comes back square. */
    private Intent replaceFromUnsplash(int cancelParent, int cancelId, Bitmap cropped) {
        click(cancelParent, cancelId, 500);
        click(R.id.containerPopUp, R.id.popUpEditPicture, 1000);
        click(R.id.gradientPickerView, R.id.unsplashImageView, 300);
        // The bank picker's intent is taken first, so the result below can be matched to it.
        Intent bank = shadowOf(a).getNextStartedActivity();
        // The result carries only the aspect, so the crop must already be in Singleton when the
        // result arrives.
        Singleton.getInstance().setImage(cropped);
        shadowOf(a).receiveResult(bank, Activity.RESULT_OK, new Intent().putExtra(AddPictureEffectActivity.EXTRA_ASPECT_CREATION_NAME, AspectCreation.SQUARE));
        idle(500);
        return bank;
    }

    @Test
    public void eachControlRestylesTheCreationThenNextHandsTheDrawingToTheLastStep() {
        open(picture(400, 500, 0xff336699), true);
        // With a picture, the draft starts in texte.
        assertEquals(StyleType.texte, Creation.getInstance().getStyleType());
        assertEquals("To be or not to be", quoteText().getText().toString());
        // The author is shown prefixed with @.
        assertTrue(texts(a).contains("@Will"));

        click(R.id.bottomBarView, R.id.buttonStyle, 300);
        assertEquals(StyleType.texte_2, Creation.getInstance().getStyleType());
        // One press changes both the Creation and the view's QuoteIllustration, so the two are
        // kept in step.
        assertEquals(StyleType.texte_2, illustration().getStyleType());

        click(R.id.bottomBarView, R.id.buttonTypo, 300);
        assertEquals(R.string.amatic, illustration().getSelectedFont());
        // The font is read from the CalligraphyTypefaceSpan on the first character: the span is
        // applied to a fresh TextPaint, and the shadow typeface's family names the font asset.
        CalligraphyTypefaceSpan span = ((Spanned) quoteText().getText()).getSpans(0, 1, CalligraphyTypefaceSpan.class)[0];
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertEquals("fonts/AmaticSC-Bold.ttf", ((ShadowLegacyTypeface) extract(paint.getTypeface())).getFontDescription().getFamilyName());

        click(R.id.topBar, R.id.positionButton, 300);
        assertEquals(Gravity.END, illustration().getGravity());
        // The text view's gravity is masked to its horizontal bits before it is compared with END.
        assertEquals(Gravity.END, quoteText().getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        // the colour picker: texte_2 takes a text colour; the opacity bar sets the style's opacity
        click(R.id.topBar, R.id.selectGradientView, 500);
        View picker = a.findViewById(R.id.gradientPickerView);
        assertTrue(picker.isShown());
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(3).performClick();
        idle(300);
        // Child 3 of the colour list selects gradient_rouge, and both the Creation and the
        // illustration take it.
        assertEquals(R.drawable.gradient_rouge, Creation.getInstance().getSelectedGradient());
        assertEquals(R.drawable.gradient_rouge, illustration().getSelectedGradient());
        click(R.id.gradientPickerView, R.id.opacityImageView, 300);
        ((SeekBar) picker.findViewById(R.id.seekBar)).setProgress(40);
        // A seek bar progress of 40 becomes a gradient percent of 40 and the label 40/100.
        assertEquals(40f, Creation.getInstance().getGradientPercent(), 0);
        assertTrue(texts(picker).contains("40/100"));

        // a swipe on the picture moves to the next filter (page 2 = filter 1), whose name shows
        ViewPager filters = a.findViewById(R.id.pager);
        // Six moves from x 280 to 40 make a leftward drag that advances the pager.
        swipe(filters, 280, 100, 40, 100, 6);
        assertEquals(2, filters.getCurrentItem());
        TextView filterName = a.findViewById(R.id.textFiltre);
        // Steps the settling scroll by hand, at most 50 frames of 16 ms, until the filter name
        // appears.
        for (int frame = 0; frame < 50 && filterName.getText().length() == 0; frame++) {
            filters.computeScroll(); // the frames that end the settling scroll (the host draws none)
            idle(16);
        }
        assertEquals(a.getString(R.string.new_york), filterName.getText().toString()); // shown, then faded out

        // next: the drawn creation goes to the last step with the font's short name
        View creation = a.findViewById(R.id.containerCreation);
        click(R.id.bottomBarView, R.id.containerNext, 300);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LastStepActivity.class.getName(), next.getComponent().getClassName());
        // The last step receives the font as a short string extra, not as a resource id.
        assertEquals("epure", next.getStringExtra("EXTRA_ILLUSTRATION_FONT"));
        Bitmap drawn = Singleton.getInstance().getFinalImage();
        // The final image has exactly the size of containerCreation, the view it is drawn from.
        assertEquals(creation.getWidth(), drawn.getWidth());
        assertEquals(creation.getHeight(), drawn.getHeight());
    }

    @Test
    public void theTextIsDraggedPinchedNarrowedAndItsQuoteEdited() {
        open(picture(400, 500, 0xff336699), true);
        int bottom = margins().bottomMargin;
        // Four moves of 25 px upward, 100 px in total, raise the bottom margin by exactly 100.
        swipe(quoteView, 100, 60, 100, -40, 4);
        assertEquals(bottom + 100, margins().bottomMargin);

        float scale = illustration().getScaleFactorFont();
        long t = SystemClock.uptimeMillis();
        // Places pointer index 1 in the action's index bits, so the POINTER_DOWN and POINTER_UP
        // events below refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        quoteView.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 60, 20));
        // The second finger lands 200 px to the right of the first, at the same height.
        quoteView.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 60, 20, 260, 20));
        for (int k = 1; k <= 5; k++) { // the fingers move apart
            // Each step spreads the fingers 10 px further on each side, so the gap grows from 200
            // to 300 px.
            quoteView.dispatchTouchEvent(touch(t, t + 10 + 20 * k, MotionEvent.ACTION_MOVE, 60 - 10 * k, 20, 260 + 10 * k, 20));
        }
        // The second finger lifts at the final spread, and the first lifts after it.
        quoteView.dispatchTouchEvent(touch(t, t + 200, MotionEvent.ACTION_POINTER_UP | second, 10, 20, 310, 20));
        quoteView.dispatchTouchEvent(touch(t, t + 210, MotionEvent.ACTION_UP, 10, 20));
        idle(300);
        // The pinch must raise the font scale by more than 0.1.
        assertTrue(illustration().getScaleFactorFont() > scale + 0.1f);

        // a tap shows the width cursor and the edit button; the cursor narrows the text
        swipe(quoteView, 100, 20, 100, 20, 0);
        View cursor = quoteView.findViewById(R.id.resizeCursor);
        assertTrue(cursor.isShown());
        int width = quoteText().getWidth(), left = margins().leftMargin;
        swipe(cursor, 300, 200, 260, 200, 2); // centred text: both sides move in
        // A 40 px inward drag on the cursor moves the left margin in by 40 and, since both sides
        // move, narrows the text by 80.
        assertEquals(left + 40, margins().leftMargin);
        assertEquals(width - 80, quoteText().getWidth());

        // The edit button opens QuoteActivity with the current quote. The quote in the result
        // replaces the text, the Creation's quote and the author label.
        quoteView.findViewById(R.id.editQuoteButton).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("To be or not to be", ((Quote) edit.getSerializableExtra("EXTRA_QUOTE")).getQuote());
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("EXTRA_QUOTE", new Quote("Carpe diem", "Horace")));
        idle(300);
        assertEquals("Carpe diem", quoteText().getText().toString());
        assertEquals("Carpe diem", Creation.getInstance().getQuote().getQuote());
        assertTrue(texts(a).contains("@Horace"));
    }

    @Test
    public void aQuoteAloneTakesAPhotoThenSwapsItForAnUnsplashOneThenDropsIt() {
        // Storage permission is granted up front so the gallery button can open the gallery.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        open(null, true);
        ImageView image = a.findViewById(R.id.imageQuote);
        // With no picture, the draft starts in guillemet_3_no_image.
        assertEquals(StyleType.guillemet_3_no_image, Creation.getInstance().getStyleType());
        assertNull(image.getDrawable());

        click(R.id.bottomBarView, R.id.buttonPicture, 1000);
        CameraView camera = a.findViewById(R.id.camera);
        assertTrue(camera.isShown() && camera.isStarted());
        // Opening the camera already marks the Creation as having a picture, before any capture.
        assertTrue(Creation.getInstance().hasPicture());
        click(R.id.gradientPickerView, R.id.buttonGalleryContainer, 500);
        assertTrue(a.findViewById(R.id.galleryContainer).isShown());
        // Back closes the gallery without leaving the editor.
        a.onBackPressed();
        assertFalse(a.findViewById(R.id.galleryContainer).isShown());

        // A capture puts the image into Singleton and swaps the camera view for the image view.
        click(R.id.gradientPickerView, R.id.captureImageView, 500);
        assertNotNull(Singleton.getInstance().getImage());
        assertTrue(image.isShown() && !camera.isShown());
        waitFor(() -> image.getDrawable() != null); // Glide draws it from its own threads
        assertTrue(in(R.id.gradientPickerView, R.id.cancelPictureImageView).isShown());

        Intent bank = replaceFromUnsplash(R.id.gradientPickerView, R.id.cancelPictureImageView, picture(300, 300, 0xffcc0000));
        assertEquals(BankPickerActivity.class.getName(), bank.getComponent().getClassName());
        // The SQUARE aspect in the result makes the creation container square.
        assertEquals(AspectCreation.SQUARE, Creation.getInstance().getAspectCreation());
        View creation = a.findViewById(R.id.containerCreation);
        assertEquals(creation.getWidth(), creation.getHeight());
        assertTrue(image.isShown() && !camera.isShown());

        // drop it: camera on, then off again → a creation without a picture, back to portrait
        click(R.id.gradientPickerView, R.id.cancelPictureImageView, 500);
        click(R.id.containerPopUp, R.id.popUpEditPicture, 1000);
        click(R.id.gradientPickerView, R.id.cancelCamImageView, 500);
        // Cancelling the camera drops the picture and brings the aspect back to portrait.
        assertFalse(Creation.getInstance().hasPicture());
        assertEquals(AspectCreation.PORTRAIT, Creation.getInstance().getAspectCreation());
        // The portrait container is 5/4 as high as it is wide; 400 wide gives 500 high.
        assertEquals(creation.getWidth() * 5 / 4, creation.getHeight());
        assertFalse(image.isShown() || camera.isShown());
    }

    @Test
    public void theTextBackgroundKeepsItsOpacityAcrossStylesAndItsMaskAcrossRedraws() {
        open(picture(400, 500, 0xff336699), true);
        View span = quoteView.findViewById(R.id.backgroundSpan);
        click(R.id.topBar, R.id.selectGradientView, 500);
        click(R.id.gradientPickerView, R.id.opacityImageView, 300);
        ((SeekBar) a.findViewById(R.id.gradientPickerView).findViewById(R.id.seekBar)).setProgress(40);
        click(R.id.bottomBarView, R.id.buttonStyle, 300); // texte_2 shares texte's opacity, restored by the style change
        // A progress of 40 shows as an alpha of 0.4 on the background span after the style change.
        assertEquals(0.4f, span.getAlpha(), 0.001f);

        // Drawing the whole view once lays the span out before the counting draws.
        Bitmap frame = Bitmap.createBitmap(quoteView.getWidth(), quoteView.getHeight(), Bitmap.Config.ARGB_8888);
        quoteView.draw(new Canvas(frame)); // lays the mask out along the lines
        // A one-element array lets the anonymous Canvas increment the count.
        int[] paths = {0};
        Canvas counting = new Canvas(frame) {
            @Override public void drawPath(Path path, Paint paint) { paths[0]++; }
        };
        span.draw(counting);
        span.draw(counting); // a later redraw of the span alone (invalidate, scroll)
        // Each draw of the span issues exactly one drawPath, so the second redraw still has the
        // mask that the first layout built.
        assertEquals(2, paths[0]);
    }

    @Test
    public void anUnsplashPictureStopsTheRunningCameraAndThePolaroidFrameDrawsBeforeItHasASize() {
        open(picture(400, 500, 0xff336699), true);
        replaceFromUnsplash(R.id.bottomBarView, R.id.buttonCancelPicture, picture(300, 300, 0xffcc0000)); // the camera runs meanwhile
        // Receiving the bank picker's result stops the camera that the cancel flow had started.
        assertFalse(((CameraView) a.findViewById(R.id.camera)).isStarted());
        // There is no assertion here: drawing the overlay on a zero-size canvas only has to
        // complete without throwing.
        a.findViewById(R.id.polaroidStyleOverlay).draw(new Canvas()); // a canvas of no size, as in early layout
    }

    @Test
    public void theDraftComesBackFromRealmAndTheCacheFileAfterLeaving() throws Exception {
        ActivityController<AddPictureEffectActivity> controller = open(picture(400, 500, 0xff336699), true);
        replaceFromUnsplash(R.id.bottomBarView, R.id.buttonCancelPicture, picture(300, 300, 0xffcc0000));
        // The draft's picture is written to this file in the app's cache directory.
        File cache = new File(a.getCacheDir(), "images/lokuscreation.png");
        // Waits until the file decodes to the 300-wide crop rather than to the earlier picture.
        waitFor(() -> {
            Bitmap b = BitmapFactory.decodeFile(cache.getPath());
            return b != null && b.getWidth() == 300;
        });
        controller.pause().stop().destroy();
        // Tearing the activity down fully leaves Singleton without an image.
        assertNull(Singleton.getInstance().getImage());

        // the app starts again: the draft is read back from Realm, the picture from the cache file
        CreationManager.init(app);
        // Built with no intent, so everything must come from the restored draft.
        a = Robolectric.buildActivity(AddPictureEffectActivity.class).setup().get();
        quoteView = a.findViewById(R.id.quoteView);
        waitFor(() -> Singleton.getInstance().getImage() != null);
        idle(300);
        assertFalse(a.isFinishing());
        assertEquals("To be or not to be", quoteText().getText().toString());
        assertTrue(texts(a).contains("@Will"));
        assertEquals(AspectCreation.SQUARE, Creation.getInstance().getAspectCreation());
        assertEquals(300, Singleton.getInstance().getImage().getHeight());
        // The pixel colour matches the crop handed back, not the first picture.
        assertEquals(0xffcc0000, Singleton.getInstance().getImage().getPixel(10, 10));
        waitFor(() -> ((ImageView) a.findViewById(R.id.imageQuote)).getDrawable() != null);
    }

    @Test
    public void theTutorialsShowOnTheFirstCreationOnly() {
        // Leaving the flag false makes both tutorials show.
        open(picture(400, 500, 0xff336699), false);
        View tuto = a.findViewById(R.id.tutoView), filterTuto = a.findViewById(R.id.filterTutoView);
        assertTrue(tuto.isShown() && filterTuto.isShown());
        // Four Next presses with a second of idle each step through the tutorial until it closes.
        for (int step = 0; step < 4; step++) {
            tuto.findViewById(R.id.nextButton).performClick();
            idle(1000);
        }
        idle(1000);
        assertFalse(tuto.isShown());
        // Finishing the tutorial stores the flag.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("creation_tuto_shown", false));
        // The filter tutorial sits at y 0, and a click on it dismisses it.
        assertEquals(0f, filterTuto.getY(), 0);
        filterTuto.performClick();
        idle(500);
        assertFalse(filterTuto.isShown());

        a.finish();
        // The flag is now true, so a new editor shows neither tutorial.
        a = Robolectric.buildActivity(AddPictureEffectActivity.class).setup().get();
        idle(3000);
        assertFalse(a.findViewById(R.id.tutoView).isShown() || a.findViewById(R.id.filterTutoView).isShown());
    }

}
