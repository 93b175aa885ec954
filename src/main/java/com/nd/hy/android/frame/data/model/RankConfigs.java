/*
 * Wraps the "items" array of a JSON response as a list of RankConfigItem, which Jackson fills
 * through the no-argument constructor and setItems.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class RankConfigs implements Serializable {

    /**
     * Stays null when the JSON has no "items" key, since no default list is created.
     */
    @JsonProperty("items")
    private List<RankConfigItem> items;

    public RankConfigs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RankConfigItem> getItems() {
        return items;
    }

    public void setItems(List<RankConfigItem> items) {
        this.items = items;
    }
}
