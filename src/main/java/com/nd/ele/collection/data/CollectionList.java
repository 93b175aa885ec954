/*
 * Jackson model of one page of collection items, with the JSON keys total and items.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CollectionList {

    /**
     * The total is read as its own field and is not checked against the size of items.
     */
    @JsonProperty("total")
    private int total;
    /**
     * If the JSON has no items key, this stays null rather than an empty list.
     */
    @JsonProperty("items")
    private List<CollectionInfo> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CollectionInfo> getItems() {
        return items;
    }

    public void setItems(List<CollectionInfo> items) {
        this.items = items;
    }
}
