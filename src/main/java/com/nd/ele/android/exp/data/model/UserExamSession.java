/*
 * Holds one user's exam session as Jackson reads it from JSON. Each private field is bound to a
 * snake_case key through @JsonProperty and is exposed only through a getter, so an instance cannot
 * be changed after deserialization. The class is Serializable, and the embedded Paper is written
 * along with it, so Java serialization throws if paper is non-null and Paper is not Serializable.
 * Timestamps stay as the raw payload strings, while counts, score and elapsed times are numeric.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserExamSession implements Serializable {
    @JsonProperty("accuracy")
    private int accuracy;
    @JsonProperty("mark_time")
    private String markTime;
    /**
     * The JSON key "id" maps to a field with a longer name, so the Java field can be renamed
     * freely as long as the annotation value stays "id".
     */
    @JsonProperty("id")
    private String userExamSessionId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("paper_id")
    private String paperId;
    /**
     * The embedded paper and paperId come from separate keys, and nothing here checks that they
     * agree. The paper is null when the payload has no "paper" key, so callers of getPaper must
     * handle null.
     */
    @JsonProperty("paper")
    private Paper paper;
    @JsonProperty("status")
    private int status;
    /**
     * The score keeps fractional points as a double, while accuracy and the question counts are
     * ints. A key missing from the payload leaves its numeric field at 0 and passed at false.
     */
    @JsonProperty("score")
    private double score;
    @JsonProperty("passed")
    private boolean passed;
    @JsonProperty("total_question_number")
    private int totalQuestionNumber;
    @JsonProperty("correct_question_number")
    private int correctQuestionNumber;
    @JsonProperty("answer_question_number")
    private int answerQuestionNumber;
    @JsonProperty("continuous_correct_question_number")
    private int continuousCorrectQuestionNumber;
    /**
     * costTime and fixCostTime are bound from two distinct keys, and this class does not derive
     * one from the other or state their units.
     */
    @JsonProperty("cost_time")
    private long costTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("submit_time")
    private String submitTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("scored_time")
    private String scoredTime;
    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;
    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;
    @JsonProperty("fix_cost_time")
    private long fixCostTime;

    /**
     * Jackson builds the object through this public no-arg constructor and then fills fields by
     * reflection, because the class has no setters.
     */
    public UserExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMarkTime() {
        return markTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getPaperId() {
        return paperId;
    }

    public Paper getPaper() {
        return paper;
    }

    public int getStatus() {
        return status;
    }

    public double getScore() {
        return score;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getContinuousCorrectQuestionNumber() {
        return continuousCorrectQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public long getCostTime() {
        return costTime;
    }

    public long getFixCostTime() {
        return fixCostTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getScoredTime() {
        return scoredTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }
}
