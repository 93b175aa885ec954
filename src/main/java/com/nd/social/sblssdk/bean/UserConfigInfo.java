/*
 * Holds the user configuration that ConfigDao.getConfigInfo fetches: a trace flag and the interval
 * and member limits, keyed by trace, max_interval and max_member.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserConfigInfo implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("trace")
    private boolean trace;
    /**
     * Kept as an int here, while ShareInfo and ShareStatus hold max_interval as a long, so copying
     * a value from those classes into this one needs a cast.
     */
    @JsonProperty("max_interval")
    private int maxInterval;
    @JsonProperty("max_member")
    private int maxMember;

    public UserConfigInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean getTrace() {
        return trace;
    }

    public void setTrace(boolean trace) {
        this.trace = trace;
    }

    public int getMaxInterval() {
        return maxInterval;
    }

    public void setMaxInterval(int maxInterval) {
        this.maxInterval = maxInterval;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }
}
