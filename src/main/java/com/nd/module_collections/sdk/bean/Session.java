/*
 * An upload session read by Jackson. session is the session id, which TransmitDaoManager parses as
 * a UUID; path is the upload directory; expireAt comes from expire_at.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * GET ../session 的返回：内容服务上传会话
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {

    @JsonProperty("session")
    public String session;

    @JsonProperty("path")
    public String path;

    @JsonProperty("expire_at")
    public long expireAt;
}
