/*
 * Response model for a list of photos. Jackson fills items and total by those JSON names and
 * ignores unknown fields.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 获取照片返回数据模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotos {
    @JsonProperty("items")
    private ArrayList<Photo> items;

    /**
     * Stays 0 when the response has no total field.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetPhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Photo> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<Photo> items) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getItems.
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
