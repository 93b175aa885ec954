package com.nd.ele.android.exp.wq.randomcolor;

import android.graphics.Color;

import java.util.Random;

/**
 * Makes colours for chart slices beyond the fixed palette: bright, well apart in hue, at a random
 * starting hue.
 */
public class RandomColor {
    /**
     * The golden-ratio step keeps successive hues far apart however many are asked for.
     */
    private static final float GOLDEN_RATIO_CONJUGATE = 0.618034f;

    private final Random mRandom = new Random();

    public int[] randomColor(int count) {
        // A zero or negative count gives an empty array instead of an exception.
        if (count <= 0) {
            return new int[0];
        }
        int[] colors = new int[count];
        float hue = mRandom.nextFloat();
        for (int i = 0; i < count; i++) {
            // The random start is stepped before the first colour: a start of 0.5 gives hues
            // 0.118, then 0.736.
            hue = (hue + GOLDEN_RATIO_CONJUGATE) % 1f;
            // Saturation stays in [0.5, 0.8) and value in [0.8, 0.95), so no colour comes out grey
            // or dark.
            float saturation = 0.5f + mRandom.nextFloat() * 0.3f;
            float value = 0.8f + mRandom.nextFloat() * 0.15f;
            colors[i] = Color.HSVToColor(new float[]{hue * 360f, saturation, value});
        }
        return colors;
    }
}
