/*
 * Jackson binds one exam session into flat fields plus a nested share info and user data object,
 * ignoring unknown keys. Every field has a getter and a setter, so callers can also build or patch
 * a session by hand after parsing. An absent key leaves a primitive at 0 or false and a string or
 * object null. examChance alone is an Integer, so its absence stays distinguishable from a chance
 * of 0.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One session of a user in an exam, as the exam service answers it when a session is prepared, started,
 * submitted or listed in the history: the exam's rules as they stood, the session's status and the user's
 * data (paper, scores, times).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExam implements Serializable {

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("name")
    private String name;

    /**
     * Read from status; a separate key, current_status, fills currentStatus, so the two values can
     * differ.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("duration")
    private int duration;

    /**
     * Boxed so that a missing or null exam_chance reads as null rather than 0; unboxing it into an
     * int while it is null throws NullPointerException.
     */
    @JsonProperty("exam_chance")
    private Integer examChance;

    @JsonProperty("passing_score")
    private int passingScore;

    @JsonProperty("analysis_allowed")
    private boolean analysisAllowed;

    @JsonProperty("ranking_able")
    private boolean rankingAble;

    @JsonProperty("upload_allowed")
    private boolean uploadAllowed;

    /**
     * Null when exam_share_info is absent, so check before reading it.
     */
    @JsonProperty("exam_share_info")
    private ExamShareInfo examShareInfo;

    @JsonProperty("current_status")
    private int currentStatus;

    /**
     * Kept as the raw time string; DateUtil.formatLong turns such a string into milliseconds and
     * gives 0 when it is empty or unreadable.
     */
    @JsonProperty("current_finish_time")
    private String currentFinishTime;

    /**
     * Defaults to false when the key is absent, the same as an explicit false.
     */
    @JsonProperty("current_answer_after_exam_end")
    private boolean currentAnswerAfterExamEnd;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("custom_id")
    private String customId;

    /**
     * Nested object bound by Jackson; null when the reply omits user_data, so check before reading
     * the paper, scores or times.
     */
    @JsonProperty("user_data")
    private UserExamData userExamData;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Integer getExamChance() {
        return examChance;
    }

    /**
     * Accepts null, which brings back the not-given state a missing exam_chance has after parsing.
     */
    public void setExamChance(Integer examChance) {
        this.examChance = examChance;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public boolean isAnalysisAllowed() {
        return analysisAllowed;
    }

    public void setAnalysisAllowed(boolean analysisAllowed) {
        this.analysisAllowed = analysisAllowed;
    }

    public boolean isRankingAble() {
        return rankingAble;
    }

    public void setRankingAble(boolean rankingAble) {
        this.rankingAble = rankingAble;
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

    /**
     * Returns the held object itself, so changes made through it change this session.
     */
    public UserExamData getUserExamData() {
        return userExamData;
    }

    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
    }
}
