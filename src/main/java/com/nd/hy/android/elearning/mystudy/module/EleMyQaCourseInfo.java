/*
 * Holds one page of the user's Q&A courses as bound from JSON (a total "count" and the "items").
 * transCourseList converts the page into the CourseList/ModuleItem types used by the QA view
 * library.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What: 我的问答课程列表
 */

public class EleMyQaCourseInfo extends BaseModel {
    @JsonProperty("count")
    private Integer count;
    @JsonProperty("items")
    private List<EleMyQaCourseItem> items;

    public EleMyQaCourseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<EleMyQaCourseItem> getItems() {
        return items;
    }

    public void setItems(List<EleMyQaCourseItem> items) {
        this.items = items;
    }

    /**
     * Builds a new CourseList and copies count as the total, unchanged, even when it is null. Each
     * item's name becomes a ModuleItem target name and its id becomes the target id, keeping the
     * input order. For example, two items give a list of two ModuleItems in the same order.
     */
    public CourseList transCourseList() {
        CourseList courseList = new CourseList();
        courseList.setTotalCount(count);
        List<ModuleItem> list = new ArrayList<>();
        // A null items list gives an empty course list, not a null one.
        if (null != items) {
            for (int i = 0; i < items.size(); i++) {
                ModuleItem item = new ModuleItem();
                EleMyQaCourseItem mItem = items.get(i);
                item.setTargetName(mItem.getName());
                item.setTargetId(mItem.getId());
                list.add(item);
            }
        }
        courseList.setCourseList(list);
        return courseList;
    }
}
