/*
 * A session parsed by Jackson with unknown keys ignored, and serializable so it can be handed
 * between components. It has no logic beyond its accessors.
 */
package com.nd.sdf.activity.module.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 上传图片用的内容服务会话：会话 id 与可写入的目录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActCSession implements Serializable {
    /**
     * A fixed id keeps serialized objects readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -1938305711298846725L;

    @JsonProperty("session")
    private String session;

    @JsonProperty("path")
    private String path;

    /**
     * A raw number; nothing here converts it or compares it with the clock.
     */
    @JsonProperty("expire_at")
    private long expireAt;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }
}
