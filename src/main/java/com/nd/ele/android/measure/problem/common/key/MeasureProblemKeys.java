package com.nd.ele.android.measure.problem.common.key;

/**
 * 普通Key
 */

public class MeasureProblemKeys {
    /** 答题配置 */
    public static final String MEASURE_PROBLEM_CONFIG = "MEASURE_PROBLEM_CONFIG";

    /** 交卷信息 */
    public static final String UPLOAD_INFO = "UPLOAD_INFO";

    /** 试卷信息 */
    public static final String USER_EXAM = "USER_EXAM";

    /** 是否是自动交卷 */
    public static final String IS_AUTO_SUBMIT = "IS_AUTO_SUBMIT";
    /** 阅卷的卷面细节信息 */
    public static final String ANALYSE_DETAIL = "ANALYSE_DETAIL";
    /** 用户答案附件id list */
    public static final String USER_ANSWER_ATTACHMENT = "USER_ANSWER_ATTACHMENT";

    /** 答题位置 */
    public static final String QUIZ_CURRENT_POSITION = "QUIZ_CURRENT_POSITION";

    /** 答案来源接口 {@link com.nd.ele.android.measure.problem.common.type.AnswerObtainType} */
    public static final String ANSWER_OBTAIN_TYPE = "ANSWER_OBTAIN_TYPE";

    /** 答题卡题组信息列表 */
    public static final String ANSWER_CARD_INFO_LIST = "ANSWER_CARD_INFO_LIST";

    /** 错题本题目信息列表 */
    public static final String CORRECT_QUESTION_LIST = "CORRECT_QUESTION_LIST";

    /** 单个答案对应的Id */
    public static final String QUIZ_ID_MAP = "QUIZ_ID_MAP";

    /** 用户标记的题目的Id */
    public static final String USER_ANSWER_MARK = "USER_ANSWER_MARK";

    /** E学协题目上下文Context */
    public static final String PROBLEM_CONTEXT = "PROBLEM_CONTEXT";

    /** 题目在当前页面的位置 */
    public static final String PROBLEM_POSITION = "PROBLEM_POSITION";

    /** 错题本题目信息列表 */
    public static final String ERROR_ANSWER_CARD_INFO_LIST = "ERROR_ANSWER_CARD_INFO_LIST";

    /** 一份题目在标准模板上的总在分数 */
    public static final String QUIZ_STANDARD_SCORE_VALUE = "QUIZ_STANDARD_SCORE_VALUE";
}
