/*
 * Declares the contract for the opponent-selection screen. View is implemented by
 * PkChooseOpponentFragment and only renders what it is told: loading and error tips, rule text,
 * both players' stats and the forbid dialog. Presenter holds the actions the view forwards, for
 * example the response button calling goChallenge().
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.support.v4.app.FragmentActivity;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultContract;

interface PkChooseOpponentContract {

    interface View extends BaseView<PkChallengeResultContract.Presenter> {

        FragmentActivity getActivity();

        /**
         * 展示加载进度条
         *
         * @param showLoading 是否显示加载中
         */
        void setLoadingIndicator(boolean showLoading);

        /**
         * 展示出错信息
         *
         * @param msg             提示语
         * @param isNeedRefreshing 是否需要刷新
         */
        void showErrorIndicator(String msg, boolean isNeedRefreshing);

        /**
         * 设置Pk规则
         *
         * @param remainAnswerTime 剩余答题时间
         * @param victoryScore     胜利得分
         * @param defeatScore      失败得分
         * @param drawScore        平局得分
         */
        void setPkRule(int remainAnswerTime, String victoryScore, String defeatScore, String drawScore);

        void showToast(String msg);

        /**
         * Lets a caller check that the fragment is still attached before touching its views.
         */
        boolean isAddedFragment();

        /**
         * Either user may be null; the fragment's implementation skips whatever is missing instead
         * of failing.
         */
        void refreshView(PkUser myUser, PkUser opponentUser);

        void setRefreshing(boolean refreshing);

        void showPkForbidDialog(String pkId, String name);
    }

    interface Presenter extends BasePresenter {

        void goChallenge();

        void randomMatch();

        void getUsers();
    }
}
