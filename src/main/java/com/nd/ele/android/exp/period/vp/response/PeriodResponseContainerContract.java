/*
 * Pairs the container view with its presenter. The fragment implements View, the presenter drives
 * loading and error display through it, and finally hands over the core config for the paper
 * player.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * 周期练习答题响应页面契约
 */
interface PeriodResponseContainerContract {

    interface View extends BaseView<Presenter>{
        /**
         * 用来判断视图层是否已经添加到界面
         */
        boolean isAddedFragment();

        /**
         * 设置加载中是否可见状态
         */
        void setLoadingIndicator(boolean active);

        /**
         * 加载错误时显示信息
         */
        void showErrorIndicator(int msgId);

        /**
         * Overload for messages that are already text, such as an exception message; the
         * resource-id version resolves its string and delegates here.
         */
        void showErrorIndicator(String msg);

        /**
         * 显示paper容器界面
         */
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

    }

    interface Presenter extends BasePresenter{
    }
}
