/*
 * Finds a quiz player adapter for a player type by asking a growing list of factories in turn.
 * Factories are made lazily: when no cached factory accepts the type, one is chosen by type,
 * stored, and asked once. Only QTI maps to a factory here. Other types yield null, and because
 * nothing is stored for them, the "no support" log repeats on each IC or BASIC_PLATFORM request.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:题目播放管理
 */
public class QuizPlayerAdapterManager {
    private static QuizPlayerAdapterManager mAdapterManager;
    private List<QuizPlayerAdapter.Factory> mQuizPlayerAdapterFactorys;

    public QuizPlayerAdapterManager() {
        this.mQuizPlayerAdapterFactorys = new ArrayList<>();
    }

    public static QuizPlayerAdapterManager getInstance() {
        if (mAdapterManager == null) {
            synchronized (QuizPlayerAdapterManager.class) {
                if (mAdapterManager == null) {
                    mAdapterManager = new QuizPlayerAdapterManager();
                }
            }
        }
        return mAdapterManager;
    }

    public QuizPlayerAdapter findQuizPlayerAdapter(QuizPlayerType quizPlayerType, Context context,
                                                   ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        if (quizPlayerType == null) {
            return null;
        }

        // Each factory returns null for types it doesn't handle, so the first non-null result
        // wins, in insertion order.
        for (QuizPlayerAdapter.Factory factory : mQuizPlayerAdapterFactorys) {
            QuizPlayerAdapter quizPlayerAdapter = factory.buildAdapter(quizPlayerType, context, problemContext,
                    expCoreConfig);
            if (quizPlayerAdapter != null) {
                return quizPlayerAdapter;
            }
        }

        // For example, the first QTI request on a new manager finds nothing in the loop, so a
        // QtiQuizPlayerAdapterFactory is created, added and asked. The next QTI request is then
        // served by the loop.
        QuizPlayerAdapter.Factory factory = createQuizPlayerAdapterFactory(quizPlayerType);
        if (factory != null) {
            mQuizPlayerAdapterFactorys.add(factory);
            return factory.buildAdapter(quizPlayerType, context, problemContext, expCoreConfig);
        }
        return null;
    }

    private QuizPlayerAdapter.Factory createQuizPlayerAdapterFactory(QuizPlayerType quizPlayerType) {
        QuizPlayerAdapter.Factory factory = null;
        if (quizPlayerType == null) {
            return factory;
        }

        // UNKNOWN falls to default and, like IC and BASIC_PLATFORM, leaves the factory null.
        switch (quizPlayerType) {
            case QTI:
                factory = new QtiQuizPlayerAdapterFactory();
                break;
            case IC:
            case BASIC_PLATFORM:
                ExpLog.d("QuizPlayerAdapterManager", "quiz player type no support");
                break;
            default:
                break;
        }
        return factory;

    }
}
