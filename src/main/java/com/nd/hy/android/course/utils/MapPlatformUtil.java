/*
 * Converts the app's course data models (catalog, course info, video, document, URL, VR, action
 * rule) into the platform-level models the course player consumes. Each public map method builds a
 * new platform object, copies fields across, and turns nested entity lists into platform item
 * lists, using empty lists where the source list is null. Catalog titles come from a string
 * resource and the device locale. mapVideoResource also makes blocking network requests through
 * the two-screen and video-exercise stores when the video carries link ids. Extra fields with no
 * dedicated setter go into each target's ExtendData under string keys.
 */
package com.nd.hy.android.course.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseDocTwoScreenStore;
import com.nd.hy.android.elearning.course.data.store.CourseVideoExerciseStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stateless collection of static mappers; the only fields are the two link-id constants.
 */
public class MapPlatformUtil {


    /**
     * mapVideoResource compares a video's linked document id against this value and skips the
     * two-screen document request when they are equal.
     */
    public static final String NO_TWO_SCREEN_LINK_DOCUMENT_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * mapVideoResource compares a video's linked word id against this value and skips the
     * video-exercise request when they are equal.
     */
    public static final String NO__LINK_WORLD_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only references the Hack
     * class.
     */
    public MapPlatformUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the root catalog in two passes: root-level resources first, then chapters. Every
     * conversion call gets the same ExtendData instance taken from the new catalog, so each
     * converter writes into the root's extension data. A null or empty resource or child list
     * gives an empty list, never null.
     */
    public static PlatformCatalog mapPlatformCatalog(CourseCatalog courseCatalog) {
        PlatformCatalog data = new PlatformCatalog();
        ExtendData extData = data.getExtData();
        // The last-studied resource id is passed to every conversion call so each converter can
        // compare its resources against it.
        String lastStudyReource = courseCatalog.getLast_study_resource();

        // 设置根目录的资源
        List<PlatformResource> platformResources = new ArrayList<>();
        List<CourseCatalog.ResourceListEntity> resources = courseCatalog.getResourceList();
        if (resources != null && !resources.isEmpty()) {
            int resourceSize = resources.size();
            for (int i = 0; i < resourceSize; i++) {
                CourseCatalog.ResourceListEntity courseStudyResource = resources.get(i);
                PlatformResource platformResource = ConvertPlatformUtil.convertRootResource(extData, lastStudyReource, courseStudyResource);
                platformResources.add(platformResource);
            }
        }
        data.setResources(platformResources);

        // 设置目录章节
        List<PlatformCatalog> children = new ArrayList<>();
        List<CourseCatalog.ChildrenEntity> childrenEntitys = courseCatalog.getChildren();
        if (childrenEntitys != null && !childrenEntitys.isEmpty()) {
            int childSize = childrenEntitys.size();
            for (int i = 0; i < childSize; i++) {
                // Chapter numbering is 1-based: the first child (i = 0) gets index 1, and this
                // index goes both to the converter and to the title prefix.
                int catalogIndex = i + 1;
                CourseCatalog.ChildrenEntity childrenEntity = childrenEntitys.get(i);
                PlatformCatalog catalog = ConvertPlatformUtil.convertRootCatalog(extData, lastStudyReource, childrenEntity, catalogIndex);
                // Replaces the converted title with the formatted, numbered one. For example,
                // index 2 and title "Intro" are passed to the course_catalog_title format as the
                // index string and "Intro".
                catalog.setTitle(getCatalogTitle(catalogIndex, catalog.getTitle()));
                children.add(catalog);
            }
        }
        data.setChildren(children);
        return data;
    }

    /**
     * 设置目录标题
     *
     * @param index 排序
     * @param srcTitle 源标题
     * @return String 目标标题
     */
    private static String getCatalogTitle(int index, String srcTitle) {
        // The resource string must accept two arguments in order: the index text, then the source
        // title.
        return String.format(AppContextUtil.getContext().getResources().getString(R.string.course_catalog_title), getIndexString(index), srcTitle);
    }

