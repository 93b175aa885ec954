/*
 * Holds a specialty plan together with the user's standing in it: counts, credit scores, start
 * term, enrollment and nested terms and appraisal data. Jackson fills it from the snake_case keys
 * named on each field. The class extends DBFlow's BaseModel and is also Serializable. Every
 * accessor just reads or writes its field with no checks, so nulls and any numbers pass through
 * unchanged. When a key is absent from the JSON, primitive fields keep 0, 0.0 or false, while
 * object fields stay null.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are declared in several places between the accessors; neither Java nor Jackson depends on
 * that order.
 */
public class UserSpecialtyPlanVo extends BaseModel implements Serializable {

    private String did;

    @JsonProperty("title")
    private String title;

    @JsonProperty("describe")
    private String describe;

    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Kept as a double, so a total such as 12.5 comes through intact.
     */
    @JsonProperty("total_period")
    private double totalPeriod;

    /**
     * 课程数量
     */
    @JsonProperty("course_count")
    private int courseCount;

    /**
     * 考试数量
     */
    @JsonProperty("exam_count")
    private int examCount;

    /**
     * 已通过课程数量
     */
    @JsonProperty("passed_course_count")
    private int passedCourseCount;

    /**
     * 已通过直通车数量
     */
    @JsonProperty("passed_exam_count")
    private int passedExamCount;

    /**
     * 学员数量
     */
    @JsonProperty("student_count")
    private int studentCount;

    /**
     * May be null when the response has no terms key.
     */
    @JsonProperty("terms")
    private List<TermVo> terms;

    /**
     * Nested object, left null when the key is missing.
     */
    @JsonProperty("appraise_stat_info")
    private AppraiseStatInfo appraiseStatInfo;

    /**
     * 用户选修课程学分
     */
    @JsonProperty("user_optional_score")
    private double useroptiOnalScore;

    /**
     * 通过所需选修课程学分
     */
    @JsonProperty("pass_optional_score")
    private double passOptionalScore;
    /**
     * 用户所获必修课程学分
     */
    @JsonProperty("user_required_score")
    private double userRequiredScore;

    /**
     * 通过所需必修课程学分
     */
    @JsonProperty("pass_required_score")
    private double passRequiredScore;

    public UserSpecialtyPlanVo() {
        // Always false, so the println never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Read together with useroptiOnalScore, the user's own optional credit.
     */
    public double getPassOptionalScore() {
        return passOptionalScore;
    }

    public void setPassOptionalScore(double passOptionalScore) {
        this.passOptionalScore = passOptionalScore;
    }

    public double getPassRequiredScore() {
        return passRequiredScore;
    }

    public void setPassRequiredScore(double passRequiredScore) {
        this.passRequiredScore = passRequiredScore;
    }

    /**
     * The accessor names match the field's spelling, which lets Jackson tie them to the
     * user_optional_score key on the field. Renaming only the accessors would split them into a
     * separate JSON property.
     */
    public double getUseroptiOnalScore() {
        return useroptiOnalScore;
    }

    public void setUseroptiOnalScore(double useroptiOnalScore) {
        this.useroptiOnalScore = useroptiOnalScore;
    }

    /**
     * Pairs with passRequiredScore; both are doubles and nothing here compares them.
     */
    public double getUserRequiredScore() {
        return userRequiredScore;
    }

    public void setUserRequiredScore(double userRequiredScore) {
        this.userRequiredScore = userRequiredScore;
    }

    /**
     * 是否可选择学习地图
     */
    @JsonProperty("is_map_enabled")
    private boolean mapEnabled;

    /**
     * 专业修读状态
     */
    @JsonProperty("status")
    private int status;

    /**
     * 报名情况描述实体
     */
    @JsonProperty("enroll")
    private EnrollVo enroll;

    /**
     * 专业计划id
     */
    @JsonProperty("specialty_plan_id")
    private String specialtyPlanId;

    /**
     * 开始学习学年
     */
    @JsonProperty("start_year")
    private int startYear;

    /**
     * 开始学习学期
     */
    @JsonProperty("start_season")
    private int startSeason;

    /**
     * 节点id
     */
    @JsonProperty("node_id")
    private String nodeId;

    /**
     * 用户id
     */
    @JsonProperty("user_id")
    private String userId;

    /**
     * 是否加入专业
     */
    @JsonProperty("have_enrolled")
    private boolean haveEnrolled;

    /**
     * 专业类型
     */
    @JsonProperty("type")
    private int type;

    /**
     * 用户报名信息
     */
    @JsonProperty("user_enroll")
    private UserEnrollVo userEnroll;

    public int getPassedExamCount() {
        return passedExamCount;
    }

    public void setPassedExamCount(int passedExamCount) {
        this.passedExamCount = passedExamCount;
    }

    /**
     * Plain int code; its meanings are not defined in this class.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Named get rather than is, which still gives Jackson the name mapEnabled, the same as the
     * field that carries is_map_enabled.
     */
    public boolean getMapEnabled() {
        return mapEnabled;
    }

    public void setMapEnabled(boolean mapEnabled) {
        this.mapEnabled = mapEnabled;
    }

    /**
     * Status arrives as a raw int and is stored as it comes, with no range check.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public void setSpecialtyPlanId(String specialtyPlanId) {
        this.specialtyPlanId = specialtyPlanId;
    }

    /**
     * Stays 0 if start_year is missing from the JSON, so 0 cannot be told apart from no value.
     */
    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    /**
     * Same as startYear: 0 when start_season is absent.
     */
    public int getStartSeason() {
        return startSeason;
    }

    public void setStartSeason(int startSeason) {
        this.startSeason = startSeason;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A missing have_enrolled key leaves this false.
     */
    public boolean getHaveEnrolled() {
        return haveEnrolled;
    }

    public void setHaveEnrolled(boolean haveEnrolled) {
        this.haveEnrolled = haveEnrolled;
    }

    public int getPassedCourseCount() {
        return passedCourseCount;
    }

    public void setPassedCourseCount(int passedCourseCount) {
        this.passedCourseCount = passedCourseCount;
    }

    /**
     * 用户所获课程学分
     */
    @JsonProperty("user_score")
    private double userScore;

    /**
     * This field is declared below the earlier accessors, but it is mapped the same way as the
     * others.
     */
    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    /**
     * 通过课程最少学分
     */
    @JsonProperty("pass_score")
    private double passScore;

    public double getPassScore() {
        return passScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<TermVo> getTerms() {
        return terms;
    }

    public void setTerms(List<TermVo> terms) {
        this.terms = terms;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public double getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(double totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }


    /**
     * May return null; callers must check before reading the nested stats.
     */
    public AppraiseStatInfo getAppraiseStatInfo() {
        return appraiseStatInfo;
    }

    public void setAppraiseStatInfo(AppraiseStatInfo appraiseStatInfo) {
        this.appraiseStatInfo = appraiseStatInfo;
    }

    /**
     * May be null when enroll was absent from the JSON.
     */
    public EnrollVo getEnroll() {
        return enroll;
    }

    public void setEnroll(EnrollVo enroll) {
        this.enroll = enroll;
    }

    /**
     * May be null; it is separate from the enroll field above and maps the user_enroll key.
     */
    public UserEnrollVo getUserEnroll() {
        return userEnroll;
    }

    public void setUserEnroll(UserEnrollVo userEnroll) {
        this.userEnroll = userEnroll;
    }
}
