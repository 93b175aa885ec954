/*
 * Mirrors the doc-progress upload but calls uploadNdrDocProgress with the course id, doc id and
 * progress data of the held CourseDocProgress. query, bind and network all produce that request.
 * The no-argument saveToDisk stores the model locally and does not depend on the request.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;

import rx.Observable;

public class UploadNdrDocProgressStore extends BaseCourseStore<String> {
    private CourseDocProgress mCourseDocProgress;

    private UploadNdrDocProgressStore(CourseDocProgress courseDocProgress) {
        mCourseDocProgress = courseDocProgress;
    }

    public static UploadNdrDocProgressStore get(CourseDocProgress courseDocProgress) {
        return new UploadNdrDocProgressStore(courseDocProgress);
    }

    @Override public Observable<String> query() {
        return network();
    }

    @Override public Observable<String> bind() {
        return network();
    }

    @Override public Observable<String> network() {
        // The model's fields are read when network() is called. A later change to the model is not
        // seen by an observable that was already built.
        return getClientApi().uploadNdrDocProgress(mCourseDocProgress.getCourseId(),
            mCourseDocProgress.getDocId(), mCourseDocProgress.getProgressData());
    }

    @Override public void saveToDisk(String data) {
    }

    /**
     * Persists the held CourseDocProgress through its save method, separately from the upload
     * request.
     */
    public void saveToDisk() {
        mCourseDocProgress.save();
    }
}
