/*
 * Serializable value object naming a course, a resource inside it and a position. It is built
 * either all at once through the three-argument constructor or field by field through the
 * no-argument constructor and the setters.
 */
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * 打开课程中的资源并定位到指定位置
 */
public class OpenResourceInfo implements Serializable {

    private String courseId;
    private String resourceId;
    /**
     * A plain long whose unit is not fixed here; it stays 0 until set.
     */
    private long location;

    public OpenResourceInfo() {
    }

    public OpenResourceInfo(String courseId, String resourceId, long location) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.location = location;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

}
