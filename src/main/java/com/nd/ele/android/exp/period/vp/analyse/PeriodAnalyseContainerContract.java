/*
 * Pairs the analysis container view with its presenter: the presenter drives the loading state,
 * title bar and paper player through View, and PeriodAnalyseContainerFragment implements View.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

interface PeriodAnalyseContainerContract {

    interface View extends BaseView<Presenter> {

        boolean isAddedFragment();

        void showTitleBarFragment();

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(@StringRes int messageId);

        void showErrorIndicator(String message);

    }

    /**
     * Adds nothing beyond BasePresenter; the fragment calls start and unSubscribe on it.
     */
    interface Presenter extends BasePresenter {


    }
}
