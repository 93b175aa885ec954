/*
 * Pairs the view and presenter interfaces for a quiz body screen. BaseBodyFragment implements View
 * and BaseBodyPresenter implements Presenter, and each extends its shared base contract.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;

/**
 * Fragment契约模式
 */
public interface BodyContract {
    /**
     * The presenter's start flow calls setLoadingIndicator, showQuiz and showBottomView on this
     * view.
     */
    interface View extends BasePbmView<Presenter> {
        /**
         * 显示/隐藏 提交进度条
         *
         * @param active true显示，false隐藏
         */
        void setSubmitAnswerLoadingIndicator(boolean active);

        /**
         * 显示作答结果
         */
        void showResponseResult();

        /**
         * 隐藏/显示加载进度条
         *
         * @param active true显示，false隐藏
         */
        void setLoadingIndicator(boolean active);

        /**
         * 显示错误提示页
         *
         * @param errorMessage 错误信息
         */
        void showErrorIndicator(String errorMessage);

        /**
         * 下一题
         */
        void nextQuiz();

        /**
         * 显示题干、答案信息
         */
        void showQuiz();

        /**
         * 显示底部答案界面
         */
        void showBottomView();

        /**
         * 显示撤销对话框
         */
        void showUndoDialog();

        /**
         * 显示Toast
         *
         * @param message 提示message
         */
        void showToast(String message);

    }

    /**
     * BaseBodyPresenter implements isLastQuiz and isSupportQuizType; the other methods are left to
     * its subclasses.
     */
    interface Presenter extends BasePbmPresenter {

        /**
         * 增加错题记录
         */
        void addWrongQuiz();

        /**
         * 处理提交答案点击事件；
         */
        void handleSubmitClick();

        /**
         * 试卷答案是否完成；
         */
        boolean isDone();

        /**
         * 是否是最后一题
         */
        boolean isLastQuiz();

        /**
         * html是否支持该题型；
         */
        boolean isSupportQuizType();
    }
}
