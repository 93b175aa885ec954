/*
 * Jackson model of the rule check answer, nested three levels: the top holds the boolean verdict
 * and an action, the action holds a code, a message and params, and params hold only a cmp link.
 * Unknown keys are ignored at every level, so added server fields do not break the read.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer of the exam's action rule check: result true lets the user go on; otherwise action says
 * what to do instead ("redirect" to params.cmp_link, or "prompt" with message).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionRules implements Serializable {

    /**
     * A missing result key reads as false, so an empty answer counts as not allowed.
     */
    @JsonProperty("result")
    private boolean result;

    @JsonProperty("action")
    private Action action;

    public ActionRules() {
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Action implements Serializable {

        /**
         * Kept as a plain string; the model does no checking of its value.
         */
        @JsonProperty("code")
        private String code;

        @JsonProperty("message")
        private String message;

        @JsonProperty("params")
        private Params params;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {

            /**
             * Action and params stay null when their keys are absent, so a redirect code may come
             * with no link to follow.
             */
            @JsonProperty("cmp_link")
            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }

            public void setCmpLink(String cmpLink) {
                this.cmpLink = cmpLink;
            }
        }
    }
}
