/*
 * Turns a course catalog tree into platform catalog and resource objects. Callers convert each
 * top-level chapter with convertRootCatalog and loose resources with convertRootResource. Chapters
 * recurse depth-first, converting a chapter's own resources before its subchapters. Every call
 * shares one caller-supplied ExtendData. In it, putLastStudy records the first resource converted
 * and the one matching the last-studied id, so the order of calls decides which resource counts as
 * first. Each catalog also carries a dotted source path and a " > "-separated label built from its
 * ancestors, and its resources copy both.
 */
package com.nd.hy.android.course.utils;

import android.text.TextUtils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class ConvertPlatformUtil {
    /**
     * Keys under which convertResource stores a resource's score, star and total length in its ext
     * data; the duration entry holds the getTotalLength result as a string.
     */
    public static final String SCORE = "score";
    public static final String STAR = "star";
    public static final String DURATION = "duration";

    public ConvertPlatformUtil() {

    }

    /**
     * 转换平台标准的PlatformResource
     *
     * @param extendData        扩展目录参数
     * @param lastStudyReource  上一次学习的资源id
     * @param resourceListEntity 课程资源对象
     * @return 平台标准的资源对象
     */
    public static PlatformResource convertRootResource(ExtendData extendData, String lastStudyReource, CourseCatalog.ResourceListEntity resourceListEntity) {

        // Root resources get no parent ext data, so they receive no source_value or source_label
        // entries, and their catalog id and parent title are empty.
        return convertResource(extendData, null, lastStudyReource, resourceListEntity, "", "");
    }

    /**
     * 转换平台标准的PlatformCatalog
     *
     * @param extendData        扩展目录参数
     * @param lastStudyReource  上一次学习的资源id
     * @param rootChild         课程章节对象
     * @param index             章节index
     * @return 平台标准的目录对象
     */
    public static PlatformCatalog convertRootCatalog(ExtendData extendData, String lastStudyReource, CourseCatalog.ChildrenEntity rootChild, int index) {
        // Top-level chapters start at level 1; the index given here is also the chapter number
        // used when retitling their direct subchapters.
        return convertCatalog(extendData, lastStudyReource, rootChild, 1, index);
    }


    /**
     * 递归转换平台标准的PlatformCatalog
     *
     * @param extendData       扩展目录参数
     * @param lastStudyReource 上一次学习的资源id
     * @param childrenEntity   课程章节对象
     * @param level            章节层级
     * @param index            章节index
     * @return 平台标准的目录对象
     */
    private static PlatformCatalog convertCatalog(ExtendData extendData, String lastStudyReource, CourseCatalog.ChildrenEntity childrenEntity, int level, int index) {

        // Builds a top-level catalog from the chapter's title and id; unlike the nested overload,
        // its source path starts from the shared extendData rather than from a parent catalog.
        String name = childrenEntity.getTitle();
        String catalogId = childrenEntity.getId();

        final PlatformCatalog catalog = new PlatformCatalog();
        catalog.setTitle(name);
        catalog.setLevel(level);
        catalog.setIndex(index);
        catalog.setCatalogId(catalogId);

        ExtendData extData = catalog.getExtData();
        String sourceValue = (String) extendData.get("source_value", String.class);
        String sourceLabel = (String) extendData.get("source_label", String.class);

        // An empty base path resets both value and label, so the label never carries text without
        // a matching path. Example: an empty base with chapter id c1 titled Intro gives value
        // ".cloud_chapter:c1" and label " > Intro".
        if (TextUtils.isEmpty(sourceValue)) {
            sourceValue = "";
            sourceLabel = "";
        }
        sourceValue += String.format(".%s:%s", "cloud_chapter", catalogId);
        sourceLabel += " > " + name;

        extData.put("source_value", sourceValue, true);
        extData.put("source_label", sourceLabel, true);

        final List<CourseCatalog.ResourceListEntity> resourceList = childrenEntity.getResourceList();

        // Resources are converted before subchapters, so within a chapter they reach putLastStudy
        // first; a null or empty list leaves the catalog's resources unset.
        if (resourceList != null && !resourceList.isEmpty()) {
            final List<PlatformResource> subResources = new ArrayList<>();

            for (CourseCatalog.ResourceListEntity courseStudyResource : resourceList) {
                // Resources take this chapter's own ext data as parent, so they copy the path just
                // built, along with this chapter's id and title.
                PlatformResource platformResource = convertResource(extendData, extData, lastStudyReource, courseStudyResource, String.valueOf(catalogId), name);
                subResources.add(platformResource);
            }

            catalog.setResources(subResources);
        }

        final List<CourseCatalog.ChildrenEntity> children = childrenEntity.getChildren();

        if (children != null && !children.isEmpty()) {
            final List<PlatformCatalog> subPlatformCatalog = new ArrayList<>();
            // subIndex is incremented as it is passed, so a child's index is 0-based while the
            // number in its title is 1-based. For example, the first child of chapter 2 gets index
            // 0 and a title formatted with 2 and 1.
            int subIndex = 0;
            for (CourseCatalog.ChildrenEntity subChild : children) {
                // The nested overload receives this chapter's id and title, stores the id as the
                // child catalog's id and hands both to the child's resources.
                PlatformCatalog subCatalog = convertCatalog(extendData, extData, lastStudyReource, subChild, level + 1, subIndex++, String.valueOf(catalogId), name);
                // Only direct children of a top-level chapter are retitled; deeper levels keep
                // their own titles.
                subCatalog.setTitle(getSectionTitle(index, subIndex, subCatalog.getTitle()));
                subPlatformCatalog.add(subCatalog);
            }
            catalog.setChildren(subPlatformCatalog);
        }

        return catalog;
    }

    private static String getSectionTitle(int catalogIndex, int sectionIndex, String title) {
        // The format string comes from app resources and receives the chapter index, the section
        // number and the original title, in that order.
        return String.format(AppContextUtil.getContext().getResources().getString(R.string.course_section_title), catalogIndex, sectionIndex, title);
    }

    /**
     * Copies a source resource's fields into a new platform resource and fills its ext data.
     * extendData is the shared store handed to putLastStudy, while parentExtendData only supplies
     * the source path.
     */
    private static PlatformResource convertResource(ExtendData extendData, ExtendData parentExtendData, String lastStudyReource, CourseCatalog.ResourceListEntity resourceListEntity, String catalogId, String parentTitle) {
        String resourceId = resourceListEntity.getResourceId();
        int resourceStatus = resourceListEntity.getStatus();
        String resourceName = resourceListEntity.getName();
        int resourceType = resourceListEntity.getResourceType();
        String resourceTitle = resourceListEntity.getName();
        int duration = resourceListEntity.getDuration();
        long fileSize = resourceListEntity.getFileSize();
        boolean locked = resourceListEntity.getLocked();

        final PlatformResource platformResource = new PlatformResource();
        platformResource.setResourceId(resourceId);
        platformResource.setUuid(resourceListEntity.getUuid());
        // A locked resource shows LOCK whatever its study status.
        if (locked) {
            platformResource.setStatus(ResourceStatus.LOCK);
        } else {
            platformResource.setStatus(convertStatus(resourceStatus));
        }
        platformResource.setTitle(resourceName);
        platformResource.setFileSize(fileSize);
        platformResource.setOriginalType(resourceType);
        platformResource.setType(convertType(resourceType));
        // Title and subtitle both come from the resource name.
        platformResource.setSubTitle(resourceTitle);
        platformResource.setCatalogId(catalogId);
        platformResource.setParentTitle(parentTitle);
        platformResource.setDuration(duration);

        ExtendData extendData1 = platformResource.getExData();
        // The duration entry is the length chosen by getTotalLength, which can be the file size
        // rather than the duration set above.
        extendData1.put(DURATION, String.valueOf(getTotalLength(resourceListEntity)), true);
        extendData1.put("courseResource_isallowed_download", resourceListEntity.isDownloadable(), true);
        extendData1.put(STAR, resourceListEntity.getStar(), true);
        extendData1.put(SCORE, resourceListEntity.getScore(), true);
        extendData1.put("courseResource_experience_config", resourceListEntity.getExperienceConfig(), true);

        // Path entries are copied only when a parent catalog supplies them, so resources converted
        // through convertRootResource have none.
        if (parentExtendData != null && parentExtendData.containsKey("source_value")) {
            extendData1.put("source_value", parentExtendData.get("source_value"), true);
            extendData1.put("source_label", parentExtendData.get("source_label"), true);
        }

        putLastStudy(extendData, lastStudyReource, platformResource);

        return platformResource;
    }

    /**
     * Handles nested chapters. The path is extended from parentExtendData, the parent catalog's
     * ext data. The catalog id is the value the caller passes in, and this entity's own id goes
     * only into the path.
     */
    private static PlatformCatalog convertCatalog(ExtendData extendData, ExtendData parentExtendData, String lastStudyReource, CourseCatalog.ChildrenEntity childrenEntity, int level, int index, String catalogId, String parentTitle) {
        String name = childrenEntity.getTitle();

        final PlatformCatalog catalog = new PlatformCatalog();
        catalog.setTitle(name);
        catalog.setLevel(level);
        catalog.setIndex(index);
        catalog.setCatalogId(String.valueOf(catalogId));

        ExtendData extData = catalog.getExtData();
        String sourceValue = (String) parentExtendData.get("source_value", String.class);
        String sourceLabel = (String) parentExtendData.get("source_label", String.class);

        if (TextUtils.isEmpty(sourceValue)) {
            sourceValue = "";
            sourceLabel = "";
        }
        // Each level appends one segment: chapter c1 then section s1 give
        // ".cloud_chapter:c1.cloud_chapter:s1" when the base path is empty.
        sourceValue += String.format(".%s:%s", "cloud_chapter", childrenEntity.getId());
        sourceLabel += " > " + name;

        extData.put("source_value", sourceValue, true);
        extData.put("source_label", sourceLabel, true);

        final List<CourseCatalog.ResourceListEntity> resourceList = childrenEntity.getResourceList();

        if (resourceList != null && !resourceList.isEmpty()) {
            final List<PlatformResource> subResources = new ArrayList<>();

            for (CourseCatalog.ResourceListEntity courseStudyResource : resourceList) {
                // Resources receive the catalog id and parent title passed into this call, not
                // this chapter's own values.
                PlatformResource platformResource = convertResource(extendData, extData, lastStudyReource, courseStudyResource, catalogId, parentTitle);
                subResources.add(platformResource);
            }

            catalog.setResources(subResources);
        }

        final List<CourseCatalog.ChildrenEntity> children = childrenEntity.getChildren();

        if (children != null && !children.isEmpty()) {
            final List<PlatformCatalog> subPlatformCatalog = new ArrayList<>();
            int subIndex = 0;
            for (CourseCatalog.ChildrenEntity subChild : children) {
                // Deeper children get their own id as catalog id and this chapter's title as
                // parent title; their titles are not renumbered.
                PlatformCatalog subCatalog = convertCatalog(extendData, extData, lastStudyReource, subChild, level + 1, subIndex++, String.valueOf(subChild.getId()), name);
                subPlatformCatalog.add(subCatalog);
            }
            catalog.setChildren(subPlatformCatalog);
        }

        return catalog;
    }

    /**
     * Records two resources in the shared extendData. One is the resource whose id equals
     * lastStudyReource, and a later match overwrites an earlier one. The other is the first
     * resource passed in, set only while that key is absent. A null lastStudyReource records no
     * last-study entry.
     */
    private static void putLastStudy(ExtendData extendData, String lastStudyReource, PlatformResource platformResource) {

        if (lastStudyReource != null && lastStudyReource.equals(platformResource.getResourceId())) {

            extendData.put("courseCatalog_last_study_resource", platformResource, true);
        }

        Object firstStudyResource = extendData.get("courseCatalog_first_study_resource");

        if (null == firstStudyResource) {
            extendData.put("courseCatalog_first_study_resource", platformResource, true);
        }
    }

    /**
     * Returns the resource's duration, or its file size when its mapped type has the same res
     * level as UNKNOWN or EXERCISE. Example: code 2 maps to EXERCISE and code 99 maps to UNKNOWN,
     * so both return the file size.
     */
    public static long getTotalLength(CourseCatalog.ResourceListEntity resourceListEntity) {

        int resourceType = resourceListEntity.getResourceType();
        int duration = resourceListEntity.getDuration();
        long fileSize = resourceListEntity.getFileSize();
        ResourceType platfromType = convertType(resourceType);

        if (platfromType.getResLevel() != ResourceType.UNKNOWN.getResLevel() &&
                platfromType.getResLevel() != ResourceType.EXERCISE.getResLevel()) {
            return duration;
        }

        return fileSize;
    }

    /**
     * Maps raw type codes 0 to 4, 6 and 101 to 105 to platform types; any other code, including 5,
     * becomes UNKNOWN.
     */
    public static ResourceType convertType(int resourceType) {
        ResourceType type;
        switch (resourceType) {
            case 3:
                type = ResourceType.URL;
                break;
            case 4:
                type = ResourceType.VR;
                break;
            case 2:
                type = ResourceType.EXERCISE;
                break;
            case 1:
                type = ResourceType.DOCUMENT;
                break;
            case 6:
                type = ResourceType.PANORAMA;
                break;
            case 0:
                type = ResourceType.VIDEO;
                break;

            case 101:
                type = ResourceType.NDR_VIDEO;
                break;
            case 102:
                type = ResourceType.NDR_DOCUMENT;
                break;
            case 103:
                type = ResourceType.NDR_EXERCISE;
                break;
            case 104:
                type = ResourceType.NDR_URL;
                break;
            case 105:
                type = ResourceType.NDR_VR;
                break;
            default:
                type = ResourceType.UNKNOWN;
                break;
        }
        return type;
    }

    /**
     * Maps 2 to FINISH and 1 to STUDYING; 0 and every other value become UNDO.
     */
    public static ResourceStatus convertStatus(int resourceStatus) {
        ResourceStatus status;
        switch (resourceStatus) {
            case 2:
                status = ResourceStatus.FINISH;
                break;
            case 1:
                status = ResourceStatus.STUDYING;
                break;
            case 0:
                status = ResourceStatus.UNDO;
                break;
            default:
                status = ResourceStatus.UNDO;
                break;
        }
        return status;
    }
}
