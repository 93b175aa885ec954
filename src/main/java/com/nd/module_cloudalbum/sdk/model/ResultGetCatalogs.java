/*
 * Response model for the catalog list. Jackson fills items and total from the JSON names of the
 * same spelling and skips any unknown fields.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCatalogs {

    @JsonProperty("items")
    private List<Catalog> items;

    /**
     * total is a primitive int, so it stays 0 when the response has no total field.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetCatalogs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Catalog> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<Catalog> items) {
        // Keeps its own copy of the given list, so changes the caller makes to that list later do
        // not affect this result. Passing null throws NullPointerException from addAll.
        List<Catalog> collection = new ArrayList<>();
        collection.clear();
        collection.addAll(items);
        this.items = collection;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
