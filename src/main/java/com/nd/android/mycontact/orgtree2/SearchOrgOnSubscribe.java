/*
 * Searches organizations by keyword for BaseOrgPresenter. It emits a VOrgSearchParams holding the
 * keyword, page index, exact-match flag and the organizations found. The finally block sends
 * onCompleted after either onNext or onError, and SearchOrgSubscriber clears the presenter's
 * searchSubscription in both callbacks.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.orgtree.VOrgPresenter.VOrgSearchParams;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SearchOrgOnSubscribe implements Observable.OnSubscribe {
    final BaseOrgPresenter presenter;
    final String keyword;
    final int pageIndex;
    final boolean exactMatch;
    final int pageSize;

    /**
     * The parameter order is keyword, pageIndex, exactMatch, pageSize, which differs from
     * SearchNodeOnSubscribe.
     */
    SearchOrgOnSubscribe(BaseOrgPresenter presenter, String keyword, int pageIndex, boolean exactMatch, int pageSize) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.exactMatch = exactMatch;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        searchOrgs((Subscriber) o);
    }

    public void searchOrgs(final Subscriber<? super VOrgSearchParams> subscriber) {
        try {
            VOrgSearchParams params = new VOrgSearchParams();
            params.keyword = keyword;
            params.pageIndex = pageIndex;
            params.exactMatch = exactMatch;
            // pageSize is used only in the query, where it is passed before pageIndex, and it is
            // not stored in params.
            params.organizations = presenter.orgManager.searchOrganizations(keyword, pageSize, pageIndex);
            subscriber.onNext(params);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
