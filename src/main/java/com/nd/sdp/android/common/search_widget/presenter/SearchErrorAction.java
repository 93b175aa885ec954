/*
 * Rx error callback for a search. It stops the loading indicator and shows the keyword the search
 * started with; the throwable itself is ignored.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction implements Action1 {

    final BaseSearchPresenter owner;
    final String keyword;

    SearchErrorAction(BaseSearchPresenter owner) {
        // The owner's keyword is captured at construction, so if it changes later, the error still
        // shows the earlier value.
        this(owner, owner.keyword);
    }

    SearchErrorAction(BaseSearchPresenter owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        handleSearchError((Throwable) o);
    }

    public void handleSearchError(Throwable throwable) {
        this.owner.view.hideLoading();
        this.owner.view.showKeyword(keyword);
    }
}
