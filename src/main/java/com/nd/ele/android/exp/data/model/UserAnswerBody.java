package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户答案提交体: one question's answer as it is PUT to /v1/user_question_answers, and as it is kept
 * in the local database until it is sent (UserAnswerBody_Adapter). The local keys (primary id,
 * exam, session and user) are not part of the request body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerBody extends BaseModel implements Serializable {
    /**
     * Ignored on the field and on its accessors. Dropping all of these would add the key to the
     * request body.
     */
    @JsonIgnore
    private long primaryId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("cost_seconds")
    private int costSeconds;
    @JsonProperty("answer")
    private String answer;
    /**
     * Null leaves the list out only if the writer is set to skip nulls; otherwise it is sent as
     * null.
     */
    @JsonProperty("attachments")
    private List<Attachment> attachments;
    @JsonProperty("subs")
    private List<Sub> subs;
    /**
     * The ignored local keys below are used only for storage, to find rows again before sending.
     */
    @JsonIgnore
    private String examId;
    @JsonIgnore
    private String sessionId;
    @JsonIgnore
    private String userId;

    public UserAnswerBody() {
        // The condition is always false; the block only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getPrimaryId() {
        return primaryId;
    }

    @JsonIgnore
    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }

    @JsonIgnore
    public String getExamId() {
        return examId;
    }

    @JsonIgnore
    public void setExamId(String examId) {
        this.examId = examId;
    }

    @JsonIgnore
    public String getSessionId() {
        return sessionId;
    }

    @JsonIgnore
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @JsonIgnore
    public String getUserId() {
        return userId;
    }

    @JsonIgnore
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A file attached to an answer; kept as sent (the attachments column stores the list as JSON).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attachment implements Serializable {
        /**
         * Has no properties. With ignoreUnknown, every key of an attachment is dropped when read.
         */
        public Attachment() {
        }
    }

    /**
     * The answer of one sub question, a JSON object string such as {"RESPONSE_1-1":["A"]}.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sub implements Serializable {
        @JsonProperty("answer")
        private String answer;

        /**
         * Jackson creates the object through this constructor and then sets answer.
         */
        public Sub() {
        }

        /**
         * The answer is already JSON text and is sent as a string, e.g.
         * "{\"RESPONSE_1-1\":[\"A\"]}", not as a nested object.
         */
        public Sub(String answer) {
            this.answer = answer;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
