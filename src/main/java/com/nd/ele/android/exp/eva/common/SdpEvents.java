/*
 * Groups constant strings for an event name and an event data key; the nested classes only
 * namespace them.
 */
package com.nd.ele.android.exp.eva.common;

import com.nd.sdp.imapp.fix.Hack;

public class SdpEvents {
    public SdpEvents() {
        // Boolean.FALSE unboxes to false, so this print, like those in the nested constructors,
        // never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Name {
        /**
         * 提交成功
         */
        public static final String SUBMIT_SUCCESS = "ele_exp_eva_submit_success";

        public Name() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class Key {
        /**
         * Key string for a latest-answer-time entry, kept apart from event names in its own nested
         * class.
         */
        public static final String LATEST_ANSWER_TIME = "latest_answer_time";

        public Key() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
