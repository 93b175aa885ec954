/*
 * Fetches the documents of a course for one video, passing mNeedProgress along to getCourseDoc.
 * bind and query both return network, so nothing is read from local storage, and saving does
 * nothing.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDoc;

import rx.Observable;
import rx.functions.Action1;

/**
 * 课程文档
 */
public class CourseDocStore extends BaseCourseStore<CourseDoc> {
    private String mCourseId;
    private String mVideoId;
    private boolean mNeedProgress;

    private CourseDocStore(String courseId, String videoId, boolean needProgress) {
        this.mCourseId = courseId;
        this.mVideoId = videoId;
        this.mNeedProgress = needProgress;
    }

    public static CourseDocStore get(String courseId, String videoId, boolean needProgress) {
        return new CourseDocStore(courseId, videoId, needProgress);
    }

    @Override
    public Observable<CourseDoc> query() {
        return network();
    }


    @Override
    public Observable<CourseDoc> bind() {
        return network();
    }


    @Override
    public Observable<CourseDoc> network() {
        // Each result is handed to saveToDisk without a null check, which causes no trouble
        // because that method ignores its argument.
        return getClientApi().getCourseDoc(mCourseId, mVideoId, mNeedProgress).doOnNext(new Action1<CourseDoc>() {
            @Override
            public void call(CourseDoc CourseDoc) {
                saveToDisk(CourseDoc);
            }
        });
    }

    @Override
    public void saveToDisk(CourseDoc data) {
        //ignore
    }

}
