/*
 * Jackson-bound reply holding the session text, its path and its expiry; any other fields the
 * server sends are ignored.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * GET {netdisk}/session 的返回：访问网盘在内容服务上文件用的会话
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {

    /** 会话 id（UUID 文本） **/
    @JsonProperty("session")
    public String strUUID;

    /** 会话可访问的内容服务路径 **/
    @JsonProperty("path")
    public String path;

    /**
     * Read from expire_at, and left at 0 when the reply has no such field.
     */
    @JsonProperty("expire_at")
    public long expireAt;

    @Override
    public String toString() {
        return "Session{session=" + strUUID + ", path=" + path + ", expireAt=" + expireAt + "}";
    }
}
