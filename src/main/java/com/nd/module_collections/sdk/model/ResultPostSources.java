/*
 * The favorite status of each queried source id, with a total, as read by Jackson with unknown
 * keys ignored.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.FavoriteStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * POST ../sources 的返回：每个资源ID的收藏状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostSources {

    @JsonProperty("total")
    private int total;

    /**
     * The list starts empty, and setList replaces a null argument with a new empty list, so
     * callers get an empty list rather than null.
     */
    @JsonProperty("items")
    private List<FavoriteStatus> list = new ArrayList<FavoriteStatus>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FavoriteStatus> getList() {
        return list;
    }

    public void setList(List<FavoriteStatus> list) {
        this.list = list == null ? new ArrayList<FavoriteStatus>() : list;
    }
}
