/*
 * Holds a query result as a total count plus a list of CourseQueryItem. The list is copied both on
 * the way in and on the way out, so adding to or removing from a caller's list leaves the stored
 * one unchanged.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseQuery {


    private int total;
    private List<CourseQueryItem> items;

    public CourseQuery() {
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

    public List<CourseQueryItem> getItems() {
        return null == items ? null : new ArrayList<>(items);
    }

    /**
     * A null argument is ignored and leaves any earlier list in place, so a list that has been set
     * cannot be reset to null.
     */
    public void setItems(List<CourseQueryItem> items) {
        if (null != items) {
            this.items = new ArrayList<>(items);
        }
    }
}
