/*
 * Reports an access to one course to the server. bind and query both just return network's
 * accessCourse call, and saveToDisk does nothing, so no result is kept locally.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

/**
 * 课程访问
 */
public class CourseAccessStore extends BaseCourseStore<String> {
    private String mCourseId;

    private CourseAccessStore(String courseId) {
        this.mCourseId = courseId;
    }

    public static CourseAccessStore get(String courseId) {
        return new CourseAccessStore(courseId);
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi().accessCourse(mCourseId);
    }

    @Override
    public void saveToDisk(String data) {
    }

}
