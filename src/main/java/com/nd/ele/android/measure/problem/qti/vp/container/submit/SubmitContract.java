/*
 * Pairs the submit view and presenter: the presenter's submitAnswerAndPaper drives the view's
 * loading, back-key, success, error and repeat-submit callbacks, and it checks isViewAdd before
 * reporting any result.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;
import com.nd.hy.android.ele.exam.data.model.UserExam;

public interface SubmitContract {
    interface View extends BasePbmView<Presenter> {
        boolean isViewAdd();
        void disableBack(boolean enable);
        void setLoadingIndicator(boolean active);
        void setLoadingContent(int resId);
        void onSubmitSuccess(UserExam userExam);
        void onSubmitError(String message);
        void handleRepeatSubmit();
    }

    interface Presenter extends BasePbmPresenter {
        void submitAnswerAndPaper(boolean isAutoSubmit);
    }
}
