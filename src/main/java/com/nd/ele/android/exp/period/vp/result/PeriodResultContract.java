/*
 * Defines how the result presenter and the result view talk to each other. The presenter supplies
 * the exam name and pass model and handles the response and share buttons. The view shows loading,
 * errors, the result data, the response button state and the share button.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;

public interface PeriodResultContract {
    interface Presenter extends BasePresenter {
        String getExamName();
        /**
         * The fragment compares this value with 1 and 2 to choose between accuracy and score
         * display.
         */
        int getPassModel();
        void clickResponse();
        void clickShareBtn(Context context);

    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean loading);

        void showErrorIndicator(String msg);

        /**
         * setData only stores the result; refreshView is what renders it.
         */
        void setData(PeriodicResult periodicResult);

        void refreshView(PeriodicResult periodicResult);

        void setResponseBtnContent(String content, boolean enable);

        void setResponseBtnVisibility(int visibility);

        void showShareBtn();

        void showToast(String msg);

        void showResponseLoading(boolean isShow);

        Context getContext();

        Activity getActivity();
    }
}
