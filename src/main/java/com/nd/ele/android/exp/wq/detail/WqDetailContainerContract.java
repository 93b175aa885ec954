/*
 * Defines the presenter/view pair for the detail container: the fragment implements View and calls
 * Presenter.loadMoreData when the user pulls past the last loaded page and onCurrentWqChanged when
 * the shown question changes.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;

import java.util.List;

/**
 * 错题详情容器Contact
 */
public interface WqDetailContainerContract {

    interface Presenter extends BasePresenter {
        void loadMoreData();

        void onCurrentWqChanged(int newSelectedPos);
    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showDetailFragment(List<WrongQuestion> wrongQuestions);

        void setProgressDialogVisible(boolean visible);

        void setCardView(int totalCount, int position);

        void setCurrentPage(int currentPage);

        void showToastMessage(String tip);

        void showToastMessage(int id);

        void showErrorIndicator(String errorMsg);

    }
}
