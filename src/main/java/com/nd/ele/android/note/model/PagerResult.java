package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a note-service search: the items of the page and the total of all items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResult<T> implements Serializable {

    /**
     * Null when items is absent, so check it before iterating.
     */
    @JsonProperty("items")
    private List<T> items;

    /**
     * The key is total, not count as in PageResult, so the two types are not interchangeable. For
     * example, total can be 45 while this page holds 20 items.
     */
    @JsonProperty("total")
    private int total;

    public PagerResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
