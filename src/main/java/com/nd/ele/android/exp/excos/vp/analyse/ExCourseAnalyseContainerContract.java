/*
 * Pairs the presenter, which only has the BasePresenter lifecycle, with the view operations it
 * calls: loading and error indicators, a check that the fragment is still added, and showing the
 * paper player with a prepared ExpCoreConfig.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

interface ExCourseAnalyseContainerContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int errorResId);

        void showErrorIndicator(String errorTxt);

        void showPaperPlayerFragment(ExpCoreConfig coreConfig);

    }
}
