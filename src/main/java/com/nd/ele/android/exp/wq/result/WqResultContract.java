/*
 * Connects the result dialog to its presenter. The presenter loads the session and drives the
 * loading, error and refresh callbacks. The view's redo button calls back into redo(), which ends
 * with the view receiving a ready answering config.
 */
package com.nd.ele.android.exp.wq.result;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;

interface WqResultContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setRedoLoadingIndicator(boolean active);

        /**
         * Called with the config for a freshly created session. The view is expected to open
         * answering with it.
         */
        void redo(WqResponseContainerConfig wqResponseContainerConfig);

        void showErrorIndicator(int errorTextId);

        void showErrorIndicator(String message);

        void showToast(String message);

        void refreshView(UserExamSession userExamSession);

    }

    interface Presenter extends BasePresenter {

        void redo();

    }

}
