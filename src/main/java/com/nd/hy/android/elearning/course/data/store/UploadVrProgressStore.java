/*
 * Wraps one CourseVRProgress record in a store. Its bind, query and network methods all return the
 * client API's uploadVrProgress call, built from the record's course id, getVrId value and
 * progress data. saveToDisk has an empty body, and this store has no separate method for saving
 * the record.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVRProgress;

import rx.Observable;

public class UploadVrProgressStore extends BaseCourseStore<String>{

    private CourseVRProgress mCourseVRProgress;
    /**
     * The constructor is public, so the static get is only a shorthand for new.
     */
    public UploadVrProgressStore(CourseVRProgress courseVRProgress) {
        mCourseVRProgress = courseVRProgress;
    }

    public static UploadVrProgressStore get(CourseVRProgress courseVRProgress) {
        return new UploadVrProgressStore(courseVRProgress);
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
        return getClientApi().uploadVrProgress(mCourseVRProgress.getCourseId(),  mCourseVRProgress.getVrId(),mCourseVRProgress.getProgressData());
    }

    @Override
    public void saveToDisk(String courseScheduleBiz) {

    }
}
