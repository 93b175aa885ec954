package com.nd.hy.ele.android.search.config;

/**
 * 模块对外提供的Cmp接口常量
 */

public interface CmpConstants {

    /**
     * 答题动态接口
     */
    interface ExamResponseCmp {
        /**
         * Route of the answer-activity entry exposed through the cmp scheme.
         */
        String HOST = "cmp://com.nd.hy.e-exam/exam_response";
    }

    /**
     * 成绩分析的cmp入口
     */
    interface ExamAnalyseCmp {
        /**
         * Route of the score-analysis entry.
         */
        String HOST = "cmp://com.nd.hy.e-exam/exam_analyse";
    }
}
