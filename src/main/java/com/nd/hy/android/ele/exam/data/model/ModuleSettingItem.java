/*
 * Holds one module setting read from JSON by Jackson: a type string and an integer status, with
 * keys not declared here ignored.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一个模块的配置: its type (share, faq...) and whether it is switched on (status 1).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettingItem implements Serializable {

    public static final int STATUS_OPEN = 1;

    @JsonProperty("type")
    private String type;

    @JsonProperty("status")
    private int status;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only for status 1; any other value, including 0 when the status key is absent, counts
     * as switched off.
     */
    public boolean isStatusOpen() {
        return status == STATUS_OPEN;
    }
}
