package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.ele.android.video.R;

/**
 * Playback speed. The id is the view id of the rate's button in the setting panel.
 */
public enum Rate {
    /**
     * mRate is the speed factor; at 1.25f, 10 seconds of video play in 8 seconds.
     */
    Rate100X(R.id.plt_vd_rate_100x, 1.0f, "1.0X"),
    Rate125X(R.id.plt_vd_rate_125x, 1.25f, "1.25X"),
    Rate150X(R.id.plt_vd_rate_150x, 1.5f, "1.5X");

    private final int mId;
    private final float mRate;
    private final String mName;

    Rate(int id, float rate, String name) {
        mId = id;
        mRate = rate;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public float getRate() {
        return mRate;
    }

    /**
     * The label shown for the rate, such as 1.5X.
     */
    public String getName() {
        return mName;
    }
}
