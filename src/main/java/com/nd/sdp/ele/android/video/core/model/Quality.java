package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.ele.android.video.R;

/**
 * Picture quality of a video source; the id is the number the servers use (0 lowest to 4 best).
 */
public enum Quality {
    Low(0, R.string.plt_vd_quality_low),
    Smooth(1, R.string.plt_vd_quality_smooth),
    Standard(2, R.string.plt_vd_quality_standard),
    HD(3, R.string.plt_vd_quality_hd),
    /**
     * Ids must stay unique, because map returns the first quality that matches.
     */
    SD(4, R.string.plt_vd_quality_sd);

    private final int mId;
    private final int mResourceId;

    Quality(int id, int resourceId) {
        mId = id;
        mResourceId = resourceId;
    }

    public int getId() {
        return mId;
    }

    /**
     * The string resource with the quality's display name.
     */
    public int getResourceId() {
        return mResourceId;
    }

    /**
     * The quality with the given id; unknown ids and null give Standard.
     */
    public static Quality map(Integer id) {
        // A null id skips the loop, which would otherwise fail unboxing it.
        if (id != null) {
            for (Quality quality : values()) {
                if (quality.mId == id) {
                    return quality;
                }
            }
        }
        // For example, map(7) and map(null) both give Standard.
        return Standard;
    }
}
