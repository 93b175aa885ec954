/*
 * Serializable course header with id, title, image URL and a single-resource flag, plus an
 * extra-data map that Jackson skips when reading or writing JSON. Because Jackson ignores the map,
 * entries placed there survive Java serialization but not a JSON round trip.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PlatformCourseInfo implements Serializable {

    private String      mCourseId;
    private String      mTitle;
    private String      mImageUrl;
    private boolean     mSingleResource;

    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public PlatformCourseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public boolean isSingleResource() {
        return mSingleResource;
    }

    public void setSingleResource(boolean singleResource) {
        mSingleResource = singleResource;
    }

    public ExtendData getExData() {
        return exData;
    }

    /**
     * Replaces the map outright and accepts null, after which getExData returns null.
     */
    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
