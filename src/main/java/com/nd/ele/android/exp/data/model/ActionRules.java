package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 动作规则: whether an action is allowed (result) and, when it is not, what to do instead (a prompt or a redirect).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionRules implements Serializable {
    @JsonProperty("result")
    private boolean result;
    @JsonProperty("action")
    private Action action;

    public ActionRules() {
        // The condition is always false; the block only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isResult() {
        return result;
    }

    public Action getAction() {
        return action;
    }

    /**
     * code is "prompt" (show message) or "redirect" (go to params.cmp_link).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Action implements Serializable {
        @JsonProperty("code")
        private String code;
        @JsonProperty("message")
        private String message;
        /**
         * Null when absent. Only a redirect reads cmp_link from it.
         */
        @JsonProperty("params")
        private Params params;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Params getParams() {
            return params;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {
            /**
             * The page URI to open for a redirect.
             */
            @JsonProperty("cmp_link")
            private String cmpLink;

            public String getCmpLink() {
                return cmpLink;
            }
        }
    }

}
