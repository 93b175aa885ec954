package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Holds one page of collection results as Jackson reads it: the total from the total key and the
 * CollectionInfo entries from items. items stays null if that key is absent.
 */
public class CollectionList {
    @JsonProperty("total")
    private int total;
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
