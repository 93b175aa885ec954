/*
 * Holds one configuration parameter read from JSON, with key, value, parent key, id, enabled flag,
 * remark and timestamps, and prints them all in toString.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * No ignoreUnknown here, so under Jackson's default settings an unexpected key makes
 * deserialization fail.
 */
public class VersionConfig implements Serializable {

    private static final long serialVersionUID = 570074241L;

    /**
     * String fields start as empty strings, so an absent key prints as empty rather than null; an
     * explicit JSON null still overwrites them.
     */
    @JsonProperty("param_key")
    public
    String paramKey = "";

    @JsonProperty("param_value")
    public
    String paramValue = "";

    @JsonProperty("p_param_key")
    public
    String parentParamValue = "";

    @JsonProperty("cfg_id")
    public
    int configId;

    @JsonProperty("enabled")
    public
    boolean enable;

    @JsonProperty("remark")
    public
    String remark = "";

    @JsonProperty("create_time")
    public
    String createTime = "";

    @JsonProperty("update_time")
    public
    String updateTime = "";

    public VersionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fields print in a fixed order starting with configId, for example VersionConfig{configId =
     * 0, paramKey = , ...} for a fresh object.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VersionConfig");
        builder.append("{");
        builder.append("configId = ").append(configId).append(", ");
        builder.append("paramKey = ").append(paramKey).append(", ");
        builder.append("paramValue = ").append(paramValue).append(", ");
        builder.append("parentParamValue = ").append(parentParamValue).append(", ");
        builder.append("enable = ").append(enable).append(", ");
        builder.append("remark = ").append(remark).append(", ");
        builder.append("createTime = ").append(createTime).append(", ");
        builder.append("updateTime = ").append(updateTime).append("}");
        return builder.toString();
    }
}
