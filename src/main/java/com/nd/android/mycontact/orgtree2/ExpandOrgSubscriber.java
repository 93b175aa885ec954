/*
 * Hands the sub-organizations found by ExpandOrgOnSubscribe to view.onExpandVOrgNode, together
 * with the clicked position and node. The list is null when the organization had no children.
 * Completion and error both clear presenter.expandSubscription and dismiss progress. An error is
 * shown only as a fixed toast; the exception is not passed to the view.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class ExpandOrgSubscriber extends Subscriber {
    final BaseOrgPresenter presenter;
    final int position;
    final OrganizationNode node;

    ExpandOrgSubscriber(BaseOrgPresenter presenter, int position, OrganizationNode node) {
        this.presenter = presenter;
        this.position = position;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object s) {
        showExpandedOrgs((List<OrganizationNode>) s);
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
        presenter.view.toast(R.string.tree_load_fail_text);
    }

    public void showExpandedOrgs(List<OrganizationNode> nodes) {
        presenter.view.onExpandVOrgNode(position, node, nodes);
    }
}
