/*
 * Concrete manager that exposes the course study calls and can be written into a Parcel. Every
 * query method forwards its arguments unchanged to the injected StudyClientApi and returns that
 * Observable as is, so subscription, threading and errors all come from the api. Parceling writes
 * the whole object as a Serializable and reads it back the same way.
 */
package com.nd.hy.android.platform.course.core.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import rx.Observable;

public class StudyDataManager extends BaseManager implements Parcelable, Serializable {
    //@formatter:off

    public StudyDataManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取课程资源的目录
     *
     * @param courseId 课程id
     */
    public Observable<PlatformCatalog> bindRootCatalog(String courseId) {
        // Each method calls getApi() at call time, so it uses whatever api was injected at
        // construction or after deserialization.
        return getApi().bindRootCatalog(courseId);
    }

    /**
     * 获取课程基础信息
     *
     * @param courseId 课程id
     */
    public Observable<PlatformCourseInfo> bindCourseInfo(String courseId) {
        return getApi().bindCourseInfo(courseId);
    }

    /**
     * 获取课程资源的目录
     *
     * @param courseId 课程id
     */
    @NonNull
    public Observable<PlatformCatalog> getRootCatalog(String courseId) {
        return getApi().getRootCatalog(courseId);
    }


    /**
     * 获取课程基础信息
     *
     * @param courseId 课程id
     */
    @NonNull
    public Observable<PlatformCourseInfo> getCourseInfo(String courseId) {
        return getApi().getCourseInfo(courseId);
    }

    /**
     * 获取视频资源
     *
     * @param courseId     课程id
     * @param videoId      视频id
     * @param resourceType 视频资源类型
     */

    @NonNull
    public Observable<VideoResource> getVideo(String courseId,
                                              String videoId,
                                              boolean needProgress,
                                              ResourceType resourceType) {
        // needProgress and resourceType are passed through untouched; their effect is decided by
        // the api.
        return getApi().getVideo(courseId, videoId, needProgress, resourceType);
    }

    /**
     * 获取文档资源
     *
     * @param courseId     课程id
     * @param documentId   文档id
     * @param resourceType 文档资源类型
     */
    @NonNull
    public Observable<DocumentResource> getDocument(String courseId,
                                                    String documentId,
                                                    boolean needProgress,
                                                    ResourceType resourceType) {
        return getApi().getDocument(courseId, documentId, needProgress, resourceType);
    }

    /**
     * 获取网页资源
     *
     * @param courseId 课程id
     * @param urlId    网页资源id
     */
    @NonNull
    public Observable<UrlResource> getUrl(String courseId, String urlId) {
        return getApi().getUrl(courseId, urlId);
    }

    /**
     * 获取VR资源
     *
     * @param courseId 课程id
     * @param urlId    VR资源id
     */
    @NonNull
    public Observable<VRResource> getVR(String courseId, String urlId) {
        return getApi().getVR(courseId, urlId);
    }

    @NonNull
    public Observable<PlatformActionRule> requestActionRule(String courseId) {
        // requestActionRule and queryActionRule go to separate api methods; this class handles
        // both the same way.
        return getApi().requestActionRule(courseId);
    }

    @NonNull
    public Observable<PlatformActionRule> queryActionRule(String courseId) {
        return getApi().queryActionRule(courseId);
    }

    @NonNull
    public Observable<PanoramaResource> getPanoramaResource(String courseId, String panoramaId) {
        return getApi().getPanoramaResource(courseId, panoramaId);
    }

    /**
     * Parcel creator required by Parcelable; it only reverses writeToParcel.
     */
    public static final Creator<StudyDataManager> CREATOR = new Creator<StudyDataManager>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StudyDataManager createFromParcel(Parcel source) {
            // Only this class is Serializable, not BaseManager, so the inherited mApi is never
            // written. On reading, Java runs BaseManager's no-arg constructor, which injects a
            // fresh api from the component, while this class's constructor is skipped.
            return (StudyDataManager) source.readSerializable();
        }

        @Override
        public StudyDataManager[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable array creation
            // expects.
            return new StudyDataManager[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses Java serialization inside the parcel, so this class must stay Serializable and
        // createFromParcel must keep the matching readSerializable.
        dest.writeSerializable(this);
    }
}
