/*
 * Immutable, Serializable record of a failure: the throwable, the name of the event being handled
 * and the quiz position.
 */
package com.nd.hy.android.problem.core.model;

import java.io.Serializable;

/**
 * 流程出错的记录：异常、出错时处理的事件名称及题目位置
 */
public class ProblemErrorEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Throwable is Serializable, so the entry serializes as long as the throwable's contents do.
     */
    private final Throwable mThrowable;
    private final String mErrorEventName;
    private final int mErrorQuizPosition;

    public ProblemErrorEntry(Throwable throwable, String errorEventName, int errorQuizPosition) {
        mThrowable = throwable;
        mErrorEventName = errorEventName;
        mErrorQuizPosition = errorQuizPosition;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public String getErrorEventName() {
        return mErrorEventName;
    }

    public int getErrorQuizPosition() {
        return mErrorQuizPosition;
    }
}
