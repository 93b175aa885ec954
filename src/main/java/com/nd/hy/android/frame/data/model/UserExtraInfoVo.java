/*
 * Serializable name/value pair mapped from the JSON fields "param_name" and "param_value", with
 * unknown fields ignored.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户扩展信息的一项（如身份 identity）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExtraInfoVo implements Serializable {

    /**
     * Both fields stay null when their JSON field is absent, so a lookup by name can meet a null
     * name.
     */
    @JsonProperty("param_name")
    private String paramName;

    @JsonProperty("param_value")
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
