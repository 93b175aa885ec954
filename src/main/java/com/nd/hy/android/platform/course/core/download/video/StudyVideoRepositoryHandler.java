/*
 * Turns a video download repository into the list of files to fetch. queryResource accepts only
 * repositories named after the VIDEO or NDR_VIDEO resource types, loads the VideoResource through
 * a StudyDataManager created on first use, and stores that resource in the repository's extra
 * data. parseVideoResource then gathers one video file picked through VideoAnalyzer, the image
 * pages of the attached document, the subtitles, and one exercise entry per word relation. Each
 * entry is tagged with extraData "video", "document", "subtitle" or "videoExercise". When the name
 * does not match or no video is loaded, queryResource throws DownloadException.
 */
package com.nd.hy.android.platform.course.core.download.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.platform.course.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频类型资源仓库
 */
public class StudyVideoRepositoryHandler extends AbsStudyRepositoryHandler {

    /**
     * Both names equal the enum constant names, so a repository is recognised by comparing its
     * name with these strings.
     */
    public static final String VIDEO_REPO_NAME = ResourceType.VIDEO.name();
    public static final String NDR_VIDEO_REPO_NAME = ResourceType.NDR_VIDEO.name();

    /**
     * createFromParcel reads the whole handler back as one Serializable value, so the Parcel must
     * hold it in that form.
     */
    public static final Parcelable.Creator<StudyVideoRepositoryHandler> CREATOR = new Parcelable.Creator<StudyVideoRepositoryHandler>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StudyVideoRepositoryHandler createFromParcel(Parcel source) {
            return (StudyVideoRepositoryHandler) source.readSerializable();
        }

