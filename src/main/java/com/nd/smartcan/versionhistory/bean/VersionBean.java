/*
 * Jackson data holder for one version record, filled through its annotated private fields and read
 * only through getters. Unknown JSON keys are skipped instead of failing the read.
 */
package com.nd.smartcan.versionhistory.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 应用的一个历史版本：版本名、发布时间（毫秒）、更新说明
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionBean {

    /**
     * Both the snake_case and the camelCase key map here, so either spelling in the JSON is
     * accepted; the next two fields work the same way.
     */
    @JsonProperty("version_name")
    @JsonAlias({"versionName"})
    private String versionName;
    /**
     * When the key is absent from the JSON, this stays 0.
     */
    @JsonProperty("create_time")
    @JsonAlias({"createTime"})
    private long createTime;
    @JsonProperty("describe")
    @JsonAlias({"description"})
    private String describe;

    public VersionBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }
}
