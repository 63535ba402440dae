/*
 * Enumerates the illustration formats, each giving a display label through toString, a
 * height-to-width ratio, a pixel height derived from the screen width, and a lowercase key that
 * getAspectCreation maps back to the constant. The two polaroid constants share the labels and
 * ratios of their plain counterparts and are grouped in POLAROID for membership checks.
 */
package com.lorlalin.core.illustration;

import com.lorlalin.utils.Ui;

import java.util.Arrays;
import java.util.List;

public enum AspectCreation {

    PORTRAIT("Portrait"),
    SQUARE("Carré"),
    PORTRAIT_POLAROID("Portrait"),
    SQUARE_POLAROID("Carré"),
    LANDSCAPE("Paysage");

    /**
     * Callers test polaroid aspects with contains, which is false for a null aspect.
     */
    public static final List<AspectCreation> POLAROID = Arrays.asList(PORTRAIT_POLAROID, SQUARE_POLAROID);

    private String name;

    AspectCreation(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Height divided by width: 1 for both squares, 0.5625 for landscape, 1.25 for both portraits.
     */
    public float getRatio() {
        switch (this) {
            case SQUARE:
            case SQUARE_POLAROID:
                return 1;
            case LANDSCAPE:
                return 0.5625f;
            case PORTRAIT_POLAROID:
            case PORTRAIT:
            default:
                return 1.25f;
        }
    }

    /**
     * Scales the screen width by getRatio and truncates; a 1080 wide screen gives landscape (int)
     * 607.5 = 607 and portrait 1350, while squares return the width itself.
     */
    public int getHeightCreation() {
        switch (this) {
            case SQUARE:
            case SQUARE_POLAROID:
                return Ui.getScreenSize().x;
            case LANDSCAPE:
                return (int) (Ui.getScreenSize().x * getRatio());
            case PORTRAIT_POLAROID:
            case PORTRAIT:
            default:
                return (int) (Ui.getScreenSize().x * getRatio());
        }
    }

    public String getName() {
        switch (this) {
            case SQUARE:
                return "square";
            case SQUARE_POLAROID:
                return "square_polaroid";
            case LANDSCAPE:
                return "landscape";
            case PORTRAIT_POLAROID:
                return "portrait_polaroid";
            case PORTRAIT:
            default:
                return "portrait";
        }
    }

    /**
     * Inverse of getName; an unrecognised key falls back to PORTRAIT, and a null key throws
     * NullPointerException from the String switch.
     */
    public static AspectCreation getAspectCreation(String name) {
        switch (name) {
            case "square":
                return SQUARE;
            case "square_polaroid":
                return SQUARE_POLAROID;
            case "landscape":
                return LANDSCAPE;
            case "portrait_polaroid":
                return PORTRAIT_POLAROID;
            case "portrait":
            default:
                return PORTRAIT;
        }
    }
}
