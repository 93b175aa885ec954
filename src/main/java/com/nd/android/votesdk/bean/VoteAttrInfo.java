/*
 * Jackson-mapped holder for the list of next-level values under one filter value; unknown JSON
 * fields are ignored, and the list is stored and returned as given, so it may be null.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选属性某个取值下一级的取值
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteAttrInfo implements Serializable {
    private static final long serialVersionUID = -2318052861520731117L;

    @JsonProperty("items")
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
