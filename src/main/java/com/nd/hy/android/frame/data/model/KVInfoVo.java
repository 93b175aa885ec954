/*
 * Serializable key/value pair mapped from the JSON fields "key" and "value". Unknown JSON fields
 * are ignored, and fields missing from the JSON stay null.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 推荐服务的键值配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KVInfoVo implements Serializable {

    @JsonProperty("key")
    private String key;

    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
