/*
 * Builds the first level of the virtual organization tree for BaseOrgPresenter. After
 * presenter.reset() it fetches the root organization, lists its sub-organizations and emits one
 * OrganizationNode per child to RootOrgsSubscriber. A missing root is turned into an exception so
 * that it reaches onError. The finally block sends onCompleted on each path.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class RootOrgsOnSubscribe implements Observable.OnSubscribe {

    final BaseOrgPresenter presenter;

    RootOrgsOnSubscribe(BaseOrgPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loadRootOrgs((Subscriber) o);
    }

    public void loadRootOrgs(final Subscriber<? super List<OrganizationNode>> subscriber) {
        try {
            presenter.reset();
            //列出当前组织下的子组织
            Organization org = presenter.getRootOrganization();
            if (org == null) {
                throw new Exception("org is null");
            }
            // A null return would fail at size() and be reported through onError like any other
            // exception.
            List<Organization> children = presenter.listSubOrganizations(org);
            //设置子组织
            List<OrganizationNode> nodes = new ArrayList<>();
            if (children.size() != 0) {
                for (Organization child : children) {
                    // Top-level children are built with 0 as the first argument, the same value
                    // ExpandOrgOnSubscribe uses for the virtual organization.
                    nodes.add(presenter.buildOrgNode(0, child));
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
