/*
 * Requests one course video through getCourseVideo. The needProgress flag is passed along so the
 * request can ask for progress data too. bind and query both return network, and each emitted
 * CourseVideo is handed to saveToDisk on the way out.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideo;

import rx.Observable;
import rx.functions.Action1;

public class CourseVideoStore extends BaseCourseStore<CourseVideo> {

    private String mCourseId;
    private String mVideoId;
    /**
     * Fixed when the store is built, so a caller that needs both forms must create two stores.
     */
    private boolean mNeedProgress;

    private CourseVideoStore(String courseId, String videoId, boolean needProgress) {
        mCourseId = courseId;
        mVideoId = videoId;
        mNeedProgress = needProgress;
    }

    public static CourseVideoStore get(String courseId, String videoId, boolean needProgress) {
        return new CourseVideoStore(courseId, videoId, needProgress);
    }

    @Override
    public Observable<CourseVideo> query() {
        return network();
    }

    @Override
    public Observable<CourseVideo> bind() {
        return network();
    }

    @Override
    public Observable<CourseVideo> network() {
        // The flag goes into the request as given, and every emitted item, null or not, passes
        // through saveToDisk before the subscriber sees it.
        return getClientApi().getCourseVideo(mCourseId, mVideoId, mNeedProgress).doOnNext(new Action1<CourseVideo>() {
            @Override
            public void call(CourseVideo CourseVideo) {
                saveToDisk(CourseVideo);
            }
        });
    }

    @Override
    public void saveToDisk(CourseVideo data) {

    }
}
