/*
 * Defines both sides of the PK challenge result screen. The presenter drives loading, errors, the
 * record refresh and the share button on the View, and the View sends challenge-button and share
 * taps back to the Presenter.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.app.Activity;
import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.pk.PkRecord;

/**
 * PK挑战结果契约接口
 */
public interface PkChallengeResultContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean publish);

        void showErrorIndicator(String showMsg);

        void showToast(String content);

        /**
         * 是否添加了fragment
         */
        boolean isAddedFragment();

        /**
         * 更新view
         * @param pkRecord PK挑战对战记录
         */
        void refreshView(PkRecord pkRecord);

        Activity getActivity();

        Context getContext();

        /**
         * 显示分享按钮
         */
        void showShareBtn();
    }

    interface Presenter extends BasePresenter {

        /**
         * 去挑战
         * @param isChangeOpponent 是否换对手
         */
        void goChallenge(boolean isChangeOpponent);

        /**
         * 点击分享按钮
         * @param context activity
         */
        void clickShareBtn(Context context);
    }

}
