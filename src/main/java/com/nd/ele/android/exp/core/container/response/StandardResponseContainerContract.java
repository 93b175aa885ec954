/*
 * Splits the response container screen so that the presenter decides when to show loading, an
 * error or the paper player, and the fragment carries it out.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * <b>功能描述：</b>StandardResponseContainer Contract<br>
 */
interface StandardResponseContainerContract {

    interface View extends BaseView<Presenter> {

        /**
         * 展示PaperPlayerFragment.
         */
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        /**
         * 判断是否添加了Fragment
         */
        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);
    }

    /**
     * Adds nothing to BasePresenter; the fragment only calls start and unSubscribe through this
     * type.
     */
    interface Presenter extends BasePresenter {

    }

}
