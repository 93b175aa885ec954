/*
 * Carries a correction of one question for Jackson JSON: the question id and version, session,
 * overall score and status, marking user id and remark, and optional per-sub-question results in
 * subs. addSubItem appends sub results in call order and creates the list on first use. subs stays
 * null if nothing is added and setSubs is never called.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CorrectQuestion implements Serializable {
    /**
     * Score and status for one sub-question; unlike AnswerResultInfo.SubInfo, it carries no answer
     * text.
     */
    public static class SubItem {
        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;
        @JsonProperty("score")
        private float score;

        public SubItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used by addSubItem; note the argument order, score before status.
         */
        public SubItem(float score, int questionAnswerStatus) {
            this.score = score;
            this.questionAnswerStatus = questionAnswerStatus;
        }

        public float getScore() {
            return this.score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getQuestionAnswerStatus() {
            return this.questionAnswerStatus;
        }

        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }
    }

    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("question_version")
    private int questionVersion;
    /**
     * Whole-question score; nothing here checks that it equals the sum of the sub scores.
     */
    @JsonProperty("score")
    private float score;
    @JsonProperty("subs")
    private List<SubItem> subs;
    @JsonProperty("marking_user_id")
    private String markingUserId;
    @JsonProperty("marking_remark")
    private String markingRemark;
    @JsonProperty("session_id")
    private String sessionId;

    public CorrectQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends one SubItem. For example, calls with 1.5 and 2, then 0 and 3, give two entries in
     * that order; the first call on a null list creates the list.
     */
    public void addSubItem(float score, int questionAnswerStatus) {
        if (this.subs == null) {
            this.subs = new ArrayList<>();
        }
        this.subs.add(new SubItem(score, questionAnswerStatus));
    }

    public float getScore() {
        return this.score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<SubItem> getSubs() {
        return this.subs;
    }

    /**
     * Replaces the list, so a later addSubItem appends to the caller's list object. If null is
     * passed, the next addSubItem creates a fresh list.
     */
    public void setSubs(List<SubItem> subs) {
        this.subs = subs;
    }

    public int getQuestionAnswerStatus() {
        return this.questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public int getQuestionVersion() {
        return this.questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public String getMarkingUserId() {
        return this.markingUserId;
    }

    public void setMarkingUserId(String markingUserId) {
        this.markingUserId = markingUserId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMarkingRemark() {
        return this.markingRemark;
    }

    public void setMarkingRemark(String markingRemark) {
        this.markingRemark = markingRemark;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
