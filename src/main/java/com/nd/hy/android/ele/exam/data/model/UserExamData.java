/*
 * Holds one user's exam result (the paper shown, the scores, the timestamps and the result
 * details) as a plain Jackson-bound bean. Each field is filled from the JSON key named in its
 * @JsonProperty annotation and read back through a getter or setter that only copies the value.
 * Because the class is Serializable, Java serialization of an instance also requires the
 * referenced Paper and QtiPaper objects to be serializable.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户考试结果(包含试卷详情，考试信息，成绩单等)
 */
public class UserExamData implements Serializable {

    /**
     * A missing key leaves this primitive at false, so absence and an explicit false look the same
     * to callers.
     */
    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd;

    @JsonProperty("paper_location")
    private int paperLocation;

    /**
     * The annotation, not the field name, sets the wire key, so this field reads JSON "ndr_paper"
     * even though its accessors are named after QtiPaper.
     */
    @JsonProperty("ndr_paper")
    private QtiPaper qtiPaper;

    @JsonProperty("result_text")
    private String resultText;

    @JsonProperty("result_url")
    private String resultUrl;

    @JsonProperty("paper")
    private Paper paper;

    @JsonProperty("answered_count")
    private int answeredCount;

    /**
     * Overall score; its objective and subjective parts sit in objectScore and subjectScore.
     */
    @JsonProperty("score")
    private float score;

    /**
     * The Java name objectScore maps to the JSON key objective_score, and subjectScore below maps
     * to subjective_score.
     */
    @JsonProperty("objective_score")
    private float objectScore;

    @JsonProperty("subjective_score")
    private float subjectScore;

    @JsonProperty("result_code")
    private String resultCode;

    /**
     * All four timestamps stay as the raw strings from the JSON; nothing here parses them or
     * checks their order.
     */
    @JsonProperty("submit_time")
    private String submitTime;

    @JsonProperty("finish_time")
    private String finishTime;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("mark_time")
    private String markTime;

    @JsonProperty("exam_chance")
    private int examChance;

    @JsonProperty("paper_question_type")
    private int paperQuestionType;

    @JsonProperty("sub_type")
    private int subType;

    /**
     * Set to 0 explicitly, which is also its value when the JSON has no cost_times key.
     */
    @JsonProperty("cost_times")
    private long costTimes = 0;

    /**
     * Jackson uses this no-argument constructor to create the instance before it fills the fields.
     */
    public UserExamData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public float getObjectScore() {
        return objectScore;
    }

    public void setObjectScore(float objectScore) {
        this.objectScore = objectScore;
    }

    public float getSubjectScore() {
        return subjectScore;
    }

    public void setSubjectScore(float subjectScore) {
        this.subjectScore = subjectScore;
    }

    public int getExamChance() {
        return examChance;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public void setPaperQuestionType(int paperQuestionType) {
        this.paperQuestionType = paperQuestionType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public QtiPaper getQtiPaper() {
        return qtiPaper;
    }

    public void setQtiPaper(QtiPaper qtiPaper) {
        this.qtiPaper = qtiPaper;
    }

    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }

    public void setAnswerAfterExamEnd(boolean answerAfterExamEnd) {
        this.answerAfterExamEnd = answerAfterExamEnd;
    }

    public long getCostTimes() {
        return costTimes;
    }

    public void setCostTimes(long costTimes) {
        this.costTimes = costTimes;
    }

    @Override
    public String toString() {
        // Only some fields are printed: answerAfterExamEnd, paperLocation, qtiPaper, resultText,
        // resultUrl, resultCode, subType and costTimes are left out, and paper prints through its
        // own toString or as "null".
        return "UserExamData{" +
                "paper=" + paper +
                ", submitTime='" + submitTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", markTime='" + markTime + '\'' +
                ", score=" + score +
                ", objectScore=" + objectScore +
                ", subjectScore=" + subjectScore +
                ", answeredCount=" + answeredCount +
                ", examChance=" + examChance +
                ", paperQuestionType=" + paperQuestionType +
                '}';
    }
}
