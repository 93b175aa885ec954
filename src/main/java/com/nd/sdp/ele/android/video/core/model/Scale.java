/*
 * Ties each scale choice of the setting panel to its button view id, the engine's ScaleType and a
 * display-name string resource. from maps an engine ScaleType back to its choice by scanning the
 * constants in declaration order.
 */
package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

/**
 * Picture scale offered in the setting panel. The id is the view id of its button.
 */
public enum Scale {
    Scale_Original(R.id.plt_vd_scale_original, ScaleType.FitOriginal, R.string.plt_vd_scale_original),
    Scale_16_9(R.id.plt_vd_scale_16_9, ScaleType.Fit16_9, R.string.plt_vd_scale_16_9),
    Scale_4_3(R.id.plt_vd_scale_4_3, ScaleType.Fit4_3, R.string.plt_vd_scale_4_3),
    Scale_fill(R.id.plt_vd_scale_fill, ScaleType.FitFill, R.string.plt_vd_scale_fill);

    private final int mId;
    private final ScaleType mScaleType;
    private final int mResourceId;

    Scale(int id, ScaleType scaleType, int resourceId) {
        mId = id;
        mScaleType = scaleType;
        mResourceId = resourceId;
    }

    public int getId() {
        return mId;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public static Scale from(ScaleType scaleType) {
        for (Scale scale : values()) {
            if (scale.mScaleType == scaleType) {
                return scale;
            }
        }
        // A ScaleType with no matching constant, including null, falls back to the original-size
        // choice.
        return Scale_Original;
    }
}
