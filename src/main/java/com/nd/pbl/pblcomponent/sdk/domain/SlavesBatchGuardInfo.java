/*
 * Jackson bean for one item of a batch guard result, holding sid, unique_no, level and status;
 * unknown keys are ignored.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个精灵的保证信息 {"sid":"","unique_no":"","level":1,"status":0}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlavesBatchGuardInfo {
    @JsonProperty("sid")
    private String sid;
    /**
     * The Java field keeps the JSON key's spelling, so the getter and setter carry the underscore
     * too.
     */
    @JsonProperty("unique_no")
    private String unique_no;
    /**
     * A missing level or status stays 0, so 0 cannot be told apart from an absent value.
     */
    @JsonProperty("level")
    private int level;
    @JsonProperty("status")
    private int status;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUnique_no() {
        return unique_no;
    }

    public void setUnique_no(String unique_no) {
        this.unique_no = unique_no;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
