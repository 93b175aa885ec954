/*
 * Jackson binds the JSON keys total and items to these fields through JsonProperty, and the
 * getters and setters read and replace the fields directly, with no copying or validation.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChannelResourceFindResultItem {
    /**
     * A primitive int, so a response without "total" leaves it at 0, while a missing "items"
     * leaves the list null.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<ChannelResourceItem> items;

    public ChannelResourceFindResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ChannelResourceItem> getItems() {
        return items;
    }

    public void setItems(List<ChannelResourceItem> items) {
        this.items = items;
    }
}
