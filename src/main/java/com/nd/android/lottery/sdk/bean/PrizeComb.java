/*
 * Describes one prize combination bound from JSON by Jackson.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 奖项组合条目
 */
public class PrizeComb {
    /**
     * getId returns the cate_id value, a category id rather than a prize id; Prize reads the same
     * key into mCateId.
     */
    @JsonProperty("cate_id")
    private long mId;
    /**
     * cate_name here matches Prize.getPrizeCombName.
     */
    @JsonProperty("cate_name")
    private String mName;
    @JsonProperty("rank")
    private int mRank;
    /**
     * imgfile_id holds an image id string, as in Prize and LotteryRecord.
     */
    @JsonProperty("imgfile_id")
    private String mImageId;

    public PrizeComb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String pImageId) {
        mImageId = pImageId;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int pRank) {
        mRank = pRank;
    }

    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pName) {
        this.mName = pName;
    }

}
