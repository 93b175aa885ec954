/*
 * Jackson bean for an upgrade result: the item's sid and unique_no, the returned level and a
 * message, with unknown keys ignored.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 精灵保证升级结果 {"sid":"","unique_no":"","level":2,"msg":""}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlavesUpgradeInfo {
    @JsonProperty("sid")
    private String sid;
    /**
     * unique_no keeps the JSON spelling in both the field and the accessor names.
     */
    @JsonProperty("unique_no")
    private String unique_no;
    /**
     * level is 0 when the key is absent.
     */
    @JsonProperty("level")
    private int level;
    @JsonProperty("msg")
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
