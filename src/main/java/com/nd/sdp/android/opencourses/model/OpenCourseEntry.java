/*
 * Maps one page of the open course list response, with the JSON count in totalCount and the items
 * array as a list of OpenCourseListItem; ClientApi.getOpenCourseList emits it. Unlike the other
 * model classes here, it does not implement Serializable.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** 开放课程资源列表
 */
public class OpenCourseEntry {

    @JsonProperty(value = "count")
    private int totalCount;

    /**
     * This is null, not an empty list, when the response carries no items key, so callers must
     * check it before iterating.
     */
    @JsonProperty(value = "items")
    private List<OpenCourseListItem> openCourseItemList;

    public OpenCourseEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<OpenCourseListItem> getOpenCourseItemList() {
        return openCourseItemList;
    }

    public void setOpenCourseItemList(List<OpenCourseListItem> openCourseItemList) {
        this.openCourseItemList = openCourseItemList;
    }
}
