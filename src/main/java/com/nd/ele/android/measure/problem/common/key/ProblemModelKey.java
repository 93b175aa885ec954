/*
 * String keys grouped by topic: Quiz holds flags for auto page turning and supported quiz types,
 * while Answer declares no keys.
 */
package com.nd.ele.android.measure.problem.common.key;

/**
 * Key
 */

public class ProblemModelKey {
    /** Quiz相关Key */
    public static class Quiz {
        /** 是否自动换页 */
        public static final String AUTO_CHANGE_PAGE = "AUTO_CHANGE_PAGE";

        /** 是否支持的题型 */
        public static final String IS_SUPPORT_QUIZ_TYPE = "IS_SUPPORT_QUIZ_TYPE";
    }

    public static class Answer {
    }

}
