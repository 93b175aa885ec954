/*
 * Wraps one CourseVideoProgress record in a store. Its query, bind and network methods all return
 * the client API's uploadVideoProgress call, built from the record's course id, video id and
 * progress data. Local storage goes through the no-argument saveToDisk instead.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;

import rx.Observable;

public class UploadVideoProgressStore extends BaseCourseStore<String> {

    private CourseVideoProgress mCourseVideoProgress;

     private UploadVideoProgressStore(CourseVideoProgress courseVideoProgress) {
        mCourseVideoProgress = courseVideoProgress;
    }

    public static UploadVideoProgressStore get(CourseVideoProgress calendarBiz) {
        return new UploadVideoProgressStore(calendarBiz);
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
        return getClientApi().uploadVideoProgress(mCourseVideoProgress.getCourseId(),mCourseVideoProgress.getVideoId(), mCourseVideoProgress.getProgressData());
    }

    @Override
    public void saveToDisk(String courseScheduleBiz) {

    }

    /**
     * Saves the wrapped record by calling its own save. This is separate from the upload
     * observable, so the caller decides when to store the record locally.
     */
    public void saveToDisk() {
        mCourseVideoProgress.save();
    }

}
