/*
 * Asks the server whether usable coins apply to one chapter of a course. The answer comes back as
 * a UsableCoinCertificateStatus. Instances are made only through get, because the constructor is
 * private. bind and query both delegate to network, so every read is a fresh hasUsableCoin request
 * rather than a cached copy.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;

import rx.Observable;

public class CourseUsableCoinQueryStore extends BaseCourseStore<UsableCoinCertificateStatus> {

    private String courseId;
    private String chapterId;

    private CourseUsableCoinQueryStore(String courseId, String chapterId) {

        this.courseId = courseId;
        this.chapterId = chapterId;
    }

    public static CourseUsableCoinQueryStore get(String courseId, String chapterId) {
        return new CourseUsableCoinQueryStore(courseId, chapterId);
    }

    @Override
    public Observable<UsableCoinCertificateStatus> bind() {
        return network();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> query() {
        return network();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> network() {
        // courseId and chapterId are fixed at construction, so a new store is needed for each
        // chapter checked.
        return getClientApi().hasUsableCoin(courseId, chapterId);
    }

    @Override
    public void saveToDisk(UsableCoinCertificateStatus data) {

    }

}
