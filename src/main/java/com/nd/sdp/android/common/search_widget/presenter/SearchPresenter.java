/*
 * Contract for the main search presenter, which is given a Context through init and can be reset.
 * Its view shows or hides history-item results, a no-result state and a portal result, and
 * supplies a Context.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import java.util.List;

public interface SearchPresenter extends BasePresenter {

    void init(Context context);

    void reset();

    interface SearchView2 extends BasePresenter.BaseView2 {

        void hideResults();

        void showResults(List<HistoryItem> adapter);

        void showNoResult();

        void showPortalResult(SearchPortal portal);

        Context getContext();
    }
}
