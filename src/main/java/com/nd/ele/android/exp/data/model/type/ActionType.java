/*
 * String constants for action codes, split into two nested static classes so callers write names
 * such as ActionType.Action.PK_ACCESS or ActionType.Code.REDIRECT.
 */
package com.nd.ele.android.exp.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Action Code类型
 */
public class ActionType {

    public ActionType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Action Code的标准Action
     */
    public static class Action {
        /**
         * Matched as exact strings, so the lowercase spelling with underscores must stay exactly
         * as written here.
         */
        public static final String PK_ACCESS = "pk_access";
        public static final String PERIODICEXAM_ACCESS = "periodicexam_access";

        public Action() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Action Code
     */
    public static class Code {
        /**
         * The two code values, prompt and redirect, are also compared as exact lowercase strings.
         */
        public static final String PROMPT = "prompt";
        public static final String REDIRECT = "redirect";

        public Code() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
