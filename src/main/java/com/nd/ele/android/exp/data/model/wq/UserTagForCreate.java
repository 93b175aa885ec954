/*
 * Holds the two values for creating a tag, set once through the constructor with no setters, and
 * written to JSON as tag_type and tag_value.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 新建用户标签: the type and the value of the tag to create.
 */
public class UserTagForCreate {

    @JsonProperty("tag_type")
    private String tagType;

    @JsonProperty("tag_value")
    private String tagValue;

    /**
     * Stores both arguments as given, null included; no check is made.
     */
    public UserTagForCreate(String tagType, String tagValue) {
        this.tagType = tagType;
        this.tagValue = tagValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }
}
