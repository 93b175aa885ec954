/*
 * Contract between the PK response container fragment, which acts as the View, and its presenter.
 * The View adds the title bar and paper player fragments, shows the ready-go dialog and the
 * loading and error states. The Presenter drives those calls and supplies the ids needed after
 * submission.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;

interface PkContainerContract {

    interface View extends BaseView<Presenter> {

        void showPkTitleBarFragment(PkTitleBarConfig pkTitleBarConfig);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        /**
         * The fragment shows this dialog only when the config marks a challenge; otherwise the
         * call does nothing.
         */
        void showReadyGoDialog(String userPaperAnswerId);

        /**
         * Lets the presenter check that the fragment is still attached before it touches the UI.
         */
        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * Called by the fragment once the paper player reports a successful load.
         */
        void showTitleBarAndReadyGo(StartAnswerInfo startAnswerInfo);

        /**
         * The record id is used for the challenge result page, and the answer id below for the
         * non-challenge answer result page.
         */
        long getPkRecordId();

        String getPkAnswerId();
    }
}
