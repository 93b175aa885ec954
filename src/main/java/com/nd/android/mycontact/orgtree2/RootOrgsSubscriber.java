/*
 * Passes the root organization nodes to view.onInitVOrgComplete on the main thread. Completion and
 * error both dismiss progress and clear presenter.loadSubscription. An error shows the fixed
 * load-failure toast and does not pass the exception on.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class RootOrgsSubscriber extends Subscriber {
    final BaseOrgPresenter presenter;

    RootOrgsSubscriber(BaseOrgPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object s) {
        showRootOrgs((List) s);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissProgress();
        presenter.loadSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissProgress();
        presenter.view.toast(R.string.tree_load_fail_text);
        presenter.loadSubscription = null;
    }

    public void showRootOrgs(List<OrganizationNode> nodes) {
        presenter.view.onInitVOrgComplete(nodes);
    }
}
