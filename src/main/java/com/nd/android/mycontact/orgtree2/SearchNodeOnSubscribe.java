/*
 * Runs one paged department search against the view's current organization. It emits a single
 * OrgSearchParams that carries both the request (keyword, page index, page size and exact-match
 * flag) and the nodes found, so the view can tell which query a page of results answers. It is
 * started by OrgTreePresenterImpl.searchNodes, and errors go to SearchNodeSubscriber.onError.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.orgtree.OrgTreePresenter.OrgSearchParams;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SearchNodeOnSubscribe implements Observable.OnSubscribe {
    final OrgTreePresenterImpl presenter;
    final boolean exactMatch;
    final String keyword;
    final int pageIndex;
    final int pageSize;

    /**
     * The parameter order differs from SearchOrgOnSubscribe: exactMatch comes second here.
     */
    SearchNodeOnSubscribe(OrgTreePresenterImpl presenter, boolean exactMatch, String keyword, int pageIndex, int pageSize) {
        this.presenter = presenter;
        this.exactMatch = exactMatch;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        searchNodes((Subscriber) o);
    }

    public void searchNodes(final Subscriber<? super OrgSearchParams> subscriber) {
        try {
            OrgSearchParams result = new OrgSearchParams();
            result.exactMatch = exactMatch;
            result.keyword = keyword;
            result.pageIndex = pageIndex;
            result.pageSize = pageSize;
            // searchOrgNodes takes the page size before the page index; exactMatch is recorded in
            // the result but not passed to the query.
            result.nodes = presenter.view.getOrganization().searchOrgNodes(keyword, pageSize, pageIndex);
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
