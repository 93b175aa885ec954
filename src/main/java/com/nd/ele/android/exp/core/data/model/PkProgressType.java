package com.nd.ele.android.exp.core.data.model;

/**
 * Description:表示PK中答题进度类型
 */

public enum PkProgressType {
    /**
     * 已经答的题
     */
    ANSWER,
    /**
     * 我将要挑战的题
     */
    CHALLENGE,
    /**
     * 等待答题
     */
    WAIT;
}