        @Override
        public StudyVideoRepositoryHandler[] newArray(int size) {
            return new StudyVideoRepositoryHandler[size];
        }
    };

    /**
     * Starts null and is filled by getStudyDataManager, so reach it through that method.
     */
    StudyDataManager mStudyDataManager;

    public StudyVideoRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The name check comes first, so getResourceType is only reached with one of the two known
     * names.
     */
    @Override
    public ResourceCreator queryResource(ResourceRepository resourceRepository, long taskId) throws DownloadException {
        String resName = resourceRepository.getName();
        if (resName != null && (resName.equals(VIDEO_REPO_NAME) || resName
                .equals(NDR_VIDEO_REPO_NAME))) {
            // The URI must hold at least two comma-separated ids; for "a,b", getVideo receives "a"
            // and "b".
            String[] ids = resourceRepository.getUri().split(",");
            // toBlocking().lastOrDefault(null) waits until the observable completes and keeps its
            // last value, or null if it emitted nothing.
            VideoResource videoResource = getStudyDataManager().getVideo(ids[0], ids[1], false, getResourceType(resName)).toBlocking().lastOrDefault(
                    null);
            if (videoResource != null) {
                // The loaded resource is saved under "repoExtraDataVideo" before parsing.
                resourceRepository.setExtraData(putExtraData(resourceRepository.getExtraData(), "repoExtraDataVideo", videoResource));
                return parseVideoResource(videoResource);
            }
        }
        // Reached for a null or unknown name, or when no video was loaded.
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    /**
     * Returns null when the resource has no file items, so documents, subtitles and exercises are
     * then skipped as well. Entries are added in this order: video, document pages, subtitles,
     * exercises.
     */
    private ResourceCreator parseVideoResource(VideoResource videoResource) throws DownloadException {
        if (videoResource.getFileItems().isEmpty()) {
            return null;
        }
        ResourceCreator creator = ResourceCreator.creator();
        // video
        AbsResourceAnalyzer<VideoFileItem> videoAnalyzer = new VideoAnalyzer(0, VideoAnalyzer.TYPE_UNKNOWN);
        // Quality 0 with no fixed type makes filterQuality prefer level 0 and then the next higher
        // level present, and makes filterType order types by the engine's preference.
        List<VideoFileItem> videoFileItemList = videoAnalyzer.filter(videoResource.getFileItems());
        if (!videoFileItemList.isEmpty()) {
            // Only the first filtered item is downloaded.
            String url = detectUrlValidity(videoFileItemList.get(0).getUrls(), "");
            creator.addResource(
                    DownloadResource.Builder(url).title(videoResource.getTitle()).extraData("video"));
        }
        // document
        if (videoResource.getVideoDocument() != null) {
            Log.d("Handler", "start fetching document");
            DocumentResource videoDocumentResource = videoResource.getVideoDocument().getDocumentResource();

            // Only the first file item of type "image" is used; the break below ends the loop
            // after it.
            for (DocumentFileItem item : videoDocumentResource.getFileItems()) {
                if (item.getType().equals("image")) {
                    // The base URL is the first host, then the file path, each followed by a
                    // separator; page names are appended to it.
                    String url = videoDocumentResource.getHosts().get(0) + File.separator + item.getFilePath() + File.separator;
                    // Documents of up to five pages get titled entries with no preset size. Longer
                    // documents get untitled entries with an estimated size.
                    if (item.getFileNames().size() <= 5) {
                        for (String name : item.getFileNames()) {
                            creator.addResource(
                                    DownloadResource.Builder(url + name).title(name).extraData("document"));
                        }
                    } else {
                        // split the total size evenly; the last page also takes the remainder
                        long averageFileSize = item.getFileSize() / item.getFileNames().size();
                        for (String name : item.getFileNames()) {
                            creator.addResource(
                                    DownloadResource.Builder(url + name).fileSize(averageFileSize).extraData("document"));
                        }
                        // Example: 1003 bytes over 6 pages gives an average of 167 and a remainder
                        // of 1003 - 1002 = 1.
                        long tempFileSize = item.getFileSize() - (item.getFileNames().size() * averageFileSize);
                        // The last resource in the creator is the last page just added, so in the
                        // example it gets 168 bytes.
                        creator.getResources().get(creator.getResources().size() - 1).setFileSize(tempFileSize + averageFileSize);
                    }
                    break;
                }
            }
        }
        // subtitle
        if (videoResource.getSubtitleItems() != null && !videoResource.getSubtitleItems().isEmpty()) {
            Log.d("Handler", "start fetching subtitle");
            // 首先按照 isDefault 排一下序
            Collections.sort(videoResource.getSubtitleItems(), new Comparator<VideoSubtitleItem>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Puts default subtitles ahead of the others. Equal pairs return 0, and
                // Collections.sort is stable, so they keep their original order. The list is
                // sorted in place on the resource itself.
                @Override
                public int compare(VideoSubtitleItem lhs, VideoSubtitleItem rhs) {
                    if (rhs.isDefault() && !lhs.isDefault()) {
                        return 1;
                    }
                    if (lhs.isDefault() && !rhs.isDefault()) {
                        return -1;
                    }
                    return 0;
                }
            });
            // Every subtitle is added in sorted order, so default ones come first.
            for (VideoSubtitleItem subtitleItem : videoResource.getSubtitleItems()) {
                creator.addResource(
                        DownloadResource.Builder(subtitleItem.getUrl()).title(subtitleItem.getTitle()).extraData("subtitle"));
            }
        }
        // question
        if (videoResource.getVideoWord() != null && DownloadHelper.isSupportExercise()) {
            // Exercises are added only when a video word exists and DownloadHelper reports
            // exercise support.
            Log.d("Handler", "start fetching questions");
            if (videoResource.getVideoWord().getRelations() != null && !videoResource.getVideoWord().getRelations().isEmpty()) {
                for (VideoWordRelation wordRelation : videoResource.getVideoWord().getRelations()) {

                    // For exercises the builder is given the JSON text of the relation's question
                    // id list, not a web address, with one entry per relation.
                    creator.addResource(
                            DownloadResource.Builder(new Gson().toJson(wordRelation.getQuestionIds())).extraData("videoExercise"));
                }
            }
        }
        return creator;
    }

    /**
     * Maps a repository name back to its ResourceType and returns null for any other name.
     */
    private ResourceType getResourceType(String repoName) {
        if (repoName.equals(VIDEO_REPO_NAME)) {
            return ResourceType.VIDEO;
        } else if (repoName.equals(NDR_VIDEO_REPO_NAME)) {
            return ResourceType.NDR_VIDEO;
        }
        return null;
    }

    /**
     * Creates the manager on the first call and returns the same one afterwards.
     */
    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

}
