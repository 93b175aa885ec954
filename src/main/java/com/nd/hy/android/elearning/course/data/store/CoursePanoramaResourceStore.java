/*
 * Fetches a course's panorama resource record from the client API by course id and panorama id.
 * bind() and query() both return network(), and network() passes each emitted resource to
 * saveToDisk through doOnNext before subscribers see it.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.PanoramaResource;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

/**
 * <p/>
 * 课程全景UUID资源记录
 */
public class CoursePanoramaResourceStore extends BaseCourseStore<PanoramaResource> {

    private String mCourseId;
    private String mPanoramaId;

    private CoursePanoramaResourceStore(String courseId, String panoramaId) {
        mCourseId = courseId;
        mPanoramaId = panoramaId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取课程全景UUID资源记录
     *
     * @param courseId 课程Id
     * @param panoramaId 全景Id
     */
    public static CoursePanoramaResourceStore get(String courseId, String panoramaId) {
        return new CoursePanoramaResourceStore(courseId, panoramaId);
    }

    @Override
    public Observable<PanoramaResource> bind() {
        return network();
    }

    @Override
    public Observable<PanoramaResource> query() {
        return network();
    }

    @Override
    public Observable<PanoramaResource> network() {
        // No caching or null check happens here; every subscription makes a fresh API call.
        return getClientApi().getPanoramaResource(mCourseId, mPanoramaId)
                .doOnNext(new Action1<PanoramaResource>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PanoramaResource panoramaResource) {
                        saveToDisk(panoramaResource);
                    }
                });
    }

    @Override
    public void saveToDisk(PanoramaResource data) {

    }

}
