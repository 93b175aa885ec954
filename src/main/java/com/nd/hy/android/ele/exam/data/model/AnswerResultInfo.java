/*
 * Holds one answer to one question as exchanged in JSON through Jackson, together with its score,
 * answer status, time spent, marking user and remark, and per-sub-question results kept as SubInfo
 * entries. JSON names are snake_case and are mapped through @JsonProperty. attachmentList and
 * submitted are marked @JsonIgnore, so they live only in memory and are neither read from nor
 * written to JSON. All other state is plain fields set through setters or by Jackson.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class AnswerResultInfo implements Serializable {
    /**
     * Result for one element of the subs array, carrying its own answer text, status code and
     * score, separate from the question-level ones.
     */
    public static class SubInfo {
        @JsonProperty("answer")
        private String answer;
        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;
        @JsonProperty("score")
        private float score;

        /**
         * Jackson uses this public no-argument constructor to create a SubInfo before filling its
         * fields.
         */
        public SubInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public float getScore() {
            return this.score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getAnswer() {
            return this.answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getQuestionAnswerStatus() {
            return this.questionAnswerStatus;
        }

        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }
    }

    @JsonProperty("answer")
    private String answer;

    @JsonProperty("app_id")
    private String appId;

    /**
     * Not part of the JSON, so a deserialized instance holds null here until code sets it.
     */
    @JsonIgnore
    private List<UserAnswerAttachment> attachmentList;

    @JsonProperty("cost_seconds")
    private int costSeconds;

    @JsonProperty("marking_remark")
    private String markingRemark;

    @JsonProperty("marking_user_id")
    private String markingUserId;

    @JsonProperty("paper_id")
    private String paperId;

    @JsonProperty("paper_version")
    private int paperVersion;

    /**
     * Declared as Object so Jackson can bind any JSON shape, producing a Map, List, String, number
     * or Boolean depending on the payload.
     */
    @JsonProperty("qti_answer")
    private Object qtiAnswer;

    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("question_version")
    private int questionVersion;

    @JsonProperty("score")
    private float score;

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("subs")
    private List<SubInfo> subInfoList;

    /**
     * Kept out of JSON, so it starts as false on every new or deserialized instance.
     */
    @JsonIgnore
    private boolean submitted;

    @JsonProperty("user_id")
    private String userId;

    public AnswerResultInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 0 when subs was absent or null, so callers can loop over the count without a null
     * check; a list of three entries gives 3.
     */
    public int getSubInfoListSize() {
        return this.subInfoList == null ? 0 : this.subInfoList.size();
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPaperId() {
        return this.paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getPaperVersion() {
        return this.paperVersion;
    }

    public void setPaperVersion(int paperVersion) {
        this.paperVersion = paperVersion;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionVersion() {
        return this.questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public int getQuestionAnswerStatus() {
        return this.questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public float getScore() {
        return this.score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCostSeconds() {
        return this.costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public String getMarkingRemark() {
        return this.markingRemark;
    }

    public void setMarkingRemark(String markingRemark) {
        this.markingRemark = markingRemark;
    }

    public String getMarkingUserId() {
        return this.markingUserId;
    }

    public void setMarkingUserId(String markingUserId) {
        this.markingUserId = markingUserId;
    }

    public List<SubInfo> getSubInfoList() {
        return this.subInfoList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getSubInfoList.
     */
    public void setSubInfoList(List<SubInfo> subs) {
        this.subInfoList = subs;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * No conversion is applied, so callers must check the runtime type of the value before using
     * it.
     */
    public Object getQtiAnswer() {
        return this.qtiAnswer;
    }

    public void setQtiAnswer(Object qtiAnswer) {
        this.qtiAnswer = qtiAnswer;
    }

    public List<UserAnswerAttachment> getAttachmentList() {
        return this.attachmentList;
    }

    public void setAttachmentList(List<UserAnswerAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public boolean isSubmitted() {
        return this.submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
