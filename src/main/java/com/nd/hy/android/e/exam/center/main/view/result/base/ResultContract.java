/*
 * Declares the contract between the exam result screen and its presenter. View lists the callbacks
 * the presenter drives: loading, error, exam data, response button, ranking, reward dialog,
 * walkthrough and share. Presenter adds share-click handling to BasePresenter.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.content.Context;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.view.base.BasePresenter;
import com.nd.hy.android.e.exam.center.main.view.base.BaseView;

public interface ResultContract {

    interface View extends BaseView<Presenter> {
        void showShareBtn();

        void setLoadingIndicator(boolean active);//加载动画

        void showErrorIndicator(String message);//加载错误

        void setData(UserExam userExam,ExamTimeZoneType examTimeZoneType);  //设置考试时各种规则

        /**
         * Takes Android View visibility constants; the presenter passes VISIBLE or GONE.
         */
        void setResponseBtnVisibility(int visibility);//设置答卷按钮隐藏或显示

        /**
         * With enabled false the text is still shown but the button cannot be clicked.
         */
        void setResponseBtnContent(String content, boolean enabled);  //设置答卷按钮内容和是否点击

        /**
         * 设置排名
         *
         * @param ranking
         */
        public void setRanking(String ranking);

        /**
         * Called after setData with the merged session and detail object.
         */
        void refreshView(UserExam mUserExam);

        /**
         * 显示排行榜
         */
        void showPblRankingBtn(String templateID);

        void showRewardDialogFragment(UserRewardInfo mRewardInfo);

        void showWalkthroughBtn();
    }

    interface Presenter extends BasePresenter {
        void handleShareBtnClick(Context context);

    }
}
