/*
 * Holds one user's result for one exam as delivered by the server, with Jackson's @JsonProperty
 * keys fixing the snake_case wire names so Java field names can differ from them (objective_score
 * lands in objectScore, ndr_paper in qtiPaper). The class has no logic: every field is set either
 * by Jackson during deserialization or through its setter, and read back through the matching
 * getter. Being Serializable, an instance can go through Java serialization only if the referenced
 * Paper and QtiPaper objects are serializable as well.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserExamData implements Serializable {
    /**
     * Papers arrive in two shapes, this one under "paper" and the other under "ndr_paper"; each
     * stays null when its key is missing from the JSON.
     */
    @JsonProperty(value = "paper")
    private Paper paper;

    /*用户提交结束时间*/
    @JsonProperty(value = "submit_time")
    private String submitTime;

    /*用户完成考试时间*/
    @JsonProperty(value = "finish_time")
    private String finishTime;

    /*用户参加考试时间*/
    @JsonProperty(value = "start_time")
    private String startTime;

    /**
     * All four timestamps are kept as the raw strings the server sends; nothing here parses or
     * compares them, so any format handling happens wherever they are read.
     */
    @JsonProperty(value = "mark_time")
    private String markTime;

    /**
     * Primitive numeric and boolean fields keep 0 or false when their key is absent, so a zero
     * score cannot be told apart from a missing one.
     */
    @JsonProperty(value = "score")
    private float score;

    /**
     * The wire keys come from the annotation strings, not the field names, so objective_score and
     * subjective_score still map here even though the fields are named objectScore and
     * subjectScore.
     */
    @JsonProperty(value = "objective_score")
    private float objectScore;

    @JsonProperty(value = "subjective_score")
    private float subjectScore;

    @JsonProperty(value = "answered_count")
    private int answeredCount;

    @JsonProperty(value = "exam_chance")
    private int examChance;

    @JsonProperty(value = "paper_question_type")
    private int paperQuestionType;

    @JsonProperty(value = "sub_type")
    private int subType;

    @JsonProperty(value = "result_url")
    private String resultUrl;

    @JsonProperty(value = "result_text")
    private String resultText;

    @JsonProperty(value = "result_code")
    private String resultCode;

    @JsonProperty(value = "paper_location")
    private int paperLocation;

    @JsonProperty(value = "ndr_paper")
    private QtiPaper qtiPaper;

    @JsonProperty(value = "correct_count")
    private int correctCount;

    @JsonProperty(value = "question_count")
    private int questionCount;

    /**
     * Stored as sent; correctRate is not derived from correctCount and questionCount here, so the
     * three values agree only if the server sends them that way.
     */
    @JsonProperty(value = "correct_rate")
    private float correctRate;

    @JsonProperty(value = "rating")
    private int rating;

    @JsonProperty(value = "rating_title")
    private String ratingTitle;

    /**
     * Boolean field read through isAnswerAfterExamEnd rather than a get-prefixed getter, the usual
     * bean form for booleans.
     */
    @JsonProperty(value = "answer_after_exam_end")
    private boolean answerAfterExamEnd;

    /**
     * Held as a long; nothing here converts or interprets its unit.
     */
    @JsonProperty(value = "cost_times")
    private long costTimes;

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

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getRatingTitle() {
        return ratingTitle;
    }

    public void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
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
        // Prints only the first eleven fields, from paper through paperQuestionType; paper is
        // rendered by its own toString and null values print as "null".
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
