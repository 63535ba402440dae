/*
 * Enumerates illustration styles, each paired with the string that toString returns. Styles are
 * grouped into fixed lists by the traits they share, such as needing no picture, having borders or
 * using an opaque gradient. A style can sit in several lists, and forme, opacite_blanche and
 * duotone_2 sit in none.
 */
package com.lorlalin.core.api.model.illustration;

import java.util.Arrays;
import java.util.List;

public enum StyleType {
    uniforme_no_image("uniforme_noimage"),
    neon_noimage("neon_noimage"),
    guillemet_no_image("guillemet_noimage1"),
    guillemet_2_no_image("guillemet_noimage2"),
    guillemet_3_no_image("guillemet2_noimage1"),
    guillemet_4_no_image("guilleme2_noimage2"),
    texte_no_image("texte_noimage"),
    polaroid("polaroid"),
    uniforme("uniforme"),
    texte("texte"),
    texte_2("texte2"),
    texte_neon("neon"),
    forme("forme"),
    guillemet("guillemet"),
    guillemet_2("guillemet2"),
    opacite_blanche("opacite_blanche"),
    opacite_noir("opacite_noire"),
    duotone("duotone"),
    duotone_2("duotone2");

    /**
     * Set once by the constructor and can differ from name(); for example, guillemet_3_no_image
     * holds "guillemet2_noimage1", while valueOf still expects the constant name.
     */
    private String style;

    StyleType(String style) {
        this.style = style;
    }

    /**
     * Each list comes from Arrays.asList, so its size is fixed: add or remove throws
     * UnsupportedOperationException, but set still replaces elements in place for every reader.
     */
    public static final List<StyleType> NOPICTURE = Arrays.asList(guillemet_3_no_image, guillemet_4_no_image,
            guillemet_no_image, guillemet_2_no_image, uniforme_no_image, neon_noimage,
            texte_no_image);
    public static final List<StyleType> HASPICTURE = Arrays.asList(texte, texte_2,
            duotone, texte_neon, opacite_noir, guillemet,
            guillemet_2, uniforme, polaroid);
    public static final List<StyleType> GUILLEMET2 = Arrays.asList(guillemet_3_no_image, guillemet_4_no_image,
            guillemet_2);
    public static final List<StyleType> LANDSCAPE = Arrays.asList(texte, texte_2, duotone,
            texte_neon, opacite_noir, guillemet,
            guillemet_2, uniforme);
    public static final List<StyleType> ONECOLOR = Arrays.asList(texte, texte_2, duotone,
            texte_neon);
    public static final List<StyleType> POLAROID = Arrays.asList(uniforme, texte, texte_neon,
            opacite_noir, guillemet);
    public static final List<StyleType> HASBORDERS = Arrays.asList(guillemet_no_image, guillemet_2_no_image,
            guillemet, texte_2);
    public static final List<StyleType> SPACETEXTSTYLE = Arrays.asList(texte,
            texte_no_image, texte_2);
    public static final List<StyleType> HASBACKGORUND = Arrays.asList(texte, texte_2,
            texte_no_image);
    public static final List<StyleType> OPAQUEGRADIENT = Arrays.asList(texte, texte_2);


    /**
     * Returns the stored string rather than the constant name, so concatenation and logging show
     * that value.
     */
    @Override
    public String toString() {
        return style;
    }
}
