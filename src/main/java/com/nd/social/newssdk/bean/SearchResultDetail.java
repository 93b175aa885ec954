/*
 * One page of search results on top of BaseListBean, mapped by Jackson with unknown keys ignored.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.newssdk.common.BaseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页搜索结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultDetail extends BaseListBean {
    private static final long serialVersionUID = 2718520913405470264L;

    @JsonProperty("items")
    private List<SearchResultItem> mItems;

    public List<SearchResultItem> getItems() {
        // A missing items key gives a new empty list on each call, so adding to it stores nothing.
        return mItems == null ? new ArrayList<SearchResultItem>() : mItems;
    }

    public void setItems(List<SearchResultItem> items) {
        mItems = items;
    }
}
