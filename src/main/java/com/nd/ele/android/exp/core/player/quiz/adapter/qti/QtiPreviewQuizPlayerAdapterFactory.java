/*
 * Builds the preview adapter for QTI and returns null for any other type, including null, so a
 * caller walking several factories can move on to the next.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 描述: Qti类型的题目预览播放适配器Factory
 */
public class QtiPreviewQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context context, ProblemContext session, ExpCoreConfig expCoreConfig) {
        // Enum constants compare by identity, so != is enough.
        if (quizPlayerType != QuizPlayerType.QTI) {
            return null;
        }
        return new QtiPreviewQuizPlayerAdapter(context, session, expCoreConfig);
    }
}
