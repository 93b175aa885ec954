/*
 * Declares what the container fragment must offer its presenter: a check that it is attached,
 * loading and error indicators, and a way to mount the paper player from a core config. The
 * presenter adds nothing of its own.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

interface ExCourseBrushContainerContract {

    interface View extends BaseView<Presenter> {

        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        void showErrorIndicator(int msgResId);

        void showErrorIndicator(String msgStr);
    }

    interface Presenter extends BasePresenter {

    }

}
