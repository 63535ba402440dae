/*
 * Holds the editing state of one illustration: its style, its aspect, its quote, and for each
 * family of styles a separately remembered gradient, opacity, quote position and moved flag. Every
 * per-style getter and setter picks its storage slot from the current styleType and from whether
 * the aspect is a polaroid one, so changing style or aspect switches which stored values are read
 * without losing the others. setAspectCreation, verifyStyle, incrementStyle and switchStyleType
 * change the style while keeping it compatible with the aspect and with picture or no-picture
 * mode. One shared instance is built by createInstance and reached through getInstance.
 */
package com.lorlalin.core.illustration;

import android.content.Context;

import com.lorlalin.R;
import com.lorlalin.core.api.model.Quote;
import com.lorlalin.core.api.model.illustration.StyleType;
import com.lorlalin.ui.media.PickGradientAdapter;
import com.lorlalin.utils.GradientUtils;
import com.lorlalin.utils.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Creation {

    /**
     * Selects the storage slot in every per-style accessor below, so it must be set before reading
     * any of them.
     */
    private StyleType styleType;

    /**
     * Gradient drawable ids for non-polaroid aspects: 0 no-picture styles, 1 polaroid style, 2
     * forme, 3 texte, 4 texte_neon, texte_2 and the duotones, 5 the guillemet and opacite styles
     * plus uniforme, which therefore share one slot.
     */
    private List<Integer> listGradients = new ArrayList<>();
    /**
     * Gradient ids for polaroid aspects: 0 forme and uniforme, 1 texte, texte_neon, texte_2 and
     * the duotones, 2 the guillemet and opacite styles.
     */
    private List<Integer> listGradientsPolaroid = new ArrayList<>();
    /**
     * One opacity shared by all no-picture styles.
     */
    private float gradientAlpha = 100;
    /**
     * Opacities per picture style, filled by the constructor: 0 polaroid style and unmatched
     * styles, 1 uniforme, 2 texte and texte_2, 3 forme, 4 guillemets, 5 opacite styles, 6
     * texte_neon, 7 duotones.
     */
    private List<Float> listGradientAlphaPicture = new ArrayList<>();
    /**
     * Opacities under polaroid aspects: 0 uniforme, 1 guillemets and opacite styles, 2 texte_neon.
     */
    private List<Float> listGradientAlphaPolaroid = new ArrayList<>();
    /**
     * Two independent flags: the second is used only by forme, the first by every other style.
     */
    private boolean lorlalinIllustrationOnTop = true;
    private boolean lorlalinIllustrationOnTopBis = true;

    private Quote quote;
    private Context context;
    private AspectCreation aspectCreation;

    private int marginTopText = 0;

    /**
     * Quote positions per family: 0 texte-like styles, 1 other picture styles, 2 polaroid style, 3
     * polaroid aspects, 4 no-picture styles.
     */
    private int[] bottomPositionList = {0, 0, 0, 0, 0};

    // 0: styles with picture, 1: no picture, 2: polaroid
    private boolean[] quoteMoovedList = {false, false, false};

    /**
     * Stays null until createInstance runs and again after clearInstance.
     */
    private static Creation mInstance;

    // Singleton
    public static Creation getInstance() {
        // Returns null if createInstance has not been called yet, so creation must come first.
        return  mInstance;
    }

    public static void createInstance(StyleType styleType, Quote quote, int gradientId) {
        Creation.mInstance = new Creation(styleType, quote, gradientId);
    }

    /**
     * Though an instance method, it clears the static shared reference; the object itself keeps
     * working for anyone still holding it.
     */
    public void clearInstance() {
        mInstance = null;
    }

    public Quote getQuote() {
        return quote;
    }

    public void setQuote(Quote quote) {
        this.quote = quote;
    }

    public AspectCreation getAspectCreation() {
        return aspectCreation;
    }

    public boolean isSquare() {
        return aspectCreation == AspectCreation.SQUARE;
    }

    /**
     * Changes the format and coerces the style so that it remains allowed for the new format.
     */
    public void setAspectCreation(AspectCreation aspectCreation) {
        this.aspectCreation = aspectCreation;
        // Resets the moved flags of the picture and no-picture families; the polaroid flag at
        // index 2 keeps its value.
        quoteMoovedList[0] = false;
        quoteMoovedList[1] = false;

        // Landscape and polaroid aspects are exclusive, so at most one of these two coercions
        // applies: landscape falls back to texte, polaroid aspects to uniforme.
        if (this.aspectCreation == AspectCreation.LANDSCAPE &&
                !StyleType.LANDSCAPE.contains(this.styleType)) {
            this.styleType = StyleType.texte;
        }

        if (AspectCreation.POLAROID.contains(aspectCreation) &&
                !StyleType.POLAROID.contains(this.styleType)) {
            this.styleType = StyleType.uniforme;
        }
    }

    /**
     * aspectCreation stays null here, so until setAspectCreation is called every polaroid check is
     * false and isSquare returns false.
     */
    public Creation(StyleType styleType, Quote quote, int initGradientId)  {

        this.styleType = styleType;

        // The order of these adds fixes the index meaning of the alpha lists; inserting an entry
        // would shift every later slot.
        listGradientAlphaPicture.add(100f);
        listGradientAlphaPicture.add(70f);
        listGradientAlphaPicture.add(100f);
        listGradientAlphaPicture.add(25f);
        listGradientAlphaPicture.add(35f);
        listGradientAlphaPicture.add(30f);
        listGradientAlphaPicture.add(30f);
        listGradientAlphaPicture.add(0f);

        listGradientAlphaPolaroid.add(100f);
        listGradientAlphaPolaroid.add(30f);
        listGradientAlphaPolaroid.add(100f);

        // initGradientId seeds the no-picture slot 0, and slots 1 to 3 start from fixed white or
        // black drawables.
        listGradients.add(initGradientId);
        listGradients.add(R.drawable.gradient_blanc);
        listGradients.add(R.drawable.gradient_noir);
        listGradients.add(R.drawable.gradient_blanc);

        Random rand = new Random();
        // The bounds 4, 8 and 7 require the GradientUtils lists to hold at least that many
        // entries; randomIndex is reused below so the texte family starts with the same random
        // gradient in both aspect kinds.
        int randomIndex = rand.nextInt(4);
        int randomIndex2 = rand.nextInt(8);
        listGradients.add(GradientUtils.listGradientsRandoms.get(randomIndex));
        listGradients.add(GradientUtils.listGradientsRandomsBis.get(randomIndex2));

        listGradientsPolaroid.add(R.drawable.gradient_blanc);
        listGradientsPolaroid.add(GradientUtils.listGradientsRandoms.get(randomIndex));
        listGradientsPolaroid.add(GradientUtils.listGradientsPolaroidRandomsBis.get(rand.nextInt(7)));
        this.quote = quote;
    }

    /**
     * Reads the forme flag when the style is forme, otherwise the shared flag;
     * setIllustrationOnTop writes the same one.
     */
    public boolean getIllustrationOnTop() {
        if (this.styleType == StyleType.forme) {
            return lorlalinIllustrationOnTopBis;
        } else {
            return lorlalinIllustrationOnTop;
        }
    }

    public void setIllustrationOnTop(boolean illustrationOnTop) {
        if (this.styleType == StyleType.forme) {
            lorlalinIllustrationOnTopBis = illustrationOnTop;
        } else {
            lorlalinIllustrationOnTop = illustrationOnTop;
        }
    }

    /**
     * The no-picture check comes first, so a no-picture style under a polaroid aspect uses index
     * 1, not 2; picture styles other than guillemet, guillemet_2 and uniforme report false here
     * and setQuoteMoovedList ignores them.
     */
    public boolean getQuoteMoovedList() {
        if (!this.hasPicture()) {
            return quoteMoovedList[1];
        } else if (AspectCreation.POLAROID.contains(aspectCreation)) {
            return quoteMoovedList[2];
        } else if (styleType == StyleType.guillemet || styleType == StyleType.uniforme || styleType == StyleType.guillemet_2) {
            return quoteMoovedList[0];
        } else {
            return false;
        }
    }

    public void setQuoteMoovedList(boolean quoteMoovedList) {
        if (!this.hasPicture()) {
            this.quoteMoovedList[1] = quoteMoovedList;
        } else if (AspectCreation.POLAROID.contains(aspectCreation)) {
            this.quoteMoovedList[2] = quoteMoovedList;
        } else if (this.styleType == StyleType.guillemet || this.styleType == StyleType.uniforme || this.styleType == StyleType.guillemet_2) {
            this.quoteMoovedList[0] = quoteMoovedList;
        }
    }

    /**
     * Same precedence as the moved flags: no-picture, then polaroid aspect, then style. For
     * example, texte with a portrait aspect reads index 0, texte with a polaroid aspect reads
     * index 3.
     */
    public int getQuotePosition() {
        if (!this.hasPicture()) {
            return bottomPositionList[4];
        } else if (AspectCreation.POLAROID.contains(aspectCreation)) {
            return bottomPositionList[3];
        } else if (this.styleType == StyleType.texte || this.styleType == StyleType.texte_2 ||
                this.styleType == StyleType.duotone || this.styleType == StyleType.duotone_2 ||
                this.styleType == StyleType.texte_neon || this.styleType == StyleType.opacite_noir) {
            return bottomPositionList[0];
        } else if (this.styleType == StyleType.polaroid) {
            return bottomPositionList[2];
        } else {
            return bottomPositionList[1];
        }
    }

    /**
     * Seeds only the texte-like slot with the given value and the polaroid-style slot with
     * Ui.px(4); the other slots keep their values, 0 at first.
     */
    public void initQuotePosition(int quotePosition) {
        bottomPositionList[0] = quotePosition;
        bottomPositionList[2] = Ui.px(4);
    }

    public void setQuotePosition(int quotePosition) {
        if (!hasPicture()) {
            bottomPositionList[4] = quotePosition;
        } else if (AspectCreation.POLAROID.contains(aspectCreation)) {
            bottomPositionList[3] = quotePosition;
        } else if (styleType == StyleType.texte || styleType == StyleType.texte_2 ||
                styleType == StyleType.duotone || styleType == StyleType.duotone_2 ||
                styleType == StyleType.texte_neon || styleType == StyleType.opacite_noir) {
            bottomPositionList[0] = quotePosition;
        } else if (styleType == StyleType.polaroid) {
            bottomPositionList[2] = quotePosition;
        } else {
            bottomPositionList[1] = quotePosition;
        }
    }

    /**
     * Acts only for duotone: when the selected gradient is one of the listed drawables it is
     * replaced by a random duotoneList entry, written through setSelectedGradient into the duotone
     * slot (4, or polaroid slot 1).
     */
    public void verifySelectedGradient() {

        if (this.styleType == StyleType.duotone &&
                (getSelectedGradient() == R.drawable.gradient_terre ||
                        getSelectedGradient() == R.drawable.gradient_violet ||
                        getSelectedGradient() == R.drawable.gradient_orange ||
                        getSelectedGradient() == R.drawable.gradient_rose ||
                        getSelectedGradient() == R.drawable.gradient_douceur ||
                        getSelectedGradient() == R.drawable.gradient_bleu_fonce ||
                        getSelectedGradient() == R.drawable.gradient_blanc ||
                        getSelectedGradient() == R.drawable.gradient_noir)) {
            Random rand = new Random();
            // The bound 9 requires duotoneList to hold at least nine entries.
            int index = rand.nextInt(9);
            this.setSelectedGradient(GradientUtils.duotoneList.get(index));
        }
    }

    // <- Getter / Setter ->
    public int getSelectedGradient() {
        // Each style maps to one slot of listGradients or, under a polaroid aspect, of
        // listGradientsPolaroid; setSelectedGradient must keep the same mapping or a stored
        // gradient will not be read back.
        switch (this.styleType) {
            case neon_noimage:
            case texte_no_image:
            case guillemet_no_image:
            case guillemet_2_no_image:
            case guillemet_3_no_image:
            case guillemet_4_no_image:
            case uniforme_no_image:
                return listGradients.get(0);
            case polaroid:
                return listGradients.get(1);
            case forme:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    return listGradientsPolaroid.get(0);
                } else {
                    return listGradients.get(2);
                }
            case texte:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    return listGradientsPolaroid.get(1);
                } else {
                    return listGradients.get(3);
                }
            case texte_neon:
            case texte_2:
            case duotone:
            case duotone_2:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    return listGradientsPolaroid.get(1);
                } else {
                    return listGradients.get(4);
                }
            case guillemet_2:
            case guillemet:
            case opacite_noir:
            case opacite_blanche:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    return listGradientsPolaroid.get(2);
                } else {
                    return listGradients.get(5);
                }
            case uniforme:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    return listGradientsPolaroid.get(0);
                } else {
                    return listGradients.get(5);
                }
            default:
                return listGradients.get(0);
        }
    }

    /**
     * Styles without a case are not stored, while the getter falls back to slot 0 for them.
     */
    public void setSelectedGradient(int selectedGradient) {
        switch (this.styleType) {
            case neon_noimage:
            case texte_no_image:
            case guillemet_no_image:
            case guillemet_2_no_image:
            case guillemet_3_no_image:
            case guillemet_4_no_image:
            case uniforme_no_image:
                listGradients.set(0, selectedGradient);
                break;
            case polaroid:
                listGradients.set(1, selectedGradient);
                break;
            case forme:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    listGradientsPolaroid.set(0, selectedGradient);
                } else {
                    listGradients.set(2, selectedGradient);
                }
                break;
            case texte:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    listGradientsPolaroid.set(1, selectedGradient);
                } else {
                    listGradients.set(3, selectedGradient);
                }
                break;
            case texte_neon:
            case texte_2:
            case duotone:
            case duotone_2:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    listGradientsPolaroid.set(1, selectedGradient);
                } else {
                    listGradients.set(4, selectedGradient);
                }
                break;
            case guillemet_2:
            case guillemet:
            case opacite_noir:
            case opacite_blanche:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    listGradientsPolaroid.set(2, selectedGradient);
                } else {
                    listGradients.set(5, selectedGradient);
                }
                break;
            case uniforme:
                if (AspectCreation.POLAROID.contains(aspectCreation)) {
                    listGradientsPolaroid.set(0, selectedGradient);
                } else {
                    listGradients.set(5, selectedGradient);
                }
                break;
        }
    }

    public StyleType getStyleType() {
        return styleType;
    }

    /**
     * Duotones get the DUOTONE picker, text and neon styles with or without picture the TEXTE
     * picker, all other styles GRADIENT.
     */
    public PickGradientAdapter.PickerType getPickerType() {
        if (this.styleType == StyleType.duotone
                || this.styleType == StyleType.duotone_2)
            return PickGradientAdapter.PickerType.DUOTONE;
        else if (this.styleType == StyleType.texte || this.styleType == StyleType.texte_2
                || this.styleType == StyleType.texte_neon || this.styleType == StyleType.neon_noimage
                || this.styleType == StyleType.texte_no_image) {
            return PickGradientAdapter.PickerType.TEXTE;
        } else
            return PickGradientAdapter.PickerType.GRADIENT;
    }

    public void setStyleType(StyleType styleType) {
        this.styleType = styleType;
    }

    /**
     * Replaces styles not usable in the current aspect: under polaroid, duotone becomes uniforme,
     * guillemet_2 becomes guillemet and texte_2 becomes texte; under landscape the polaroid style
     * becomes texte.
     */
    public void verifyStyle() {

        if (AspectCreation.POLAROID.contains(aspectCreation)) {
            if (this.styleType == StyleType.duotone) {
                this.styleType = StyleType.uniforme;
            } else if (this.styleType == StyleType.guillemet_2) {
                this.styleType = StyleType.guillemet;
            } else if (this.styleType == StyleType.texte_2) {
                this.styleType = StyleType.texte;
            }
        }

        if (aspectCreation == AspectCreation.LANDSCAPE &&
                styleType == StyleType.polaroid) {
            styleType = StyleType.texte;
        }
    }

    /**
     * Advances to the next style of the list matching the aspect, or of StyleType.NOPICTURE for
     * no-picture styles, wrapping to index 0 after the last entry.
     */
    public void incrementStyle(boolean clicked) {

        int nextStyle = 0;
        if (hasPicture()) {
            List<StyleType> list;

            if (AspectCreation.POLAROID.contains(aspectCreation)) {
                list = StyleType.POLAROID;
            } else if (aspectCreation == AspectCreation.LANDSCAPE) {
                list = StyleType.LANDSCAPE;
            } else {
                list = StyleType.HASPICTURE;
            }

            // If the current style is absent from the list, indexOf gives -1 and nextStyle becomes
            // 0, so the cycle restarts at the first entry.
            if (list.indexOf(this.styleType) < list.size() - 1)
                nextStyle = list.indexOf(this.styleType) + 1;
            // A click moves one step further when the next style is opacite_noir or duotone; for
            // example, from index 2 with opacite_noir at index 3 the result is index 4.
            if ((clicked && (list.get(nextStyle) == StyleType.opacite_noir
                    || list.get(nextStyle) == StyleType.duotone)))
                nextStyle += 1;
            this.styleType = list.get(nextStyle);
        } else {
            if (StyleType.NOPICTURE.indexOf(this.styleType) < StyleType.NOPICTURE.size() - 1)
                nextStyle = StyleType.NOPICTURE.indexOf(this.styleType) + 1;
            this.styleType = StyleType.NOPICTURE.get(nextStyle);
        }
    }

    public int getMarginTopText() {
        return marginTopText;
    }

    public void setMarginTopText(int marginTopText) {
        this.marginTopText = marginTopText;
    }

    // styles hasborder
    public boolean hasBorder() {
        // Decided by membership in StyleType.HASBORDERS; imageWithBorder below is a separate fixed
        // check on texte_2 and guillemet.
        return StyleType.HASBORDERS.contains(this.styleType);
    }

    public boolean imageWithBorder() {
        return this.styleType == StyleType.texte_2 ||
                this.styleType == StyleType.guillemet;
    }

    /**
     * Reads the current style's gradient slot and is true only for gradient_blanc, gradient_jaune
     * and gradient_pastel.
     */
    public boolean isBlackText() {
        return getSelectedGradient() == R.drawable.gradient_blanc ||
                getSelectedGradient() == R.drawable.gradient_jaune ||
                getSelectedGradient() == R.drawable.gradient_pastel;
    }

    /**
     * Toggles between a picture style and its no-picture counterpart, in either direction.
     */
    public void switchStyleType(boolean randomLines) {

        // With randomLines set, picture styles stay unchanged, while no-picture styles still
        // switch.
        if (randomLines && StyleType.HASPICTURE.contains(this.styleType)) {
            return;
        }

        // Before leaving a picture style, the no-picture slot 0 takes the current gradient if it
        // belongs to listGradientsSwitchRandoms, otherwise a random entry of that list (the bound
        // 12 requires at least twelve entries).
        if (StyleType.HASPICTURE.contains(this.styleType)) {
            if (GradientUtils.listGradientsSwitchRandoms.contains(getSelectedGradient())) {
                listGradients.set(0, getSelectedGradient());
            } else {
                Random rand = new Random();
                listGradients.set(0, GradientUtils.listGradientsSwitchRandoms.get(rand.nextInt(12)));
            }
        }

        // Several picture styles collapse onto one no-picture style, so a round trip can change
        // the style: duotone goes to uniforme_no_image and comes back as uniforme, forme comes
        // back as guillemet.
        switch (this.styleType) {
            case texte:
            case texte_2:
                this.styleType = StyleType.texte_no_image;
                break;
            case texte_neon:
                this.styleType = StyleType.neon_noimage;
                break;
            case guillemet:
                this.styleType = StyleType.guillemet_2_no_image;
                break;
            case opacite_noir:
                this.styleType = StyleType.uniforme_no_image;
                break;
            case duotone:
                this.styleType = StyleType.uniforme_no_image;
                break;
            case guillemet_2:
                this.styleType = StyleType.guillemet_3_no_image;
                break;
            case opacite_blanche:
                this.styleType = StyleType.uniforme_no_image;
                break;
            case polaroid:
                this.styleType = StyleType.uniforme_no_image;
                break;
            case forme:
                this.styleType = StyleType.guillemet_2_no_image;
                break;
            case uniforme:
            case duotone_2:
                this.styleType = StyleType.uniforme_no_image;
                break;
            case uniforme_no_image:
                this.styleType = StyleType.uniforme;
                break;
            case texte_no_image:
                this.styleType = StyleType.texte;
                break;
            case neon_noimage:
                this.styleType = StyleType.texte_neon;
                break;
            case guillemet_no_image:
            case guillemet_2_no_image:
                this.styleType = StyleType.guillemet;
                break;
            case guillemet_3_no_image:
            case guillemet_4_no_image:
                this.styleType = StyleType.guillemet_2;
                break;
        }
    }

    /**
     * Picture styles read their own opacity slot, no-picture styles share gradientAlpha; texte,
     * texte_2, polaroid, the duotones and forme read listGradientAlphaPicture even under a
     * polaroid aspect.
     */
    public float getGradientPercent() {
        if (hasPicture()) {
            switch (styleType) {

                case texte:
                case texte_2:
                    return listGradientAlphaPicture.get(2);
                case uniforme:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        return listGradientAlphaPolaroid.get(0);
                    } else {
                        return listGradientAlphaPicture.get(1);
                    }
                case guillemet:
                case guillemet_2:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        return listGradientAlphaPolaroid.get(1);
                    } else {
                        return listGradientAlphaPicture.get(4);
                    }
                case opacite_noir:
                case opacite_blanche:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        return listGradientAlphaPolaroid.get(1);
                    } else {
                        return listGradientAlphaPicture.get(5);
                    }
                case polaroid:
                    return listGradientAlphaPicture.get(0);
                case duotone:
                case duotone_2:
                    return listGradientAlphaPicture.get(7);
                case texte_neon:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        return listGradientAlphaPolaroid.get(2);
                    } else {
                        return listGradientAlphaPicture.get(6);
                    }
                case forme:
                    return listGradientAlphaPicture.get(3);
                default:
                    return listGradientAlphaPicture.get(0);
            }
        } else {
            return this.gradientAlpha;
        }
    }

    /**
     * Uses the same slots as getGradientPercent; a picture style with no case here stores nothing,
     * though the getter returns index 0 for it.
     */
    public void setGradientAlpha(float gradientAlpha) {
        if (hasPicture()) {
            switch (styleType) {
                case texte:
                case texte_2:
                    listGradientAlphaPicture.set(2, gradientAlpha);
                    break;
                case uniforme:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        listGradientAlphaPolaroid.set(0, gradientAlpha);
                    } else {
                        listGradientAlphaPicture.set(1, gradientAlpha);
                    }
                    break;
                case guillemet:
                case guillemet_2:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        listGradientAlphaPolaroid.set(1, gradientAlpha);
                    } else {
                        listGradientAlphaPicture.set(4, gradientAlpha);
                    }
                    break;
                case opacite_noir:
                case opacite_blanche:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        listGradientAlphaPolaroid.set(1, gradientAlpha);
                    } else {
                        listGradientAlphaPicture.set(5, gradientAlpha);
                    }
                    break;
                case polaroid:
                    listGradientAlphaPicture.set(0, gradientAlpha);
                    break;
                case duotone:
                case duotone_2:
                    listGradientAlphaPicture.set(7, gradientAlpha);
                    break;
                case texte_neon:
                    if (AspectCreation.POLAROID.contains(aspectCreation)) {
                        listGradientAlphaPolaroid.set(2, gradientAlpha);
                    } else {
                        listGradientAlphaPicture.set(6, gradientAlpha);
                    }
                    break;
                case forme:
                    listGradientAlphaPicture.set(3, gradientAlpha);
                    break;
            }
        } else {
            this.gradientAlpha = gradientAlpha;
        }
    }

    /**
     * True when the style belongs to StyleType.HASPICTURE; it does not look at whether an image
     * was actually chosen.
     */
    public boolean hasPicture() {
        return StyleType.HASPICTURE.contains(styleType);
    }
}
