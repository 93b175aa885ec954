/*
 * Jackson-bound page of course intro Q&A entries. The JSON key "count" maps to totalCount and
 * "items" maps to the item list.
 */
package com.nd.sdp.ele.act.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseIntroQaList {
    @JsonProperty("count")
    private long totalCount;


    @JsonProperty("items")
    private List<CourseIntroQaItem> listCourseIntroQaItems;


    public long getTotalCount() {
        return totalCount;
    }

    /**
     * Takes an int that is widened into the long field, so totals beyond the int range cannot be
     * passed through this setter.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CourseIntroQaItem> getListCourseIntroQaItems() {
        return listCourseIntroQaItems;
    }

    public void setListCourseIntroQaItems(List<CourseIntroQaItem> listCourseIntroQaItems) {
        this.listCourseIntroQaItems = listCourseIntroQaItems;
    }
}
