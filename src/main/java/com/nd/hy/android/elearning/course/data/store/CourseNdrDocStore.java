/*
 * Requests a course document from the client API by course id and document id, with a flag for the
 * user's progress data. query() and bind() both return the network call. Each emitted document
 * passes through saveToDisk in doOnNext before subscribers receive it.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

/**
 * <p/>
 * 课程文档
 */
public class CourseNdrDocStore extends BaseCourseStore<CourseDoc> {

    private String mCourseId;
    private String mVideoId;
    /**
     * Sent as the third argument of getCourseNdrDoc; per the get() doc it chooses whether user
     * progress markers are included.
     */
    private boolean mNeedProgress;

    private CourseNdrDocStore(String courseId, String videoId, boolean isNeedProgress) {
        mCourseId = courseId;
        mVideoId = videoId;
        mNeedProgress = isNeedProgress;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 文档
     *
     * @param courseId      课程Id
     * @param videoId       文档Id
     * @param isNeedProgress 是否需要用户打点信息
     */
    public static CourseNdrDocStore get(String courseId, String videoId, boolean isNeedProgress) {
        return new CourseNdrDocStore(courseId, videoId, isNeedProgress);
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
        return getClientApi().getCourseNdrDoc(mCourseId, mVideoId, mNeedProgress)
                .doOnNext(new Action1<CourseDoc>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseDoc courseDoc) {
                        // Runs for every emission with no null check, unlike CourseInfoStore, so a
                        // null document reaches saveToDisk as is.
                        saveToDisk(courseDoc);
                    }
                });
    }

    @Override
    public void saveToDisk(CourseDoc data) {

    }

}
