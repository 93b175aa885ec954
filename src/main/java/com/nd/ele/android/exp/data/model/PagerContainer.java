package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a search result: the items of the page and the total count of all pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerContainer<T> implements Serializable {
    @JsonProperty("items")
    private List<T> items;
    @JsonProperty("total")
    private int total;

    public PagerContainer() {
        if (Boolean.FALSE) {
            // The condition is always false; the block only references Hack.class.
            System.out.println(Hack.class);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
