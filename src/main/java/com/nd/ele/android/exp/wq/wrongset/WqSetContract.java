/*
 * Pairs the wrong-question statistics presenter with its view: the presenter loads the statistics,
 * and the view shows the list and the loading, refresh, error and empty states.
 */
package com.nd.ele.android.exp.wq.wrongset;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;

/**
 * 错题集统计MVP
 */
public interface WqSetContract {
    // Presenter
    interface Presenter extends BasePresenter {
        /**
         * Requests the statistics for the presenter's component and reports the result through the
         * View methods.
         */
        void loadWqStat();
    }

    // view
    interface View extends BaseView<Presenter> {

        void showWqList(QuestionTags questionTags);

        void setLoadingIndicator(boolean active);

        boolean isAddedFragment();

        /**
         * 显示下拉刷新的加载动画
         */
        void setRefreshing(boolean refreshing);

        /**
         * 显示错误等界面
         */
        void showErrorIndicator(String msg);

        /**
         * 设置空界面是否显示
         */
        void setEmptyViewVisible(boolean visible);
    }
}
