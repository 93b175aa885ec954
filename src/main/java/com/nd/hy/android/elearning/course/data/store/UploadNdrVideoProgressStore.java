/*
 * Wraps one CourseVideoProgress record in a store. Its query, bind and network methods all return
 * the client API's uploadNdrVideoProgress call, built from the record's course id, video id and
 * progress data. The record can also be saved locally through the no-argument saveToDisk.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;

import rx.Observable;

public class UploadNdrVideoProgressStore extends BaseCourseStore<String> {

    private CourseVideoProgress mCourseVideoProgress;

    private UploadNdrVideoProgressStore(CourseVideoProgress courseVideoProgress) {
        mCourseVideoProgress = courseVideoProgress;
    }

    /**
     * Each call builds a new store bound to the given record. The constructor is private, so this
     * is the only way to create one.
     */
    public static UploadNdrVideoProgressStore get(CourseVideoProgress calendarBiz) {
        return new UploadNdrVideoProgressStore(calendarBiz);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadNdrVideoProgress(mCourseVideoProgress.getCourseId(), mCourseVideoProgress.getVideoId(), mCourseVideoProgress.getProgressData());
    }

    @Override
    public void saveToDisk(String courseScheduleBiz) {

    }

    public void saveToDisk() {
        mCourseVideoProgress.save();
    }

}
