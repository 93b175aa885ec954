/*
 * Carries one exam record read from JSON, with each snake_case key mapped to a camelCase field by
 * @JsonProperty. It extends DBFlow's BaseModel and is Serializable. The class only stores values:
 * times stay as received text, and no score or count rule is checked.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class TrainIntroExam extends BaseModel implements Serializable {
    @JsonProperty(value = "train_id")
    private String trainId;
    @JsonProperty(value = "exam_id")
    private String examId;
    /**
     * exam_access_rule is a nested JSON object deserialized into an ExamAccessRule, and the field
     * stays null when the key is missing.
     */
    @JsonProperty(value = "exam_access_rule")
    private ExamAccessRule examAccessRule;
    @JsonProperty(value = "title")
    private String title;
    /**
     * begin_time and end_time are kept as the JSON strings; no date format is checked or parsed
     * here.
     */
    @JsonProperty(value = "begin_time")
    private String beginTime;
    @JsonProperty(value = "end_time")
    private String endTime;
    /**
     * A missing numeric key leaves duration, examStatus and the other primitive fields at 0 or
     * 0.0f rather than null.
     */
    @JsonProperty(value = "duration")
    private int duration;
    @JsonProperty(value = "exam_status")
    private int examStatus;
    /**
     * Scores are floats, and nothing here requires passingScore or bestScore to lie within
     * totalScore.
     */
    @JsonProperty(value = "total_score")
    private float totalScore;
    @JsonProperty(value = "passing_score")
    private float passingScore;
    /**
     * examChance and examTimes are stored independently, and no check ties examTimes to
     * examChance.
     */
    @JsonProperty(value = "exam_chance")
    private int examChance;
    @JsonProperty(value = "exam_times")
    private int examTimes;
    @JsonProperty(value = "best_score")
    private float bestScore;
    /**
     * bestPassStatus is a String, while examStatus and lastUserExamStatus are ints.
     */
    @JsonProperty(value = "best_pass_status")
    private String bestPassStatus;
    @JsonProperty(value = "last_user_exam_status")
    private int lastUserExamStatus;

    public TrainIntroExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public ExamAccessRule getExamAccessRule() {
        return examAccessRule;
    }

    public void setExamAccessRule(ExamAccessRule examAccessRule) {
        this.examAccessRule = examAccessRule;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(float passingScore) {
        this.passingScore = passingScore;
    }

    public int getExamChance() {
        return examChance;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public int getExamTimes() {
        return examTimes;
    }

    public void setExamTimes(int examTimes) {
        this.examTimes = examTimes;
    }

    public float getBestScore() {
        return bestScore;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public String getBestPassStatus() {
        return bestPassStatus;
    }

    public void setBestPassStatus(String bestPassStatus) {
        this.bestPassStatus = bestPassStatus;
    }

    public int getLastUserExamStatus() {
        return lastUserExamStatus;
    }

    public void setLastUserExamStatus(int lastUserExamStatus) {
        this.lastUserExamStatus = lastUserExamStatus;
    }
}
