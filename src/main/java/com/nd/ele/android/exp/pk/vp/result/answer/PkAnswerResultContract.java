/*
 * Joins the presenter and view of the answer result screen. The presenter drives loading, error,
 * share button and refresh through View, and the view passes share and change-opponent clicks back
 * to Presenter.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;

public interface PkAnswerResultContract {

    interface Presenter extends BasePresenter {

        void clickShareBtn(Context context);

        void goChallenge();
    }

    interface View extends BaseView<Presenter> {

        Context getContext();

        Activity getActivity();

        /**
         * The presenter checks this before touching the view in its callbacks and drops results
         * that arrive while the fragment is detached.
         */
        boolean isAddedFragment();

        void showToast(String msg);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String msg);

        void showShareBtn();

        void refreshView(PkAnswerResult pkAnswerResult);
    }
}
