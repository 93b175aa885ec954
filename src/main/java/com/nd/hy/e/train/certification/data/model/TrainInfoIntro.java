/*
 * Holds one training's introduction data: Jackson fills each annotated field from the matching
 * snake_case JSON key, and DBFlow can persist the columns listed in TrainInfoIntro_Table through
 * BaseModel. Nested objects (appraise statistics, share info, source info and selected courses)
 * are only held by reference, and the table class has no columns for them. Most accessors read or
 * write their field directly. The four registration and study time getters are the exception: they
 * turn a null or empty value into "" and store it back into the field, so reading one of them
 * changes the object.
 */
package com.nd.hy.e.train.certification.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only covers the whole graph if AppraiseStatInfo, TrainShareInfo, SourceInfo and
 * TrainCourse are serializable too, since they are held as non-transient fields.
 */
public class TrainInfoIntro extends BaseModel implements Serializable {
    //通知培训不需要审批
    public static final int NOT_REQUIRE = 0;
    public static final int NOT_AUDIT = 1;
    public static final int NEED_AUDIT = 2;
    public static final int OFF_LINE = 3;

    /**
     * The JSON key id holds a string identifier, kept apart from the numeric project_id below.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("attention")
    private String attention;

    @JsonProperty("require_course_count")
    private int requireCourseCount;

    @JsonProperty("option_course_count")
    private int optionCourseCount;

    @JsonProperty("exam_count")
    private int examCount;

    @JsonProperty("user_count")
    private int userCount;

    /**
     * Hours are doubles so that fractional values such as 1.5 survive deserialization.
     */
    @JsonProperty("require_hour")
    private double requireHour;

    @JsonProperty("option_hour")
    private double optionHour;

    @JsonProperty("course_hour")
    private double courseHour;

    /**
     * Dates and times stay as the raw strings from JSON, and any parsing is left to callers.
     */
    @JsonProperty("regist_start_time")
    private String registStartTime;

    @JsonProperty("regist_end_time")
    private String registEndTime;

    @JsonProperty("study_time_limit_type")
    private int studyTimeLimitType;

    @JsonProperty("study_start_time")
    private String studyStartTime;

    @JsonProperty("study_end_time")
    private String studyEndTime;

    @JsonProperty("study_days")
    private int studyDays;

    @JsonProperty("regist_type")
    private int registType;

    @JsonProperty("regist_num_limit")
    private int registNumLimit;

    @JsonProperty("regist_num")
    private int registNum;

    @JsonProperty("regist_attention")
    private String registAttention;


    @JsonProperty("demand_require_hour")
    private double demandRequireHour;

    @JsonProperty("demand_option_hour")
    private double demandOptionHour;

    @JsonProperty("demand_course_hour")
    private double demandCourseHour;

    /**
     * Unlike the registration and study times, this string gets no normalization, so getServerTime
     * returns null when the key was absent.
     */
    @JsonProperty("server_time")
    private String serverTime;

    //课程结课，0不限，1一科通过
    @JsonProperty("unlock_criteria")
    private int unlockCriteria;

    @JsonProperty("select_course_config")
    private int selectCourseConfig;

    @JsonProperty("select_course_caption")
    private String selectCourseCaption;

    /**
     * 1学生可见,2仅培训管理员和教师可见
     */
    @JsonProperty("visible_config")
    private int visibleConfig;

    /**
     * Boxed so that a missing key stays null rather than false; callers that unbox getIsAccessed()
     * into a boolean get a NullPointerException in that case.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    @JsonProperty("period_display_type")
    private int periodDisplayType;

    /**
     * The JSON key user_train_learn_status is stored under the Java name trainStatus; the two
     * names differ.
     */
    @JsonProperty("user_train_learn_status")
    private int trainStatus;

    /**
     * A primitive, so it reads false when the JSON omits the key.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    public TrainInfoIntro() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(Boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getSelectedCourses.
     */
    public void setSelectedCourses(List<TrainCourse> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }

    public List<TrainCourse> getSelectedCourses() {
        return selectedCourses;
    }

    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSelectCourseConfig(int selectCourseConfig) {
        this.selectCourseConfig = selectCourseConfig;
    }

    public void setSelectCourseCaption(String selectCourseCaption) {
        this.selectCourseCaption = selectCourseCaption;
    }

    public void setVisibleConfig(int visibleConfig) {
        this.visibleConfig = visibleConfig;
    }

