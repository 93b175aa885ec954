/*
 * Identifies the resource by id, name, type, format and URL, all strings written to JSON under
 * short keys.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ResourceMessage implements Serializable{

    @JsonProperty("id")
    public String resId;
    @JsonProperty("n")
    public String name;
    @JsonProperty("t")
    public String type;
    @JsonProperty("f")
    public String format;
    @JsonProperty("url")
    public String url;

}
