package com.nd.ele.android.exp.pk.vp.prepare.base;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;

/**
 * PK准备阶段页面契约类
 */

public interface BasePrepareContract {

    interface View extends BaseView<Presenter> {

        /**
         * 获取上下文
         *
         * @return Context
         */
        Context getContext();

        /**
         * 获取页面所在的Activity
         *
         * @return Activity
         */
        Activity getActivity();

        /**
         * 加载布局
         */
        void setLoadingIndicator(boolean show);

        /**
         * 加载失败，显示错误页面
         *
         * @param error 错误信息
         */
        void showErrorIndicator(String error);

        /**
         * 显示提示信息
         *
         * @param msg 信息
         */
        void showToast(String msg);

        /**
         * 刷新页面
         *
         * @param examDetail 考试详情
         */
        void refreshView(PkDetailV2 examDetail);

        /**
         * 显示考试开始前显示的结果
         *
         * @param strResId 显示内容资源Id
         * @param enable   true表示可用，false不可用
         */
        void setResponseBtnContent(int strResId, boolean enable);

        /**
         * 显示考试开始前显示的结果
         *
         * @param content 显示内容
         * @param enable  true表示可用，false不可用
         */
        void setResponseBtnContent(String content, boolean enable);

        /**
         * 设置按钮是否可用
         *
         * @param enable true表示可用，false不可用
         */
        void setResponseBtnEnable(boolean enable);

        /**
         * Receives the time-zone type the presenter derives from the PK start and end times each
         * time a detail response arrives.
         */
        void setExamTimeZoneType(PkTimeZoneType pkTimeZoneType);

        /**
         * When set to true, the next onReadyResume reloads the PK detail and turns on the
         * pull-to-refresh spinner.
         */
        void setIsRefreshByResume(boolean isRefreshByResume);

        /**
         * Drives only the pull-to-refresh spinner, not the full loading view.
         */
        void setRefreshing(boolean isRefresh);

        /**
         * Presenter callbacks check this before touching views, so results that arrive after the
         * fragment is detached are dropped.
         */
        boolean isAddedFragment();
    }


    interface Presenter extends BasePresenter {

        /**
         * 触发刷新事件
         */
        void getPkDetail();

        /**
         * 错误状态时，刷新页面
         */
        void refreshExamDetailByErrorStatus();

        /**
         * Called on every onReadyResume before the fragment decides whether to reload.
         */
        void onResume();
    }
}
