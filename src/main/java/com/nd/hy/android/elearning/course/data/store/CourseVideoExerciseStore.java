/*
 * Loads the exercise data attached to one video of a course through getVideoExercise. bind and
 * query both return network. Every non-null result goes to saveToDisk as it passes through.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;

import rx.Observable;
import rx.functions.Action1;

public class CourseVideoExerciseStore extends BaseCourseStore<VideoExerciseInfo> {

    private String videoId;
    private String courseId;

    /**
     * The parameter order is courseId then videoId, while the fields are declared in the opposite
     * order.
     */
    private CourseVideoExerciseStore(String courseId, String videoId) {
        this.courseId = courseId;
        this.videoId = videoId;
    }

    public static CourseVideoExerciseStore get(String courseId, String videoId) {
        return new CourseVideoExerciseStore(courseId, videoId);
    }

    @Override
    public Observable<VideoExerciseInfo> bind() {
        return network();
    }

    @Override
    public Observable<VideoExerciseInfo> query() {
        return network();
    }

    @Override
    public Observable<VideoExerciseInfo> network() {
        return getClientApi().getVideoExercise(courseId, videoId).doOnNext(new Action1<VideoExerciseInfo>() {
            @Override
            public void call(VideoExerciseInfo courseVideoExerciseInfo) {
                // A null item skips saveToDisk but is still passed on to subscribers.
                if (courseVideoExerciseInfo!=null){
                    saveToDisk(courseVideoExerciseInfo);
                }

            }
        });
    }

    @Override
    public void saveToDisk(VideoExerciseInfo data) {

    }
}