    private static String getIndexString(int index) {
        // Only the index formatting depends on the locale; the title text is passed through
        // unchanged.
        return isZh() ? NumUtil.ToCH(index) : String.valueOf(index);//中文环境下使用中文数字
    }

    private static boolean isZh() {
        Resources res = AppContextUtil.getContext().getResources();
        Locale locale = res.getConfiguration().locale;
        String language = locale.getLanguage();
        // Checks the language code of the current configuration. A code of "zh" ends with "zh" and
        // returns true; "en" returns false.
        return language.endsWith("zh");
    }

    /**
     * Copies the course's display fields into setters and everything else into the ExtendData
     * under fixed string keys. Code that reads these values must use the same key strings, spelled
     * exactly as written here. courseId is taken from the argument, not from courseInfo.
     */
    public static PlatformCourseInfo mapPlatformCourseInfo(CourseInfo courseInfo, String courseId) {

        PlatformCourseInfo platformCourseInfo = new PlatformCourseInfo();

        String srcImageUrl = courseInfo.getPicUrl();
        int width = DimensUtil.getWindowWidth(AppContextUtils.getContext());
        // Asks for an image sized to the window width at a 16:9 ratio. A width of 1080 gives 1080
        // / 16.0 * 9.0 = 607.5, which the cast truncates to 607.
        int height = (int) (width / 16.0*9.0);
        String campusResDomain = ImageSizeUtil.getSizeImageUrl(srcImageUrl, width, height);
        platformCourseInfo.setTitle(courseInfo.getTitle());
        platformCourseInfo.setCourseId(courseId);
        platformCourseInfo.setImageUrl(campusResDomain);
        platformCourseInfo.setSingleResource(courseInfo.getSingleResource());
        List<CourseInfo.ModulSetting> modulSettings = courseInfo.getModulSettings();
        List<CourseInfo.PriorCourse> priorCourses = courseInfo.getPriorCourses();
        ExtendData extData = platformCourseInfo.getExData();
        // Every put here passes true as the third argument, the same as the other course-info
        // entries.
        extData.put("courseInfo_effective_period", courseInfo.getEffectivePeriod(), true);
        extData.put("courseInfo_total_period", courseInfo.getTotalPeriod(), true);
        extData.put("courseInfo_prpgress_status", courseInfo.getProgressStatus(), true);
        extData.put("course_regist_type", courseInfo.getCourseRegistType(), true);
        extData.put("course_status_code", courseInfo.getStatusCode(), true);
        extData.put("user_regist_status", courseInfo.getUserRegistStatus(), true);
        extData.put("limit_access_count", courseInfo.getLimitAccessCount(), true);
        extData.put("is_accessed", courseInfo.getIsAccessed(), true);
        extData.put("avaliable_access_count", courseInfo.getAvailableAccessCount(), true);
        extData.put("regist_num", courseInfo.getRegistNum(), true);
        // The two start times are stored only when present, so a missing time leaves its key
        // absent instead of mapped to null.
        if (courseInfo.getCourseStartTime() != null) {
            extData.put("courseinfo_course_start_time", courseInfo.getCourseStartTime(), true);
        }
        if (courseInfo.getRegistStartTime() != null) {
            extData.put("courseinfo_regist_start_time", courseInfo.getRegistStartTime(), true);
        }
        extData.put("courseinfo_share_weblink", courseInfo.getShareWebLink(), true);
        extData.put("courseinfo_sequential", courseInfo.getSequential(), true);
        extData.put("courseinfo_unlocktype", courseInfo.getUnlockType(), true);
        extData.put("courseinfo_pass_all_prior_course", courseInfo.getPassAllPriorCourse(), true);
        // Stores the title of the first prior course not yet passed, or "" when there is none.
        extData.put("courseinfo_perior_course_title", getUnPriorTitle(priorCourses), true);
        extData.put("courseinfo_custom_id", courseInfo.getCustomId(), true);
        extData.put("courseinfo_description", courseInfo.getDescription(), true);
        extData.put("courseinfo_summary", courseInfo.getSummary(), true);
        extData.put("courseInfo_effective_period_raw", courseInfo.getEffectivePeriodRaw(), true);
        extData.put("courseInfo_total_period_raw", courseInfo.getTotalPeriodRaw(), true);
        extData.put("courseInfo_fav_id", courseInfo.getFavId(), true);
        extData.put("courseInfo_is_fav", courseInfo.getIsFav(), true);
        extData.put("courseInfo_period_unit", courseInfo.getPeriodUnit(), true);
        extData.put("courseInfo_resource_total_count", courseInfo.getResourceTotalCount(), true);
        extData.put("courseInfo_finish_resource_count", courseInfo.getFinishResourceCount(), true);
        extData.put("courseInfo_progress_percent", courseInfo.getProgressPercent(), true);
        extData.put("courseInfo_resource_downloadable", courseInfo.getResourceDownloadable(), true);
        extData.put("courseInfo_period_display_type", courseInfo.getPeriodDisplayType(), true);
        extData.put("unit_id", courseInfo.getUnitId(), true);
        // The settings list is stored as one Serializable value, and only when it exists.
        // isModulSettingEnabled can query a list of this type.
        if (modulSettings != null) {
            extData.put("courseinfo_module_settings", (Serializable) modulSettings, true);
        }
        extData.put("courseInfo_context_id", courseInfo.getContextId(), true);

        return platformCourseInfo;
    }

