/*
 * One page of exercise results: the value of the JSON key count and the ExamInfo entries from
 * items, each left at 0 or null when absent.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ExercisePageResult implements Serializable {

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<ExamInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ExamInfo> getItems() {
        return items;
    }

    public void setItems(List<ExamInfo> items) {
        this.items = items;
    }

}
