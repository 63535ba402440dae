/*
 * Styles clickable link text with a chosen colour and an optional underline, and leaves onClick to
 * subclasses.
 */
package com.lorlalin.ui;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Gestionnaire de clic pour les liens
 */
public abstract class LinkClickableSpan extends ClickableSpan {
    private final boolean underline;
    private final int linkColor;

    public LinkClickableSpan(@ColorInt int color, boolean underline) {
        super();
        this.linkColor = color;
        this.underline = underline;
    }

    /**
     * With this constructor, links are not underlined.
     */
    public LinkClickableSpan(@ColorInt int color) {
        super();
        this.linkColor = color;
        this.underline = false;
    }

    /**
     * Replaces the default link styling without calling super. A colour of 0 keeps the paint's
     * current colour, and the underline flag is always applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if (0 != linkColor) {
            ds.setColor(linkColor);
        }

        ds.setUnderlineText(underline);
    }

}
