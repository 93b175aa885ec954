/*
 * Presenter for the department tree view. Each of refresh, expandNode and searchNodes starts one
 * Rx request: its OnSubscribe does the lookup on the io scheduler and its Subscriber reports to
 * the view on the Android main thread. Each kind of request has its own Subscription field, which
 * is non-null while that request runs. A second call of the same kind is ignored until the
 * subscriber's onCompleted or onError sets the field back to null. loadTree and release
 * unsubscribe all three requests and clear their fields.
 */
package com.nd.android.mycontact.orgtree2;

import android.text.TextUtils;

import com.nd.android.mycontact.orgtree.OrgTreePresenter;
import com.nd.android.mycontact.orgtree.OrgTreePresenter.OrgTreeView;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenterImpl implements OrgTreePresenter {
    OrgTreeView view;
    /**
     * These are package-private so the subscriber classes can null them when they finish; a
     * non-null value means that kind of request is in flight.
     */
    Subscription loadSubscription, expandSubscription, searchSubscription;

    public OrgTreePresenterImpl(OrgTreeView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadTree() {
        // Each field is set to null as well as unsubscribed, because the guards in refresh,
        // expandNode and searchNodes test only for null.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (expandSubscription != null) {
            expandSubscription.unsubscribe();
            expandSubscription = null;
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }

    /**
     * Returns null for a null node. The OrgNode is stored on the DepartNode so that
     * ExpandNodeOnSubscribe can later list its children from it.
     */
    final DepartNode toDepartNode(OrgNode node) {
        if (node == null) {
            return null;
        }

        long parentId = node.getParentId();
        DepartNode vorg = (DepartNode) NodeFactory.INSTANCE.create(NodeType.Depart, node.getNodeId(), parentId, buildNodeName(node));
        vorg.setOrgNode(node);
        return vorg;
    }

    /**
     * Looks up an alias in the key-value provider named by the view, keyed by the node id as a
     * decimal string. For example, with id 1001, alias "Sales" and name "Dept A", the key is
     * "1001" and the result is "Sales(Dept A)". A missing provider or an empty alias gives just
     * "Dept A".
     */
    private String buildNodeName(OrgNode node) {
        String provider = view.getOrgNodeAliasNameProviderName();
        IKvDataProvider voProvider = AppFactory.instance().getDataCenter().getKvProvider(provider);
        String nodeAliasName = null;
        if (voProvider != null) {
            nodeAliasName = voProvider.getString(node.getNodeId() + "");
        }
        if (!TextUtils.isEmpty(nodeAliasName)) {
            nodeAliasName = nodeAliasName + "(" + node.getNodeName() + ")";
        }

        //优先显示别名，如别名为空则显示节点名称
        return TextUtils.isEmpty(nodeAliasName) ? node.getNodeName() : nodeAliasName;
    }

    @Override
    public void refresh() {
        if (loadSubscription == null) {
            // Progress is shown only when a request actually starts; LoadNodesSubscriber dismisses
            // it.
            view.showProgress();
            loadSubscription = Observable.create(new LoadNodesOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadNodesSubscriber(this));
        }
    }

    @Override
    public void expandNode(int position, DepartNode node) {
        if (expandSubscription == null) {
            view.showProgress();
            expandSubscription = Observable.create(new ExpandNodeOnSubscribe(this, node))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ExpandNodeSubscriber(this, position, node));
        }
    }

    @Override
    public void searchNodes(String keyword, int pageIndex, int pageSize, boolean exactMatch) {
        if (searchSubscription == null) {
            view.showProgress();
            searchSubscription = Observable.create(new SearchNodeOnSubscribe(this, exactMatch, keyword, pageIndex, pageSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchNodeSubscriber(this));
        }
    }

    @Override
    public void release() {
        // loadTree stops every running request
        loadTree();
    }


}
