/*
 * String keys under which evaluation screens pass arguments in bundles, plus component
 * identifiers; COMPONENT_ID holds the same value as EleEvaluationConstant.COMPONENT_ID, so a
 * change to one must be made in both.
 */
package com.nd.hy.android.ele.evaluation.constant;

public class BundleKey {

    public static final String CUSTOM_TYPE = "custom_type";

    public static final String CUSTOM_ID = "custom_id";
    /**
     * 评价目标ID
     */
    public static final String TARGET_ID = "target_id";
    /**
     * 是否可评分
     */
    public static final String CAN_EVALUATE = "can_evaluate";

    public static final String EVALUATION_LIST = "evaluation_list";
    /**
     * ele-appraise主业务地址key
     */
    public static final String ELE_APPRAISE_HOST = "ele_appraise_host";

    public static final String ENV_PARAM = "host";
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-appraise";
    public static final String COMPONENT_FLAG = "eevaluation";

    public static final String TIP_TEXT_ID = "tip_text_id";
    public static final String MAIN = "main";
}
