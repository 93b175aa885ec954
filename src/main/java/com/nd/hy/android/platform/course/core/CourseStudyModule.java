/*
 * Sets up course study downloading in two steps: initBase stores the injected component, and
 * initMore starts the download manager in local mode and registers an encrypting thread factory
 * plus a repository handler for each resource type name. The handler keys are ResourceType enum
 * names, the same keys DownloadHelper uses when it adds a repository to a task. Because of this, a
 * resource type with no handler registered here has nothing to process its repository.
 */
package com.nd.hy.android.platform.course.core;

import android.content.Context;

import com.nd.hy.android.platform.course.core.download.StudyDownloadThreadFactory;
import com.nd.hy.android.platform.course.core.download.doc.StudyDocumentRepositoryHandler;
import com.nd.hy.android.platform.course.core.download.panorama.StudyPanoramaRepositoryHandler;
import com.nd.hy.android.platform.course.core.download.video.StudyVideoRepositoryHandler;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;

public class CourseStudyModule {

    private static final String DEFAULT_ENCRYPT_FLAG = "coursestudy_encrypt_flagyou";

    public static void initBase(CourseStudyComponent courseStudyComponent) {
        CourseStudyComponent.Instance.init(courseStudyComponent);
    }

    public static void initMore(Context context) {
        // The manager is initialized before any getInstance call in this method.
        DownloadManager.init(context, ServiceType.LOCAL);
        // Encryption is switched on here, so non-panorama, non-exercise files whose URI lacks
        // ".jpg" are stored encrypted with this flag.
        DownloadManager.getInstance().addDownloadThreadFactory(new StudyDownloadThreadFactory(true, DEFAULT_ENCRYPT_FLAG));
        //设置默认负责处理视频资源的handler
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.VIDEO.name(), new StudyVideoRepositoryHandler());
        //设置默认负责处理文档资源的handler
        DownloadManager.getInstance()
                .setRepositoryHandler(ResourceType.DOCUMENT.name(), new StudyDocumentRepositoryHandler());
        // NDR videos reuse the video handler class, each with its own instance.
        DownloadManager.getInstance()
                .setRepositoryHandler(ResourceType.NDR_VIDEO.name(), new StudyVideoRepositoryHandler());
        //设置默认负责处理文档资源的handler
        DownloadManager.getInstance()
                .setRepositoryHandler(ResourceType.NDR_DOCUMENT.name(), new StudyDocumentRepositoryHandler());
        // No handler is registered here for EXERCISE, so DownloadHelper.isSupportExercise returns
        // false unless one is added.
        DownloadManager.getInstance()
                .setRepositoryHandler(ResourceType.PANORAMA.name(), new StudyPanoramaRepositoryHandler());
    }
}
