/*
 * Declares the submission contract: the Presenter's submitAnswerAndPaper drives the View through
 * loading text, back-key blocking, the loading indicator and a final success or error callback.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.support.annotation.StringRes;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * 交卷View Presenter接口
 */
interface SubmitContract {

    interface View extends BaseView<Presenter> {

        /**
         * The presenter checks this before each result callback and skips the callback when it
         * returns false.
         */
        boolean isViewAdd();

        /**
         * 设置提示内容
         * @param resId
         */
        void setLoadingContent(@StringRes int resId);

        /**
         * 禁止返回
         * @param disable
         */
        void disableBack(boolean disable);

        void setLoadingIndicator(boolean active);

        void onSubmitSuccess(UserPaperAnswer userPaperAnswer);

        void onSubmitError(@StringRes int id);

    }

    interface Presenter extends BasePresenter {

        void submitAnswerAndPaper(boolean isAutoSubmit);

    }

}
