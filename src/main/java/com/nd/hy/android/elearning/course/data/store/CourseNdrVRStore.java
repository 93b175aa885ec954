/*
 * Retrieves a VR resource for a course from the client API. bind() and query() both return
 * network(), and network() hands each emitted resource to saveToDisk through doOnNext before it
 * reaches subscribers.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

/**
 * <p/>
 * 获取NDR VR资源
 */
public class CourseNdrVRStore extends BaseCourseStore<CourseVR> {

    private String mCourseId;
    private String mVRId;

    private CourseNdrVRStore(String courseId, String vrId) {
        mCourseId = courseId;
        mVRId = vrId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取VR资源
     *
     * @param courseId 课程Id
     * @param videoId  VRId
     */
    public static CourseNdrVRStore get(String courseId, String videoId) {
        // The videoId argument is stored as the VR id and sent as the second argument of
        // getCourseNdrVR.
        return new CourseNdrVRStore(courseId, videoId);
    }

    @Override
    public Observable<CourseVR> query() {
        return network();
    }

    @Override
    public Observable<CourseVR> bind() {
        return network();
    }

    @Override
    public Observable<CourseVR> network() {
        return getClientApi().getCourseNdrVR(mCourseId, mVRId)
                .doOnNext(new Action1<CourseVR>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseVR courseVR) {
                        // Called for every emission, null values included, without a guard.
                        saveToDisk(courseVR);
                    }
                });
    }

    @Override
    public void saveToDisk(CourseVR data) {

    }

}
