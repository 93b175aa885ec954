package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a gateway list: the items of the page and the count of all items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResult<T> implements Serializable {

    /**
     * items is null, not empty, when the key is absent, so check it before iterating.
     */
    @JsonProperty("items")
    private List<T> items;

    /**
     * count is the size of the whole list, not of this page. For example, count can be 45 while
     * this page holds 20 items.
     */
    @JsonProperty("count")
    private int count;

    public PageResult() {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
