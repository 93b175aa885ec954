/*
 * Sends the progress for one exercise of a course through uploadExerciseProgress. The only request
 * this store makes comes from network, which passes courseId and exerciseId as given.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

public class UploadExerciseProgressStore extends BaseCourseStore<String> {
    private String courseId;
    private String exerciseId;

    private UploadExerciseProgressStore(String courseId, String exerciseId) {
        this.courseId = courseId;
        this.exerciseId = exerciseId;
    }

    public static UploadExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadExerciseProgressStore(courseId, exerciseId);
    }

    /**
     * Yields no observable. Callers needing the upload must use network instead.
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
        return getClientApi().uploadExerciseProgress(courseId, exerciseId);
    }

    @Override
    public void saveToDisk(String data) {

    }
}
