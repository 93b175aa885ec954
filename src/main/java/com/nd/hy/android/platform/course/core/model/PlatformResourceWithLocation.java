/*
 * Serializable triple pairing a course id and a PlatformResource with a long location, all given
 * to the constructor and changeable by setters. It holds the resource by reference, so edits to
 * that resource show through this object, and its location is kept apart from the resource's own
 * location field.
 */
package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PlatformResourceWithLocation implements Serializable {
    private String courseId;
    private PlatformResource platformResource;
    private long location;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public PlatformResourceWithLocation(String courseId, PlatformResource platformResource, long location) {
        this.courseId = courseId;
        this.platformResource = platformResource;
        this.location = location;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlatformResource getPlatformResource() {
        return platformResource;
    }

    public void setPlatformResource(PlatformResource platformResource) {
        this.platformResource = platformResource;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }
}
