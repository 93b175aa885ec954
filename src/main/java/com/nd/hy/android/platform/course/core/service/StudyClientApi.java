package com.nd.hy.android.platform.course.core.service;

import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;

import java.io.Serializable;

import rx.Observable;

/**
 * Course study data source; every call returns an rx Observable, and work happens when it is
 * subscribed.
 */
public interface StudyClientApi extends Serializable, Parcelable {
    //@formatter:off
    /**
     * 获取课程资源的目录
     * @param courseId 课程id
     */
    Observable<PlatformCatalog> bindRootCatalog(String courseId);

    /**
     * 获取课程基础信息
     * @param courseId 课程id
     */
    Observable<PlatformCourseInfo> bindCourseInfo(String courseId);

    /**
     * 获取课程资源的目录
     * @param courseId 课程id
     */
    Observable<PlatformCatalog> getRootCatalog(String courseId);

    /**
     * 获取课程基础信息
     * @param courseId 课程id
     */
    Observable<PlatformCourseInfo> getCourseInfo(String courseId);

    /**
     * 获取视频资源
     * @param courseId 课程id
     * @param videoId 视频id
     * @param resourceType 视频资源类型
     */
    Observable<VideoResource> getVideo(String courseId, String videoId, boolean needProgress, ResourceType resourceType);

    /**
     * 获取文档资源
     * @param courseId 课程id
     * @param documentId 文档id
     * @param resourceType 文档资源类型
     */
    Observable<DocumentResource> getDocument(String courseId, String documentId, boolean needProgress, ResourceType resourceType);

    /**
     * 获取网页资源
     * @param courseId 课程id
     * @param urlId 网页资源id
     */
    Observable<UrlResource> getUrl(String courseId, String urlId);
    /**
     * 获取VR资源
     * @param courseId 课程id
     * @param urlId VR资源id
     */
    Observable<VRResource> getVR(String courseId, String urlId);

    /**
     * Gets a panorama resource for the course; urlId identifies the panorama.
     */
    Observable<PanoramaResource> getPanoramaResource(String courseId, String urlId);

    /**
     * Both action-rule calls take only the course id and return the same rule type.
     */
    Observable<PlatformActionRule> requestActionRule(String courseId);

    Observable<PlatformActionRule> queryActionRule(String courseId);
}
