/*
 * Holds a single pair of good and bad evaluation totals read from good_amount and bad_amount.
 * Unlike AppraiseAmountEntity, it carries no user id. Both totals default to 0 when they are
 * absent from the JSON.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppraiseCountEntity {
    //好评数
    @JsonProperty("good_amount")
    private int mGoodAmount;
    //差评数
    @JsonProperty("bad_amount")
    private int mBadAmount;

    public AppraiseCountEntity() {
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

    public int getmGoodAmount() {
        return mGoodAmount;
    }

    public void setmGoodAmount(int mGoodAmount) {
        this.mGoodAmount = mGoodAmount;
    }
}
