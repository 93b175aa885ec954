/*
 * Pairs the view and the presenter of the periodic exam prepare screen. The View exposes fragment
 * and host state, loading, refresh and error display, the response button and the enrollment
 * container. The Presenter fetches the exam detail, sets the response state from it and handles
 * button clicks and resume. The online presenter above follows a separate
 * OnlineExamPrepareContract that has similar view calls.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;

/**
 * @desc 考试准备页面
 */
interface PeriodPrepareContract {
    interface View extends BaseView<Presenter> {

        /**
         * Lets a presenter skip UI updates after the fragment is detached, as the online presenter
         * does with its own contract.
         */
        boolean isAddedFragment();

        Context getContext();

        void showToast(String content);

        Activity getActivity();

        void setRefreshing(boolean refreshing);

        void setLoadingIndicator(boolean active);

        void setIsRefreshByResume(boolean isRefreshByResume);

        /**
         * Two overloads set the button text, either as a string or as a resource id, together with
         * its enabled state.
         */
        void setResponseBtnContent(String btnContent, boolean isEnable);

        void setResponseBtnContent(int btnContentResId, boolean isEnable);

        void setResponseBtnEnable(boolean isEnable);

        void setEnrollVisibility(boolean isVisible);

        void showErrorIndicator(String errorTip);

        void refreshView(PeriodicExamDetail periodicExamDetail);

        void startResponse(String unitId);

        /**
         * Tells whether the enrollment container already holds a panel, which decides between
         * refreshing it and adding a new one.
         */
        boolean isEnrollContainChild();

        int getEnrollContainerId();

        void showResponseLoading(boolean isLoading);

        boolean isOnlineExam();
    }

    interface Presenter extends BasePresenter {

        // 获取考试详情
        void getExamDetail();

        /**
         * Takes a fetched detail and drives the response button and related views from it.
         */
        void setResponseStatue(PeriodicExamDetail periodicExamDetail);

        void clickResponseBtn();

        String getExamId();

        void handleResponseClick();

        void onResume();

        int getPassModel();
    }
}
