/*
 * Pairs the random-match presenter with its view: the presenter reacts to refresh requests, and
 * the view receives loading and error state, the current player's pk profile and the list of
 * candidate opponents.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;

import java.util.List;

public interface PkRandomMatchContract {

    interface Presenter extends BasePresenter {

        /**
         * Called by the view when the user asks for a new set of opponents.
         */
        void onRefreshing();

    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean loadingIndicator);

        void showErrorIndicator(int errorResId);

        void showErrorIndicator(String message);

        void setPkUser(PkUser pkUser);

        /**
         * PkRandomMatchFragment's implementation clears the shown list before adding, so each call
         * replaces the list rather than appending to it.
         */
        void addHistoryList(List<PkRandomUser> pkRandomUserList);

    }

}
