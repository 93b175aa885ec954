/*
 * One page of favorites with the server's total, read by Jackson with unknown keys ignored; the
 * JSON key items maps to list.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.List;

/**
 * GET ../favorites 的返回：一页收藏及总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFavoriteList {

    @JsonProperty("total")
    private int total;

    /**
     * No default is set here, unlike ResultPostSources, so list is null when the response has no
     * items key.
     */
    @JsonProperty("items")
    private List<Favorite> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Favorite> getList() {
        return list;
    }

    public void setList(List<Favorite> list) {
        this.list = list;
    }
}
