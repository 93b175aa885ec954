/*
 * JSON key and value strings used when exchanging answer data with the answer player, grouped into
 * nested Key and Value classes. Per the field comments, an answer carries its state, one of the
 * QtiAnswerResult strings, under Key.USER_ANSWER_STATE. Its answer, such as A or A,B,C, goes under
 * Key.USER_ANSWER_VALUE.
 */
package com.nd.ele.android.exp.core.common.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 类描述：
 * <p/>
 * 与答题器交互时用到的 JSON 键与值
 */

public class QtiJsonConstants {

    public QtiJsonConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Key {
        public static final String IDENTIFIER = "identifier";

        /**
         * 答案状态，如：
         * {@link QtiAnswerResult#INCOMPLETE}、
         * {@link QtiAnswerResult#PASSED}、
         * {@link QtiAnswerResult#FAILED}
         */
        public static final String USER_ANSWER_STATE = "state";

        /**
         * 用户答案值，如：
         * A 或者 A,B,C
         */
        public static final String USER_ANSWER_VALUE = "value";

        public Key() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The judgment values are upper-case YES and NO, so a case-sensitive string comparison will
     * not match lower-case text.
     */
    public static class Value {
        /**
         *  判断题参数之一
         */
        public static final String JUDGE_YES = "YES";

        /**
         * 判断题参数之二
         */
        public static final String JUDGE_NO = "NO";

        /**
         * 显示答案的反馈类型
         */
        public static final String FEEDBACK_SHOW_ANSWER = "showAnswer";

        public Value() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
