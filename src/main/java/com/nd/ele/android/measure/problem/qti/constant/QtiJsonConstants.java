/*
 * Holds string constants for QTI JSON data: Key gives field names for the identifier and the user
 * answer value and state, and Value gives the show-answer feedback flag and judgement literals.
 */
package com.nd.ele.android.measure.problem.qti.constant;

/**
 * Qti Json 数据 常量
 */
public class QtiJsonConstants {

    public static class Key {
        public static final String IDENTIFIER = "identifier";

        public static final String USER_ANSWER_VALUE = "value";
        public static final String USER_ANSWER_STATE = "state";
    }

    public static class Value {
        //显示正确答案
        public static final String FEEDBACK_SHOW_ANSWER = "showAnswer";

        public static final String JUDGE_YES = "YES";
        public static final String JUDGE_NO = "NO";
    }
}
