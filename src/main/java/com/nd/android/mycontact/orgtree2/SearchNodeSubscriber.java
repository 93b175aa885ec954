/*
 * Hands the search result from SearchNodeOnSubscribe to view.onSearchNode on the main thread.
 * Completion and error both clear presenter.searchSubscription, so searchNodes accepts the next
 * query, and both dismiss progress. An error is also passed to view.onSearchFaild.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.orgtree.OrgTreePresenter.OrgSearchParams;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchNodeSubscriber extends Subscriber {
    final OrgTreePresenterImpl presenter;

    SearchNodeSubscriber(OrgTreePresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object s) {
        showSearchNodes((OrgSearchParams) s);
    }

    @Override
    public void onCompleted() {
        presenter.searchSubscription = null;
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        presenter.searchSubscription = null;
        presenter.view.dismissProgress();
        presenter.view.onSearchFaild(e);
    }

    public void showSearchNodes(OrgSearchParams params) {
        presenter.view.onSearchNode(params);
    }
}
