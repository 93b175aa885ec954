/*
 * Holds an exam listing for a course: a total count and a list of CourseExamItem entries behind
 * copying accessors. total is stored on its own and is not derived from the size of items, and a
 * null passed to setItems keeps the current list.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseExam {

    private int total;
    private List<CourseExamItem> items;

    public CourseExam() {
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

    public List<CourseExamItem> getItems() {
        return null == items ? null : new ArrayList<>(items);
    }

    public void setItems(List<CourseExamItem> items) {
        if (null != items) {
            this.items = new ArrayList<>(items);
        }
    }

}
