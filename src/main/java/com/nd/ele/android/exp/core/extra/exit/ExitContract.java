/*
 * Pairs the exit dialog's view with its presenter. The presenter saves any pending answers and
 * drives the view's loading state, then reports save success or failure.
 */
package com.nd.ele.android.exp.core.extra.exit;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

/**
 * Exit Contract
 *
 */

interface ExitContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int id);

        void onSaveSuccess();

        void onSaveFail();

    }

    interface Presenter extends BasePresenter {


    }

}
