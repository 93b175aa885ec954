package com.nd.hy.android.sdp.qa.uploadimg;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An upload session of the content service, for the pictures of a question or answer: the session id, the
 * folder the pictures go to and the address of the content service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSessionVo implements Serializable {

    /**
     * The session id issued by the content service. There are no setters, so these fields are
     * filled only when the JSON is read.
     */
    @JsonProperty("session")
    private String session;

    @JsonProperty("path")
    private String path;

    @JsonProperty("server_url")
    private String serverUrl;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
