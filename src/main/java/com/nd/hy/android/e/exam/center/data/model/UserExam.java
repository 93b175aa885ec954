/*
 * Holds one user's session of an exam as the server sends it, bound by Jackson field by field:
 * each field carries the snake_case JSON key it reads and writes, and keys the class does not
 * declare are skipped. There is no logic beyond the getters and setters, so a value is exactly
 * what the JSON held or what a caller last set. Keys absent from the JSON leave fields at Java
 * defaults: int fields read 0, boolean fields read false, and the strings, examChance and the two
 * nested objects read null.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user's session of an exam: the exam's settings, the current answer and the user's data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExam implements Serializable {

    /**
     * Identifies the exam; sessionId below identifies the session, and the two come from separate
     * keys in the JSON.
     */
    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private String type;
    /**
     * Numeric codes are stored as the server sends them; nothing in this class checks them against
     * a known set, and an absent key reads 0.
     */
    @JsonProperty("sub_type")
    private int subType;
    @JsonProperty("status")
    private int status;
    /**
     * Begin and end times stay as the server's strings; DateUtil.format can turn one into a Date
     * and returns null when it is empty or unreadable.
     */
    @JsonProperty("begin_time")
    private String beginTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("duration")
    private int duration;
    /**
     * A boxed Integer, unlike the other numbers, so a missing or null exam_chance stays null
     * instead of becoming 0; callers must check for null before unboxing.
     */
    @JsonProperty("exam_chance")
    private Integer examChance;
    @JsonProperty("end_answer_time")
    private int endAnswerTime;
    @JsonProperty("current_status")
    private int currentStatus;
    @JsonProperty("current_finish_time")
    private String currentFinishTime;
    @JsonProperty("current_answer_after_exam_end")
    private boolean currentAnswerAfterExamEnd;
    @JsonProperty("history_able")
    private boolean historyAble;
    @JsonProperty("ranking_able")
    private boolean rankingAble;
    @JsonProperty("analysis_allowed")
    private boolean analysisAllowed;
    /**
     * Nested object that Jackson builds from the user_data value with the UserExamData class; null
     * when the key is missing.
     */
    @JsonProperty("user_data")
    private UserExamData userExamData;
    @JsonProperty("passing_score")
    private int passingScore;
    @JsonProperty("upload_allowed")
    private boolean uploadAllowed;
    /**
     * Nested share details built from exam_share_info; null when the key is missing.
     */
    @JsonProperty("exam_share_info")
    private ExamShareInfo examShareInfo;
    /**
     * Stored as free strings with no checks; both are null when the server omits them.
     */
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("custom_id")
    private String customId;

    /**
     * Jackson creates instances through this no-argument constructor and then fills the fields
     * through their annotations.
     */
    public UserExam() {
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * May return null; unboxing the result straight into an int would throw NullPointerException.
     */
    public Integer getExamChance() {
        return examChance;
    }

    public void setExamChance(Integer examChance) {
        this.examChance = examChance;
    }

    public int getEndAnswerTime() {
        return endAnswerTime;
    }

    public void setEndAnswerTime(int endAnswerTime) {
        this.endAnswerTime = endAnswerTime;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCurrentFinishTime() {
        return currentFinishTime;
    }

    public void setCurrentFinishTime(String currentFinishTime) {
        this.currentFinishTime = currentFinishTime;
    }

    public boolean isCurrentAnswerAfterExamEnd() {
        return currentAnswerAfterExamEnd;
    }

    public void setCurrentAnswerAfterExamEnd(boolean currentAnswerAfterExamEnd) {
        this.currentAnswerAfterExamEnd = currentAnswerAfterExamEnd;
    }

    public boolean isHistoryAble() {
        return historyAble;
    }

    public void setHistoryAble(boolean historyAble) {
        this.historyAble = historyAble;
    }

    public boolean isRankingAble() {
        return rankingAble;
    }

    public void setRankingAble(boolean rankingAble) {
        this.rankingAble = rankingAble;
    }

    public boolean isAnalysisAllowed() {
        return analysisAllowed;
    }

    public void setAnalysisAllowed(boolean analysisAllowed) {
        this.analysisAllowed = analysisAllowed;
    }

    public UserExamData getUserExamData() {
        return userExamData;
    }

    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
    }

    public ExamShareInfo getExamShareInfo() {
        return examShareInfo;
    }

    public void setExamShareInfo(ExamShareInfo examShareInfo) {
        this.examShareInfo = examShareInfo;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

}
