/*
 * Builds a read-only store for one course URL, keyed by course id and URL id. bind, query and
 * network all return the client API's getCourseUrl observable directly, so nothing passes through
 * a local cache.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUrl;

import rx.Observable;

public class CourseUrlStore extends BaseCourseStore<CourseUrl> {
    private String courseId;
    private String urlId;

    public CourseUrlStore(String courseId, String urlId) {
        this.courseId = courseId;
        this.urlId = urlId;
    }

    public static CourseUrlStore get(String courseId, String urlId) {
        return new CourseUrlStore(courseId, urlId);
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
       // The ids are passed in exactly as given to the constructor. No null or empty check is done
       // here.
       return getClientApi().getCourseUrl(courseId,urlId);
    }

    @Override
    public void saveToDisk(CourseUrl data) {

    }
}
