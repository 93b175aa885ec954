/*
 * Response model for a page of comments. Jackson fills items and total from the JSON names of the
 * same spelling and skips other fields.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetComments {

    @JsonProperty("items")
    private ArrayList<Comment> items;

    /**
     * Stays 0 when the response carries no total field.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetComments() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Comment> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<Comment> items) {
        // Stores the caller's list itself, not a copy, so changes made to that list later show
        // through getItems.
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
