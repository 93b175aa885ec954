/*
 * Sends exercise progress for one course through uploadNdrExerciseProgress, passing courseId and
 * exerciseId unchanged. The request is made only through network.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

public class UploadNdrExerciseProgressStore extends BaseCourseStore<String> {
    private String courseId;
    private String exerciseId;

    private UploadNdrExerciseProgressStore(String courseId, String exerciseId) {
        this.courseId = courseId;
        this.exerciseId = exerciseId;
    }

    public static UploadNdrExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadNdrExerciseProgressStore(courseId, exerciseId);
    }

    /**
     * Returns null rather than a stream. Callers must go through network to send progress.
     */
    @Override
    public Observable<String> bind() {
        return null;
    }

    @Override
    public Observable<String> query() {
        return null;
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadNdrExerciseProgress(courseId, exerciseId);
    }

    @Override
    public void saveToDisk(String data) {

    }
}
