/*
 * Holds one page of search results, a count and a list of EleSearchItem, bound by Jackson from the
 * keys count and items.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleSearchResultItem {
    /**
     * A boxed Integer, so an absent or null count stays null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    @JsonProperty("count")
    private Integer count;

    @JsonProperty("items")
    private List<EleSearchItem> items;

    public EleSearchResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<EleSearchItem> getItems() {
        return items;
    }

    public void setItems(List<EleSearchItem> items) {
        this.items = items;
    }
}
