/*
 * Contract between the analysis container view and its presenter. The presenter drives the view
 * through this interface: it adds the title bar and paper player fragments, toggles loading, and
 * shows errors. The presenter adds nothing beyond BasePresenter, whose start and unSubscribe the
 * fragment calls.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * 普通解析容器类
 */
interface StandardAnalyseContainerContract {

    /**
     * View side, implemented by StandardAnalyseContainerFragment.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 是否已添加fragment
         */
        boolean isAddedFragment();

        /**
         * 设置加载动画
         */
        void setLoadingIndicator(boolean active);

        /**
         * 显示标题栏
         */
        void showTitleBarFragment();


        /**
         * 显示试卷播放器
         */
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        /**
         * 展示加载异常页面
         */
        void showErrorIndicator(int msgId);

        /**
         * 展示加载异常页面
         */
        void showErrorIndicator(String msg);
    }

    /**
     * Presenter side; its start and unSubscribe come from BasePresenter.
     */
    interface Presenter extends BasePresenter {
    }
}
