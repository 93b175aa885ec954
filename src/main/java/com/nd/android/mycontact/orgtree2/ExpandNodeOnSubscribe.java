/*
 * Loads the child departments of one tree node as the source of an Rx Observable that
 * OrgTreePresenterImpl.expandNode runs on the io scheduler. It reads the OrgNode that toDepartNode
 * attached to the DepartNode and turns each child into a DepartNode through the presenter. It then
 * emits the list once and completes, or passes the exception to ExpandNodeSubscriber.onError.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class ExpandNodeOnSubscribe implements Observable.OnSubscribe {
    final OrgTreePresenterImpl presenter;
    final DepartNode node;

    ExpandNodeOnSubscribe(OrgTreePresenterImpl presenter, DepartNode node) {
        this.presenter = presenter;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Observable.create hands the subscriber in untyped, so it is cast back here.
        loadExpandNodes((Subscriber) o);
    }

    public void loadExpandNodes(final Subscriber<? super List<DepartNode>> subscriber) {
        try {
            //列出当前组织下的子组织
            List<DepartNode> nodes = new ArrayList<>();
            // A null child list still yields an empty list, not null; a null entry becomes a null
            // element because toDepartNode returns null for it.
            List<OrgNode> children = node.getOrgNode().getSubOrgNodes(-1, 0);
            if (children != null) {
                for (OrgNode child : children) {
                    nodes.add(presenter.toDepartNode(child));
                }
            }

            subscriber.onNext(nodes);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
