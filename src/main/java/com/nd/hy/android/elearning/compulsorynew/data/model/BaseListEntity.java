package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list response: the items of the page, the total count over all pages and the
 * time the server computed it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseListEntity<T> implements Serializable {

    /**
     * Stays null, not an empty list, when the body has no "items" field.
     */
    @JsonProperty("items")
    private List<T> listData;

    /**
     * The total over all pages, not listData.size(); a missing "count" leaves 0.
     */
    @JsonProperty("count")
    private int totalCount;

    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @JsonProperty("update_time")
    private String updateTime;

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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
