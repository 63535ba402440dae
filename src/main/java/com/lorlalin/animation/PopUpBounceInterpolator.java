/*
 * Maps animation time to a damped cosine, 1 - e^(-t/amplitude)·cos(frequency·t), which starts at 0
 * and settles around 1.
 */
package com.lorlalin.animation;

import android.view.animation.Interpolator;

public class PopUpBounceInterpolator implements Interpolator{
    private double mAmplitude = 0.3;
    private double mFrequency = 5;

    public PopUpBounceInterpolator() {
    }

    public PopUpBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
        // With the defaults, t=1 gives about 1 - 0.036·0.284 ≈ 0.99.
        return (float)(-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
