/*
 * Carries the body of a search result read from JSON: a boxed count and the list of EleSearchItem
 * entries under "items". Both stay null when their keys are missing, so unboxing count or
 * iterating items needs a null check first.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleSearchResultItem {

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
