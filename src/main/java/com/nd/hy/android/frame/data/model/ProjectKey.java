/*
 * Holds one project's numeric id and secret key as read from JSON, with Jackson binding the "id"
 * and "secret_key" fields; being Serializable, it can be passed or stored whole.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ProjectKey implements Serializable {

    @JsonProperty("id")
    private long projectId;

    @JsonProperty("secret_key")
    private String secretKey;

    public ProjectKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setProjectId(long id) {
        this.projectId = id;
    }

    public void setSecretKey(String secret_key) {
        this.secretKey = secret_key;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
