/*
 * Jackson fills total from the JSON "total" key and items, a list of CourseNote, from "items";
 * items stays null if that key is absent.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 分页返回基类
 */
public class PagerResult {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<CourseNote> items;

    public PagerResult() {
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

    public List<CourseNote> getItems() {
        return items;
    }

    public void setItems(List<CourseNote> items) {
        this.items = items;
    }
}
