/*
 * Holds compile-time constants in three nested holders: Value gives int codes for four evaluation
 * modes, numbered 0 to 3 in a row; Param gives the string keys under which page parameters are
 * passed; PageName gives the string names of pages. Every member is a static final primitive or
 * string, so the compiler copies its value into any code that uses it, and a changed value only
 * takes effect in that code once it is recompiled. The classes hold no state and have no methods,
 * so no call order applies.
 */
package com.nd.ele.android.exp.main.common.constants;

/**
 * 组件常量类
 */
public class CmpConstants {

    /**
     * some const values
     */
    public static class Value {
        /**
         * 评价模式-复习回顾
         */
        public static final int EVA_MODEL_MEMORY = 0;
        /**
         * 评价模式-系列测试
         */
        public static final int EVA_MODEL_SERIES = 1;
        /**
         * 评价模式-快速答题
         */
        public static final int EVA_MODEL_QUICK = 2;
        /**
         * 评价模式-模拟考试
         */
        public static final int EVA_MODEL_EXAM = 3;
    }

    /**
     * 页面参数
     */
    public static class Param {
        /**
         * 练习Id
         */
        public static final String PERIODIC_EXAM_ID = "periodic_exam_id";
        /**
         * pk任务查询参数,任务名称
         */
        public static final String NAME = "name";

        /**
         * pk好友选择的传递的参数
         */
        public static final String RIVAL_ID = "rival_id";


        /**
         * 考试Id
         */
        public static final String ONLINE_EXAM_ID = "online_exam_id";
        /**
         * 离线考试Id
         */
        public static final String OFFLINE_EXAM_ID = "offline_exam_id";
        /**
         * PK Id
         */
        public static final String PK_ID = "pk_id";
        /**
         * PK 挑战id
         */
        public static final String PK_RECORD_ID = "pk_record_id";
        /**
         * 延时时间
         */
        public static final String DELAY_TIME = "delay_time";

        /**
         * 考试Id
         */
        public static final String EXAM_ID = "exam_id";
        /**
         * 答题sessionId
         */
        public static final String SESSION_ID = "session_id";
        /**
         * 是否是第一次答题
         */
        public static final String IS_FIRST_ANSWER = "is_first_answer";

        //Course ID
        public static final String COURSE_ID = "course_id";
        //用戶最近答题时间
        public static final String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
        //我的错题
        public static final String TYPE = "type";
        //我的错题合集类型
        public static final String WQ_SET_TYPE = "type";


        //标签
        public static final String TAG_TYPE = "tag_type";
        /**
         * TAG_VALUE is the partner of TAG_TYPE, so a tag is given as two entries, one for its type
         * and one for its value. Param keys work only as exact strings, so renaming one changes
         * the key that both sides must use. Two constants with the same text name a single entry:
         * TYPE and WQ_SET_TYPE are both "type", so whichever is written last replaces the other in
         * the same parameter set.
         */
        public static final String TAG_VALUE = "tag_value";

    }

    /**
     * 页面名称
     */
    public static class PageName {
        /**
         * 测评答题页面
         */
        public static final String EVALUATION = "evaluation";
        /**
         * 测评答案解析页面
         */
        public static final String EVALUATION_ANALYSE = "evaluation_analyse";
        /**
         * 延时考试模块淮备页
         */
        public static final String OFFLINE_EXAM = "offline_exam";
        /**
         * 实时考试模块
         */
        public static final String ONLINE_EXAM = "online_exam";
        /**
         * 考试淮备页面
         */
        public static final String EXAM_PREPARE = "exam_prepare";
        /**
         * 练习报告页
         */
        public static final String EXERCISE_COURSE_RESPONSE = "exercise_course_response";
        /**
         * 练习报告页面
         */
        public static final String EXERCISE_COURSE_REFER = "exercise_course_refer";
        /**
         * 练习报告Report页面
         */
        public static final String EXERCISE_COURSE_BRUSH = "exercise_course_brush";
        /**
         * 练习报告解析
         */
        public static final String EXERCISE_COURSE_ANALYSE = "exercise_course_analyse";
        /**
         * PK模块的页面
         */
        public static final String PK_MATCH = "pk_match";
        /**
         * PK挑战页
         */
        public static final String PK_CHALLENGE = "pk_challenge";
        /**
         * PK淮备页
         */
        public static final String PK_PREPARE = "pk_prepare";
        /**
         * PK结果页
         */
        public static final String PK_RESULT = "pk_result";
        /**
         * PK答题解析页
         */
        public static final String PK_ANSWER = "pk_answer";
        /**
         * 抽样考试所有参数入口
         */
        public static final String SAMPLE_MAIN_TEST = "sample_main_test";
        /**
         * 抽样练习页
         */
        public static final String SAMPLE_PERIODIC_EXAM_LIST = "periodic_exam_list";
        /**
         * 抽样PK页
         */
        public static final String SAMPLE_PK_LIST = "pk_list";
        /**
         * 我的错题合集
         */
        public static final String WQ_SET = "wq_set";
    }

}
