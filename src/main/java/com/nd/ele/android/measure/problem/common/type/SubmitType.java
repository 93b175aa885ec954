package com.nd.ele.android.measure.problem.common.type;

/**
 * 交卷类型
 */

public enum SubmitType {
    /**
     * 手动交卷
     */
    MANUAL,
    /**
     * 重试
     */
    RETRY,
    /**
     * 退出
     */
    QUIT
}
