/*
 * Pairs the response container's view and presenter. The presenter controls the loading indicator
 * and asks the view to add the paper player with a core config. The view can also report whether
 * it is attached and show error tips.
 */
package com.nd.ele.android.exp.excos.vp.response;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

interface ExCourseResponseContainerContract {

    interface View extends BaseView<Presenter> {

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(@StringRes int msgId);

        void showErrorIndicator(String msg);
    }

    interface Presenter extends BasePresenter {

    }

}
