/*
 * Checks the editor's model rules directly on Creation, QuoteIllustration and the utility classes,
 * with no activity running. Each test rebuilds the shared Creation singleton through the creation
 * helper, so it depends only on what it sets afterwards. The tests cover four areas: style cycling
 * and the picture/no-picture switch, the colour, opacity and position kept for each style, the
 * cycling of text position and font, and the text-size, random-gradient and logo-colour helpers.
 */
package com.lorlalin.media;

import android.widget.TextView;

import com.lorlalin.AppTest;
import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;
import com.lorlalin.core.illustration.QuoteIllustration;
import com.lorlalin.utils.FontUtils;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.QuoteIllustrationUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static com.lorlalin.core.api.model.illustration.StyleType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the editor (J13) rests on: Creation's styles and kept values, the text's position and font, sizes and colours. */
public class ComposeRulesTest extends AppTest {

    /**
     * Replaces the Creation singleton with a fixed quote and a black gradient, then applies the
     * aspect. Because the aspect can change the style, callers read the style only from the
     * instance this returns.
     */
    private static Creation creation(StyleType style, AspectCreation aspect) {
        Creation.createInstance(style, new Quote("To be or not to be", "@Will"), R.drawable.gradient_noir);
        Creation.getInstance().setAspectCreation(aspect);
        return Creation.getInstance();
    }

    /**
     * Records the style after each press, so the list leaves out the starting style and ends on
     * the style reached by the last press. From texte in portrait, nine presses end back on texte.
     */
    private static List<StyleType> cycle(Creation c, boolean cameraOn, int clicks) {
        List<StyleType> seen = new ArrayList<>();
        for (int i = 0; i < clicks; i++) {
            c.incrementStyle(cameraOn);
            seen.add(c.getStyleType());
        }
        return seen;
    }

    @Test
    public void theStyleButtonCyclesTheStylesOfTheCreationsKind() {
        // Nine presses walk the whole portrait cycle and wrap around, so portrait with no camera
        // has nine styles.
        assertEquals(Arrays.asList(texte_2, duotone, texte_neon, opacite_noir, guillemet, guillemet_2, uniforme, polaroid, texte),
                cycle(creation(texte, AspectCreation.PORTRAIT), false, 9));
        // with the camera on, the styles that need a taken picture are passed over
        assertEquals(Arrays.asList(texte_2, texte_neon, guillemet, guillemet_2),
                cycle(creation(texte, AspectCreation.PORTRAIT), true, 4));
        // A portrait polaroid offers a shorter loop: five presses from texte come back to texte.
        assertEquals(Arrays.asList(texte_neon, opacite_noir, guillemet, uniforme, texte),
                cycle(creation(texte, AspectCreation.PORTRAIT_POLAROID), false, 5));
        // The no-picture styles form a separate loop of seven that starts after
        // guillemet_3_no_image and returns to it.
        assertEquals(Arrays.asList(guillemet_4_no_image, guillemet_no_image, guillemet_2_no_image, uniforme_no_image, neon_noimage, texte_no_image, guillemet_3_no_image),
                cycle(creation(guillemet_3_no_image, AspectCreation.PORTRAIT), false, 7));
        // the aspect keeps the style among its own
        assertEquals(uniforme, creation(polaroid, AspectCreation.SQUARE_POLAROID).getStyleType());
        // Polaroid is not kept here: square polaroid turns it into uniforme, and landscape turns
        // it into texte.
        assertEquals(texte, creation(polaroid, AspectCreation.LANDSCAPE).getStyleType());
    }

    @Test
    public void addingOrDroppingThePictureSwitchesToTheMatchingStyleAndBack() {
        // Each pair is a picture style and its no-picture counterpart, and each pair is checked in
        // both directions.
        StyleType[][] pairs = {{texte, texte_no_image}, {texte_neon, neon_noimage}, {guillemet_2, guillemet_3_no_image}};
        for (StyleType[] pair : pairs) {
            Creation c = creation(pair[0], AspectCreation.PORTRAIT);
            c.switchStyleType(true);
            assertEquals(pair[0], c.getStyleType()); // the camera turned on over a picture style keeps it
            // Turning the picture off maps the style to its counterpart and clears hasPicture.
            // Turning it back on restores the original picture style, not a default one.
            c.switchStyleType(false);
            assertEquals(pair[1], c.getStyleType());
            assertFalse(c.hasPicture());
            c.switchStyleType(true);
            assertEquals(pair[0], c.getStyleType());
        }
    }

