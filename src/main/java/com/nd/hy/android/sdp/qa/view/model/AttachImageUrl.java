package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A picture attached to a question or an answer. An empty resource id marks a local file that is not
 * uploaded yet; the path is then the file's path, otherwise the picture's address in the content service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachImageUrl implements Serializable {

    @JsonProperty("resource_id")
    private String resourceId;

    @JsonProperty("resource_path")
    private String resourcePath;

    /**
     * Jackson needs this constructor. It then fills the fields from resource_id and resource_path.
     */
    public AttachImageUrl() {
    }

    public AttachImageUrl(String resourceId, String resourcePath) {
        this.resourceId = resourceId;
        this.resourcePath = resourcePath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
