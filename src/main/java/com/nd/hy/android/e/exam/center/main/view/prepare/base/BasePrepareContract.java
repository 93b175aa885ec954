package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.app.Activity;
import android.content.Context;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.view.base.BasePresenter;
import com.nd.hy.android.e.exam.center.main.view.base.BaseView;

/**
 * <pre>
 *  准备界面的契约类
 * </pre>
 */
public interface BasePrepareContract {

    /**
     * Implemented by the prepare fragments; the presenter drives all screen state through these
     * calls.
     */
    interface View extends BaseView<Presenter> {

        /**页面可用*/
        boolean isAddedFragment();

        /**
         *  刷新数据
         *
         *  @param examDetail 主页面考试的详情对象
         *
         */
        void refreshView(ExamDetail examDetail);

        /**
         * Exposed so the presenter can start pages or read resources without holding the fragment
         * directly.
         */
        Activity getActivity();

        Context getContext();

        /**
         *  显示错误提示
         *  @param err 错误的提示信息
         */
        void showErrorIndicator(String err);

        /**
         *  显示加载指示器
         *
         *  @param active 是否显示
         */
        void setLoadingIndicator(boolean active);

        /**
         *  设置刷新视图
         *
         *  @param active 是否显示
         */
        void setRefreshing(boolean active);

        /**
         *  显示成绩查看的Button, 进入考试成绩查看页面。
         *
         *  @param examId 考试Id
         */
        void showPblRankingBtn(String examId);

        /**
         *  设置是否执行成绩更新(主要用于从答题页面返回时判断是否刷新成绩)
         *
         *  @param isFrom    是否是从主页面进入
         */
        void setIsRefreshByResume(boolean isFrom);

        /**设置考试时间区域*/
        void setExamTimeZoneType(final ExamTimeZoneType examTimeZoneType);

        /**
         *  为作答按钮设置所需显示的文字(这样作答按钮会自动确定背景图)
         *
         *  @param textRes              文字资源id
         *  @param isMixing 是否为自主学习类型
         *
         *  @see com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType
         */
        void setResponseBtnContent(int textRes, boolean isMixing);

        /**
         *  为作答按钮设置所需显示的文字(这样作答按钮会自动确定背景图)
         *
         *  @param textStr              文字
         *  @param isMixing 是否为自主学习类型
         *
         *  @see com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType
         */
        void setResponseBtnContent(String textStr, boolean isMixing);

        /**
         *  设置作答按钮是否可以点击
         *
         *  @param enable 是否可用
         */
        void setResponseBtnEnable(boolean enable);

        /**
         *  跳转至进入答题页面
         */
        void startResponse(String fromType);

        /**
         *  设置报名区域是否可见
         *
         *  @param isVisible 是否可见
         */
        void setEnrollVisibility(boolean isVisible);

        /**
         *  获得报名区域中的 子布局
         *
         *  @return 当前需要展示的view
         */
        int getEnrollContainerId();

        /**
         *  判断报名区域的父布局中是否包含子布局
         */
        boolean isEnrollContainChild();

        /**
         *  报名被驳回时，显示驳回原因
         *
         *  @param rejectOpinion 驳回原因
         */
        void showEnrollRejectOpinion(String rejectOpinion);

        /**
         *  Toast形式显示信息
         */
        void showToast(String msg);
    }

    /**
     * Implemented per module type; the view calls onResume when the page returns so the detail is
     * reloaded.
     */
    interface Presenter extends BasePresenter {

        /**
         *  获得考试的详情对象
         */
        void getExamDetail();

        /**
         *  设置作答按钮文字
         */
        void setResponseStatue(ExamDetail detail);

        /**
         *  作答按钮点击事件的响应
         */
        void clickResponseBtn();

        /** 页面恢复时重新获取考试详情*/
        void onResume();

        /**在考试是错误状态下才刷新考试view*/
        void refreshExamDetailByErrorStatus();
    }
}
