/*
 * Holds one user's good and bad evaluation totals, read from the JSON fields user_id, good_amount
 * and bad_amount. It also carries a user name and a header URL that have no @JsonProperty name.
 * AppraiseAmountListEntity and ClassAppraiseEntity carry lists of these records.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 展示在指定类班级看到的评价数量Entity
 */
public class AppraiseAmountEntity {
    //差评数
    @JsonProperty("bad_amount")
    int mBadAmount;

    //用户id
    @JsonProperty("user_id")
    long mUserId;

    //好评数
    @JsonProperty("good_amount")
    int mGoodAmount;

    String mUserName;

    String mHeaderUrl;

    public AppraiseAmountEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getmBadAmount() {
        return mBadAmount;
    }

    public void setmBadAmount(int mBadAmount) {
        this.mBadAmount = mBadAmount;
    }

    public long getmUserId() {
        return mUserId;
    }

    public void setmUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public int getmGoodAmount() {
        return mGoodAmount;
    }

    public void setmGoodAmount(int mGoodAmount) {
        this.mGoodAmount = mGoodAmount;
    }


    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmHeaderUrl(String mHeaderUrl) {
        this.mHeaderUrl = mHeaderUrl;
    }

    public String getmHeaderUrl() {
        return mHeaderUrl;
    }
}
