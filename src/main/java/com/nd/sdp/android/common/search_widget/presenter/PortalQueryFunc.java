/*
 * Rx flatMap function that turns a search portal into an observable of its stored search history.
 * The history is loaded with the view's context and the history key from SearchSchedulers.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.SearchSchedulers;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class PortalQueryFunc implements Func1 {

    final DefaultFragmentPresenter presenter;

    PortalQueryFunc(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return queryPortal((SearchPortal) o);
    }

    public Observable<SearchHistory> queryPortal(SearchPortal portal) {
        // This dereferences both the portal and the presenter's view, so the portal must be
        // non-null and the view attached when it runs.
        return portal.loadHistory(presenter.view.getContext(), SearchSchedulers.getHistoryKey());
    }
}
