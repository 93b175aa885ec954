/*
 * Holds a current zoom value clamped to the range 1.0 to 5.0, plus separately stored minimum and
 * maximum values that their setters accept unchecked.
 */
package com.nd.sdp.ele.android.reader.core.widget.mode;

public class Scale {

    public static final float MIN_SCALE_VALUE = 1.0f;
    public static final float MAX_SCALE_VALUE = 5.0f;
    private float mScale = MIN_SCALE_VALUE;
    private float mMinScale = MAX_SCALE_VALUE;
    private float mMaxScale = MIN_SCALE_VALUE;

    public void setScale(float scale) {
        // Clamps into [1.0, 5.0]: 7.0 becomes 5.0 and 0.5 becomes 1.0.
        mScale = Math.max(Math.min(MAX_SCALE_VALUE, scale), 1.0f);
    }

    public float getScale() {
        return mScale;
    }

    /**
     * 最大缩放值
     */
    public float getMaxScale() {
        return mMaxScale;
    }
    /**
     * 最小缩放值
     */
    public float getMinScale() {
        return mMinScale;
    }

    public void setMaxScale(float maxScaleValue) {
        this.mMaxScale = maxScaleValue;
    }

    public void setMinScale(float minScale) {
        this.mMinScale = minScale;
    }

    public boolean equals(Scale o) {
        // Only the current scale is compared; the stored minimum and maximum play no part.
        return mScale == o.mScale;
    }
}
