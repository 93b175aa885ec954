/*
 * Wraps a JSON "items" array as a list of ResItem; Jackson builds it with the no-argument
 * constructor and fills the list through setItems.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 资源listVo
 */
public class ResItemsVo implements Serializable {
    /**
     * Null until set or deserialized, since no default list is created.
     */
    @JsonProperty("items")
    private List<ResItem> items;

    public ResItemsVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ResItem> getItems() {
        return items;
    }

    public void setItems(List<ResItem> items) {
        this.items = items;
    }

}
