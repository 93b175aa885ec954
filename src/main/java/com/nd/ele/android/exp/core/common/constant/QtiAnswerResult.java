/*
 * Answer-state strings, the values stored under QtiJsonConstants.Key.USER_ANSWER_STATE. They are
 * plain strings, so compare them with equals.
 */
package com.nd.ele.android.exp.core.common.constant;

import com.nd.sdp.imapp.fix.Hack;

public class QtiAnswerResult {

    /** 错误*/
    public static final String FAILED = "FAILED";
    /** 未完成*/
    public static final String INCOMPLETE = "INCOMPLETE";
    /** 正确*/
    public static final String PASSED = "PASSED";

    public QtiAnswerResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
