/*
 * Holds one answer to a question, identified by questionId and questionVersion, plus local
 * bookkeeping. Jackson reads and writes only the @JsonProperty fields, under the short keys cs,
 * ss, answer, id and qv. The @JsonIgnore fields (primaryId, examId, sessionId, userId,
 * attachmentList, submitted) stay out of the JSON and are reached only through their accessors.
 * Sub-answers can be set as a whole list or appended one at a time.
 */
package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseAnswerInfo {

    /**
     * 整型，提交当前小题的耗时，单位秒。questionId所对应的大题共提交一次即为本次答题总耗时。
     */
    @JsonProperty("cs")
    private int costSecond;
    /**
     * 小题作答，有子题的需要拆分包装。
     */
    @JsonProperty("ss")
    private List<String> subAnswers;

    /**
     * 大题作答。
     */
    @JsonProperty("answer")
    private String answer;

    /**
     * 大题题目ID
     */
    @JsonProperty("id")
    private String questionId;
    /**
     * 当前大题版本
     */
    @JsonProperty("qv")
    private int questionVersion;
    /**
     * 主键
     */
    @JsonIgnore
    private long primaryId;
    /**
     * 试卷id
     */
    @JsonIgnore
    private String examId;

    /**
     * 考试对应的会话id
     */
    @JsonIgnore
    private String sessionId;
    /**
     * 用户id
     */
    @JsonIgnore
    private String userId;
    /**
     * 当前大题中的附件
     */
    @JsonIgnore
    private List<CourseUserAnswerAttachment> attachmentList;
    /**
     * 标记是否提交
     */
    @JsonIgnore
    private boolean submitted;

    /**
     * This is the no-argument constructor Jackson can use when reading JSON. The Boolean.FALSE
     * branch never runs, because it unboxes to false.
     */
    public CourseAnswerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the list on first use, so on a fresh instance or after setSubAnswers(null) the first
     * call gives a one-element list. Otherwise it appends into whatever list setSubAnswers stored,
     * so a list passed there must be mutable.
     */
    @JsonIgnore
    public void addSubAnswerInfo(String subAnswers) {
        if (this.subAnswers == null) {
            this.subAnswers = new ArrayList<>();
        }
        this.subAnswers.add(subAnswers);
    }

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

    public List<String> getSubAnswers() {
        return subAnswers;
    }

    /**
     * Stores the caller's list by reference, so later addSubAnswerInfo calls also change that
     * list.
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

    public List<CourseUserAnswerAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<CourseUserAnswerAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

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
     * Prints every field, including those Jackson ignores.
     */
    @Override
    public String toString() {
        return "AnswerInfo{" +
                "questionId='" + questionId + '\'' +
                ", questionVersion=" + questionVersion +
                ", costSecond=" + costSecond +
                ", subAnswers=" + subAnswers +
                ", answer='" + answer + '\'' +
                ", primaryId=" + primaryId +
                ", examId='" + examId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userId='" + userId + '\'' +
                ", attachmentList=" + attachmentList +
                ", submitted=" + submitted +
                '}';
    }
}
