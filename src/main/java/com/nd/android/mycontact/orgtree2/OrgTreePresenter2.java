/*
 * Builds an organization tree of departments and users in one TreeModel that the view displays.
 * Loading the root level, expanding a department and searching users each run a blocking callable
 * on the io scheduler and deliver results on the main thread. One Subscription is kept per kind of
 * request. The loaded set records which departments already have children in the tree, and
 * loadTree clears it. Sync starts in release and ends in onSyncChanged or onSyncError.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.mycontact.orgtree.UserTreePresenter;
import com.nd.android.mycontact.sync.OrgSyncManager;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.android.mycontact.tree.node.NodeFactory;
import com.nd.android.mycontact.tree.node.NodeType;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 组织人员树：根层是组织（或其中一个部门）下的部门与人员，展开部门时加载其子部门与人员，
 * 人员搜索在组织内进行。
 */
public class OrgTreePresenter2 implements UserTreePresenter, OrgSyncManager.SyncListener {

    /**
     * Subscriber callbacks reach the view on the main thread through observeOn. The shortcut path
     * in expandNode and loadMore call it on the caller's thread.
     */
    final UserTreeView view;
    /** 树的组织；为空时取当前用户的组织 */
    private Organization organization;
    /** 根层所在的部门，0 为组织根 */
    private final long rootNodeId;

    /**
     * This one instance is shared with the view: loadTree replaces its data, expandNode appends
     * children in place, and the same object is passed in every callback.
     */
    final TreeModel tree = new TreeModel();
    /** 已加载过子节点的节点 */
    private final Set<TreeNode> loaded = Collections.synchronizedSet(new HashSet<TreeNode>());

    /**
     * Each field is non-null while its request runs and is reset in onCompleted or onError.
     * loadTree and searchUsers cancel a running request of their own kind, while expandNode
     * refuses to start a second one.
     */
    private Subscription loadSubscription, expandSubscription, searchSubscription;

    public OrgTreePresenter2(UserTreeView view) {
        this.view = view;
        this.rootNodeId = 0;
    }

    /**
     * 以指定组织的部门 rootNodeId 为根
     */
    public OrgTreePresenter2(UserTreeView view, long orgId, String orgName, long rootNodeId) {
        this.view = view;
        this.rootNodeId = rootNodeId;
        // An orgId of zero or less leaves organization null, so getOrganization falls back to the
        // current user's organization.
        if (orgId > 0) {
            Organization org = new Organization();
            org.setOrgId(orgId);
            org.setOrgName(orgName);
            this.organization = org;
        }
    }

    /**
     * Resolves the organization lazily and caches it. Because it runs inside the background
     * callables, the IllegalStateException thrown when no organization is found reaches the
     * subscribers' onError.
     */
    final Organization getOrganization() throws Exception {
        if (organization == null) {
            organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        }
        if (organization == null) {
            throw new IllegalStateException("no organization");
        }
        return organization;
    }

    /**
     * A department node takes the OrgNode's id as its node id and keeps the OrgNode itself, which
     * loadChildren needs to list sub-departments.
     */
    final DepartNode buildDepartNode(long parentId, OrgNode node) {
        DepartNode depart = (DepartNode) NodeFactory.INSTANCE.create(NodeType.Depart, node.getNodeId(), parentId, node.getNodeName());
        depart.setOrgNode(node);
        return depart;
    }

    /**
     * A user node is keyed by uid and labelled with the display name from UserHelper.
     */
    final UserNode buildUserNode(long parentId, User user) {
        UserNode userNode = (UserNode) NodeFactory.INSTANCE.create(NodeType.User, user.getUid(), parentId, UserHelper.getUserDisplayName(user));
        userNode.setUser(user);
        return userNode;
    }

    /**
     * 根层的节点：组织根（或 rootNodeId）下的部门，以及可见时的人员
     */
    protected List<TreeNode> loadRootNodes() throws Exception {
        Organization org = getOrganization();
        List<TreeNode> nodes = new ArrayList<>();
        // Departments are added before users, so at the root level users always follow
        // departments. Both use -1 as their parent id.
        List<OrgNode> departs = UCDaoFactory.getInstance().newOrgNodeDao().list(org.getOrgId(), rootNodeId, -1, 0);
        if (departs != null) {
            for (OrgNode depart : departs) {
                nodes.add(buildDepartNode(-1, depart));
            }
        }
        // Root users are added only when OrgConfig allows it; otherwise the root level holds
        // departments alone.
        if (OrgConfig.isRootUserVisible()) {
            List<User> users = UCDaoFactory.getInstance().newUserDao().list(org.getOrgId(), rootNodeId, -1, 0);
            if (users != null) {
                for (User user : users) {
                    nodes.add(buildUserNode(-1, user));
                }
            }
        }
        return nodes;
    }

