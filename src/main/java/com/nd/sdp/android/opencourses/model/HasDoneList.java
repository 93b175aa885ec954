/*
 * Wraps the items array of a completion response into a list of HasDoneItem records, and is the
 * type that ClientApi.getSpecialTrainHasDoneCount emits; the list stays null when the response has
 * no items key.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 完成度List
 */
public class HasDoneList implements Serializable{

    @JsonProperty("items")
    private List<HasDoneItem> items;

    public HasDoneList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItems(List<HasDoneItem> items) {
        this.items = items;
    }

    public List<HasDoneItem> getItems() {
        return items;
    }
}
