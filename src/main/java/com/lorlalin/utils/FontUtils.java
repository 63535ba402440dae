/*
 * Holds fixed font and color tables, filled once in the static initializer, plus lookups that turn
 * a font's string resource ID into layout numbers. The font ID serves as the asset path that
 * getFontSpan loads and as the switch key for the name, margin, scale and line-spacing methods. In
 * every switch, an ID that is not listed falls through to a default instead of failing. Four
 * TreeMaps share the same 17 gradient drawable keys and give the matching 3D, style-text, neon and
 * black-outline color resources. getAuthorSizeForText combines sizeFontAuthorList with the current
 * aspect read from Creation.getInstance().
 */
package com.lorlalin.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.lorlalin.R;
import com.lorlalin.core.illustration.AspectCreation;
import com.lorlalin.core.illustration.Creation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FontUtils {

    public static final int fontAuthor = R.string.roboto_light;
    /**
     * Nine font IDs in insertion order, catamaran_black first and courrier last; each one also
     * gets an entry in listInterlineFont.
     */
    public static final List<Integer> listFonts = new ArrayList<>();
    /**
     * Per-font ratio keyed by font ID; catamaran_black's 0.703 equals the default ratio in
     * getLineSpacing, while catamaran_black3D has 0.75 here but gets 0.703 from getLineSpacing.
     */
    public static final TreeMap<Integer, Float> listInterlineFont = new TreeMap<>();
    /**
     * Maps a gradient drawable ID to its 3D color resource. This map and the next three color maps
     * end up with the same 17 keys, so a gradient missing from one is missing from all, and get
     * returns null for it.
     */
    public static final TreeMap<Integer, Integer> listColor3D = new TreeMap<>();
    /**
     * Keyed 1 to 7, and the sizes fall as the key rises: 20 to 22 at key 1, 12 to 14 at key 7,
     * with key 2 holding the four values 17 to 20.
     */
    public static final TreeMap<Integer, List<Integer>> listSizeFontForLine = new TreeMap<>();
    public static final TreeMap<Integer, Integer> listColorNeon = new TreeMap<>();
    /**
     * Uses the same color resources as listColorNeon for every gradient except gradient_jaune and
     * gradient_blanc, which map to their own style-text colors.
     */
    public static final TreeMap<Integer, Integer> listColorStyleText = new TreeMap<>();
    public static final TreeMap<Integer, Integer> listColors3DBlack = new TreeMap<>();
    /**
     * Author text sizes, read by index in getAuthorSizeForText; the last two are both 11, so texts
     * of 179 characters or more get the same size.
     */
    public static final List<Integer> sizeFontAuthorList = new ArrayList<>();

    static {
        // catamaran_black is added first, so it is index 0 here, and its short name "basique" is
        // also what getFontName returns for unknown IDs.
        listFonts.add(R.string.catamaran_black);

        List<Integer> sizesLine1 = new ArrayList<>();
        sizesLine1.add(20);
        sizesLine1.add(19);
        sizesLine1.add(18);
        sizesLine1.add(16);
        listInterlineFont.put(R.string.catamaran_black, 0.703f);

        List<Integer> sizesLine2 = new ArrayList<>();
        sizesLine2.add(20);
        sizesLine2.add(21);
        sizesLine2.add(22);
        listSizeFontForLine.put(1, sizesLine2);

        List<Integer> sizes2Line2 = new ArrayList<>();
        sizes2Line2.add(17);
        sizes2Line2.add(18);
        sizes2Line2.add(19);
        sizes2Line2.add(20);
        listSizeFontForLine.put(2, sizes2Line2);

        List<Integer> sizesLine3 = new ArrayList<>();
        sizesLine3.add(16);
        sizesLine3.add(17);
        sizesLine3.add(18);
        listSizeFontForLine.put(3, sizesLine3);

        List<Integer> sizesLine4 = new ArrayList<>();
        sizesLine4.add(15);
        sizesLine4.add(16);
        sizesLine4.add(17);
        listSizeFontForLine.put(4, sizesLine4);

        List<Integer> sizesLine5 = new ArrayList<>();
        sizesLine5.add(14);
        sizesLine5.add(15);
        sizesLine5.add(16);
        listSizeFontForLine.put(5, sizesLine5);

        List<Integer> sizesLine6 = new ArrayList<>();
        sizesLine6.add(13);
        sizesLine6.add(14);
        sizesLine6.add(15);
        listSizeFontForLine.put(6, sizesLine6);

        List<Integer> sizesLine7 = new ArrayList<>();
        sizesLine7.add(12);
        sizesLine7.add(13);
        sizesLine7.add(14);
        listSizeFontForLine.put(7, sizesLine7);

        listFonts.add(R.string.amatic);
        List<Integer> sizesLine8 = new ArrayList<>();
        sizesLine8.add(28);
        sizesLine8.add(26);
        sizesLine8.add(24);
        sizesLine8.add(22);
        listInterlineFont.put(R.string.amatic, 0.892f);

        listFonts.add(R.string.cardo);
        List<Integer> sizesLine9 = new ArrayList<>();
        sizesLine9.add(22);
        sizesLine9.add(21);
        sizesLine9.add(20);
        sizesLine9.add(18);
        listInterlineFont.put(R.string.cardo, 0.8f);

        listFonts.add(R.string.indieflower);
        List<Integer> sizesLine10 = new ArrayList<>();
        sizesLine10.add(19);
        sizesLine10.add(18);
        sizesLine10.add(17);
        sizesLine10.add(16);
        listInterlineFont.put(R.string.indieflower, 0.742f);

        listFonts.add(R.string.permanent_marker);
        List<Integer> sizesLine11 = new ArrayList<>();
        sizesLine11.add(19);
        sizesLine11.add(17);
        sizesLine11.add(16);
        sizesLine11.add(15);
        listInterlineFont.put(R.string.permanent_marker, 0.8f);

        listFonts.add(R.string.rougescript);
        List<Integer> sizesLine12 = new ArrayList<>();
        sizesLine12.add(33);
        sizesLine12.add(31);
        sizesLine12.add(29);
        sizesLine12.add(26);
        listInterlineFont.put(R.string.rougescript, 0.657f);

        listFonts.add(R.string.reenie_beanie);
        List<Integer> sizesLine12_bis = new ArrayList<>();
        sizesLine12_bis.add(31);
        sizesLine12_bis.add(30);
        sizesLine12_bis.add(29);
        sizesLine12_bis.add(28);
        listInterlineFont.put(R.string.reenie_beanie, 0.694f);

        // The 3D variant has its own ID separate from catamaran_black, so each switch below
        // handles it on its own, and it takes the default wherever it is not listed.
        listFonts.add(R.string.catamaran_black3D);
        List<Integer> sizesLine12_ter = new ArrayList<>();
        sizesLine12_ter.add(20);
        sizesLine12_ter.add(18);
        sizesLine12_ter.add(17);
        sizesLine12_ter.add(15);
        listInterlineFont.put(R.string.catamaran_black3D, 0.75f);

        listFonts.add(R.string.courrier);
        List<Integer> sizesLine12_quatro = new ArrayList<>();
        sizesLine12_quatro.add(20);
        sizesLine12_quatro.add(19);
        sizesLine12_quatro.add(18);
        sizesLine12_quatro.add(16);
        listInterlineFont.put(R.string.courrier, 0.900f);

        // Four entries only, so any index computed in getAuthorSizeForText has to stay in 0 to 3.
        sizeFontAuthorList.add(13);
        sizeFontAuthorList.add(12);
        sizeFontAuthorList.add(11);
        sizeFontAuthorList.add(11);

        /** Define 3D color **/
        listColor3D.put(R.drawable.gradient_terre, R.color.gradient3D_terre);
        // Only the first twelve gradients go in here; the five later ones (pastel, eveil, douceur,
        // emotion, orange) are added further down. A TreeMap orders by key, so the split order has
        // no effect on lookups or iteration.
        listColor3D.put(R.drawable.gradient_bleu_clair, R.color.gradient3D_bleu_clair);
        listColor3D.put(R.drawable.gradient_noir, R.color.gradient3D_noir);
        listColor3D.put(R.drawable.gradient_jaune_rose, R.color.gradient3D_jaune_rose);
        listColor3D.put(R.drawable.gradient_bleu_fonce, R.color.gradient3D_bleu_fonce);
        listColor3D.put(R.drawable.gradient_rouge, R.color.gradient3D_rouge);
        listColor3D.put(R.drawable.gradient_vert, R.color.gradient3D_vert);
        listColor3D.put(R.drawable.gradient_rose, R.color.gradient3D_rose);
        listColor3D.put(R.drawable.gradient_violet, R.color.gradient3D_violet);
        listColor3D.put(R.drawable.gradient_jaune, R.color.gradient3D_jaune);
        listColor3D.put(R.drawable.gradient_blanc, R.color.gradient3D_blanc);
        listColor3D.put(R.drawable.gradient_logo, R.color.gradient3D_logo);

        /** Define StyleText color **/
        listColorStyleText.put(R.drawable.gradient_terre, R.color.gradient_neon_terre);
        listColorStyleText.put(R.drawable.gradient_bleu_clair, R.color.gradient_neon_bleu_clair);
        listColorStyleText.put(R.drawable.gradient_noir, R.color.gradient_neon_noir);
        listColorStyleText.put(R.drawable.gradient_jaune_rose, R.color.gradient_neon_jaune_rose);
        listColorStyleText.put(R.drawable.gradient_bleu_fonce, R.color.gradient_neon_bleu_fonce);
        listColorStyleText.put(R.drawable.gradient_rouge, R.color.gradient_neon_rouge);
        listColorStyleText.put(R.drawable.gradient_vert, R.color.gradient_neon_vert);
        listColorStyleText.put(R.drawable.gradient_rose, R.color.gradient_neon_rose);
        listColorStyleText.put(R.drawable.gradient_violet, R.color.gradient_neon_violet);
        listColorStyleText.put(R.drawable.gradient_jaune, R.color.gradient_style_text_jaune);
        listColorStyleText.put(R.drawable.gradient_blanc, R.color.gradient_style_text_blanc);
        listColorStyleText.put(R.drawable.gradient_logo, R.color.gradient_neon_logo);

        // The five later gradients join the style-text map in this block, while the 3D and neon
        // maps receive them in separate blocks below.
        listColorStyleText.put(R.drawable.gradient_pastel, R.color.gradient_neon_pastel);
        listColorStyleText.put(R.drawable.gradient_eveil, R.color.gradient_neon_eveil);
        listColorStyleText.put(R.drawable.gradient_douceur, R.color.gradient_neon_douceur);
        listColorStyleText.put(R.drawable.gradient_emotion, R.color.gradient_neon_emotion);
        listColorStyleText.put(R.drawable.gradient_orange, R.color.gradient_neon_orange);

        /** Define Neon color **/
        listColorNeon.put(R.drawable.gradient_terre, R.color.gradient_neon_terre);
        listColorNeon.put(R.drawable.gradient_bleu_clair, R.color.gradient_neon_bleu_clair);
        listColorNeon.put(R.drawable.gradient_noir, R.color.gradient_neon_noir);
        listColorNeon.put(R.drawable.gradient_jaune_rose, R.color.gradient_neon_jaune_rose);
        listColorNeon.put(R.drawable.gradient_bleu_fonce, R.color.gradient_neon_bleu_fonce);
        listColorNeon.put(R.drawable.gradient_rouge, R.color.gradient_neon_rouge);
        listColorNeon.put(R.drawable.gradient_vert, R.color.gradient_neon_vert);
        listColorNeon.put(R.drawable.gradient_rose, R.color.gradient_neon_rose);
        listColorNeon.put(R.drawable.gradient_violet, R.color.gradient_neon_violet);
        listColorNeon.put(R.drawable.gradient_jaune, R.color.gradient_neon_jaune);
        listColorNeon.put(R.drawable.gradient_blanc, R.color.gradient_neon_blanc);
        listColorNeon.put(R.drawable.gradient_logo, R.color.gradient_neon_logo);

        /** Define 3D BlackOutline color **/
        listColors3DBlack.put(R.drawable.gradient_terre, R.color.gradient_terre_2);
        listColors3DBlack.put(R.drawable.gradient_bleu_clair, R.color.gradient_bleu_clair_2);
        // noir and blanc reuse the gradient3D colors instead of a numbered gradient color.
        listColors3DBlack.put(R.drawable.gradient_noir, R.color.gradient3D_noir);
        listColors3DBlack.put(R.drawable.gradient_jaune_rose, R.color.gradient_jaune_rose_2);
        listColors3DBlack.put(R.drawable.gradient_bleu_fonce, R.color.gradient_bleu_fonce_2);
        listColors3DBlack.put(R.drawable.gradient_rouge, R.color.gradient_rouge_1);
        listColors3DBlack.put(R.drawable.gradient_vert, R.color.gradient_vert_1);
        listColors3DBlack.put(R.drawable.gradient_rose, R.color.gradient_rose_1);
        listColors3DBlack.put(R.drawable.gradient_violet, R.color.gradient_violet_2);
        listColors3DBlack.put(R.drawable.gradient_jaune, R.color.gradient_jaune_1);
        listColors3DBlack.put(R.drawable.gradient_blanc, R.color.gradient3D_blanc);
        listColors3DBlack.put(R.drawable.gradient_logo, R.color.gradient_logo_3);

        /** Define new 3D color **/
        listColor3D.put(R.drawable.gradient_pastel, R.color.gradient3D_pastel);
        listColor3D.put(R.drawable.gradient_eveil, R.color.gradient3D_eveil);
        listColor3D.put(R.drawable.gradient_douceur, R.color.gradient3D_douceur);
        listColor3D.put(R.drawable.gradient_emotion, R.color.gradient3D_emotion);
        listColor3D.put(R.drawable.gradient_orange, R.color.gradient3D_orange);

        /** Define Neon color **/
        listColorNeon.put(R.drawable.gradient_pastel, R.color.gradient_neon_pastel);
        listColorNeon.put(R.drawable.gradient_eveil, R.color.gradient_neon_eveil);
        listColorNeon.put(R.drawable.gradient_douceur, R.color.gradient_neon_douceur);
        listColorNeon.put(R.drawable.gradient_emotion, R.color.gradient_neon_emotion);
        listColorNeon.put(R.drawable.gradient_orange, R.color.gradient_neon_orange);

        // The five later gradients share two colors: pastel, douceur and emotion use
        // gradient_pastel_1, while eveil and orange use gradient_pastel_2.
        listColors3DBlack.put(R.drawable.gradient_pastel, R.color.gradient_pastel_1);
        listColors3DBlack.put(R.drawable.gradient_eveil, R.color.gradient_pastel_2);
        listColors3DBlack.put(R.drawable.gradient_douceur, R.color.gradient_pastel_1);
        listColors3DBlack.put(R.drawable.gradient_emotion, R.color.gradient_pastel_1);
        listColors3DBlack.put(R.drawable.gradient_orange, R.color.gradient_pastel_2);


    }

    /**
     * Resolves the font ID to its string value, loads that string as an asset path through
     * Calligraphy's TypefaceUtils, and wraps the typeface in a span that can be set on a range of
     * text. If the context cannot resolve resourceId, getString throws before any loading happens.
     */
    public static CalligraphyTypefaceSpan getFontSpan(Context context, @StringRes int resourceId) {
        return new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(),
                context.getString(resourceId)));
    }

    /**
     * Returns the short name of the given font.
     *
     * @param fontId
     * @return
     */
    public static String getFontName(int fontId) {
        // The names come from this switch, not from the resource strings. catamaran_black and any
        // unlisted ID, such as R.string.frijole, both give "basique".
        switch (fontId) {
            case R.string.cardo:
                return "cardo";
            case R.string.amatic:
                return "epure";
            case R.string.catamaran_black:
                return "basique";
            case R.string.rougescript:
                return "plume";
            case R.string.reenie_beanie:
                return "reenie";
            case R.string.indieflower:
                return "main";
            case R.string.permanent_marker:
                return "permanent";
            case R.string.catamaran_black3D:
                return "3d";
            case R.string.courrier:
                return "courrier";
            default:
                return "basique";
        }
    }

    /**
     * Picks a per-font count and passes it to Ui.px. catamaran_black3D, courrier and any other
     * unlisted ID get Ui.px(3), the same as permanent_marker.
     */
    public static int getAuthorMargin(int fontId) {
        switch (fontId) {
            case R.string.catamaran_black:
                return Ui.px(1);
            case R.string.rougescript:
                return Ui.px(4);
            case R.string.reenie_beanie:
                return Ui.px(2);
            case R.string.indieflower:
                return Ui.px(1);
            case R.string.permanent_marker:
                return Ui.px(3);
            case R.string.cardo:
                return Ui.px(4);
            case R.string.amatic:
                return Ui.px(5);
            default:
                return Ui.px(3);
        }
    }

    /**
     * Multiplier per font: 1.0 for catamaran_black, catamaran_black3D and unlisted IDs.
     * rougescript is the largest at 1.45 and indieflower the smallest at 0.86.
     */
    public static float getScaleFactorFromFont(int fontId) {
        switch (fontId) {
            case R.string.courrier:
                return 0.95f;
            case R.string.indieflower:
                return 0.86f;
            case R.string.rougescript:
                return 1.45f;
            case R.string.reenie_beanie:
                return 1.43f;
            case R.string.cardo:
                return 1.05f;
            case R.string.amatic:
                return 1.27f;
            case R.string.permanent_marker:
                return 0.95f;
            default:
                return 1.0f;
        }
    }

    /**
     * Returned as a plain number, not passed through Ui.px as getAuthorMargin's values are. Both
     * catamaran variants give 14, indieflower gives 13, and every other ID gives 16.
     */
    public static int getTopMargin(int fontId) {
        switch (fontId) {
            case R.string.catamaran_black:
                return 14;
            case R.string.catamaran_black3D:
                return 14;
            case R.string.indieflower:
                return 13;
            default:
                return 16;
        }
    }

    /**
     * Spacing is a per-font fraction of textSize, so it scales with the size. For textSize 20,
     * cardo gives 7.2, amatic gives 2.4, and catamaran_black, which falls to the default, gives
     * 14.06. indieflower and rougescript also take the default.
     */
    public static float getLineSpacing(float textSize, int fontId) {
        switch (fontId) {
            case R.string.cardo:
                return 0.36f * textSize;
            case R.string.reenie_beanie:
                return 0.44f * textSize;
            case R.string.catamaran_black3D:
                return 0.703f * textSize;
            case R.string.permanent_marker:
                return 0.36f * textSize;
            case R.string.amatic:
                return 0.12f * textSize;
            case R.string.frijole:
                return 0.36f * textSize;
            case R.string.courrier:
                return 0.15f * textSize;
            default:
                return 0.703f * textSize;
        }
    }

    /**
     * Turns the text length into an index for sizeFontAuthorList: under 109 characters gives 0
     * (size 13), 109 to 178 gives 1 (12), 179 to 258 gives 2 (11), and 259 or more gives 3 (11).
     * text must not be null, since length() is called on it.
     */
    public static int getAuthorSizeForText(String text) {
        int pos = 0;
        if (text.length() < 109) {
            pos = 0;
        } else if (text.length() < 179) {
            pos = 1;
        } else if (text.length() < 259) {
            pos = 2;
        } else {
            pos = 3;
        }

        // Landscape and polaroid aspects scale the size by 0.8, and the int cast truncates, so 13
        // becomes 10, 12 becomes 9 and 11 becomes 8. POLAROID is checked with contains, while
        // LANDSCAPE is compared directly.
        if (Creation.getInstance().getAspectCreation() == AspectCreation.LANDSCAPE
                || AspectCreation.POLAROID.contains(Creation.getInstance().getAspectCreation())) {
            return (int) (sizeFontAuthorList.get(pos) * 0.8f);
        } else {
            return sizeFontAuthorList.get(pos);
        }
    }

    /**
     * Same ratios as getLineSpacing, except that the explicit 0.703 case is catamaran_black
     * instead of catamaran_black3D. The default is also 0.703, so both methods return the same
     * spacing for every font ID, such as 14.06 for either catamaran at textSize 20.
     */
    public static float getLineSpacingKitKat(float textSize, int fontId) {
        switch (fontId) {
            case R.string.cardo:
                return 0.36f * textSize;
            case R.string.reenie_beanie:
                return 0.44f * textSize;
            case R.string.catamaran_black:
                return 0.703f * textSize;
            case R.string.permanent_marker:
                return 0.36f * textSize;
            case R.string.amatic:
                return 0.12f * textSize;
            case R.string.frijole:
                return 0.36f * textSize;
            case R.string.courrier:
                return 0.15f * textSize;
            default:
                return 0.703f * textSize;
        }
    }

}
