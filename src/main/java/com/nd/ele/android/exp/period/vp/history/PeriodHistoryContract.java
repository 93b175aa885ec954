/*
 * MVP contract for the period history list: the presenter loads pages and the view shows them,
 * clearing old items on refresh and appending new ones on load-more.
 */
package com.nd.ele.android.exp.period.vp.history;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;

import java.util.List;

/**
 * PeriodHistoryContract
 * Period 模块历史成绩数据契约类
 */
public interface PeriodHistoryContract {
    interface View extends BaseView<Presenter> {
        void addHistoryListAndClearOld(List<ResultUserExamSession> resultUserExamSessions);

        void addHistoryList(List<ResultUserExamSession> resultUserExamSessions);

        void setLoadingMoreIndicator(boolean active);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int msgId);

        void showErrorIndicator(String msg);
    }

    interface Presenter extends BasePresenter {

        void onRefreshing();

        /**
         * The fragment passes the number of items already shown as start.
         */
        void onLoadingMore(int start);
    }

}
