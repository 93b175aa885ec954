package com.nd.hy.android.ele.evaluation.constant;

public class EleEvaluationConstant {
    /**
     * Must match the id inside COMPONENT_URL and BundleKey.COMPONENT_ID.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-appraise";
    public static final String COMPONENT_URL = "cmp://com.nd.sdp.component.elearning-appraise";
    /**
     * Avatar size used when showing evaluator avatars.
     */
    public static final int AVATAR_SIZE = 80;
}
