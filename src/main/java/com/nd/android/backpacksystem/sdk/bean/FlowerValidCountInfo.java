/*
 * Jackson-bound counters for flowers: a daily receive limit, a flower count, a birthday flag, the
 * count already sent and the count still valid. The class is plain data with no logic. JSON keys
 * come from the field annotations, while the accessors keep the m prefix in their names, as in
 * getmValidCount.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class FlowerValidCountInfo {

    @JsonProperty(value = "day_receive_limit")
    private int mDayReceiveLimit;

    @JsonProperty(value = "flower_count")
    private int mFlowerCount;

    /**
     * is_birth is read as a boolean here, whereas SendFlowerData stores its birth flag as an int.
     */
    @JsonProperty(value = "is_birth")
    private boolean mBirth;

    /**
     * sended_count and valid_count are kept exactly as received. Nothing in the class derives one
     * from the other or checks them against day_receive_limit.
     */
    @JsonProperty(value = "sended_count")
    private int mSendedCount;

    @JsonProperty(value = "valid_count")
    private int mValidCount;

    public FlowerValidCountInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getmDayReceiveLimit() {
        return mDayReceiveLimit;
    }

    public void setmDayReceiveLimit(int mDayReceiveLimit) {
        this.mDayReceiveLimit = mDayReceiveLimit;
    }

    public int getmFlowerCount() {
        return mFlowerCount;
    }

    public void setmFlowerCount(int mFlowerCount) {
        this.mFlowerCount = mFlowerCount;
    }

    public boolean ismBirth() {
        return mBirth;
    }

    public void setmBirth(boolean mBirth) {
        this.mBirth = mBirth;
    }

    public int getmSendedCount() {
        return mSendedCount;
    }

    public void setmSendedCount(int mSendedCount) {
        this.mSendedCount = mSendedCount;
    }

    public int getmValidCount() {
        return mValidCount;
    }

    public void setmValidCount(int mValidCount) {
        this.mValidCount = mValidCount;
    }
}
