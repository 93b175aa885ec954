/*
 * Flow event that records a quiz position in its Bundle under the QUIZ_POSITION key.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

/**
 * 与某道题有关的事件：数据中带题目位置 problem.core.QUIZ_POSITION
 */
public class QuizEvent extends FlowEvent {

    private static final long serialVersionUID = 1L;

    protected QuizEvent(String name, Bundle data) {
        super(name, data);
    }

    public static QuizEvent create(String name, int quizPosition) {
        return create(name, quizPosition, null);
    }

    public static QuizEvent create(String name, int quizPosition, Bundle data) {
        Bundle bundle = data == null ? new Bundle() : data;
        // The position is written into the caller's own Bundle, not into a copy.
        bundle.putInt("problem.core.QUIZ_POSITION", quizPosition);
        return new QuizEvent(name, bundle);
    }

    public int getQuizPosition() {
        // Returns -1 when the key is absent, for example after deserialization has dropped the
        // Bundle.
        return getData().getInt("problem.core.QUIZ_POSITION", -1);
    }
}
