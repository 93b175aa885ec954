/*
 * A session read from JSON: the session string, a path and an expiry value, bound directly to
 * public fields.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * session 对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Session {

    @JsonProperty("session")
    public String strUuid;

    @JsonProperty("path")
    public String path;

    /**
     * Primitive long, so it reads 0 when the key is absent.
     */
    @JsonProperty("expire_at")
    public long expireAt;

}
