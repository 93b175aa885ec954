/*
 * String keys for putting and reading values in Android Bundles, such as quiz positions, configs,
 * the problem context and the user paper answer id. Writers and readers must use the same
 * constant, so changing a value stops older bundles from being found.
 */
package com.nd.ele.android.exp.core.common.key;

public class ExpBundleKeys {
    public static final String QUIZ_CURRENT_POSITION = "quiz_current_position";
    public static final String QUIZ_POSITION = "quiz_position";
    public static final String DATA_CACHE_MANAGER = "data_cache_manager";
    public static final String EXP_CORE_CONFIG = "exp_core_config";
    public static final String PROBLEM_CONTEXT = "problem_context";
    public static final String USER_PAPER_ANSWER_ID = "user_paper_answer_id";
    public static final String MANUAL_SUBMIT_CONTENT = "manual_submit_content";
    public static final String PK_CONTAINER_CONFIG = "pk_container_config";


}
