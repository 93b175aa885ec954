/*
 * Carries the response to joining a location share: the inherited count, end flag and user-status
 * items, plus the member and interval limits read from the JSON keys max_member and max_interval.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ShareInfo extends ShareLocationInfo {
    @JsonProperty("max_member")
    private int maxMember;
    @JsonProperty("max_interval")
    private long maxInterval;

    public ShareInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public long getMaxInterval() {
        return maxInterval;
    }

    public void setMaxInterval(long maxInterval) {
        this.maxInterval = maxInterval;
    }
}
