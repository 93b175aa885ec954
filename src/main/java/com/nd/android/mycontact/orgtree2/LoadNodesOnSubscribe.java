/*
 * Loads the top level of the department tree. It asks the view for its current organization, lists
 * that organization's sub-nodes and converts each to a DepartNode through
 * OrgTreePresenterImpl.toDepartNode. It then emits the list once and completes. It is started by
 * refresh on the io scheduler, and any failure goes to LoadNodesSubscriber.onError.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.android.mycontact.tree.node.DepartNode;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadNodesOnSubscribe implements Observable.OnSubscribe {
    final OrgTreePresenterImpl presenter;

    LoadNodesOnSubscribe(OrgTreePresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loadNodes((Subscriber) o);
    }

    public void loadNodes(final Subscriber<? super List<DepartNode>> subscriber) {
        try {
            //列出当前组织下的子组织
            List<DepartNode> nodes = new ArrayList<>();
            // A null list from getSubOrgNodes yields an empty list, so onLoadSuccess receives no
            // nodes rather than null.
            List<OrgNode> children = presenter.view.getOrganization().getSubOrgNodes(-1, 0);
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
