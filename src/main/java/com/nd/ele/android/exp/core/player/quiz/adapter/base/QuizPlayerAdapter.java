package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 描述: 题目播放适配器
 */
public interface QuizPlayerAdapter {

    /**
     * 获取题目视图
     *
     * @param questionIndex 题目索引
     * @return 题目视图
     */
    View getQuizView(int questionIndex);

    /**
     * 显示分析结果
     */
    void showAnalyseResult();

    /**
     * 释放WebView的资源
     */
    void destoryQuizView();

    /**
     * 题目播放适配器Factory
     */
    public static abstract class Factory {

        /**
         * 构造适配器
         *
         * @param quizPlayerType 类型
         * @param context        上下文
         * @param problemContext ProblemContext
         * @param expCoreConfig  配置
         * @return 适配器,类型不支持时为null
         */
        public abstract QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context context,
                                                       ProblemContext problemContext, ExpCoreConfig expCoreConfig);
    }

}
