/*
 * The request body carrying one new tag value, which Jackson writes as tag_value. It is built
 * through the one-argument constructor and can be changed through the setter.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 修改用户标签
 */
public class UserTagForUpdate {

    @JsonProperty("tag_value")
    private String tagValue;

    /**
     * Stores the value as given; null is kept and written as JSON null.
     */
    public UserTagForUpdate(String tagValue) {
        this.tagValue = tagValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }
}
