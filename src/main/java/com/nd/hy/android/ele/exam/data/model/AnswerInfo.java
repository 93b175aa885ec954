/*
 * Models one answer to a question and extends the DBFlow BaseModel. Jackson writes it with short
 * keys (id, qv, cs, ss, answer, qti_answer). Fields marked JsonIgnore (local primary id, exam,
 * session and user ids, attachment list and submitted flag) stay on the object but out of the
 * JSON, and the class-level ignore keeps BaseModel's modelAdapter property out too. Sub-answers
 * build up through addSubAnswerInfo, which creates the list on first use.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答案模型
 */
@JsonIgnoreProperties("modelAdapter")
public class AnswerInfo extends BaseModel implements Serializable {

    /**
     * The question id travels under the short JSON key id, the version under qv and the seconds
     * spent under cs.
     */
    @JsonProperty("id")
    private String questionId;

    @JsonProperty("qv")
    private int questionVersion;

    @JsonProperty("cs")
    private int costSecond;

    @JsonProperty("ss")
    private List<String> subAnswers;

    @JsonProperty("answer")
    private String answer;

    /**
     * Typed as Object so any JSON shape can be held; on read, Jackson fills it with maps, lists or
     * scalar values as the payload dictates.
     */
    @JsonProperty("qti_answer")
    private Object qtiAnswer;

    /**
     * Local record key, never written to or read from JSON.
     */
    @JsonIgnore
    private long primaryId;

    @JsonIgnore
    private String examId;

    @JsonIgnore
    private String sessionId;

    @JsonIgnore
    private String userId;

    @JsonIgnore
    private List<UserAnswerAttachment> attachmentList;

    @JsonIgnore
    private boolean submitted;

    /**
     * Creates an ArrayList on the first add, so adding "A" then "B" to a fresh instance gives [A,
     * B] and a count of 2; duplicates and null are appended as given.
     */
    @JsonIgnore
    public void addSubAnswerInfo(String subAnswer) {
        if (subAnswers == null) {
            subAnswers = new ArrayList<String>();
        }
        subAnswers.add(subAnswer);
    }

    /**
     * Reports 0 for a null list, so callers can count without a null check.
     */
    @JsonIgnore
    public int getSubAnswerInfoCount() {
        return subAnswers == null ? 0 : subAnswers.size();
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public int getCostSecond() {
        return costSecond;
    }

    public void setCostSecond(int costSecond) {
        this.costSecond = costSecond;
    }

    /**
     * Returns null until a sub-answer is added or a list is set.
     */
    public List<String> getSubAnswers() {
        return subAnswers;
    }

    /**
     * Replaces the list reference outright, and a later addSubAnswerInfo appends into the list
     * passed here.
     */
    public void setSubAnswers(List<String> SubAnswers) {
        this.subAnswers = SubAnswers;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String attachmentAnswer) {
        this.answer = attachmentAnswer;
    }

    public Object getQtiAnswer() {
        return qtiAnswer;
    }

    public void setQtiAnswer(Object qtiAnswer) {
        this.qtiAnswer = qtiAnswer;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserAnswerAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<UserAnswerAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * The field is JsonIgnore, so this getter stays out of JSON as well.
     */
    public boolean getSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    /**
     * Includes every field except qtiAnswer, so logged answers never show the QTI payload.
     */
    @Override public String toString() {
        return "AnswerInfo{"
                + "questionId='"
                + questionId
                + '\''
                + ", questionVersion="
                + questionVersion
                + ", costSecond="
                + costSecond
                + ", subAnswers="
                + subAnswers
                + ", answer='"
                + answer
                + '\''
                + ", primaryId="
                + primaryId
                + ", examId='"
                + examId
                + '\''
                + ", sessionId='"
                + sessionId
                + '\''
                + ", userId='"
                + userId
                + '\''
                + ", attachmentList="
                + attachmentList
                + ", submitted="
                + submitted
                + '}';
    }
}
