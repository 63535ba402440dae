package com.lorlalin.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView able to show its picture in two colours: dark tones become the dark colour,
 * light tones the light colour
 */
public class DuotoneImageView extends ImageView {

    public DuotoneImageView(Context context) {
        super(context);
    }

    public DuotoneImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuotoneImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param darkColor  colour of the darkest tones
     * @param lightColor colour of the lightest tones
     * @param contrast   0..1, 0.5 keeps the picture's own contrast
     */
    public void setDuotoneColorFilter(int darkColor, int lightColor, float contrast) {
        // luminance (0..255) stretched around the middle grey by the contrast
        float scale = 0.5f + contrast;
        float offset = 127.5f * (1 - scale);
        float[] luminance = {0.299f * scale, 0.587f * scale, 0.114f * scale};

        float[] dark = {Color.red(darkColor), Color.green(darkColor), Color.blue(darkColor)};
        float[] light = {Color.red(lightColor), Color.green(lightColor), Color.blue(lightColor)};

        float[] matrix = new float[20];
        for (int channel = 0; channel < 3; channel++) {
            float range = (light[channel] - dark[channel]) / 255f;
            for (int i = 0; i < 3; i++) {
                matrix[channel * 5 + i] = range * luminance[i];
            }
            matrix[channel * 5 + 4] = dark[channel] + range * offset;
        }
        matrix[18] = 1;
        setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
    }
}
