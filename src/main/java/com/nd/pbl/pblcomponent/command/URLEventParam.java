/*
 * Jackson writes the fields under the keys event and params. params is never null: it starts as an
 * empty HashMap, and setParams replaces null with a new one.
 */
package com.nd.pbl.pblcomponent.command;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * 触发成长事件时提交的内容 {"event":"doSign","params":{...}}
 */
public class URLEventParam {
    @JsonProperty("event")
    private String event;
    @JsonProperty("params")
    private Map<String, Object> params = new HashMap<>();

    public URLEventParam(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        // getParams returns this same map, so callers can add entries to it directly.
        this.params = params == null ? new HashMap<String, Object>() : params;
    }
}
