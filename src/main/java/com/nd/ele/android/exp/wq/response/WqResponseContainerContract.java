/*
 * Pairs the container screen's view and presenter. The presenter drives the loading and error
 * indicators and hands a built ExpCoreConfig to the view to show the paper player. Presenter adds
 * nothing to BasePresenter.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

interface WqResponseContainerContract {

    interface View extends BaseView<Presenter> {

        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
    }

    interface Presenter extends BasePresenter {
    }
}
