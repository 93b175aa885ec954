/*
 * Holds a current scale factor plus a settable minimum and maximum. The current value starts at 1
 * and is clamped into the fixed range 1 to 5 when set.
 */
package com.nd.hy.android.reader.core.widget.mode;

/**
 * 缩放属性
 * 
 * 记录缩放比例及其范围。
 * 
 */
public class Scale {

    public static final float MIN_SCALE_VALUE = 1.0f;

    public static final float MAX_SCALE_VALUE = 5.0f;

    private float mScale = 1.f;

    private float mMaxScale = MAX_SCALE_VALUE;

    private float mMinScale = MIN_SCALE_VALUE;

    public void setScale(float scale) {
        // Clamping uses the two constants, so 7 becomes 5.0 and 0.5 becomes 1.0, whatever has been
        // passed to setMaxScale or setMinScale.
        mScale = Math.max(Math.min(MAX_SCALE_VALUE, scale), MIN_SCALE_VALUE);
    }

    public float getScale() {
        return mScale;
    }

    public void setMaxScale(float maxScaleValue) {
        mMaxScale = maxScaleValue;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public boolean equals(Scale other) {
        // Compares only the current scale values with exact float equality, ignoring the min and
        // max fields.
        return mScale == other.mScale;
    }
}
