/*
 * Jackson model of one page of the user's exams: a total count for the query and this page's
 * items. Each item is a flat record of one exam's time window, attempts and best result. Unknown
 * keys are skipped at both levels; ints default to 0 and strings to null when a key is missing.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the exams the user has taken part in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyExamList implements Serializable {

    /**
     * Bound from the JSON key count; it is read as given, with no check against the size of items.
     */
    @JsonProperty("count")
    private int totalCount;
    /**
     * Null when the key is absent, not an empty list, so callers iterating it must check.
     */
    @JsonProperty("items")
    private List<UserExam> items;

    public MyExamList() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserExam> getItems() {
        return items;
    }

    public void setItems(List<UserExam> items) {
        this.items = items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserExam implements Serializable {

        @JsonProperty("exam_id")
        private String examId;
        @JsonProperty("title")
        private String title;
        @JsonProperty("status")
        private int status;
        /**
         * Begin and end times stay raw strings; parsing and time-zone handling are left to the
         * caller.
         */
        @JsonProperty("begin_time")
        private String beginTime;
        @JsonProperty("end_time")
        private String endTime;
        /**
         * The only boxed field: a missing or null last_status stays null so it can be told apart
         * from 0, unlike the int statuses below, which read 0 either way.
         */
        @JsonProperty("last_status")
        private Integer lastStatus;
        /**
         * exam_chance and exam_times are two independent ints; the model computes nothing from
         * them.
         */
        @JsonProperty("exam_chance")
        private int examChance;
        @JsonProperty("exam_times")
        private int examTimes;
        @JsonProperty("best_status")
        private int bestStatus;
        @JsonProperty("best_pass_status")
        private int bestPassStatus;
        /**
         * Scores are a float, so a value such as 85.5 keeps its fraction, while the best status
         * fields stay ints.
         */
        @JsonProperty("best_scores")
        private float bestScores;
        @JsonProperty("duration")
        private int duration;

        /**
         * Jackson needs this no-argument constructor to create each item before filling its
         * fields.
         */
        public UserExam() {
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public Integer getLastStatus() {
            return lastStatus;
        }

        public void setLastStatus(Integer lastStatus) {
            this.lastStatus = lastStatus;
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

        public int getBestStatus() {
            return bestStatus;
        }

        public void setBestStatus(int bestStatus) {
            this.bestStatus = bestStatus;
        }

        public int getBestPassStatus() {
            return bestPassStatus;
        }

        public void setBestPassStatus(int bestPassStatus) {
            this.bestPassStatus = bestPassStatus;
        }

        public float getBestScores() {
            return bestScores;
        }

        public void setBestScores(float bestScores) {
            this.bestScores = bestScores;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

    }
}
