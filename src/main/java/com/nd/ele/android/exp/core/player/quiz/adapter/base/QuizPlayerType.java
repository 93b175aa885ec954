package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import java.io.Serializable;

/**
 * 描述: 题目播放器类型
 */
public enum QuizPlayerType implements Serializable {
    /**
     * QTI题型
     */
    QTI,

    /**
     * IC(暂不支持)
     */
    IC,
    /**
     * 基础平台(暂不支持)
     */
    BASIC_PLATFORM,

    /**
     * 未知类型
     */
    UNKNOWN
}
