/*
 * Delivers the top-level department list from LoadNodesOnSubscribe to view.onLoadSuccess on the
 * main thread. Completion and error both clear presenter.loadSubscription, which reopens the guard
 * in refresh, and both dismiss the progress that refresh showed. Errors are also forwarded to
 * view.onLoadFaild.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class LoadNodesSubscriber extends Subscriber {
    final OrgTreePresenterImpl presenter;

    LoadNodesSubscriber(OrgTreePresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object s) {
        showNodes((List<DepartNode>) s);
    }

    @Override
    public void onCompleted() {
        presenter.loadSubscription = null;
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        presenter.loadSubscription = null;
        presenter.view.dismissProgress();
        presenter.view.onLoadFaild(e);
    }

    public void showNodes(List<DepartNode> nodes) {
        presenter.view.onLoadSuccess(nodes);
    }
}
