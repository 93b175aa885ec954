/*
 * Holds string keys as constants; the class has no state or behavior. Code that writes a value and
 * code that reads it must use the same key.
 */
package com.nd.hy.e.train.certification.data.common;

public class Bundlekey {

    public Bundlekey() {
    }

    public static final String USER_TRAIN_IS_ACCESSED = "user_train_is_accessed";
    public static final String USER_TRAIN_STUDY_STATUS = "user_train_study_status";
    public static final String USER_TRAIN_REGIST_TYPE = "user_train_regist_type";

    public static final String FINISH_OPTION_HOUR = "finish_option_hour";
    public static final String DEMAND_OPTION_HOUR = "demand_option_hour";
    public static final String FINISH_REQUIRE_HOUR = "finish_require_hour";
    public static final String IS_TRAIN_ENROLL = "is_train_enroll";

    /**
     * Some values are upper-case and most are lower-case. Only the value itself must match on both
     * sides.
     */
    public static final String TRAIN_INFO = "TRAIN_INFO";
    public static final String UNLOCK_CRITERIA = "unlock_criteria";

    public static final String HAS_SHOW_EXAM_COUNT = "has_show_exam_count";

    public static final String STUDY_START_TIME = "STUDY_START_TIME";
    /**
     * 缓存学习完成学时
     */
    public static final String SP_CACHE_FINISH_HOUR = "SP_CACHE_FINISH_HOUR";
    public static final String TRAIN_ID = "train_id";
    public static final String TRAIN_TITLE = "train_title";
    public static final String USER_CAN_COMMENT = "user_can_comment";

    public static final String ENROLL_START_TIME = "ENROLL_START_TIME";

    public static final String SELECT_COURSE_CAPTION = "select_course_caption";

    /*是否需要挑选课程*/
    public static final String IS_NEED_CHOOSE_COURSE = "IS_NEED_CHOOSE_COURSE";
}
