package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Business data stored with a note taken in a course: which course and resource it was taken on,
 * the resource's type, and the position in it (video second or document page).
 */
public class BizParam implements Serializable {

    @SerializedName("course_id")
    private String courseId;

    @SerializedName("resource_id")
    private String resourceId;

    /**
     * An int here, unlike the string resource_type in BizData.
     */
    @SerializedName("resource_type")
    private int resourceType;

    /**
     * A video second or a document page, held as a long. Only this field can change after
     * construction.
     */
    @SerializedName("location")
    private long location;

    public BizParam(String courseId, String resourceId, int resourceType, long location) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.location = location;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }
}