    /**
     * The annotation binds this field even though it is declared among the accessors; field
     * position in the class does not affect Jackson mapping.
     */
    @JsonProperty("appraise_stat_info")
    private AppraiseStatInfo appraiseStatInfo;

    public void setAppraiseStatInfo(AppraiseStatInfo appraiseStatInfo) {
        this.appraiseStatInfo = appraiseStatInfo;
    }

    public void setTrainShareInfo(TrainShareInfo trainShareInfo) {
        this.trainShareInfo = trainShareInfo;
    }

    @JsonProperty("train_share_info")
    private TrainShareInfo trainShareInfo;

    @JsonProperty("source_info")
    private SourceInfo sourceInfo;

    /**
     * 0必修课程不可选, 1必修课程可选
     */
    public int getSelectCourseConfig() {
        return selectCourseConfig;
    }

    /**
     * 选修推荐课程字段，默认为“选修推荐课程”，允许用户自定义。
     */
    public String getSelectCourseCaption() {
        return selectCourseCaption;
    }

    /**
     * 1学生可见,2仅培训管理员和教师可见
     */
    public int getVisibleConfig() {
        return visibleConfig;
    }

    public AppraiseStatInfo getAppraiseStatInfo() {
        return appraiseStatInfo;
    }

    public TrainShareInfo getTrainShareInfo() {
        return trainShareInfo;
    }

    private List<TrainCourse> selectedCourses;

    /**
     * 课程结课，0不限，1一科通过
     */
    public int getUnlockCriteria() {
        return unlockCriteria;
    }

    public void setUnlockCriteria(int unlockCriteria) {
        this.unlockCriteria = unlockCriteria;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public int getOptionCourseCount() {
        return optionCourseCount;
    }

    public void setOptionCourseCount(int optionCourseCount) {
        this.optionCourseCount = optionCourseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public double getRequireHour() {
        return requireHour;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public double getOptionHour() {
        return optionHour;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and either one is replaced by "" and written
     * back. For example, a registStartTime of null becomes "" in the field after the first call,
     * so callers never get null from here.
     */
    public String getRegistStartTime() {
        if (TextUtils.isEmpty(registStartTime)) {
            registStartTime = "";
        }
        return registStartTime;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    /**
     * Uses the same null-or-empty to "" write-back as getRegistStartTime.
     */
    public String getRegistEndTime() {
        if (TextUtils.isEmpty(registEndTime)) {
            registEndTime = "";
        }
        return registEndTime;
    }

    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public int getStudyTimeLimitType() {
        return studyTimeLimitType;
    }

    public void setStudyTimeLimitType(int studyTimeLimitType) {
        this.studyTimeLimitType = studyTimeLimitType;
    }

    /**
     * Uses the same null-or-empty to "" write-back, so a study with no start time yields "" rather
     * than null.
     */
    public String getStudyStartTime() {
        if (TextUtils.isEmpty(studyStartTime)) {
            studyStartTime = "";
        }
        return studyStartTime;
    }

    public void setStudyStartTime(String studyStartTime) {
        this.studyStartTime = studyStartTime;
    }

    /**
     * Uses the same null-or-empty to "" write-back as getStudyStartTime.
     */
    public String getStudyEndTime() {
        if (TextUtils.isEmpty(studyEndTime)) {
            studyEndTime = "";
        }
        return studyEndTime;
    }

    public void setStudyEndTime(String studyEndTime) {
        this.studyEndTime = studyEndTime;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getRegistType() {
        return registType;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public String getRegistAttention() {
        return registAttention;
    }

    public void setRegistAttention(String registAttention) {
        this.registAttention = registAttention;
    }

    public double getDemandRequireHour() {
        return demandRequireHour;
    }

    public void setDemandRequireHour(double demandRequireHour) {
        this.demandRequireHour = demandRequireHour;
    }

    public double getDemandOptionHour() {
        return demandOptionHour;
    }

    public void setDemandOptionHour(double demandOptionHour) {
        this.demandOptionHour = demandOptionHour;
    }

    /**
     * Returns the stored value as is, which may be null.
     */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public int getRegistNumLimit() {
        return registNumLimit;
    }

    public void setRegistNumLimit(int registNumLimit) {
        this.registNumLimit = registNumLimit;
    }

    public double getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
    }

    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public void setDemandCourseHour(double demandCourseHour) {
        this.demandCourseHour = demandCourseHour;
    }

    public int getRegistNum() {
        return registNum;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }
}
