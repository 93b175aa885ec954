/*
 * Requests a course video from the client API by course id and video id, with a flag for the
 * user's progress data. query() and bind() both return the network call. Each emitted video passes
 * through saveToDisk in doOnNext before subscribers receive it.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

/**
 * <p/>
 * 课程视频
 */
public class CourseNdrVideoStore extends BaseCourseStore<CourseVideo> {

    private String mCourseId;
    private String mVideoId;
    /**
     * Sent as the third argument of getCourseNdrVideo; per the get() doc it chooses whether user
     * progress markers are included.
     */
    private boolean mNeedProgress;

    private CourseNdrVideoStore(String courseId, String videoId, boolean isNeedProgress) {
        mCourseId = courseId;
        mVideoId = videoId;
        mNeedProgress = isNeedProgress;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 视频
     *
     * @param courseId      课程Id
     * @param videoId       视频Id
     * @param isNeedProgress 是否需要用户打点信息
     */
    public static CourseNdrVideoStore get(String courseId, String videoId, boolean isNeedProgress) {
        return new CourseNdrVideoStore(courseId, videoId, isNeedProgress);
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
        return getClientApi().getCourseNdrVideo(mCourseId, mVideoId, mNeedProgress)
                .doOnNext(new Action1<CourseVideo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseVideo courseVideo) {
                        // Runs for every emission with no null check, so a null video reaches
                        // saveToDisk unchanged.
                        saveToDisk(courseVideo);
                    }
                });
    }

    @Override
    public void saveToDisk(CourseVideo data) {

    }

}
