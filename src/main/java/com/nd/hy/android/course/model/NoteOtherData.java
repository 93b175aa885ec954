package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extra data shown with a course note: the resource's name and its length (page count of a
 * document).
 */
public class NoteOtherData implements Serializable {

    @SerializedName("resource_name")
    private String resourceName;

    /**
     * Gson fills this from "total"; when the key is absent it stays 0, and for a document it holds
     * the page count.
     */
    @SerializedName("total")
    private long total;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
