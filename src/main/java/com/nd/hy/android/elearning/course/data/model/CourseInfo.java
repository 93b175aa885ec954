/*
 * Course record parsed from JSON and kept through DBFlow: each field is filled from the key in its
 * annotation, unknown keys are skipped, and a plain getter and setter pair exposes every field.
 * Three nested types, ResourceTypeInfoEntity, PriorCourse and ModulSetting, each carry a
 * TypeConverter that turns a whole list of them into one stored text value and back. Most numbers
 * and flags are primitives that read 0 or false when absent, while progress_percent, is_accessed
 * and period_display_type are boxed and stay null.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * Ignoring unknown keys lets the server add fields without breaking parsing of this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo extends BaseModel implements Serializable {

    /**
     * No field of this class has an access modifier, so code in this package can read it directly
     * as well as through the accessors.
     */
    @JsonProperty("id")
    String id;
    @JsonProperty("user_id")
    String userId;
    @JsonProperty("title")
    String title;
    @JsonProperty("pic_id")
    String picId;
    @JsonProperty("pic_url")
    String picUrl;
    @JsonProperty("video_id")
    String videoId;
    @JsonProperty("video_url")
    String videoUrl;
    /**
     * Primitive int, so a missing user_count parses as 0, the same as a real zero.
     */
    @JsonProperty("user_count")
    int userCount;
    @JsonProperty("user_suit")
    String userSuit;
    @JsonProperty("description")
    String description;
    /**
     * course_status, progress_status and the other int codes are stored as sent; no constants in
     * this class name their values.
     */
    @JsonProperty("course_status")
    int courseStatus;
    @JsonProperty("total_time")
    int totalTime;
    @JsonProperty("effective_time")
    int effectiveTime;
    /**
     * total_period and effective_period are floats and may carry fractions; the _raw ints further
     * down hold separate values sent under their own keys.
     */
    @JsonProperty("total_period")
    float totalPeriod;
    @JsonProperty("effective_period")
    float effectivePeriod;
    @JsonProperty("progress_status")
    int progressStatus;
    /**
     * course_regist_type and user_regist_status are plain ints that read 0 when missing.
     */
    @JsonProperty("course_regist_type")
    int courseRegistType;
    @JsonProperty("user_regist_status")
    int userRegistStatus;
    /**
     * Stays null if the key is missing; ResourceTypeInfoEntity.ListConverter is the converter
     * written for this list type.
     */
    @JsonProperty("resource_type_info")
    List<ResourceTypeInfoEntity> resourceTypeInfo;
    @JsonProperty("video_count")
    int videoCount;
    @JsonProperty("document_count")
    int documentCount;
    @JsonProperty("exercise_count")
    int exerciseCount;
    @JsonProperty("exam_count")
    int examCount;
    /**
     * Booleans such as single_resource default to false when the key is absent.
     */
    @JsonProperty("single_resource")
    boolean singleResource;
    /**
     * limit_access_count and available_access_count are separate ints; this class neither compares
     * nor updates them.
     */
    @JsonProperty("limit_access_count")
    int limitAccessCount;
    @JsonProperty("available_access_count")
    int availableAccessCount;
    /**
     * All four time fields stay as the strings sent; nothing here parses or compares them.
     */
    @JsonProperty("regist_start_time")
    String registStartTime;
    @JsonProperty("regist_end_time")
    String registEndTime;
    @JsonProperty("course_start_time")
    String courseStartTime;
    @JsonProperty("course_end_time")
    String courseEndTime;
    /**
     * status_code is a plain int with no checks here.
     */
    @JsonProperty("status_code")
    int statusCode;
    @JsonProperty("appraise_total_number")
    int appraiseTotalNumber;
    /**
     * appraise_avg_star is a float, so fractional averages survive parsing; an absent key reads as
     * 0.
     */
    @JsonProperty("appraise_avg_star")
    float appraiseAvgStar;
    @JsonProperty("share_web_link")
    String shareWebLink;
    /**
     * sequential, unlock_type and pass_all_prior_course arrive as independent values; none is
     * derived from prior_courses.
     */
    @JsonProperty("sequential")
    boolean sequential;
    @JsonProperty("unlock_type")
    int unlockType;
    @JsonProperty("pass_all_prior_course")
    boolean passAllPriorCourse;
    /**
     * Null when absent; PriorCourse.PriorCourseListConverter handles this list type.
     */
    @JsonProperty("prior_courses")
    List<PriorCourse> priorCourses;
    @JsonProperty("custom_id")
    String customId;
    /**
     * The key is spelled modul_settings, like the field; each element carries a type string and an
     * int status.
     */
    @JsonProperty("modul_settings")
    List<ModulSetting> modulSettings;
    /**
     * Raw ints kept next to the float totals above; this class stores both and derives neither
     * from the other.
     */
    @JsonProperty("effective_period_raw")
    int effectivePeriodRaw;
    @JsonProperty("total_period_raw")
    int totalPeriodRaw;
    @JsonProperty("fav_id")
    String favId;
    /**
     * The field is isFav, with accessors getIsFav and setIsFav, and the annotation pins the JSON
     * key to is_fav.
     */
    @JsonProperty("is_fav")
    boolean isFav;
    @JsonProperty("period_unit")
    String periodUnit;
    /**
     * url_count, vr_count and the other count fields are independent ints; resource_total_count is
     * not summed from them here.
     */
    @JsonProperty("url_count")
    int urlCount;
    @JsonProperty("vr_count")
    int vrCount;
    @JsonProperty("resource_total_count")
    int resourceTotalCount;
    @JsonProperty("finish_resource_count")
    int finishResourceCount;
    /**
     * Boxed Integer that is null when progress_percent is missing or null, so unboxing it, as in
     * int p = info.getProgressPercent(), throws NullPointerException in that case.
     */
    @JsonProperty("progress_percent")
    Integer progressPercent;
    /**
     * resource_downloadable defaults to false when the key is missing.
     */
    @JsonProperty("resource_downloadable")
    boolean resourceDownloadable;
    @JsonProperty("regist_num")
    int registNum;
    /**
     * Boxed Boolean, so absent and false stay different: null means the key was not sent or was
     * null.
     */
    @JsonProperty("is_accessed")
    Boolean isAccessed;
    /**
     * Boxed like progress_percent; check for null before comparing it to an int.
     */
    @JsonProperty("period_display_type")
    Integer periodDisplayType;
    /**
     * summary and description are separate strings; neither is filled from the other.
     */
    @JsonProperty("summary")
    String summary;
    /**
     * context_id and unit_id are kept as plain strings and are not read anywhere in this class.
     */
    @JsonProperty("context_id")
    String contextId;
    @JsonProperty("unit_id")
    String unitId;

    public String getId() {
        return id;
    }

    /**
     * The setters only assign; none checks or converts its argument.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public void setUserSuit(String userSuit) {
        this.userSuit = userSuit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public float getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(float totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public float getEffectivePeriod() {
        return effectivePeriod;
    }

    public void setEffectivePeriod(float effectivePeriod) {
        this.effectivePeriod = effectivePeriod;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public void setCourseRegistType(int courseRegistType) {
        this.courseRegistType = courseRegistType;
    }

    public int getUserRegistStatus() {
        return userRegistStatus;
    }

    public void setUserRegistStatus(int userRegistStatus) {
        this.userRegistStatus = userRegistStatus;
    }

    public List<ResourceTypeInfoEntity> getResourceTypeInfo() {
        return resourceTypeInfo;
    }

    public void setResourceTypeInfo(List<ResourceTypeInfoEntity> resourceTypeInfo) {
        this.resourceTypeInfo = resourceTypeInfo;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    /**
     * A boolean getter named with get, not is; the same pattern holds for sequential, is_fav and
     * the other flags.
     */
    public boolean getSingleResource() {
        return singleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.singleResource = singleResource;
    }

    public int getLimitAccessCount() {
        return limitAccessCount;
    }

    public void setLimitAccessCount(int limitAccessCount) {
        this.limitAccessCount = limitAccessCount;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public void setAvailableAccessCount(int availableAccessCount) {
        this.availableAccessCount = availableAccessCount;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    public String getRegistEndTime() {
        return registEndTime;
    }

    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public void setAppraiseTotalNumber(int appraiseTotalNumber) {
        this.appraiseTotalNumber = appraiseTotalNumber;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public void setAppraiseAvgStar(float appraiseAvgStar) {
        this.appraiseAvgStar = appraiseAvgStar;
    }

    public String getShareWebLink() {
        return shareWebLink;
    }

    public void setShareWebLink(String shareWebLink) {
        this.shareWebLink = shareWebLink;
    }

    public boolean getSequential() {
        return sequential;
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public boolean getPassAllPriorCourse() {
        return passAllPriorCourse;
    }

    public void setPassAllPriorCourse(boolean passAllPriorCourse) {
        this.passAllPriorCourse = passAllPriorCourse;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object.
     */
    public List<PriorCourse> getPriorCourses() {
        return priorCourses;
    }

    public void setPriorCourses(List<PriorCourse> priorCourses) {
        this.priorCourses = priorCourses;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public List<ModulSetting> getModulSettings() {
        return modulSettings;
    }

    public void setModulSettings(List<ModulSetting> modulSettings) {
        this.modulSettings = modulSettings;
    }

    public int getEffectivePeriodRaw() {
        return effectivePeriodRaw;
    }

    public void setEffectivePeriodRaw(int effectivePeriodRaw) {
        this.effectivePeriodRaw = effectivePeriodRaw;
    }

    public int getTotalPeriodRaw() {
        return totalPeriodRaw;
    }

    public void setTotalPeriodRaw(int totalPeriodRaw) {
        this.totalPeriodRaw = totalPeriodRaw;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public boolean getIsFav() {
        return isFav;
    }

    /**
     * setIsFav only sets the flag; fav_id is left unchanged.
     */
    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public void setUrlCount(int urlCount) {
        this.urlCount = urlCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    public void setVrCount(int vrCount) {
        this.vrCount = vrCount;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public Integer getProgressPercent() {
        return progressPercent;
    }

    /**
     * Accepts null, which puts the field back in the absent state.
     */
    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    public boolean getResourceDownloadable() {
        return resourceDownloadable;
    }

    public void setResourceDownloadable(boolean resourceDownloadable) {
        this.resourceDownloadable = resourceDownloadable;
    }

    public int getRegistNum() {
        return registNum;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(Boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    /**
     * Returns the boxed value, so a missing key reaches callers as null.
     */
    public Integer getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(Integer periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }


    /**
     * Holds no fields of its own; in this file it serves as the element type of resourceTypeInfo
     * and of ListConverter.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResourceTypeInfoEntity implements Serializable {

        /**
         * Stores a list of ResourceTypeInfoEntity as JSON text in its column.
         */
        public static class ListConverter extends TypeConverter<String, List<ResourceTypeInfoEntity>> {

            /**
             * Writes the whole list as one value through ConvertUtils.
             */
            @Override
            public String getDBValue(List<ResourceTypeInfoEntity> model) {
                return ConvertUtils.getDBValue(model);
            }

            /**
             * The element class is passed because List<ResourceTypeInfoEntity> keeps no element
             * type at runtime; the list is rebuilt from the stored text with it.
             */
            @Override
            public List<ResourceTypeInfoEntity> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, ResourceTypeInfoEntity.class);
            }
        }
    }

    /**
     * Element of prior_courses, read-only after parsing because it has getters only.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriorCourse implements Serializable {

        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;
        /**
         * Boxed Boolean, null when pass_status is absent, so it differs from an explicit false.
         */
        @JsonProperty("pass_status")
        private Boolean passStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Boolean getPassStatus() {
            return passStatus;
        }


        /**
         * Stores a list of PriorCourse as JSON text in its column.
         */
        public static class PriorCourseListConverter extends TypeConverter<String, List<PriorCourse>> {

            /**
             * Same two-way delegation as ListConverter, with PriorCourse as the element class.
             */
            @Override
            public String getDBValue(List<PriorCourse> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<PriorCourse> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, PriorCourse.class);
            }
        }
    }

    /**
     * Element of modul_settings with a type string and an int status, read-only after parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModulSetting implements Serializable {

        @JsonProperty("type")
        private String type;
        /**
         * Primitive int, so a missing status reads 0.
         */
        @JsonProperty("status")
        private int status;

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }


        /**
         * Stores a list of ModulSetting as JSON text in its column.
         */
        public static class ModulSettingListConverter extends TypeConverter<String, List<ModulSetting>> {

            /**
             * Writes the list as one value for storage.
             */
            @Override
            public String getDBValue(List<ModulSetting> model) {
                return ConvertUtils.getDBValue(model);
            }

            /**
             * ModulSetting is passed as the element class for the same erasure reason as in the
             * other converters.
             */
            @Override
            public List<ModulSetting> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, ModulSetting.class);
            }
        }
    }
}