    /**
     * 节点 parent 的子节点：部门下的子部门与人员
     */
    protected List<TreeNode> loadChildren(TreeNode parent) throws Exception {
        List<TreeNode> children = new ArrayList<>();
        // Only department nodes that carry an OrgNode have children. Any other node gives an empty
        // list, which expandNode still records as loaded.
        if (parent instanceof DepartNode && ((DepartNode) parent).getOrgNode() != null) {
            OrgNode orgNode = ((DepartNode) parent).getOrgNode();
            List<OrgNode> departs = orgNode.getSubOrgNodes(-1, 0);
            if (departs != null) {
                for (OrgNode depart : departs) {
                    children.add(buildDepartNode(parent.getNodeId(), depart));
                }
            }
            List<User> users = UCDaoFactory.getInstance().newUserDao().list(orgNode.getOrgId(), orgNode.getNodeId(), -1, 0);
            if (users != null) {
                for (User user : users) {
                    children.add(buildUserNode(parent.getNodeId(), user));
                }
            }
        }
        return children;
    }

    @Override
    public void loadTree() {
        // Cancelling the previous load stops its onNext from later overwriting the tree with stale
        // root nodes.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // Cleared before the reload, so departments expanded in the old tree are fetched again.
        loaded.clear();
        loadSubscription = Observable.fromCallable(new Callable<List<TreeNode>>() {
            @Override
            public List<TreeNode> call() throws Exception {
                return loadRootNodes();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TreeNode>>() {
                    @Override
                    public void onCompleted() {
                        loadSubscription = null;
                        view.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadSubscription = null;
                        view.dismissProgress();
                        // Throwables that are not Exceptions are wrapped, so the view's onError
                        // always receives an Exception.
                        view.onError(e instanceof Exception ? (Exception) e : new Exception(e));
                        view.onLoadTreeFaild();
                    }

                    @Override
                    public void onNext(List<TreeNode> nodes) {
                        tree.setData(nodes, 0);
                        view.onLoadTreeSucs(tree);
                    }
                });
    }

    @Override
    public void refresh() {
        loadTree();
    }

    @Override
    public void expandNode(final TreeNode node, int position) {
        if (node == null) {
            return;
        }
        // Already-loaded departments skip the query, because their children are already in the
        // tree. Success is reported at once on the calling thread.
        if (loaded.contains(node)) {
            view.dismissProgress();
            view.onExpandOrgNode(true, tree, node);
            return;
        }
        // While another expand is running, this request is dropped with no callback, and the
        // view's progress is left as it was.
        if (expandSubscription != null) {
            return;
        }
        expandSubscription = Observable.fromCallable(new Callable<List<TreeNode>>() {
            @Override
            public List<TreeNode> call() throws Exception {
                return loadChildren(node);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TreeNode>>() {
                    @Override
                    public void onCompleted() {
                        expandSubscription = null;
                        view.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        expandSubscription = null;
                        view.dismissProgress();
                        view.toast(R.string.tree_load_fail_text);
                        // The node is not added to loaded on failure, so a later expand runs the
                        // query again.
                        view.onExpandOrgNode(false, tree, node);
                    }

                    @Override
                    public void onNext(List<TreeNode> children) {
                        // add returns false when the node is already recorded, which stops its
                        // children from being inserted twice. Success is reported either way.
                        if (loaded.add(node)) {
                            for (TreeNode child : children) {
                                tree.addChild(node, child);
                            }
                        }
                        view.onExpandOrgNode(true, tree, node);
                    }
                });
    }

    @Override
    public void loadSubNodes(TreeNode node, int position) {
        expandNode(node, position);
    }

    @Override
    public void searchUsers(final String keyword, final int pageSize, final int pageIndex, final boolean isAppend) {
        // A new search cancels the previous one, so results for an older keyword never reach
        // onSearchFinish.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = Observable.fromCallable(new Callable<UserSearchParams>() {
            @Override
            public UserSearchParams call() throws Exception {
                UserSearchParams params = new UserSearchParams();
                params.keyword = keyword;
                params.pageSize = pageSize;
                params.pageIndex = pageIndex;
                // isAppend is carried back in exactMatch so the view can tell whether to append
                // this page.
                params.exactMatch = isAppend;
                params.users = getOrganization().searchUsers(keyword, pageSize, pageIndex);
                return params;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSearchParams>() {
                    @Override
                    public void onCompleted() {
                        searchSubscription = null;
                        view.dismissSearchProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchSubscription = null;
                        view.dismissSearchProgress();
                        view.toast(R.string.tree_data_load_faild);
                    }

                    @Override
                    public void onNext(UserSearchParams params) {
                        view.onSearchFinish(params);
                    }
                });
    }

    @Override
    public void search(String keyword, int pageSize, int pageIndex, boolean isAppend) {
        searchUsers(keyword, pageSize, pageIndex, isAppend);
    }

    @Override
    public void loadMore() {
        // Cancels a running search without reporting it, then hides the search progress in every
        // case.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        view.dismissSearchProgress();
    }

    @Override
    public void release() {
        // The listener is registered before the sync starts, so an immediate result is not missed.
        // It removes itself in either sync callback.
        OrgSyncManager.getInstance().addListener(this);
        OrgSyncManager.getInstance().startSync(true);
    }

    @Override
    public void onSyncChanged(boolean changed) {
        // Detaching here means a later sync started elsewhere does not reach this view.
        OrgSyncManager.getInstance().removeListener(this);
        view.onSynOrg(changed);
    }

    @Override
    public void onSyncError(Exception e) {
        OrgSyncManager.getInstance().removeListener(this);
        view.onError(e);
        view.toast(R.string.tree_network_error);
        // A failed sync is reported as unchanged, so the view does not reload the tree.
        view.onSynOrg(false);
    }
}
