/*
 * Uploads progress for one course id and url id pair. The bind, query and network methods all
 * return what the client API's uploadUrlProgress gives for the stored ids, and saveToDisk has an
 * empty body.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

public class UploadUrlProgressStore extends BaseCourseStore<String> {

    private String courseId;
    private String urlId;

    public UploadUrlProgressStore(String courseId,String urlId){
        this.courseId = courseId;
        this.urlId = urlId;
    }

    /**
     * The constructor is public as well, so this is only a shorthand for new.
     */
    public static UploadUrlProgressStore get(String courseId,String urlId){
        return new UploadUrlProgressStore(courseId,urlId);
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadUrlProgress(courseId,urlId);
    }

    @Override
    public void saveToDisk(String courseScheduleBiz) {

    }
}
