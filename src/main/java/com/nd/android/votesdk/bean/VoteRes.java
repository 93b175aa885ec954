/*
 * Carries one item's result as read from JSON: "it_id" fills itemId and "total_num" fills
 * totalNum, through plain accessors. VoteResList holds a list of these.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class VoteRes implements Serializable{
    
    private static final long serialVersionUID = 4607127804523986076L;

    @JsonProperty("it_id")
    private long itemId;
    
    @JsonProperty("total_num")
    private int totalNum;

    public VoteRes() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
    
    
}
