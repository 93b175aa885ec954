/*
 * Widget for choosing users, which shows an organization tree loaded by a presenter and can swap
 * it for a paged list of user search results. Views are built and data is loaded once, on the
 * first attachment to a window. The presenter reports back through the UserTreeView callbacks,
 * which bind the tree, show errors or results and stop the spinner. Searching is allowed only
 * after the tree has loaded, and pageNum holds the next page to request. Selected users go to the
 * hosting SelNodesActivity, and subclasses can swap the presenter and adapters through the
 * protected factory methods.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.activity.SelNodesActivity;
import com.nd.android.mycontact.adapter.SelNodesAdapter;
import com.nd.android.mycontact.adapter.SelUserAdapter;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.model.UserHolder;
import com.nd.android.mycontact.orgtree.UserTreePresenter;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter2;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SelUsersOrgTreeView extends RelativeLayout implements UserTreePresenter.UserTreeView {
    ListView treeListView;
    SelNodesAdapter treeAdapter;

    private SwipeRefreshLayout refreshLayout;
    private View errorLayout;
    private TextView errorText;
    private Button errorButton;
    protected  UserTreePresenter presenter;
    /**
     * Set only once showTree has attached the tree adapter. Until then searchKeyword refuses to
     * search.
     */
    boolean treeLoaded;

    /**
     * A result page holding at least this many users is taken to mean more pages may follow.
     */
    int pageSize = 20;
    String keyword;
    /**
     * The next page to request. search() resets it to 0, and showSearchResult advances it after
     * each full page.
     */
    int pageNum;

    private ListView searchListView;
    SelUserAdapter searchAdapter;
    private TextView moreView;
    private ProgressBar searchProgress;
    private View tipsView;

    public SelUsersOrgTreeView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelUsersOrgTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelUsersOrgTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // refreshLayout is null only before initViews has run, so views are built and data is
        // loaded once, even if the view is detached and attached again.
        if (refreshLayout == null) {
            initViews();
            initSearch();
            loadData();
        }
    }

    private void initViews() {
        Context context = getContext();
        inflate(context, R.layout.org_tree_view, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        refreshLayout.setProgressViewOffset( true, 0, getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) );
        refreshLayout.setColorSchemeResources(R.color.color14);
        // Pull-to-refresh is disabled, so the layout serves only as a spinner driven through
        // setRefreshing.
        refreshLayout.setEnabled(false);
        tipsView = findViewById(R.id.tv_tips);
        tipsView.setVisibility(GONE);
        searchProgress = (ProgressBar) findViewById(R.id.progress_bar_search);
        treeListView = (ListView) findViewById(R.id.id_tree);
        errorLayout = findViewById(R.id.err_layout);
        errorText = (TextView) findViewById(R.id.err_text_view);
        errorButton = (Button) findViewById(R.id.err_btn);

        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight( CommonUtil.dip2px(context, 40) );
        moreView.setOnClickListener(new SelUsersReloadClickListener(this));

        searchListView = (ListView) findViewById(R.id.id_search_tree);
        // The footer is added here, before initSearch sets the adapter. Older Android versions do
        // not allow addFooterView after setAdapter.
        searchListView.addFooterView(moreView);
    }

    private View.OnClickListener retryListener = new SelUsersRefreshClickListener(this);

    protected SelNodesAdapter createTreeAdapter(TreeModel allNode) {
        return new SelNodesAdapter(allNode);
    }

    /**
     * Builds the adapter without attaching it; showTree puts it on the list later. The click
     * listener gets the same TreeModel that the adapter wraps.
     */
    private void bindTree(TreeModel allNode) {
        treeAdapter = createTreeAdapter(allNode);
        treeListView.setOnItemClickListener(new SelUsersItemClickListener(this, allNode));
    }

    protected SelUserAdapter getSearchAdapter() {
        return new SelUserAdapter(getContext());
    }

    private void initSearch() {
        searchAdapter =  getSearchAdapter();
        searchListView.setAdapter(searchAdapter);

        searchListView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new SelUsersNodeItemClickListener(this);

    /**
     * A null listener hides the retry button, leaving only the message.
     */
    private void showError(String msg, View.OnClickListener listener) {
        errorLayout.setVisibility(VISIBLE);
        errorText.setText(msg);
        if (listener == null) {
            errorButton.setVisibility(GONE);
        } else {
            errorButton.setVisibility(VISIBLE);
            errorButton.setText(R.string.tree_refresh);
            errorButton.setOnClickListener(listener);
        }
    }

    private void hideError(){
        errorLayout.setVisibility(GONE);
    }

    protected UserTreePresenter getPresenter() {
        return new OrgTreePresenter2(this);
    }

    /**
     * Each load gets a new presenter from getPresenter, so a reload replaces the previous one.
     * treeLoaded is cleared here, which blocks searches until onLoadTreeSucs.
     */
    final void loadData() {
        presenter = getPresenter();
        treeLoaded = false;
        refreshLayout.setRefreshing(true);
        hideError();
        presenter.loadTree();
    }

    private void reload() {
        loadData();
    }

    private void showTree() {
        treeListView.setAdapter(treeAdapter);
        treeLoaded = true;

        refreshLayout.setRefreshing(false);
    }

    private void showLoadFail() {
        refreshLayout.setRefreshing(false);
        showError(getContext().getString(R.string.tree_load_fail_text), retryListener);
    }

    public void reset() {

    }

    /**
     * Turns the spinner on before asking for a node's children. dismissProgress, onError and
     * onSynOrg are the callbacks here that turn it off.
     */
    void loadSubNodes(TreeNode node, int pos) {
        refreshLayout.setRefreshing(true);
        presenter.loadSubNodes(node, pos);
    }

    private void searchKeyword(String text) {
        if (!treeLoaded) {
            CommonUtil.showToast(getContext(), R.string.tree_load_not_finish_text);
        } else {
            // Passing false as isClearBeforeShow makes the first page replace the list instead of
            // being appended to it.
            doSearch(text, pageSize, pageNum, false);
        }
    }

    final void doSearch(String text, int pageSize, int pageNum, boolean isClearBeforeShow) {
        searchProgress.setVisibility(VISIBLE);
        this.keyword = text;
        presenter.search(text, pageSize, pageNum, isClearBeforeShow);
    }

    /**
     * When isClearBeforeShow is true the items are appended with addUsers; otherwise setUsers
     * replaces the list. With pageSize 20, a page of 20 users moves pageNum from 0 to 1 and keeps
     * the footer, while a page of 7 removes the footer and leaves pageNum unchanged.
     */
    private void showSearchResult(List<User> users, boolean isClearBeforeShow) {
        if (users != null && users.size() > 0) {
            List<UserHolder> items = toTreeItems(users);
            if (items.size() >= pageSize) {
                pageNum++;
                // The footer is added back only if a short page removed it earlier, so it never
                // appears twice.
                if ( searchListView.getFooterViewsCount() <= 0) {
                    searchListView.addFooterView(moreView);
                }
            } else {
                searchListView.removeFooterView(moreView);
            }
            if (isClearBeforeShow) {
                searchAdapter.addUsers(items);
            } else {
                searchAdapter.setUsers(items);
            }
        } else {
            if (searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(moreView);
            }
            // An empty page clears the list only for a fresh search. When appending, the users
            // already shown stay.
            if (!isClearBeforeShow) {
                searchAdapter.setUsers(null);
            }
        }

        searchListView.setVisibility(VISIBLE);
        treeListView.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);
        searchAdapter.notifyDataSetChanged();

        // The tips view is shown whenever the adapter ends up empty after this update.
        if (searchAdapter.getCount() == 0) {
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }
    }

    /**
     * An empty keyword leaves search mode and shows the tree again instead of searching.
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showTreeView();
        } else {
            pageNum = 0;
            searchKeyword(keyword);
        }
    }

    private void showTreeView() {
        searchListView.setVisibility(GONE);
        treeListView.setVisibility(VISIBLE);
        refreshLayout.setVisibility(VISIBLE);
        searchProgress.setVisibility(GONE);
        tipsView.setVisibility(GONE);
    }

    /**
     * Returns null, not an empty list, for null or empty input. showSearchResult calls it only
     * with a non-empty list.
     */
    private List<UserHolder> toTreeItems(List<User> users) {
        List<UserHolder> treeHolder = null;
        if (users != null && users.size() > 0) {
            treeHolder = new ArrayList<UserHolder>();
            for (User user : users) {
                UserHolder holder = new UserHolder();
                holder.user = user;
                treeHolder.add(holder);
            }
        }
        return treeHolder;
    }

    @Override
    public void onLoadTreeSucs(TreeModel allNode) {
        bindTree(allNode);
        showTree();
    }

    @Override
    public void onLoadTreeFaild() {
        showLoadFail();
    }

    @Override
    public void onSearchFinish(UserTreePresenter.UserSearchParams params) {
        // The params' exactMatch value is passed as isClearBeforeShow, so it decides between
        // appending and replacing.
        showSearchResult(params.users, params.exactMatch);
        searchProgress.setVisibility(GONE);
    }

    @Override
    public void onSynOrg(boolean sucess) {
        // refreshLayout is null until initViews runs, so this callback does not fail if it arrives
        // before the first attachment.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // After a successful sync the tree is loaded again with a new presenter. On failure only
        // the spinner stops.
        if (sucess) {
            reload();
        }
    }

    @Override
    public void onError(Exception e) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        Logger.e(SelUsersOrgTreeView.class, "Exception:" + e.getMessage());
    }

    @Override
    public void toast(int resId) {
        CommonUtil.showToast(getContext(), resId);
    }

    @Override
    public void dismissProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void dismissSearchProgress() {
        if (searchProgress != null) {
            searchProgress.setVisibility(GONE);
        }
    }

    @Override
    public void onExpandOrgNode(boolean sucs, TreeModel root, TreeNode node) {
        if (sucs && node != null && root != null) {
            int position = root.expandNode(node);
            treeAdapter.notifyDataSetChanged();

            // A negative position from expandNode skips the scroll.
            if (position >= 0) {
                treeListView.setSelection(position);
            }
        }
    }

    /**
     * Collects the users among the node's direct children, skipping any child that is not a
     * UserNode, and reports them with the select flag. A leaf returns without reporting, while a
     * node with no user children still reports an empty list.
     */
    public void addChildUsers(TreeNode treeNode2, boolean select) {
        if (treeNode2.isLeaf()) {
            return;
        }

        List<User> groups = new ArrayList<>();
        for (TreeNode node2 : treeNode2.getChildren()) {
            if (node2 instanceof UserNode) {
                UserNode subUser = (UserNode) node2;
                groups.add(subUser.getUser());
            }
        }

        notifySelectedUsers(treeNode2, groups, select);
    }

    public void refreshAdapters() {
        if (treeAdapter != null) {
            treeAdapter.notifyDataSetChanged();
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    public TreeNode findNode (long id) {
        // Returns null while there is no tree adapter or node model yet.
        return treeAdapter != null && treeAdapter.getNodeModel() != null? treeAdapter.getNodeModel().findNodeById(id) : null;
    }

    protected void notifySelectedUsers(TreeNode node, List<User> users, boolean select) {
        // The context must unwrap to a SelNodesActivity, or the cast throws ClassCastException.
        SelNodesActivity activity = (SelNodesActivity) StyleUtils.contextThemeWrapperToActivity(getContext());
        activity.onGetUserSuccess(node, users, select);
    }
}
