/*
 * Holds a course list response as Jackson maps it: the JSON count goes to totalCount and the items
 * array to a list of ModuleItem entries.
 */
package com.nd.hy.android.sdp.qa.view.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 获取课程列表的对应的实体类
 */

public class CourseList {

    //total count
    @JsonProperty("count")
    private int totalCount;

    //dataList
    @JsonProperty("items")
    private List<ModuleItem> courseList;

    public CourseList() {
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

    /**
     * Null when the response had no items key, since nothing sets the field then.
     */
    public List<ModuleItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ModuleItem> courseList) {
        this.courseList = courseList;
    }
}