    /**
     * Scans prior courses in list order and returns the first title whose pass status is false. A
     * null list, an empty list, or a list where every course is passed gives "".
     */
    private static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses) {
        if (priorCourses != null) {
            for (CourseInfo.PriorCourse priorCourse : priorCourses) {
                if (!priorCourse.getPassStatus()) {
                    return priorCourse.getTitle();
                }
            }
        }
        return "";
    }

    /**
     * Builds a video resource from the video's file, URL, subtitle and link data. When the video
     * links a document or an exercise set, this method calls the matching store with network() and
     * toBlocking().first(), so the calling thread waits for each response before the method
     * returns.
     */
    public static VideoResource mapVideoResource(CourseVideo courseVideo, String courseId, String videoId) {
        VideoResource videoResource = new VideoResource();
        videoResource.setVideoId(videoId);
        videoResource.setTitle(courseVideo.getTitle());
        videoResource.setDuration(courseVideo.getDuration());
        videoResource.setVideoType(courseVideo.getType());
        // The stored current position is multiplied by 1000, so a current position of 12 becomes a
        // last position of 12000.
        videoResource.setLastPosition(courseVideo.getCurrentPos() * 1000);

        // 设置视听频信息
        List<VideoFileItem> fileItems = new ArrayList<>();
        List<CourseVideo.FilesEntity> filesEntitys = courseVideo.getFiles();
        List<CourseVideo.UrlsEntity> urls = courseVideo.getUrls();

        // Indexes the URL entries by a key built from type and quality so that each file entry can
        // find its URLs in one lookup. If two URL entries produce the same key, the later one
        // overwrites the earlier.
        HashMap<String, CourseVideo.UrlsEntity> urlMap = new HashMap<>();
        if (urls != null) {
            for (CourseVideo.UrlsEntity entity : urls) {
                // StringKeyUtil.getUrlsEntityKey must build the same key here and in the file loop
                // below, or no file will find its URLs.
                urlMap.put(StringKeyUtil.getUrlsEntityKey(entity.getType(),entity.getQuality()),entity);//组合type和quality作为key
            }
        }
        if (filesEntitys != null) {
            for (CourseVideo.FilesEntity filesEntity : filesEntitys) {
                VideoFileItem videoFileItem = new VideoFileItem();
                videoFileItem.setType(String.valueOf(filesEntity.getType()));
                videoFileItem.setQuality(filesEntity.getQuality());
                videoFileItem.setAudioIndex(filesEntity.getAudioIndex());
                videoFileItem.setAudioLanguage(filesEntity.getAudioLanguage());
                CourseVideo.UrlsEntity source = urlMap.get(StringKeyUtil.getUrlsEntityKey(filesEntity.getType(), filesEntity.getQuality()));
                // A file with no matching type and quality entry is still added to the list, but
                // without any URLs.
                if (source != null) videoFileItem.setUrls(source.getUrls());
                fileItems.add(videoFileItem);
            }
        }
        videoResource.setFileItems(fileItems);

        // 设置字幕
        List<VideoSubtitleItem> subtitleItems = new ArrayList<>();
        List<CourseVideo.SubtitlesEntity> subtitles = courseVideo.getSubtitles();
        if (subtitles != null) {
            for (CourseVideo.SubtitlesEntity entity : subtitles) {
                VideoSubtitleItem videoSubtitleItem = new VideoSubtitleItem(entity.isIsDefault(), entity.getTitle(), entity.getUrl());
                subtitleItems.add(videoSubtitleItem);
            }
        }
        videoResource.setSubtitleItems(subtitleItems);

        //设置双屏同步数据
        String documentId = courseVideo.getLinkDocumentId();
        // Fetches two-screen data only for a non-empty link id that differs from the no-link
        // constant. Otherwise the video document is left unset.
        if (!TextUtils.isEmpty(documentId) && !documentId.equals(NO_TWO_SCREEN_LINK_DOCUMENT_ID)) {
            // Requested with the course and video ids, not with the linked document id. first()
            // takes the first item the network observable emits.
            CourseDocTwoScreen docTowScreen = CourseDocTwoScreenStore.get(courseId, videoId)
                                                                     .network()
                                                                     .toBlocking()
                                                                     .first();
            videoResource.setVideoDocument(mapVideoDocument(docTowScreen, videoId));

        }

        //设置随堂练数据
        String linkQuestionId = courseVideo.getLinkWordId();
        // Fetches exercise data only for a non-empty link id that differs from the no-link
        // constant. The link id itself becomes the word id of the result.
        if (!TextUtils.isEmpty(linkQuestionId) && !linkQuestionId.equals(NO__LINK_WORLD_ID)) {
            VideoExerciseInfo videoExerciseInfo = CourseVideoExerciseStore.get(courseId, videoId)
                                                                          .network()
                                                                          .toBlocking()
                                                                          .first();
            videoResource.setVideoWord(mapVideoWorld(videoExerciseInfo, videoId, linkQuestionId));
        }

        // 设置扩展字段
        ExtendData extData = videoResource.getExData();
        extData.put("videoresource_drawable", courseVideo.isDrawable());
        extData.put("videoresource_drawable_pos", courseVideo.getDrawablePos());
        extData.put("video_report_status", courseVideo.getVideoReportStatus());
        extData.put("video_report_interval", courseVideo.getVideoReportInterval());
        return videoResource;
    }

    /**
     * Copies the document's metadata and file list into a DocumentResource under the given id.
     * doc.getFiles() is iterated without a null check, so it must return a list; an empty list
     * gives no file items.
     */
    public static DocumentResource mapDocumentResource(CourseDoc doc, String documentId) {
        DocumentResource documentResource = new DocumentResource();
        documentResource.setDocumentId(documentId);
        documentResource.setTitle(doc.getTitle());
        documentResource.setPageCount(doc.getPageCount());
        // The play format string becomes a numeric document type: 1, 2 or 0.
        documentResource.setDocumentType(convertPlayFormat2DocumentType(doc.getPlayFormat()));
        documentResource.setHosts(doc.getHosts());
        documentResource.setSkippable(doc.getSkippable());
        documentResource.setSkippablePost(doc.getSkippablePos());
        documentResource.setPageRequireTime(doc.getPageRequireTime());
        documentResource.setRealTime(doc.getRealTime());

        List<DocumentFileItem> documentFileItems = new ArrayList<>();
        List<CourseDoc.FilesEntity> filesEntitys = doc.getFiles();
        for (CourseDoc.FilesEntity filesEntity : filesEntitys) {
            DocumentFileItem documentFileItem = new DocumentFileItem(filesEntity.getType(), filesEntity.getPath(), filesEntity
                    .getFileNames(), filesEntity.getFileSize());
            documentFileItems.add(documentFileItem);
        }
        documentResource.setFileItems(documentFileItems);
        return documentResource;
    }

    /**
     * "threescreen" maps to 1 and "imagegroup" maps to 2. Any other value, including null or
     * empty, maps to 0.
     */
    private static int convertPlayFormat2DocumentType(String playFormat) {
        int documentType = 0;
        if (!TextUtils.isEmpty(playFormat)) {
            if (playFormat.equals("threescreen")) {
                documentType = 1;
            } else if (playFormat.equals("imagegroup")) {
                documentType = 2;
            } else {
                documentType = 0;
            }
        }
        return documentType;
    }

    /**
     * Builds the document half of a two-screen pairing. The document's uuid serves as the
     * resource's documentId and as the VideoDocument's document id. Each relation entry becomes a
     * VideoDocRelation that pairs a duration with a page number.
     */
    private static VideoDocument mapVideoDocument(CourseDocTwoScreen courseDocThreeScreen, String videoId) {
        DocumentResource documentResource = new DocumentResource();
        //documentId
        documentResource.setDocumentId(courseDocThreeScreen.getUuid());

        //showType
        int showType = 0;
        String showType1 = courseDocThreeScreen.getShowType();
        // The two-screen data's show type goes through getShowType, which returns 1 only for
        // "horizontal".
        showType = getShowType(showType1);
        documentResource.setShowType(showType);

        //title
        documentResource.setTitle(courseDocThreeScreen.getTitle());

        //host
        documentResource.setHosts(courseDocThreeScreen.getHosts());

        //file items
        List<CourseDocTwoScreen.FilesEntity> filesEntity = courseDocThreeScreen.getFiles();
        List<DocumentFileItem> documentFileItems = new ArrayList<>();
        if (filesEntity != null) {
            for (CourseDocTwoScreen.FilesEntity entity : filesEntity) {
                DocumentFileItem item = new DocumentFileItem();
                item.setFilePath(entity.getPath());
                item.setType(entity.getType());
                item.setFileSize(entity.getFileSize());
                item.setFileNames(entity.getFileNames());
                documentFileItems.add(item);
            }
        }
        documentResource.setFileItems(documentFileItems);

        //request times
        List<VideoDocRelation> requestTimes = new ArrayList<>();
        List<CourseDocTwoScreen.RelationsEntity> relations = courseDocThreeScreen.getRelations();
        if (relations != null) {
            for (CourseDocTwoScreen.RelationsEntity entity : relations) {
                VideoDocRelation videoDocRelation = new VideoDocRelation(entity.getDuration(), entity.getPageNumber());
                requestTimes.add(videoDocRelation);
            }
        }

        //document
        VideoDocument document = new VideoDocument(videoId, courseDocThreeScreen.getUuid(), documentResource, requestTimes);
        return document;
    }

    /**
     * Plain field copy; the URL resource's id is the course URL's uuid.
     */
    public static UrlResource mapUrlResource(CourseUrl courseUrl) {

        UrlResource urlResource = new UrlResource();
        urlResource.setAlias(courseUrl.getAlias());
        urlResource.setRemark(courseUrl.getRemark());
        urlResource.setUrl(courseUrl.getUrl());
        urlResource.setUrlId(courseUrl.getUuid());
        return urlResource;
    }

    /**
     * Plain field copy from the VR model.
     */
    public static VRResource mapVRResource(CourseVR courseVr) {


        VRResource vrResource = new VRResource();
        vrResource.setVRId(courseVr.getVrId());
        vrResource.setTitle(courseVr.getTitle());
        vrResource.setSourceFileName(courseVr.getSourceFileName());
        vrResource.setUrls(courseVr.getUrls());
        return vrResource;
    }

    /**
     * Finds the first setting whose type equals the requested name and reports whether its status
     * is 1. Later duplicates of that type are never examined. A null list, no match, or a matching
     * status other than 1 returns false. Each setting's type must be non-null because equals is
     * called on it.
     */
    public static boolean isModulSettingEnabled(List<CourseInfo.ModulSetting> modulSettings, String platformModulSetting) {
        boolean isEnable = false;
        if (modulSettings != null) {
            for (CourseInfo.ModulSetting modulSetting : modulSettings) {
                String type = modulSetting.getType();
                // Returns as soon as the first match is found, whatever its status.
                if (type.equals(platformModulSetting)) {
                    int status = modulSetting.getStatus();
                    if (status == 1) isEnable = true;
                    return isEnable;
                }
            }
        }
        return isEnable;
    }

    /**
     * Builds the exercise overlay for a video. Every relation carries the same link id as its word
     * id, plus the position at which its questions appear and their answer status.
     */
    private static VideoWord mapVideoWorld(VideoExerciseInfo videoExerciseInfo, String videoId, String linkQuestionId) {

        VideoWord videoWord = new VideoWord();
        videoWord.setVideoId(videoId);
        videoWord.setWordId(linkQuestionId);
        List<VideoExerciseInfo.RelationsEntity> relations = videoExerciseInfo.getRelations();
        List<VideoWordRelation> videoWordRelations = new ArrayList<>();
        if (relations != null) {
            for (VideoExerciseInfo.RelationsEntity relation : relations) {
                VideoWordRelation videoWordRelation = new VideoWordRelation();
                // The relation's position becomes the platform relation's duration.
                videoWordRelation.setDuration(relation.getPosition());
                videoWordRelation.setWordId(linkQuestionId);
                videoWordRelation.setQuestionIds(relation.getQuestionIds());
                videoWordRelation.setQuestionAnswerStatus(relation.getQuestionAnswerStatus());
                videoWordRelations.add(videoWordRelation);
            }
        }
        videoWord.setRelations(videoWordRelations);
        return videoWord;
    }

    /**
     * Copies the action and its params only when each is present. A null action leaves the
     * platform action unset, and a null params leaves the action without params. The result flag
     * is copied in every case.
     */
    public static PlatformActionRule mapPlatformActionRule(CourseActionRule courseActionRule) {
        PlatformActionRule platformActionRule = new PlatformActionRule();
        CourseActionRule.CourseAction courseAction = courseActionRule.getAction();
        // The platform action is attached before its params are filled in, so the params set below
        // end up on the attached action.
        if (courseAction != null) {
            PlatformActionRule.CourseAction action = new PlatformActionRule.CourseAction();
            action.setCode(courseAction.getCode());
            action.setMessage(courseAction.getMessage());
            platformActionRule.setAction(action);

            CourseActionRule.CourseAction.Params courseParams = courseAction.getParams();
            if (courseParams != null) {
                PlatformActionRule.CourseAction.Params params = new PlatformActionRule.CourseAction.Params();
                params.setCmpLink(courseParams.getCmpLink());
                params.setWebLink(courseParams.getWebLink());
                action.setParams(params);
            }
        }
        // getResult returns a value that is assigned to a primitive boolean here.
        boolean result = courseActionRule.getResult();
        platformActionRule.setResult(result);
        return platformActionRule;
    }

    /**
     * Returns 1 only when the value is exactly "horizontal"; "vertical" and every other string
     * return 0. The argument must be non-null because equals is called on it.
     */
    private static int getShowType(String showType) {
        int showType1;
        // The "vertical" check gives no case of its own: any value other than "horizontal",
        // including "vertical", already makes the second operand true.
        if (showType.equals("vertical") || !showType.equals("horizontal")) {
            showType1 = 0;
        } else {
            showType1 = 1;
        }
        return showType1;
    }
}
