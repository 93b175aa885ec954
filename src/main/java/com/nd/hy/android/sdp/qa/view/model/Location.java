/*
 * Holds three link strings read by Jackson from "cmp_link", "location" and "web_link", with plain
 * getters and setters. Nothing is checked or derived, so any field is null when its key is
 * missing. Unlike most sibling models, it does not implement Serializable.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Location {
    @JsonProperty("cmp_link")
    private String cmpLink;
    @JsonProperty("location")
    private String location;
    @JsonProperty("web_link")
    private String webLink;

    public Location() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmpLink() {
        return cmpLink;
    }

    public void setCmpLink(String cmpLink) {
        this.cmpLink = cmpLink;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
