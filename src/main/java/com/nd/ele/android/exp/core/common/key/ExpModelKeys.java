/*
 * Groups string keys for model configuration into nested holder classes: Quiz holds the quiz
 * behaviour flags and Answer holds the answer-detail remark key. Each key's value is the same text
 * as its constant name, so a lookup by either form matches.
 */
package com.nd.ele.android.exp.core.common.key;

/**
 * 相关模型相关配置
 */

public class ExpModelKeys {

    /**
     * Keys for per-quiz settings: type support, automatic page switching and the player type.
     */
    public static class Quiz {

        /**
         * 是否支持题目类型
         */
        public static final String IS_SUPPORT_QUIZ_TYPE = "IS_SUPPORT_QUIZ_TYPE";
        /**
         * 自动切换页面
         */
        public static final String AUTO_CHANGE_PAGE = "AUTO_CHANGE_PAGE";
        /**
         * 当前题目播放器类型
         */
        public static final String QUIZ_PLAYER_TYPE = "QUIZ_PLAYER_TYPE";
    }

    public static class Answer{
        /**
         * 答案详情-备注相关
         */
        public static final String REMARK = "REMARK";
    }

}
