/*
 * Jackson fills it from a v2 list response, skipping unknown fields; unlike BaseListEntity, it
 * keeps no update time.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * List response of the v2 protocol: the items and their count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseListEntryV2<T> implements Serializable {

    @JsonProperty("items")
    private List<T> listData;

    /**
     * A primitive int, so a response without count reads as 0, while listData stays null when
     * items is missing.
     */
    @JsonProperty("count")
    private int totalCount;

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
