/*
 * Holds every JSON field of a recommendation: Jackson calls set for each property it meets, and
 * getProperties hands back the same live map when serializing.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条推荐课程（推荐配置加推荐内容）。接口的字段原样保存，交给调用方按自己的模型转换
 */
public class RecommendInfo implements Serializable {

    /**
     * LinkedHashMap keeps the field order of the input, and a repeated name keeps only its last
     * value.
     */
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    @JsonAnySetter
    public void set(String name, Object value) {
        properties.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return properties;
    }

    public Object get(String name) {
        return properties.get(name);
    }
}
