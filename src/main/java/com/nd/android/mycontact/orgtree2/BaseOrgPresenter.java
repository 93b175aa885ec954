/*
 * Runs each virtual-organization request as an RxJava Observable: its OnSubscribe does the
 * VORGManager work on the io scheduler, and its Subscriber hands the result to the VOrgView on the
 * main thread. A load or expand that is requested while one of the same kind is pending is
 * dropped. A new search cancels the previous one. reset, getRootOrganization and
 * listSubOrganizations are package-private and overridable, so a subclass in this package can
 * change what they return.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.orgtree.VOrgPresenter;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.android.mycontact.tree.node.OrganizationNode;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 虚拟组织树的Presenter：根层是虚拟组织下的组织，逐级展开子组织，可按名称搜索组织。
 * 加载、展开、搜索各自同时只有一个请求；字段非空表示请求进行中，结束时由订阅者置空。
 */
public class BaseOrgPresenter implements VOrgPresenter {

    final VOrgView view;
    final VORGManager orgManager;
    /**
     * release sets all three to null, so that later calls can start fresh.
     */
    Subscription loadSubscription, expandSubscription, searchSubscription;

    public BaseOrgPresenter(VOrgView view) {
        this.view = view;
        this.orgManager = VORGManager.getInstance();
    }

    /**
     * 重新加载前的准备；虚拟组织没有需要清理的缓存
     */
    void reset() {
    }

    /**
     * 虚拟组织本身
     */
    Organization getRootOrganization() throws DaoException {
        // Looks up the organization whose id the manager holds as the current virtual
        // organization.
        return orgManager.getOrganization(orgManager.getVOrganizationId());
    }

    /**
     * 虚拟组织下的第一层组织
     */
    List<Organization> listSubOrganizations(Organization root) throws DaoException {
        return orgManager.getSubOrganization(0, -1, 0);
    }

    /**
     * Delegates to buildOrganizationNode, and both are final, so every node is built the same way.
     */
    final OrganizationNode buildOrgNode(long parentId, Organization org) {
        return buildOrganizationNode(parentId, org);
    }

    public final OrganizationNode buildOrganizationNode(long parentId, Organization org) {
        // The org id serves as the node id and the org name as its label. The cast relies on
        // NodeFactory returning an OrganizationNode for NodeType.Org, and a null org throws a
        // NullPointerException here.
        OrganizationNode node = (OrganizationNode) NodeFactory.INSTANCE.create(NodeType.Org, org.getOrgId(), parentId, org.getOrgName());
        node.setOrgId(org.getOrgId());
        node.setOrganization(org);
        return node;
    }

    @Override
    public void loadRoot() {
        // While a load is pending, further calls do nothing, so repeated calls don't stack
        // requests or progress indicators.
        if (loadSubscription == null) {
            view.showProgress();
            loadSubscription = Observable.create(new RootOrgsOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RootOrgsSubscriber(this));
        }
    }

    @Override
    public void expand(int position, OrganizationNode node) {
        // Only one expansion runs at a time: expanding a second node while the first is loading is
        // dropped, not queued.
        if (expandSubscription == null) {
            view.showProgress();
            expandSubscription = Observable.create(new ExpandOrgOnSubscribe(this, node))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ExpandOrgSubscriber(this, position, node));
        }
    }

    @Override
    public void search(String keyword, int pageIndex, int pageSize, boolean exactMatch) {
        // A newer search replaces the older one. If page 1 is still loading when page 2 is asked
        // for, unsubscribing keeps page 1's result from reaching the view after page 2.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        view.showProgress();
        searchSubscription = Observable.create(new SearchOrgOnSubscribe(this, keyword, pageIndex, exactMatch, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchOrgSubscriber(this));
    }

    @Override
    public void release() {
        // A fresh array covers all three fields and null ones are skipped. Unsubscribing stops
        // delivery to a view that is going away.
        for (Subscription s : new Subscription[]{loadSubscription, expandSubscription, searchSubscription}) {
            if (s != null) {
                s.unsubscribe();
            }
        }
        // Clearing the fields lets loadRoot and expand run again after release.
        loadSubscription = null;
        expandSubscription = null;
        searchSubscription = null;
    }
}
