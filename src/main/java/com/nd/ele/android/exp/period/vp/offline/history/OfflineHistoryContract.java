/*
 * Defines how the offline history screen and its presenter talk. The presenter pushes loading
 * state, errors and a whole replacement list to the view. The view only asks the presenter to
 * refresh, and there is no paging here.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;

import java.util.List;

public interface OfflineHistoryContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(@StringRes int resId);

        void showErrorIndicator(String message);

        void addHistoryListAndClearOld(List<PeriodicExamSessionInfo> periodicExamSessionInfos);

    }

    interface Presenter extends BasePresenter{
        void onRefreshing();
    }
}
