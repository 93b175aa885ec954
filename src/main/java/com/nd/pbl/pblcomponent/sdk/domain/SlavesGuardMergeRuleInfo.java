/*
 * Jackson bean for a merge rule: an integer count and a description, with unknown keys ignored.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 合并升级规则 {"count":2,"desc":""}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlavesGuardMergeRuleInfo {
    /**
     * A missing count binds as 0, and a missing description as null.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("desc")
    private String desc;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
