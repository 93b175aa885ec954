/*
 * Holds the answer to the status query that SLBSDao.getShareStatus posts: whether sharing is on,
 * whether this user has joined, a count, and the interval and member limits, each bound to its
 * snake_case JSON key.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ShareStatus implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("slbs_status")
    private boolean slbsStatus;
    /**
     * The JSON key is status, while the Java accessors are isJoin and setJoin.
     */
    @JsonProperty("status")
    private boolean isJoin;
    @JsonProperty("num")
    private int num;
    @JsonProperty("max_interval")
    private long maxInterval;
    @JsonProperty("max_member")
    private int maxMember;

    public ShareStatus() {
        // The branch never runs because Boolean.FALSE unboxes to false, so every field starts at
        // its Java default of false or 0.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isSlbsStatus() {
        return slbsStatus;
    }

    public void setSlbsStatus(boolean slbsStatus) {
        this.slbsStatus = slbsStatus;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean status) {
        isJoin = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getMaxInterval() {
        return maxInterval;
    }

    public void setMaxInterval(long maxInterval) {
        this.maxInterval = maxInterval;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }
}
