/*
 * Resolves a panorama repository into one download resource. queryResource accepts only the
 * PANORAMA repository name, reads two comma-separated ids from the URI, and loads the panorama
 * through a lazily created StudyDataManager. It then stores the panorama as JSON under
 * repoExtraDataPanorama in the extra data and builds the resource from the first reachable URL.
 */
package com.nd.hy.android.platform.course.core.download.panorama;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.imapp.fix.Hack;

public class StudyPanoramaRepositoryHandler extends AbsStudyRepositoryHandler {

    public final static String PANORAMA_NAME = ResourceType.PANORAMA.name();

    public final static Parcelable.Creator<StudyPanoramaRepositoryHandler> CREATOR = new Parcelable.Creator<StudyPanoramaRepositoryHandler>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StudyPanoramaRepositoryHandler createFromParcel(Parcel source) {
            return (StudyPanoramaRepositoryHandler) source.readSerializable();
        }

        @Override
        public StudyPanoramaRepositoryHandler[] newArray(int size) {
            return new StudyPanoramaRepositoryHandler[size];
        }
    };
    private StudyDataManager mStudyDataManager;

    public StudyPanoramaRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ResourceCreator queryResource(ResourceRepository resourceRepository, long courserwareId) throws Exception {

        String repoName = resourceRepository.getName();
        ResourceCreator creator = null;

        if (repoName != null && PANORAMA_NAME.equals(repoName)) {
            String uri = resourceRepository.getUri();
            // Fewer than two ids makes the index access below throw.
            String[] ids = uri.split(",");

            // Blocks for the observable's last emission; with no emission the null result leads to
            // the DownloadException below.
            PanoramaResource panoramaResource = getStudyDataManager().getPanoramaResource(ids[0], ids[1]).toBlocking().lastOrDefault(null);
            if (panoramaResource != null) {
                String extraData = resourceRepository.getExtraData();
                resourceRepository.setExtraData(putExtraData(extraData, "repoExtraDataPanorama", panoramaResource));
                creator = parsePanoramaResource(panoramaResource);
                return creator;
            }
        }
        // Thrown for any other repository name or when no panorama was loaded.
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    /**
     * 从资源地址中选取第一个可访问的作为下载地址
     */
    private ResourceCreator parsePanoramaResource(PanoramaResource panoramaResource) throws DownloadException {
        ResourceCreator resourceCreator = null;
        // With a null or empty URL list the method returns null rather than a creator, and
        // queryResource passes that null on.
        if (panoramaResource != null && panoramaResource.getUrls() != null && !panoramaResource.getUrls().isEmpty()) {
            resourceCreator = ResourceCreator.creator();
            // Each URL is probed as a whole because the suffix is empty; if none answers with a
            // 2xx status, a DownloadException ends the query.
            String url = detectUrlValidity(panoramaResource.getUrls(), "");
            // Type 402 is tagged as a panorama photo; every other type is tagged as a panorama
            // video.
            resourceCreator.addResource(DownloadResource.Builder(url).title(panoramaResource.getTitle()).extraData(panoramaResource.getType() == 402 ? "panorama_photo" : "panorama_video"));
        }
        return resourceCreator;
    }

    private StudyDataManager getStudyDataManager() {
        // Lazily created and kept for later queries.
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }
}
