/*
 * Shows an organization tree in a pull-to-refresh list and swaps it for a paged user search list
 * when a query is entered. The view is the display side of UserTreePresenter: it asks for
 * loadTree, refresh, expandNode and searchUsers, and the presenter answers through the
 * UserTreeView callbacks such as onLoadTreeSucs, onSearchFinish and onExpandOrgNode. Child views
 * are bound in onFinishInflate, and a presenter must be set before start, clearData, search or
 * expanding a node, because only refreshTree checks it for null. treeLoaded decides whether
 * searching is allowed, while page and the "more" footer track result paging. Check state is
 * delegated to the ListenersManager singleton.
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

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.adapter.TreeItemAdapter;
import com.nd.android.mycontact.adapter.UserPopAdapter;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ImageLoaderConst;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.inter.IOrgTreeViewCheck;
import com.nd.android.mycontact.inter.OnOrgTreeDataChangeListener;
import com.nd.android.mycontact.model.UserHolder;
import com.nd.android.mycontact.orgtree.UserTreePresenter;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeView_New extends RelativeLayout implements UserTreePresenter.UserTreeView,IOrgTreeViewCheck {

    private SwipeRefreshLayout refreshLayout;
    private View emptyTips;
    /**
     * Passed to each adapter when it is built, so setMultiSelect only affects adapters created
     * after the call.
     */
    boolean multiSelect = true;
    /**
     * Used both as the request size and as the threshold in showSearchResult: a result of at least
     * this many users means another page may exist.
     */
    int pageSize = 20; // 每页显示条目
    ListView treeListView;
    TreeItemAdapter treeAdapter;
    private UserTreePresenter presenter;

    /**
     * True only between onTreeLoaded and the next refreshTree; doSearch refuses queries while it
     * is false.
     */
    boolean treeLoaded;

    private View errorLayout;
    private TextView errorText;
    private Button errorButton;

    private ListView searchListView;
    UserPopAdapter searchAdapter;
    private TextView moreView;
    private ProgressBar searchProgressBar;
    String searchText;
    /**
     * Zero-based page index for the next search request; search resets it to 0 and
     * showSearchResult advances it after each full page.
     */
    int page;

    public OrgTreeView_New(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OrgTreeView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrgTreeView_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(UserTreePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * The search adapter is created here because showSearchResult uses searchAdapter without a
     * null check, so start must run before any search result arrives.
     */
    public void start(){
        initSearchAdapter();
        showTreeView();
    }

    /**
     * Detaches the old adapters' listeners, then asks the presenter to load again; the new tree
     * arrives through onLoadTreeSucs, which builds a fresh TreeItemAdapter.
     */
    public void clearData(){
        if(treeAdapter != null) {
            treeAdapter.unregisterListener();
        }
        if(searchAdapter != null){
            searchAdapter.unregisterListener();
        }
        presenter.loadTree();
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        // Offsets the refresh spinner by the action bar height so it appears below it.
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
        refreshLayout.setColorSchemeResources(R.color.color14);
        refreshLayout.setOnRefreshListener(new OrgTreeRefreshListener(this));
        // Pull-to-refresh is disabled when CommonUtil.isVOrgAvaible is true, or otherwise when
        // OrgConfig reports no incremental support; it stays enabled only when neither holds.
        if(CommonUtil.isVOrgAvaible()) {
            refreshLayout.setEnabled(false);
        } else {
            //不支持增量，禁用下拉刷新
            if(!OrgConfig.isSupportIncrement()) {
                refreshLayout.setEnabled(false);
            }
        }


        emptyTips = findViewById(R.id.tv_tips);
        emptyTips.setVisibility(View.GONE);

        searchProgressBar = (ProgressBar ) findViewById(R.id.progress_bar_search);

        treeListView = (ListView) findViewById(R.id.id_tree);

        errorLayout = findViewById(R.id.err_layout);
        errorText = (TextView) findViewById(R.id.err_text_view);
        errorButton = (Button) findViewById(R.id.err_btn);

        // The "more" footer is built in code and added to the search list here; showSearchResult
        // removes it and adds it back as pages fill or run short.
        moreView = new TextView(getContext());
        // 加载更多居中显示
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(CommonUtil.dip2px(getContext(), 40));
        moreView.setOnClickListener(new OrgTreeReloadClickListener(this));

        searchListView = (ListView) findViewById(R.id.id_search_tree);
        searchListView.addFooterView(moreView);
    }

    /**
     * Builds the adapter but does not attach it; onTreeLoaded sets it on the list, so the two run
     * in this order from onLoadTreeSucs.
     */
    private void showTree(final TreeModel model) {
        treeAdapter = new TreeItemAdapter(model);
        treeAdapter.setSelectMode(multiSelect);
        treeListView.setOnItemClickListener(new OrgTreeNodeClickListener(this, model));
    }

    private void initSearchAdapter() {
        searchAdapter = new UserPopAdapter(getContext(), multiSelect);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(searchItemClickListener);
    }

    /**
     * A null listener shows only the message; a non-null one also shows the button labelled as
     * refresh and wires it to the listener.
     */
    private void showError(String tips, View.OnClickListener onClick) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(tips);
        if (onClick == null) {
            errorButton.setVisibility(View.GONE);
        } else {
            errorButton.setVisibility(View.VISIBLE);
            errorButton.setText(R.string.tree_refresh);
            errorButton.setOnClickListener(onClick);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Clearing treeLoaded first makes searches show a "not finished" toast until the reload
     * completes.
     */
    final void refreshTree() {
        treeLoaded = false;
        refreshLayout.setRefreshing(true);
        hideError();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    private void retryRefresh() {
        refreshTree();
    }

    private void onTreeLoaded(TreeModel model) {
        treeListView.setAdapter(treeAdapter);
        treeLoaded = true;
        refreshLayout.setRefreshing(false);
    }

    private void onTreeLoadFailed() {
        refreshLayout.setRefreshing(false);
        showError(getContext().getString(R.string.tree_load_fail_text), errorRetryListener);
    }

    /**
     * Shows the spinner while the presenter expands the node; the result comes back through
     * onExpandOrgNode.
     */
    void loadChildren(TreeNode node, int position) {
        refreshLayout.setRefreshing(true);
        presenter.expandNode(node, position);
    }

    /**
     * Uses the current page field, which search has just reset to 0.
     */
    private void doSearch(String query) {
        if (!treeLoaded) {
            CommonUtil.showToast(getContext(), R.string.tree_load_not_finish_text);
            return;
        }

        startSearch(query, pageSize, page, false);
    }

    final void startSearch(String query, int pageSize, int page, boolean forceSql) {
        // The search progress bar stays visible until onSearchFinish or dismissSearchProgress
        // hides it.
        searchProgressBar.setVisibility(View.VISIBLE);
        searchText = query;
        presenter.searchUsers(query, pageSize, page, forceSql);
    }

    /**
     * An empty or null result removes the footer and, unless appending, clears the list. Otherwise
     * a full page advances page and keeps the footer, and a short page removes it. With pageSize
     * 20, 20 users move page from 0 to 1 and keep "more" visible, while 7 users drop the footer.
     * The view then switches from the tree to the search list and shows the empty tip when the
     * adapter holds no rows.
     */
    private void showSearchResult(List<User> users, boolean append) {
        if (users == null || users.size() <= 0) {
            if (searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(moreView);
            }
            if (!append) {
                searchAdapter.setUsers(null);
            }
        } else {
            List<UserHolder> list = convertUsers(users);

            if (list.size() >= pageSize) {
                page++;
                if (searchListView.getFooterViewsCount() <= 0) {
                    searchListView.addFooterView(moreView);
                }
            } else {
                searchListView.removeFooterView(moreView);
            }

            if (append) { // 加载更多
                searchAdapter.addUsers(list);
            } else {
                searchAdapter.setUsers(list);
            }
        }

        searchListView.setVisibility(View.VISIBLE);
        treeListView.setVisibility(View.GONE);
        refreshLayout.setVisibility(GONE);
        searchAdapter.notifyDataSetChanged();

        if(searchAdapter.getCount() == 0){
            emptyTips.setVisibility(VISIBLE);
        } else{
            emptyTips.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the tree and hides all search-only views, including a progress bar left over from
     * a pending search.
     */
    private void showTreeView() {
        searchListView.setVisibility(View.GONE);
        treeListView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(VISIBLE);

        searchProgressBar.setVisibility(View.GONE);
        emptyTips.setVisibility(View.GONE);
    }

    /**
     * Wraps each User in a new UserHolder in the same order; returns null for null or empty input.
     */
    private List<UserHolder> convertUsers(List<User> users) {
        if (users == null || users.size() <= 0) {
            return null;
        } else {
            List<UserHolder> list = new ArrayList<UserHolder>();
            for (User user : users) {
                UserHolder holder = new UserHolder();
                holder.user = user;
                list.add(holder);
            }
            return list;
        }
    }

    public void onDataUnchanged() {

    }

    private View.OnClickListener errorRetryListener = new OrgTreeRetryClickListener(this);

    private AdapterView.OnItemClickListener searchItemClickListener = new OrgTreeSearchItemClickListener(this);

    public void search(String query) {

        // A null or empty query goes straight back to the tree; any other query starts again from
        // the first page.
        if (TextUtils.isEmpty(query)) {
            // 直接显示树
            showTreeView();
        } else {
            page = 0;
            doSearch(query);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the image loader cache whenever this view leaves the window.
        ImageLoaderConst.clearCache();
    }

    public void setMultiSelect(boolean multiSelect){
        this.multiSelect = multiSelect;
    }

    @Override
    public void initCheck(List<Long> checkUsers, List<Long> checkedUsers) {
        // Check state lives in the ListenersManager singleton, so it is shared with every other
        // user of that instance.
        ListenersManager.getInstance().initCheck(checkUsers, checkedUsers);
    }

    @Override
    public void setCheck(long uid, boolean select) {
        ListenersManager.getInstance().setCheck(uid, select);
    }

    @Override
    public void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener listener) {
        ListenersManager.getInstance().setOnOrgTreeDataChangeListener(listener);
    }

    public void reset() {
        clearData();
    }

    /**
     * Shows a network toast when offline; otherwise it calls presenter.release.
     */
    public void requestOrgTree() {
        if(!Tools.isNetworkAvailable(getContext())) {
            CommonUtil.showToast(getContext(), R.string.tree_network_error);
        } else {
            presenter.release();
        }
    }

    @Override
    public void onLoadTreeSucs(TreeModel treeModel) {
        showTree(treeModel);
        onTreeLoaded(treeModel);
    }

    @Override
    public void onLoadTreeFaild() {
        onTreeLoadFailed();
    }

    @Override
    public void onSearchFinish(UserTreePresenter.UserSearchParams params) {
        // exactMatch is passed as the append flag: true adds the users to the current list, false
        // replaces it.
        showSearchResult(params.users, params.exactMatch);
        searchProgressBar.setVisibility(GONE);
    }

    /**
     * Stops the spinner; when a full refresh is required it reloads through refreshTree, which
     * clears treeLoaded again.
     */
    @Override
    public void onSynOrg(boolean needFullRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (needFullRefresh) {
            retryRefresh();
        }
    }

    /**
     * Stops the spinner and only logs the message; no error layout is shown on this path.
     */
    @Override
    public void onError(Exception e) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if(e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
            Logger.e(OrgTreeView_New.class, "Exception:" + e.getMessage());
        } else {
            Logger.e(OrgTreeView_New.class, "Exception: not error message!");
        }
    }

    @Override
    public void toast(int id) {
        CommonUtil.showToast(getContext(), id);
    }

    @Override
    public void dismissProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void dismissSearchProgress() {
        if(searchProgressBar != null) {
            searchProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on success with both the model and the node present. expandNode returns the row to
     * scroll to, and a negative value leaves the scroll position unchanged.
     */
    @Override
    public void onExpandOrgNode(boolean succeed, TreeModel treeModel, TreeNode treeNode) {
        if (succeed && treeNode != null && treeModel != null) {
            final int position = treeModel.expandNode(treeNode);

            treeAdapter.notifyDataSetChanged();
            if(position >= 0){
                // 定位到选中节点
                treeListView.setSelection(position);
            }
        }
    }
}
