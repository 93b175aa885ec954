/*
 * A serializable holder for a course listing's tag id, sort id, search flag and open-course flag,
 * with plain getters and setters.
 */
package com.nd.sdp.android.opencourses.base;

import java.io.Serializable;

public class CourseProperty implements Serializable {

    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors.
     */
    String mTagId;
    String mSortId;
    boolean mHasSearchCourse;
    /**
     * Set from the constructor and changeable later through setIsOpenCourse.
     */
    boolean mIsOpenCourse;

    public CourseProperty(String tagId, String sortId, boolean hasSearchCourse, boolean isOpenCourse) {
        mTagId = tagId;
        mSortId = sortId;
        mHasSearchCourse = hasSearchCourse;
        mIsOpenCourse = isOpenCourse;
    }

    public void setIsOpenCourse(boolean isOpenCourse) {
        mIsOpenCourse = isOpenCourse;
    }

    public boolean isOpenCourse() {
        return mIsOpenCourse;
    }

    public String getTagId() {
        return mTagId;
    }

    public void setTagId(String tagId) {
        mTagId = tagId;
    }

    public String getSortId() {
        return mSortId;
    }

    public void setSortId(String sortId) {
        mSortId = sortId;
    }

    public boolean isHasSearchCourse() {
        return mHasSearchCourse;
    }

    public void setHasSearchCourse(boolean hasSearchCourse) {
        mHasSearchCourse = hasSearchCourse;
    }
}
