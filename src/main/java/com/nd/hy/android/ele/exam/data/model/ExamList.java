/*
 * One page of exam list results: the number read from the JSON key count and the ExamInfo entries
 * from items, left at 0 or null when absent.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ExamList implements Serializable {

    @JsonProperty("count")
    private int mCount;
    @JsonProperty("items")
    private List<ExamInfo> mItems;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public List<ExamInfo> getItems() {
        return mItems;
    }

    public void setItems(List<ExamInfo> items) {
        mItems = items;
    }
}
