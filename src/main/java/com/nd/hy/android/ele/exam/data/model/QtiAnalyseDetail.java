/*
 * Analysis of one answered question as Jackson reads it from JSON: type, full and earned score,
 * answer status, the answers, time spent, marking data, and per-part results in the nested Items
 * list. Unlike the other models in this package it does not implement Serializable, so Java
 * serialization fails with NotSerializableException if it reaches one of these.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QtiAnalyseDetail {

    @JsonProperty("question_type")
    private int questionType;
    /**
     * Top-level scores are doubles but Items scores are floats, so widening a part score shows
     * float rounding: 0.1f becomes about 0.10000000149.
     */
    @JsonProperty("total_score")
    private double totalScore;
    /**
     * Declared as Object, so Jackson stores whatever the JSON holds, such as a Map for an object,
     * a List for an array or a String, and callers must check the type before casting.
     */
    @JsonProperty("qti_answer")
    private Object qtiAnswer;
    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;
    @JsonProperty("user_score")
    private double userScore;
    @JsonProperty("id")
    private String id;
    /**
     * Untyped like qti_answer, with the same casting rule.
     */
    @JsonProperty("item")
    private Object item;
    /**
     * A String, so user_answer must not arrive as a JSON object or array or binding fails.
     */
    @JsonProperty("user_answer")
    private String userAnswer;
    @JsonProperty("cost_seconds")
    private int costSeconds;
    @JsonProperty("marking_remark")
    private String markingRemark;
    /**
     * An int: Jackson rejects a JSON number outside the int range rather than truncating it.
     */
    @JsonProperty("marking_user_id")
    private int markingUserId;
    /**
     * Null when items is absent; nothing checks that the parts' scores add up to total_score.
     */
    @JsonProperty("items")
    private List<Items> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public String getMarkingRemark() {
        return markingRemark;
    }

    public void setMarkingRemark(String markingRemark) {
        this.markingRemark = markingRemark;
    }

    public int getMarkingUserId() {
        return markingUserId;
    }

    public void setMarkingUserId(int markingUserId) {
        this.markingUserId = markingUserId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public Object getQtiAnswer() {
        return qtiAnswer;
    }

    public void setQtiAnswer(Object qtiAnswer) {
        this.qtiAnswer = qtiAnswer;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * Static, so Jackson can build it without an outer instance. Each entry holds one part's type,
     * float score, earned score and answer status.
     */
    public static class Items {
        @JsonProperty("question_type")
        private int questionType;
        @JsonProperty("score")
        private float score;
        @JsonProperty("user_score")
        private float userScore;
        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getUserScore() {
            return userScore;
        }

        public void setUserScore(float userScore) {
            this.userScore = userScore;
        }

        public int getQuestionAnswerStatus() {
            return questionAnswerStatus;
        }

        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }
    }


}
