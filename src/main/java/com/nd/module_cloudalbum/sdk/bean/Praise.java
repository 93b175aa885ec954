/*
 * A praise entry holding a photo id and a URI string, mapped by Jackson from the keys "photo_id"
 * and "uri"; unknown keys are ignored and null fields are skipped on output.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Praise {

    @JsonProperty("photo_id")
    private String photo_id;

    @JsonProperty("uri")
    private String uri;

    public Praise() {
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getUri() {
        return uri;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
