/*
 * Contract between the series container fragment and its presenter. The presenter adds nothing to
 * the base lifecycle, while the view shows the paper player, toggles loading, reports whether it
 * is added and shows errors by resource id or text.
 */
package com.nd.ele.android.exp.eva.vp.series;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

interface EvaSeriesContainerContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        void setLoadingIndicator(boolean active);

        boolean isAddedFragment();

        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);
    }
}
