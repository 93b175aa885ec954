package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 用户答案: a question's answer as the server holds it (answers search, submit reply, wrong
 * question content).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerInfo implements Serializable {
    @JsonProperty("question_id")
    private String questionId;
    /**
     * 0 when the key is missing.
     */
    @JsonProperty("cost_seconds")
    private int costSeconds;
    @JsonProperty("subs")
    private List<Sub> subs;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    @JsonProperty("update_time")
    private String updateTime;

    public UserAnswerInfo() {
        if (Boolean.FALSE) {
            // The condition is always false; the block only references Hack.class.
            System.out.println(Hack.class);
        }
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The answer of one sub question, a JSON object string.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sub implements Serializable {
        /**
         * JSON text held in a string, so reading the values needs a second parse.
         */
        @JsonProperty("answer")
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
