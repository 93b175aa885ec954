/*
 * Holds a total count and a list of CourseUserDisplayItem. The list is copied both when it is set
 * and when it is read, so no caller shares the stored instance.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseUserDisplay {
    private int total;
    private List<CourseUserDisplayItem> items;

    public CourseUserDisplay() {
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

    public List<CourseUserDisplayItem> getItems() {
        return items == null ? null : new ArrayList<>(this.items);
    }

    /**
     * Passing null keeps the list already stored, so only a non-null list, possibly empty,
     * replaces it.
     */
    public void setItems(List<CourseUserDisplayItem> items) {
        if (items == null) {
        } else {
            this.items = new ArrayList<>(items);
        }
    }
}
