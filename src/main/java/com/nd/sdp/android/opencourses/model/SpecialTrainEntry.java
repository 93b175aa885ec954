/*
 * Wraps the items array of the category tree response into a list of root SpecialTrainItemEntry
 * nodes, and is the type ClientApi.getSpecialTrainList emits; each root can nest further nodes
 * through its children list.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 专项资源List
 */
public class SpecialTrainEntry implements Serializable{

    @JsonProperty("items")
    private List<SpecialTrainItemEntry> items;

    public SpecialTrainEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItems(List<SpecialTrainItemEntry> items) {
        this.items = items;
    }

    public List<SpecialTrainItemEntry> getItems() {
        return items;
    }
}
