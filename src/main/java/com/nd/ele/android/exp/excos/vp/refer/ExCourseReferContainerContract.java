/*
 * Pairs the container fragment, which implements View, with the presenter that drives it. The
 * presenter calls these methods to show the paper player, toggle the loading view and show errors.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * 功能说明：VP 判题作业答题解析-容器契约
 */
interface ExCourseReferContainerContract {
    interface View extends BaseView<Presenter> {


        /**
         * 显示回顾与解析
         */
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        /**
         * 判断fragment 是否添加
         */
        boolean isAddedFragment();

        /**
         * 设置loading 可见性
         */
        void setLoadingIndicator(boolean active);

        /**
         * 显示错误提示
         */
        void showErrorIndicator(int strResId);

        /**
         * 显示错误提示
         */
        void showErrorIndicator(String msg);
    }

    /**
     * Declares no methods of its own; start and unSubscribe come from BasePresenter.
     */
    interface Presenter extends BasePresenter {


    }


}
