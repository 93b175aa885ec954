/*
 * Pairs a document page number with a duration, and VideoDocRelation holds a list of these.
 * Jackson binds both boxed fields by name and leaves either one null when the JSON lacks it.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class DocRelation {

    @JsonProperty
    private Integer pageNumber;
    @JsonProperty
    private Integer duration;

    public DocRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getDuration() {
        return this.duration;
    }

    public Integer getPageNumber() {
        return this.pageNumber;
    }

    public void setDuration(Integer value) {
        this.duration = value;
    }

    public void setPageNumber(Integer value) {
        this.pageNumber = value;
    }
}