    @Test
    public void eachStyleKeepsItsOwnColourOpacityAndPlace() {
        Creation c = creation(texte_neon, AspectCreation.PORTRAIT);
        c.setSelectedGradient(R.drawable.gradient_terre);
        c.setGradientAlpha(55);
        c.setQuotePosition(123);
        // The gradient, alpha and position set so far belong to texte_neon. From here on,
        // guillemet collects its own set.
        c.setStyleType(guillemet);
        c.setSelectedGradient(R.drawable.gradient_vert);
        c.setGradientAlpha(12);
        c.setQuotePosition(7);
        c.setStyleType(duotone); // shares the neon colour, but a colour with no duotone is replaced by one that has
        assertEquals(R.drawable.gradient_terre, c.getSelectedGradient());
        // Before this call duotone still reports the neon colour, gradient_terre. The replacement
        // with a colour from duotoneList happens only inside verifySelectedGradient.
        c.verifySelectedGradient();
        assertTrue(GradientUtils.duotoneList.contains(c.getSelectedGradient()));
        // The position 123 set under texte_neon also carries over to duotone.
        assertEquals(123, c.getQuotePosition());
        c.setStyleType(texte_neon);
        // The alpha of 55 set under texte_neon reads back as a percent of 55 once that style is
        // selected again.
        assertEquals(55f, c.getGradientPercent(), 0);
        c.setStyleType(guillemet);
        assertEquals(R.drawable.gradient_vert, c.getSelectedGradient());
        assertEquals(12f, c.getGradientPercent(), 0);
        assertEquals(7, c.getQuotePosition());
        // For these two styles, a gradient that has just been set reads back unchanged.
        for (StyleType style : new StyleType[]{duotone_2, opacite_blanche}) {
            c.setStyleType(style);
            c.setSelectedGradient(R.drawable.gradient_rose);
            assertEquals(R.drawable.gradient_rose, c.getSelectedGradient());
        }
    }

    @Test
    public void theTextPositionCyclesPerLayoutAndTheFontsWrapAround() {
        QuoteIllustration q = new QuoteIllustration();
        q.setAspectCreation(AspectCreation.PORTRAIT);
        q.setStyleType(texte);
        q.incrementPosition();
        // In portrait with texte, one increment moves the position from 0 to 1.
        assertEquals(1, q.getPosition());
        q.setStyleType(guillemet);
        // guillemet keeps its own position, so the 1 set under texte does not show here.
        assertEquals(0, q.getPosition());
        q.setStyleType(guillemet_no_image);
        q.incrementPosition();
        q.incrementPosition();
        // guillemet_no_image has three positions: two increments reach 2, and a third wraps to 0.
        assertEquals(2, q.getPosition());
        q.incrementPosition();
        assertEquals(0, q.getPosition());
        q.setStyleType(texte_2);
        // texte_2 reads back the 1 that was set under texte.
        assertEquals(1, q.getPosition());

        // Eight font presses land on courrier, and the ninth wraps back to catamaran_black.
        for (int i = 0; i < 8; i++) q.incrementFont();
        assertEquals(R.string.courrier, q.getSelectedFont());
        q.incrementFont();
        assertEquals(R.string.catamaran_black, q.getSelectedFont());
    }

    @Test
    public void textSizesFollowTheFontTheQuoteLengthAndTheAspect() {
        // the host measures a quote on one line: the biggest one-line size, times the font's own scale
        TextView measure = new TextView(RuntimeEnvironment.getApplication());
        measure.setText("To be or not to be");
        List<Integer> sizes = new ArrayList<>();
        for (int font : new int[]{R.string.catamaran_black, R.string.amatic, R.string.rougescript}) {
            // The first element of the array findSizeQuote returns is the size for a width of 600.
            // The font is the only input that varies across the three calls.
            sizes.add(QuoteIllustrationUtils.findSizeQuote(measure.getContext(), 600, font, measure)[0]);
        }
        // The same quote at the same width gets a different size for each font, which shows each
        // font's own scale.
        assertEquals(Arrays.asList(22, 27, 31), sizes);

        creation(texte, AspectCreation.PORTRAIT);
        // The author size depends on the Creation set up just before: in portrait, a short text
        // gets 13 and a 200-character string gets 11, while landscape gives the short text 10.
        assertEquals(13, FontUtils.getAuthorSizeForText("short"));
        assertEquals(11, FontUtils.getAuthorSizeForText(new String(new char[200])));
        creation(texte, AspectCreation.LANDSCAPE);
        assertEquals(10, FontUtils.getAuthorSizeForText("short"));
    }

    @Test
    public void randomGradientsComeFromTheMainOnesAndTheLogoColourFollowsTheText() {
        // The seed makes the 50 draws the same on every run. Each draw must be one of the main
        // random gradients.
        Random random = new Random(7);
        for (int i = 0; i < 50; i++) assertTrue(GradientUtils.listGradientsMainRandoms.contains(GradientUtils.newRandomPosition(random)));
        Creation c = creation(texte_no_image, AspectCreation.PORTRAIT);
        c.setSelectedGradient(R.drawable.gradient_blanc);
        assertTrue(QuoteIllustrationUtils.setLorlalinColor(c)); // black text on white: a black logo
        c.setSelectedGradient(R.drawable.gradient_noir);
        // Black text is not used on a black gradient, nor on a portrait polaroid.
        assertFalse(QuoteIllustrationUtils.setLorlalinColor(c));
        assertFalse(QuoteIllustrationUtils.setLorlalinColor(creation(polaroid, AspectCreation.PORTRAIT_POLAROID)));
    }
}
