package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An upload session of the content service: the session id and the path files go under.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollSessions implements Serializable {

    /**
     * Both fields are null when the response leaves them out, so they must be checked before an
     * upload path is built.
     */
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public EnrollSessions() {
    }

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

}
