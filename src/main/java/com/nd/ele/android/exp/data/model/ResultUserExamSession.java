/*
 * Carries one exam session record read from JSON: ids of the exam, paper, answer and mark records,
 * the user id, question counts, score, pass flag, timing and a status code. Jackson writes the
 * private fields through their @JsonProperty names, since the class has no setters. Callers only
 * read the values back through the getters.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试记录  topic 接口返回类ResultUserExamSession
 */
public class ResultUserExamSession {

    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;
    /**
     * Time values stay as the raw JSON strings; nothing in this class parses them into dates.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;
    @JsonProperty("submit_time")
    private String submitTime;
    /**
     * Primitive fields such as this count, score, accuracy, costTime and passed fall back to 0 or
     * false when their key is absent from the JSON, so a zero here can mean either a real zero or
     * a missing value.
     */
    @JsonProperty("total_question_number")
    private int totalQuestionNumber;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("answer_question_number")
    private int answerQuestionNumber;
    @JsonProperty("correct_question_number")
    private int correctQuestionNumber;
    @JsonProperty("score")
    private double score;
    @JsonProperty("accuracy")
    private int accuracy;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * The user id is a numeric long here, while the record ids such as id and examId are strings.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("cost_time")
    private int costTime;
    @JsonProperty("fix_cost_time")
    private int fixCostTime;
    @JsonProperty("id")
    private String id;
    @JsonProperty("passed")
    private boolean passed;
    @JsonProperty("mark_time")
    private String markTime;
    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("status")
    private int status;

    public ResultUserExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public double getScore() {
        return score;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public int getCostTime() {
        return costTime;
    }

    public int getFixCostTime() {
        return fixCostTime;
    }

    public String getId() {
        return id;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getExamId() {
        return examId;
    }

    public int getStatus() {
        return status;
    }
}
