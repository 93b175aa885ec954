/*
 * Response model for one page of bulk photo data. items holds the page, and the JSON flag next,
 * read into hasNext, tells whether another page follows.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotoBulk {

    /**
     * Maps the JSON name next onto hasNext. When the field is absent it stays false, which reads
     * as "no further page".
     */
    @JsonProperty("next")
    private boolean hasNext;

    @JsonProperty("items")
    private ArrayList<PhotoBulk> items;

    public ResultGetPhotoBulk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PhotoBulk> getItems() {
        return items;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setItems(ArrayList<PhotoBulk> items) {
        // Stores the caller's list itself, without copying it.
        this.items = items;
    }
}
