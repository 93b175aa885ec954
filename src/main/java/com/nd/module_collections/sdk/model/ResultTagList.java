/*
 * The current user's tags as plain strings plus the total count, read by Jackson with unknown keys
 * ignored. The JSON key items maps to list, which stays null when that key is absent, since no
 * default is set.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * GET ../tags 的返回：当前用户的标签及总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultTagList {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<String> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
