/*
 * Describes one subtitle track with a title, a URL and a default flag, bound by Jackson field by
 * field.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class SubtitleItem {

    /**
     * Primitive boolean, so a track without the flag reads as false rather than null.
     */
    @JsonProperty
    private boolean isDefault;
    @JsonProperty
    private String  title;
    @JsonProperty
    private String  url;

    public SubtitleItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDefault(boolean value) {
        this.isDefault = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
