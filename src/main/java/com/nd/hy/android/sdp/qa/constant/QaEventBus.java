/*
 * Holds one event name, whose value creat_question differs from the create_question used by
 * BundleKey.CREATE_QUESTION, so the two strings never match.
 */
package com.nd.hy.android.sdp.qa.constant;

import com.nd.sdp.imapp.fix.Hack;

public class QaEventBus {

    public static final String CREATE_QUESTION = "creat_question";

    public QaEventBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
