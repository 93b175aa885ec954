/*
 * Jackson request body that carries only the praise action, serialized under the JSON key
 * "action"; unknown keys are ignored when reading, and a field left unset stays 0.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 点赞操作请求体：action 1 为点赞，0 为取消点赞
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PraiseAction {

    @JsonProperty("action")
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
