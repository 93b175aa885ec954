/*
 * Maps course data to and from JSON with Jackson. Fields whose JSON keys are snake_case carry
 * @JsonProperty with that key, and the rest map under their own names. Each field has a plain
 * getter and setter with no checks or conversion, so values pass through exactly as they are set
 * or read. The numeric fields are primitives, so a key missing from the JSON leaves that field at
 * 0.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Jackson links each annotated field with the getter and setter of the same logical name. As a
 * result, getPicId and setPicId read and write under the key "pic_id" rather than "picId".
 */
public class CourseQueryByIdItem {


        /*id	String	需要展示课程详情的课程id	*/
    private String id;
        /*title	String	课程名称	*/

    private String title;
        /*pic_id	String	课程封面id	*/

    @JsonProperty("pic_id")
    private String picId;
        /*pic_url	String	课程封面地址	*/

    @JsonProperty("pic_url")
    private String picUrl;
        /*video_id	String	课程介绍视频的id	*/

    @JsonProperty("video_id")
    private String videoId;
        /*video_url	String	课程介绍视频的url	*/

    @JsonProperty("video_url")
    private String videoUrl;
    /*user_suit	String	适用人群	*/

    @JsonProperty("user_suit")
    private String userSuit;
        /*description	String	课程描述	*/

    private String description;
        /*course_status	int	课程是否 有效/失效	*/

    @JsonProperty("course_status")
    private int courseStatus;
        /*total_time	int	课程总时间	*/

    @JsonProperty("total_time")
    private int totalTime;
        /*effective_time	int	课程有效时间	*/

    @JsonProperty("effective_time")
    private int effectiveTime;
        /*total_period  float  课程总时间	*/

    @JsonProperty("total_period")
    private float totalPeriod;
        /*effective_period  float  课程有效时间	*/

    @JsonProperty("effective_period")
    private float effectivePeriod;
        /*progress_status	int	课程进展状态	*/

    @JsonProperty("progress_status")
    private int progressStatus;
        /*user_regist_status	int	用户对课程的报名状态	*/

    @JsonProperty("user_regist_status")
    private int userRegistStatus;

    public CourseQueryByIdItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * id, title and description have no annotation, so their JSON keys are simply "id", "title"
     * and "description".
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Stored as a bare int with no range check, so any integer from the JSON is accepted and
     * returned unchanged.
     */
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

    /**
     * total_period is kept as a float next to the int total_time, so a fractional amount such as
     * 1.5 survives here, while totalTime holds only whole numbers. getEffectivePeriod and
     * getEffectiveTime form the same pair.
     */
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

    /**
     * Like the other int fields, this stays 0 when the JSON lacks "user_regist_status", so a 0
     * here cannot be told apart from a missing key.
     */
    public int getUserRegistStatus() {
        return userRegistStatus;
    }

    public void setUserRegistStatus(int userRegistStatus) {
        this.userRegistStatus = userRegistStatus;
    }
}
