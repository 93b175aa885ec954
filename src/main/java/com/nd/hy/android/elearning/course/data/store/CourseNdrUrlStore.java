/*
 * Fetches NDR external-link info for a course and link id from the client API; bind(), query() and
 * network() all return the same remote call, with no local caching.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * <p/>
 * 获取NDR外链URL
 */
public class CourseNdrUrlStore extends BaseCourseStore<CourseUrl> {

    private String courseId;
    private String urlId;

    /**
     * Public, unlike most sibling stores, so callers can build it directly as well as through
     * get(); both paths store the same two ids.
     */
    public CourseNdrUrlStore(String courseId, String urlId) {
        this.courseId = courseId;
        this.urlId = urlId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取课程NDR外链类型信息
     *
     * @param courseId 课程ID
     * @param urlId 外链ID
     */
    public static CourseNdrUrlStore get(String courseId, String urlId) {
        return new CourseNdrUrlStore(courseId, urlId);
    }

    @Override
    public Observable<CourseUrl> bind() {
        return network();
    }

    @Override
    public Observable<CourseUrl> query() {
        return network();
    }

    @Override
    public Observable<CourseUrl> network() {
        return getClientApi().getCourseNdrUrl(courseId, urlId);
    }

    @Override
    public void saveToDisk(CourseUrl data) {

    }

}
