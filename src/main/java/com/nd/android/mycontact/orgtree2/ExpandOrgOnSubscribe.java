/*
 * Lists the sub-organizations of one organization node for BaseOrgPresenter and emits one
 * OrganizationNode per child to ExpandOrgSubscriber. Each node is built through
 * presenter.buildOrgNode. A missing or empty child list is emitted as null rather than an empty
 * list. The finally block sends onCompleted on every path, including that early return.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class ExpandOrgOnSubscribe implements Observable.OnSubscribe {
    final BaseOrgPresenter presenter;
    final OrganizationNode node;

    ExpandOrgOnSubscribe(BaseOrgPresenter presenter, OrganizationNode node) {
        this.presenter = presenter;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loadSubOrgs((Subscriber) o);
    }

    public void loadSubOrgs(final Subscriber<? super List<OrganizationNode>> subscriber) {
        try {
            long orgId = node.getNodeId();
            // the virtual organization itself is queried with id 0
            if (node.getNodeId() == VORGManager.getInstance().getVOrganizationId()) {
                orgId = 0;
            }

            List<Organization> children = presenter.orgManager.getSubOrganization(orgId, -1, 0);
            // In this case ExpandOrgSubscriber.onNext receives null; the return still runs the
            // finally block.
            if (children == null || children.size() == 0) {
                subscriber.onNext(null);
                return;
            }

            List<OrganizationNode> nodes = new ArrayList<>();
            if (children.size() != 0) {
                for (Organization child : children) {
                    // The same orgId is passed as the first argument, so children of the virtual
                    // organization get 0 and any other node's children get that node's own id.
                    nodes.add(presenter.buildOrgNode(orgId, child));
                }
            }

            subscriber.onNext(nodes);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
