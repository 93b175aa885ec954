/*
 * A content service directory entry read from JSON, giving the path and session to use for an
 * upload. Only path has a setter; session comes only from the "session" key.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 内容服务的目录项：上传语音前取得上传路径和会话
 */
public class BPDentry implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("path")
    private String path;

    @JsonProperty("session")
    private String session;

    public BPDentry() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSession() {
        return session;
    }
}
