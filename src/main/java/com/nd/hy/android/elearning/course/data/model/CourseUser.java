/*
 * Holds a total count and a list of CourseUserItem, copying the list on the way in and on the way
 * out so the caller's list and the stored one stay separate.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseUser {
    private int total;
    private List<CourseUserItem> items;

    public CourseUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CourseUserItem> getItems() {
        return items == null ? null : new ArrayList<>(this.items);
    }

    /**
     * A null argument leaves the current list as it was; an empty list replaces it.
     */
    public void setItems(List<CourseUserItem> items) {
        if (items == null) {
        } else {
            this.items = new ArrayList<>(items);
        }
    }
}
