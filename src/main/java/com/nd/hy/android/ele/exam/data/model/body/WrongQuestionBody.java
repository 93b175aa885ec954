/*
 * Request body for adding a question to the wrong-question book. It names the user, the session,
 * the question and its Source, plus a wrong flag. The three-argument constructor fills the user
 * from UcManager and clears the flag, and setters can change any field afterwards.
 */
package com.nd.hy.android.ele.exam.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/***************************************************************
 * 说明: 错题本添加错题Body
 * <p/>
 * *************************************************************
 */
public class WrongQuestionBody implements Serializable {

    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("session_id")
    private String sessionId;
    /**
     * Written as a nested JSON object with component, label and value keys.
     */
    @JsonProperty("source")
    private Source source;
    @JsonProperty("question_id")
    private String questionId;
    /**
     * The field is named isWrong, but its accessors are setWrong and isWrong.
     */
    @JsonProperty("is_wrong")
    private boolean isWrong;

    public WrongQuestionBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造方法
     *
     * @param sessionId 场次ID
     * @param questionId 题目ID
     * @param source 来源
     */
    public WrongQuestionBody(String sessionId, String questionId, Source source) {
        // The user id is read once, when the body is built; a later change of user is not picked
        // up unless setUserId is called.
        this.userId = UcManager.getUserIdLong();
        this.sessionId = sessionId;
        this.source = source;
        this.questionId = questionId;
        // Every body built through this constructor starts as not wrong; only setWrong changes
        // that.
        this.isWrong = false;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setWrong(boolean wrong) {
        isWrong = wrong;
    }

    public long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Source getSource() {
        return source;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean isWrong() {
        return isWrong;
    }

    /**
     * Source of a wrong question, identified by component, label and value strings. Its only
     * constructor is the three-argument one below.
     */
    public static class Source implements Serializable {
        @JsonProperty("component")
        private String component;
        @JsonProperty("label")
        private String label;
        @JsonProperty("value")
        private String value;

        /**
         * The parameters run component, value, label, which is not the field order, so Source(c,
         * v, l) stores v in value and l in label.
         */
        public Source(String component, String value, String label) {
            this.component = component;
            this.value = value;
            this.label = label;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getComponent() {
            return component;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setComponent(String component) {
            this.component = component;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
