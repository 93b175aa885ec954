/*
 * Describes one exam as read from a JSON detail response, nesting other models of this package.
 * user_enroll becomes an EnrollInfo, exam_share_info becomes an ExamShareInfo, and user_data and
 * max_user_data become two separate UserExamData objects. Jackson creates the object through the
 * no-argument constructor and fills the fields by their annotation keys, and the accessors store
 * and return values unchanged. The class is Serializable, so each nested type must be Serializable
 * too for Java serialization of the whole object to succeed.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamDetail implements Serializable {

    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("session_id")
    private String sessionId;
    /**
     * userExamData and maxUserExamData are independent references: setting one does not touch the
     * other, and either is null when its key is missing.
     */
    @JsonProperty("user_data")
    private UserExamData userExamData;
    /**
     * status is an int here, while ExamList.Exam keeps status as a String, so values from the two
     * models need converting before they can be compared.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("name")
    private String name;
    @JsonProperty("question_count")
    private int questionCount;
    /**
     * totalScore is a float, whereas ExamCenterInfo uses a Double. A float keeps about seven
     * significant decimal digits, so 99.5 is stored exactly but 0.1 only approximately.
     */
    @JsonProperty("total_score")
    private float totalScore;
    @JsonProperty("passing_score")
    private int passingScore;
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("begin_time")
    private String beginTime;
    @JsonProperty("description")
    private String description;
    /**
     * examChance is a boxed Integer, so null records that exam_chance was absent, which is
     * distinct from 0. getExamChance may return null, and unboxing it into an int throws
     * NullPointerException.
     */
    @JsonProperty("exam_chance")
    private Integer examChance;
    @JsonProperty("max_user_data")
    private UserExamData maxUserExamData;
    @JsonProperty("history_able")
    private boolean historyAble;
    @JsonProperty("ranking_able")
    private boolean rankingAble;
    @JsonProperty("reward_ranking_able")
    private boolean rewardRankingAble;
    @JsonProperty("upload_allowed")
    private boolean uploadAllowed;
    @JsonProperty("type")
    private String type;
    @JsonProperty("sub_type")
    private int subType;

    /**
     * The int code enrollType and the nested EnrollInfo, which has its own user_enroll_type, are
     * set separately, and nothing here keeps them consistent.
     */
    @JsonProperty("enroll_type")
    private int enrollType;

    @JsonProperty("user_enroll")
    private EnrollInfo userEnrollInfo;

    @JsonProperty("room_included")
    private boolean roomIncluded;

    @JsonProperty("offline_exam")
    private boolean offlineExam;

    @JsonProperty("offline_exam_type")
    private int offlineExamType;

    @JsonProperty("exam_share_info")
    private ExamShareInfo examShareInfo;

    /**
     * The -1 case has to be tested before any arithmetic with this value. Adding -1 minutes to the
     * end time would otherwise give a short finite window instead of permanent visibility.
     */
    @JsonProperty("end_answer_time")
    private int endAnswerTime;//n>=0 代表 结束考试后 N分钟内答案可见  n=-1代表 答案永远都可见

    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd; //考试如果已经结束，是否可见

    @JsonProperty("analysis_allowed")
    private boolean analysisAllowed;

    @JsonProperty("paper_location")
    private int paperLocation;//试卷相关信息的版本号

    /**
     * isAccessed is a Boolean with three states: true, false, and null when is_accessed is absent.
     * getAccessed returns it as is, so callers must check for null before using it as a condition.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    /**
     * customType and customId are stored as the given strings and are null when their keys are
     * missing; nothing here requires them to be set together.
     */
    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("custom_id")
    private String customId;

    /**
     * Jackson instantiates the class through this no-argument constructor before setting the
     * fields.
     */
    public ExamDetail() {
        // never runs; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the reference as given; getExamShareInfo returns that same object, or null when
     * exam_share_info was absent.
     */
    public void setExamShareInfo(ExamShareInfo examShareInfo) {
        this.examShareInfo = examShareInfo;
    }

    public ExamShareInfo getExamShareInfo() {
        return examShareInfo;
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
    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }
    public void setUserEnrollInfo(EnrollInfo userEnrollInfo) {
        this.userEnrollInfo = userEnrollInfo;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public EnrollInfo getUserEnrollInfo() {
        return userEnrollInfo;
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
    public UserExamData getUserExamData() {
        return userExamData;
    }
    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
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
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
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
    public Integer getExamChance() {
        return examChance;
    }
    public void setExamChance(Integer examChance) {
        this.examChance = examChance;
    }
    public UserExamData getMaxUserExamData() {
        return maxUserExamData;
    }
    public void setMaxUserExamData(UserExamData maxUserExamData) {
        this.maxUserExamData = maxUserExamData;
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
    public boolean isRewardRankingAble() {
        return rewardRankingAble;
    }
    public void setRewardRankingAble(boolean rewardRankingAble) {
        this.rewardRankingAble = rewardRankingAble;
    }
    public boolean isUploadAllowed() {
        return uploadAllowed;
    }
    public void setUploadAllowed(boolean uploadAllowed) {
        this.uploadAllowed = uploadAllowed;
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
    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }
    public void setAnswerAfterExamEnd(boolean answerAfterExamEnd) {
        this.answerAfterExamEnd = answerAfterExamEnd;
    }
    /**
     * Returns the raw value, -1 included, with no conversion to a time.
     */
    public int getEndAnswerTime() {
        return endAnswerTime;
    }
    public void setEndAnswerTime(int endAnswerTime) {
        this.endAnswerTime = endAnswerTime;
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
