/*
 * Defines the view and presenter pair for the wrong-reason analysis screen. The presenter's start
 * and loadData fetch the data and drive the view's loading, error, empty, pie-chart and hint
 * methods.
 */
package com.nd.ele.android.exp.wq.reason;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.wq.model.PieData;

import java.util.List;

public interface ReasonAnalysisContract {

    interface View extends BaseView<Presenter> {

        /**
         * The shown presenter calls this only with a non-empty list.
         */
        void showReasonPieChart(List<PieData> pieDatas);

        /**
         * 显示提示信息
         *
         * @param percent 错题占比
         * @param reason 错误原因
         */
        void showHint(String percent,String reason);
        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String error);

        void setEmptyViewVisible(boolean isShow);
    }

    interface Presenter extends BasePresenter {

        void loadData();
    }
}
