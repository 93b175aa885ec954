/*
 * Fetches the two-screen document for one resource of a course through getCourseDocTwoScreen. bind
 * and query both return network, which passes each result to the empty saveToDisk, so the store
 * never reads or writes local data.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;

import rx.Observable;
import rx.functions.Action1;

/**
 * 双屏课程文档
 */
public class CourseDocTwoScreenStore extends BaseCourseStore<CourseDocTwoScreen> {

    private String mCourseId;
    private String mResourceId;

    /**
     * Both ids go straight to getCourseDocTwoScreen; get builds a new store for every pair of ids.
     */
    private CourseDocTwoScreenStore(String courseId, String resourceId) {
        this.mCourseId = courseId;
        this.mResourceId = resourceId;
    }

    public static CourseDocTwoScreenStore get(String courseId, String resourceId) {
        return new CourseDocTwoScreenStore(courseId, resourceId);
    }

    @Override
    public Observable<CourseDocTwoScreen> bind() {
        return network();
    }

    @Override
    public Observable<CourseDocTwoScreen> query() {
        return network();
    }

    @Override
    public Observable<CourseDocTwoScreen> network() {
        return getClientApi().getCourseDocTwoScreen(mCourseId, mResourceId).doOnNext(new Action1<CourseDocTwoScreen>() {
            @Override
            public void call(CourseDocTwoScreen courseDocTwoScreen) {
                saveToDisk(courseDocTwoScreen);
            }
        });
    }

    @Override
    public void saveToDisk(CourseDocTwoScreen data) {
        //ignore
    }

}
