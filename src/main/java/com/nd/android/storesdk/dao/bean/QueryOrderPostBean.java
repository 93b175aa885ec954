/*
 * A write-only request body: setItems stores the list as given, and Jackson writes it out under
 * "items" through the field annotation.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 按订单号批量查询的请求体
 */
public class QueryOrderPostBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<String> items;

    public QueryOrderPostBean() {
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
