package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

/**
 * <pre>
 *  试题视图构建接口
 * </pre>
 *
 */
public interface QuizView {

    /**
     * 创建试题布局对应的视图
     *
     * @param ctx             ctx
     * @param problemContext  当前试卷所有试题信息
     * @param dataConfig      试卷中一些配置信息
     * @param quizPosition    当前试题在所有试题列表中的位置
     * @param subQuizPosition 当前试题有父试题时，表示子试题的位置，否则为-1
     */
    View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition);

}
