/*
 * Receives the result of ExpandNodeOnSubscribe on the main thread and passes it to the view,
 * together with the position and node that were expanded. Completion and error both clear
 * presenter.expandSubscription, which lets the next expandNode call start a request, and both
 * dismiss the progress that expandNode showed. An error is also forwarded to view.onExpandFaild.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class ExpandNodeSubscriber extends Subscriber {
    final OrgTreePresenterImpl presenter;
    final int position;
    final DepartNode node;

    ExpandNodeSubscriber(OrgTreePresenterImpl presenter, int position, DepartNode node) {
        this.presenter = presenter;
        this.position = position;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object s) {
        showExpandedNodes((List<DepartNode>) s);
    }

    @Override
    public void onCompleted() {
        presenter.expandSubscription = null;
        presenter.view.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        presenter.expandSubscription = null;
        presenter.view.dismissProgress();
        presenter.view.onExpandFaild(e);
    }

    public void showExpandedNodes(List<DepartNode> nodes) {
        presenter.view.onExpandSuccess(position, node, nodes);
    }
}
