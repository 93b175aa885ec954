/*
 * Keys for values passed in Bundles within the exam center. Most key strings equal their constant
 * names; the exceptions are MEASURE_ID, which is lowercase, and KEY_HERMES_INIT.
 */
package com.nd.hy.android.e.exam.center.main.common;

/**
 * Class Note:
 * 考试中心传递的Bundle Key
 *
 */

public class ExamCenterBundleKey {

    public static final String EXAM_ID = "EXAM_ID"; // 考试ID

    public static final String TAG_ID_FROM_RECOMMEND = "TAG_ID_FROM_RECOMMEND"; // 来自‘标签推荐’

    public static final String IS_SHOW_TITLE_BAR = "IS_SHOW_TITLE_BAR"; // 是否显示TitleBar

    public static final String PREPARE_CONFIG = "PREPARE_CONFIG"; // 高级配置PrepareConfig

    public static final String RESULT_CONFIG = "RESULT_CONFIG"; // 高级配置ResultConfig

    /**
     * ExamCenterComponent.onInit uses this as the LazyInitManager key, not as a Bundle key, and it
     * matches the exam-center host segment in CmpConstants.
     */
    public static final String KEY_HERMES_INIT = "com.nd.elearning.exam-center";

    public static final String RECEIVE_INTEGRAL_CONTENT = "RECEIVE_INTEGRAL_CONTENT";

    public static final String SORT_TYPE = "SORT_TYPE";

    // 是否使用‘竞赛’样式
    public static final String COMPETITION_SHOW_HEADER = "COMPETITION_SHOW_HEADER";

    // 测量ID
    public static final String MEASURE_ID = "measure_id";

    // 评估中心模块类型
    public static final String MEASURE_MODEL_TYPE = "MEASURE_MODEL_TYPE";

    // 定制考试类型名称
    public static final String CUSTOM_EXAM_NAME = "CUSTOM_EXAM_NAME";

    // 定制考试结果页Url
    public static final String CUSTOM_EXAM_RESULT_URL = "CUSTOM_EXAM_RESULT_URL";
}
