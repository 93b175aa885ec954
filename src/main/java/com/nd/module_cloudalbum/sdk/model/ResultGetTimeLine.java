/*
 * Response model for a page of the timeline. Each entry is a PhotoExt, the same type that
 * ResultGetPhotoExts uses, and unknown fields are skipped.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetTimeLine {
    @JsonProperty("items")
    private ArrayList<PhotoExt> items;

    /**
     * Stays 0 when the response has no total field.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetTimeLine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PhotoExt> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<PhotoExt> items) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getItems.
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
