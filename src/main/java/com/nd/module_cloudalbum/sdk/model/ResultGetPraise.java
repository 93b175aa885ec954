/*
 * Response model for a page of praises. PraiseService either returns it whole or takes just its
 * items when it pages through all the praises.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 获取点赞返回模型
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPraise {

    @JsonProperty("items")
    private ArrayList<Praise> items;

    /**
     * Stays 0 when the response has no total field.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetPraise() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Praise> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<Praise> items) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getItems.
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
