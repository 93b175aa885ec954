/*
 * Serializable bean that Jackson fills from one exam's JSON details: identity, timing, scoring,
 * enrollment, sharing options and the user's exam records, each field tied to a snake_case key by
 * its annotation. Nothing here computes or validates. Every getter returns the stored value and
 * every setter replaces it. Primitive fields fall back to 0 or false when their key is absent,
 * while the boxed examChance and isAccessed stay null, so callers can tell a missing value from a
 * zero or false one.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExamDetail implements Serializable {

    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("session_id")
    private String sessionId;
    /**
     * Both user_data and max_user_data bind to the same UserExamData type and are null when the
     * server omits them. Java serialization of this object also writes them, so that type must
     * itself be serializable.
     */
    @JsonProperty("user_data")
    private UserExamData userExamData;
    @JsonProperty("max_user_data")
    private UserExamData maxUserExamData;
    /**
     * Kept as the raw integer received; nothing here maps it to a name or checks its range.
     */
    @JsonProperty("status")
    private int     status;
    @JsonProperty("name")
    private String  name;
    @JsonProperty("question_count")
    private int     questionCount;
    /**
     * total_score is a float but passing_score an int, so a total such as 99.5 keeps its fraction
     * while the passing score holds whole numbers only.
     */
    @JsonProperty("total_score")
    private float   totalScore;
    @JsonProperty("passing_score")
    private int     passingScore;
    @JsonProperty("duration")
    private int     duration;
    /**
     * Begin and end times are kept as the strings received; this class does no parsing or time
     * zone handling.
     */
    @JsonProperty("begin_time")
    private String  beginTime;
    @JsonProperty("end_time")
    private String  endTime;
    /**
     * Boxed so that a missing or null exam_chance stays null instead of becoming 0; unboxing it
     * into an int without a null check throws NullPointerException.
     */
    @JsonProperty("exam_chance")
    private Integer   examChance;
    @JsonProperty("description")
    private String  description;
    @JsonProperty("analysis_allowed")
    private boolean analysisAllowed;
    @JsonProperty("history_able")
    private boolean historyAble;
    @JsonProperty("ranking_able")
    private boolean rankingAble;
    /**
     * The enroll code is a plain int. The user's enrollment record is null when user_enroll is
     * absent.
     */
    @JsonProperty("enroll_type")
    private int     enrollType;
    @JsonProperty("user_enroll")
    private EnrollInfo userEnrollInfo;
    @JsonProperty("upload_allowed")
    private boolean   uploadAllowed;
    /**
     * type is a free string while sub_type is an int; both pass through unchanged.
     */
    @JsonProperty("type")
    private String    type;
    @JsonProperty("sub_type")
    private int     subType;
    @JsonProperty("room_included")
    private boolean   roomIncluded;
    @JsonProperty("offline_exam")
    private boolean   offlineExam;
    @JsonProperty("offline_exam_type")
    private int     offlineExamType;
    /**
     * ExamShareInfo implements Serializable, which Java serialization of this object needs
     * whenever this field is not null.
     */
    @JsonProperty("exam_share_info")
    private ExamShareInfo examShareInfo;
    /**
     * end_answer_time and paper_location are raw ints; no unit or range is applied here.
     */
    @JsonProperty("end_answer_time")
    private int endAnswerTime;
    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd;
    @JsonProperty("paper_location")
    private int paperLocation;
    /**
     * Boxed Boolean with three states: true, false, or null when is_accessed is absent. Its
     * accessors are getAccessed and setAccessed.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;
    @JsonProperty("custom_type")
    private String customType; // 自定义考试类型
    @JsonProperty("custom_id")
    private String customId;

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

    public UserExamData getUserExamData() {
        return userExamData;
    }

    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
    }

    public UserExamData getMaxUserExamData() {
        return maxUserExamData;
    }

    public void setMaxUserExamData(UserExamData maxUserExamData) {
        this.maxUserExamData = maxUserExamData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public Integer getExamChance() {
        return examChance;
    }

    public void setExamChance(Integer examChance) {
        this.examChance = examChance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAnalysisAllowed() {
        return analysisAllowed;
    }

    public void setAnalysisAllowed(boolean analysisAllowed) {
        this.analysisAllowed = analysisAllowed;
    }

    public boolean isHistoryAble() {
        return historyAble;
    }

    public void setHistoryAble(boolean historyAble) {
        this.historyAble = historyAble;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public EnrollInfo getUserEnrollInfo() {
        return userEnrollInfo;
    }

    public void setUserEnrollInfo(EnrollInfo userEnrollInfo) {
        this.userEnrollInfo = userEnrollInfo;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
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

    public boolean isRoomIncluded() {
        return roomIncluded;
    }

    public void setRoomIncluded(boolean roomIncluded) {
        this.roomIncluded = roomIncluded;
    }

    public boolean isOfflineExam() {
        return offlineExam;
    }

    public void setOfflineExam(boolean offlineExam) {
        this.offlineExam = offlineExam;
    }

    public int getOfflineExamType() {
        return offlineExamType;
    }

    public void setOfflineExamType(int offlineExamType) {
        this.offlineExamType = offlineExamType;
    }

    public boolean isRankingAble() {
        return rankingAble;
    }

    public void setRankingAble(boolean rankingAble) {
        this.rankingAble = rankingAble;
    }

    public ExamShareInfo getExamShareInfo() {
        return examShareInfo;
    }

    public void setExamShareInfo(ExamShareInfo examShareInfo) {
        this.examShareInfo = examShareInfo;
    }

    public int getEndAnswerTime() {
        return endAnswerTime;
    }

    public void setEndAnswerTime(int endAnswerTime) {
        this.endAnswerTime = endAnswerTime;
    }

    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }

    public void setAnswerAfterExamEnd(boolean answerAfterExamEnd) {
        this.answerAfterExamEnd = answerAfterExamEnd;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public Boolean getAccessed() {
        return isAccessed;
    }

    public void setAccessed(Boolean accessed) {
        isAccessed = accessed;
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
