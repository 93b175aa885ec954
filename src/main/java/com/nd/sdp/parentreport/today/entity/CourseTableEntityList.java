/*
 * Wraps the JSON object whose items array holds course-table entries, and Jackson fills mItems
 * directly through the field annotation. mItems stays null when the key is missing, and unlike the
 * practice list there is no hasData check, so callers must test for null.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 课程表实体列表
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class CourseTableEntityList {
    @JsonProperty("items")
    private List<CourseTableEntity> mItems;

    public CourseTableEntityList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CourseTableEntity> getItems() {
        return mItems;
    }

    public void setItems(final List<CourseTableEntity> items) {
        mItems = items;
    }
}
