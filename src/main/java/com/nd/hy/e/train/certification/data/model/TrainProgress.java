/*
 * Holds a user's study progress for one training, filled from JSON by Jackson through the
 * @JsonProperty keys on each field. The class extends DBFlow's BaseModel and implements
 * Serializable. It stores required, elective and course-resource hours in three groups: earned,
 * demanded and finished. It also holds the last course studied, study time, resource counts and a
 * registration status that is compared against the constants below. The accessors only read and
 * write fields, and nothing computes or checks values, so derived figures such as remaining hours
 * must be computed by callers.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainProgress extends BaseModel implements Serializable {
    /**
     * Hours are doubles so fractional values such as 1.5 survive; nothing here keeps finished
     * hours at or below demanded hours.
     */
    @JsonProperty("require_hour")
    private double requireHour;//必修课学时
    @JsonProperty("option_hour")
    private double optionHour;//选修课学时
    @JsonProperty("course_hour")
    private double courseHour;//课程类资源学时

    @JsonProperty("demand_require_hour")
    private double demandRequireHour;//要求的必修课学时
    @JsonProperty("demand_option_hour")
    private double demandOptionHour;//要求的选修课学时
    @JsonProperty("demand_course_hour")
    private double demandCourseHour;//要求的课程类资源学时

    @JsonProperty("finish_require_hour")
    private double finishRequireHour;//完成的必修课学时
    @JsonProperty("finish_option_hour")
    private double finishOptionHour;//完成的选修课学时
    /**
     * The JSON key is finish_demand_course_hour, which differs from the pattern of the other two
     * finish keys; the key, not the field name, must match the server payload.
     */
    @JsonProperty("finish_demand_course_hour")
    private double finishDemandCourseHour;//完成的课程类资源学时

    @JsonProperty("last_study_course_id")
    private String lastStudyCourseId;//最近学习课程id
    @JsonProperty("last_study_course_name")
    private String lastStudyCourseName;//最近学习课程名称

    @JsonProperty("target_id")
    private String targetId;//目标id
    @JsonProperty("target_type")
    private int targetType;//目标类型
    /**
     * Study time is an int with no unit conversion in this class; it holds whatever number the
     * JSON carries.
     */
    @JsonProperty("study_time")
    private int studyTime;//学习时长
    @JsonProperty("last_study_date")
    private String lastStudyDate;//最近学习日期
    @JsonProperty("begin_study_date")
    private String beginStudyDate;//开始学习日期

    @JsonProperty("user_train_study_status")
    private int userTrainStudyStatus;//学习状态
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;//资源总数
    @JsonProperty("finish_resource_count")
    private int finishResourceCount;//完成资源数
    /**
     * Progress is stored as given; no range is enforced by the setter or by deserialization.
     */
    @JsonProperty("progress")
    private int progress;
    @JsonProperty("train_id")
    private String trainId;
    /**
     * When the JSON omits regist_status, the field keeps the int default 0, which equals WAITING,
     * so a missing status reads as pending review rather than NOT_SIGN_UP.
     */
    @JsonProperty("regist_status")
    private int registStatus;

    /**
     * setRegistStatus accepts any int, so values outside these four constants are stored as they
     * are.
     */
    public static final int NOT_SIGN_UP = -1;//未报名
    public static final int WAITING = 0;//待审核
    public static final int REFUSED = 1;//已拒绝
    public static final int PASSED = 2;//已审批

    /**
     * The public no-argument constructor lets Jackson create an instance before setting fields by
     * their keys.
     */
    public TrainProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Progress has plain accessors with no clamping or rounding.
     */
    public void setProgress(int progress){
        this.progress = progress;
    }

    public int getProgress(){
        return progress;
    }
    /**
     * The train id ties this progress record to a training; it can be null when the JSON has no
     * train_id.
     */
    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public int getRegistStatus() {
        return registStatus;
    }

    public void setRegistStatus(int registStatus) {
        this.registStatus = registStatus;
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

    public double getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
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

    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public void setDemandCourseHour(double demandCourseHour) {
        this.demandCourseHour = demandCourseHour;
    }

    /**
     * Finished hours are returned unchanged; comparing them with the demanded hours is left to
     * callers.
     */
    public double getFinishRequireHour() {
        return finishRequireHour;
    }

    public void setFinishRequireHour(double finishRequireHour) {
        this.finishRequireHour = finishRequireHour;
    }

    public double getFinishOptionHour() {
        return finishOptionHour;
    }

    public void setFinishOptionHour(double finishOptionHour) {
        this.finishOptionHour = finishOptionHour;
    }

    public double getFinishDemandCourseHour() {
        return finishDemandCourseHour;
    }

    public void setFinishDemandCourseHour(double finishDemandCourseHour) {
        this.finishDemandCourseHour = finishDemandCourseHour;
    }

    public String getLastStudyCourseId() {
        return lastStudyCourseId;
    }

    public void setLastStudyCourseId(String lastStudyCourseId) {
        this.lastStudyCourseId = lastStudyCourseId;
    }

    public String getLastStudyCourseName() {
        return lastStudyCourseName;
    }

    public void setLastStudyCourseName(String lastStudyCourseName) {
        this.lastStudyCourseName = lastStudyCourseName;
    }

    /**
     * Target id and type come straight from JSON, and the code does not check them against each
     * other.
     */
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * The study time getter returns the raw int from the payload.
     */
    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public String getLastStudyDate() {
        return lastStudyDate;
    }

    public void setLastStudyDate(String lastStudyDate) {
        this.lastStudyDate = lastStudyDate;
    }

    public String getBeginStudyDate() {
        return beginStudyDate;
    }

    public void setBeginStudyDate(String beginStudyDate) {
        this.beginStudyDate = beginStudyDate;
    }

    /**
     * The study status is a raw int with no constants defined in this class.
     */
    public int getUserTrainStudyStatus() {
        return userTrainStudyStatus;
    }

    public void setUserTrainStudyStatus(int userTrainStudyStatus) {
        this.userTrainStudyStatus = userTrainStudyStatus;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    /**
     * Finished and total resource counts are independent ints, so a ratio must guard against a
     * total of 0.
     */
    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }
}
