/*
 * Delivers VOrgSearchParams from SearchOrgOnSubscribe to view.onSearchVOrg on the main thread.
 * Completion and error both dismiss progress and clear presenter.searchSubscription. An error is
 * reported only through the fixed data-load-failure toast, without the exception.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.orgtree.VOrgPresenter.VOrgSearchParams;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchOrgSubscriber extends Subscriber {
    final BaseOrgPresenter presenter;

    SearchOrgSubscriber(BaseOrgPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object s) {
        showSearchOrgs((VOrgSearchParams) s);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
        presenter.searchSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        presenter.searchSubscription = null;
        presenter.view.toast(R.string.tree_data_load_faild);
    }

    public void showSearchOrgs(VOrgSearchParams params) {
        presenter.view.onSearchVOrg(params);
    }
}
