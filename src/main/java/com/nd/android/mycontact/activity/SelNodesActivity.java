/*
 * Hosts a pick-list over an organization tree in which users can be selected one by one or by
 * whole department, with an optional limit and a set of forced uids that can never be toggled.
 * Launch extras fill the forced and selected uid lists. The tree view, the horizontal avatar strip
 * and the OK button all read mCurrSelUids, so each change to it is followed by refreshing the
 * adapter, the tree and the button. Per-node check states are cached in mNodeStateMap and
 * recomputed after selection changes.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.UserInfoIniter;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.android.mycontact.view.SelUsersOrgTreeView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 勾选列表（勾选单位节点+人员节点）核心逻辑
 */
public class SelNodesActivity extends CommonBaseCompatActivity implements IOnSelectUserListener {
    /** 限制最大勾选人员数量 */
    public static final String KEY_LIMIT = "limit";
    /** 强制勾选列表 */
    public static final String KEY_FORCE_SELECT_UIDS = "forceSelectedUids";
    /** 选中列表 */
    public static final String KEY_SELECT_UIDS = "selectedUids";
    /** 达到最大限制提示 */
    public static final String KEY_REACH_LIMIT_TIP = "reachLimitTip";
    /** 最大人数限制 */
    protected int mLimit;
    /** 强制勾选的 uid 列表 */
    protected ArrayList<String> mForceCheckUids;
    /** 用户已经勾选的 uid 列表 */
    protected ArrayList<String> mCurrSelUids;
    /** node_id 对应状态 */
    protected Map<Long, NodeState> mNodeStateMap = new HashMap<>();
    /** 部门树 */
    protected SelUsersOrgTreeView mOrgTreeView;
    /** 已选列表 RV */
    protected RecyclerView mRvSelectedMembers;
    /** 已选成员适配器 */
    protected SelectedUsersAdapter mAdapter;
    /** 确定按钮 */
    protected Button mBtnFinish;
    /** 搜索按钮 */
    protected MenuItem mSearchMenu;
    /** Toolbar */
    protected Toolbar mToolbar;

    public SelNodesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the layout must be set before any findViewById, and initData must fill
        // mCurrSelUids before initRvSelectView binds it and initOkButton counts it.
        UserInfoIniter.initUserInfoConfig();
        initContentLayout();
        initData();
        initToolbar();
        initOrgView();
        initRvSelectView();
        initOkButton();
    }

    /**
     * 创建确定按钮
     */
    protected void initOkButton(){
        mBtnFinish = (Button) findViewById(R.id.btn_finish_select);
        mBtnFinish.setText(android.R.string.ok);
        mBtnFinish.setOnClickListener(new SelNodesConfirmClickListener(this));

        // Sets the initial state from the passed-in selection, e.g. two preselected uids give an
        // enabled button reading OK(2).
        updateOkButton();
    }

    /**
     * 创建已选成员列表
     */
    protected void initRvSelectView(){
        mRvSelectedMembers = (RecyclerView) findViewById(R.id.rvSelectedMembers);
        // Horizontal strip showing one avatar per selected uid.
        mRvSelectedMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SelectedUsersAdapter();
        mRvSelectedMembers.setAdapter(mAdapter);
    }

    /**
     * 创建部门tree
     */
    protected void initOrgView(){
        mOrgTreeView = (SelUsersOrgTreeView) findViewById(R.id.middle_view);
    }

    /**
     * 创建ToolBar
     */
    protected void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow arrives as android.R.id.home and is routed to onBackPressed in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle(R.string.tree_app_name);
    }

    /**
     * 初始化传入数据
     */
    protected void initData(){
        // A limit of 0, which is also the default when the extra is absent, means no cap; missing
        // lists become empty so later contains and size calls need no null checks.
        mLimit = getIntent().getIntExtra(KEY_LIMIT, 0);
        mForceCheckUids = getIntent().getStringArrayListExtra(KEY_FORCE_SELECT_UIDS);
        if(mForceCheckUids == null){
            mForceCheckUids = new ArrayList<>();
        }
        mCurrSelUids = getIntent().getStringArrayListExtra(KEY_SELECT_UIDS);
        if(mCurrSelUids == null){
            mCurrSelUids = new ArrayList<>();
        }
    }

    /**
     * 初始化内容布局
     */
    protected void initContentLayout(){
        setContentView(R.layout.org_tree_activity_sel_nodes);
    }

    /**
     * Hands back only mCurrSelUids, not the forced uids, and always with RESULT_OK, so back and
     * home keep the current selection rather than cancelling.
     */
    final void returnCheckUids(){
        Intent intent = new Intent();

        intent.putExtra(KEY_SELECT_UIDS, mCurrSelUids);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * 初始化Toolbar菜单
     * @param menu
     */
    protected void initMenu(Menu menu){
        getMenuInflater().inflate(R.menu.org_toolbar_sel_nodes, menu);
        mSearchMenu = menu.findItem(R.id.orgtree_menu_search);
        CommonUtil.setMenuItemDrawable(mSearchMenu, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView) mSearchMenu.getActionView();
        // Both listeners get this activity, so searching works on the same selection state.
        searchView.setOnQueryTextListener(new SelNodesSearchListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SelNodesFocusListener(this));
    }

    @Override
    public void onBackPressed() {
        returnCheckUids();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            result = true;
        }
        else{
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClickUser(User user) {
        // Forced uids are ignored here; other uids flip between selected and unselected. Adding is
        // refused once a non-zero limit is reached: with limit 3 and three uids selected, a fourth
        // click shows the caller's tip, or the default message formatted with 3, and changes
        // nothing.
        String uid = String.valueOf(user.getUid());
        if(!mForceCheckUids.contains(uid)){
            if(mCurrSelUids.contains(uid)){
                mCurrSelUids.remove(uid);
            }
            else {
                if(mLimit != 0) {
                    if(mCurrSelUids.size() >= mLimit){
                        String reachLimitTip = getIntent().getStringExtra(KEY_REACH_LIMIT_TIP);
                        Toast.makeText(this, TextUtils.isEmpty(reachLimitTip) ? getString(R.string.tree_select_user_limit, mLimit) : reachLimitTip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                mCurrSelUids.add(uid);
            }

            // Only the user's own department, taken from its org.node_id property, gets its cached
            // state recomputed.
            updateFatherNodeState(user);

            mAdapter.notifyDataSetChanged();
            mOrgTreeView.refreshAdapters();
            updateOkButton();
        }
    }

    /**
     * Disabled while nothing is selected; otherwise the count is appended, e.g. five uids give
     * OK(5) in the device language.
     */
    private void updateOkButton(){
        mBtnFinish.setEnabled(!mCurrSelUids.isEmpty());
        String enSureTxt = getString(android.R.string.ok);
        if(!mCurrSelUids.isEmpty()){
            enSureTxt = enSureTxt + "(" + mCurrSelUids.size() + ")";
        }
        mBtnFinish.setText(enSureTxt);
    }

    @Override
    public void onClickNode(TreeNode node, boolean checked) {
        // Whole-department toggling is delegated to the tree view with the clicked node and the
        // new checked flag.
        mOrgTreeView.addChildUsers(node, checked);
    }

    @Override
    public boolean isUserCheck(String uid) {
        return mCurrSelUids.contains(uid);
    }

    @Override
    public boolean isForceUserCheck(String uid) {
        return mForceCheckUids.contains(uid);
    }

    /**
     * 将当前选中的人员所在节点的父节点状态修改
     * @param user
     */
    protected void updateFatherNodeState(User user) {
        // Skips users without an org.node_id, with an empty value, with 0, or whose node is
        // missing or a leaf; a non-numeric value makes Long.parseLong throw NumberFormatException.
        if(user.getAdditionalProperties().containsKey("org.node_id")){
            Object nodeIdValue = user.getAdditionalProperties().get("org.node_id");
            String nodeIdStr = nodeIdValue == null ? null : String.valueOf(nodeIdValue);
            if(!TextUtils.isEmpty(nodeIdStr)){
                long nodeId = Long.parseLong(nodeIdStr);
                if(nodeId != 0){
                    TreeNode node = mOrgTreeView.findNode(nodeId);
                    if(node != null && !node.isLeaf()) {
                        mNodeStateMap.put(nodeId, checkNodeState(node));
                    }
                }
            }

        }
    }

    /**
     * Counts only direct UserNode children, not sub-departments. No children or no user children
     * gives gone, all users forced gives disable, forced plus selected covering every user gives
     * check, some selected gives soncheck, none gives uncheck. Example: four users, one forced and
     * two selected, give 1 + 2 = 3 of 4, so soncheck.
     */
    protected NodeState checkNodeState(TreeNode node){
        NodeState state;
        if(node.getChildren() != null){
            int count = 0;
            int cnt = 0;
            int disableCount = 0;
            for(TreeNode childNode : node.getChildren()){
                if(childNode instanceof UserNode){
                    count ++;
                    UserNode childUserNode = (UserNode) childNode;
                    String childUid = String.valueOf(childUserNode.getUser().getUid());
                    if(isUserCheck(childUid)){
                        cnt ++;
                    }
                    if(isForceUserCheck(childUid)){
                        disableCount ++;
                    }
                }
            }
            if(count == 0){
                state = NodeState.gone;
            }
            else if (count == disableCount) {
                state = NodeState.disable;
            }
            else if(count == disableCount + cnt) {
                state = NodeState.check;
            }
            else{
                if(cnt != 0) {
                    state = NodeState.soncheck;
                }
                else{
                    state = NodeState.uncheck;
                }
            }
        }
        else{
            state = NodeState.gone;
        }
        return state;
    }

    /**
     * 计算节点状态
     * @return
     */
    @Override
    public NodeState getNodeState(TreeNode node){
        // A cached entry is reused; otherwise the state is computed once and stored, so it only
        // changes when a later selection change overwrites it.
        NodeState state = null;
        if(mNodeStateMap.containsKey(node.getNodeId())){
            state = mNodeStateMap.get(node.getNodeId());
        }
        if(state == null) {
            state = checkNodeState(node);
            mNodeStateMap.put(node.getNodeId(), state);
        }
        return state;
    }

    /**
     * With select true and the list already at a non-zero limit, only the tip is shown and nothing
     * changes. Otherwise each non-forced user is added until the limit is hit, or removed when
     * select is false; with limit 5, three selected and four new users, only the first two are
     * added and the rest are skipped without a tip. A null users list is ignored.
     */
    public void onGetUserSuccess(TreeNode node, List<User> users, boolean select) {
        if(users != null) {
            boolean showTip = false;
            if(select && mLimit != 0 && mCurrSelUids.size() >= mLimit) {
                showTip = true;
            }
            if (showTip) {
                String reachLimitTip = getIntent().getStringExtra(KEY_REACH_LIMIT_TIP);
                Toast.makeText(this, TextUtils.isEmpty(reachLimitTip) ? getString(R.string.tree_select_user_limit, mLimit) : reachLimitTip, Toast.LENGTH_SHORT).show();
            } else {
                for (User user : users) {
                    String uid = String.valueOf(user.getUid());
                    if (!mForceCheckUids.contains(uid)) {//强制勾选的跳过，其他直接添加或者移除
                        if (select) {
                            if (!mCurrSelUids.contains(uid) && (mLimit == 0 || mCurrSelUids.size() < mLimit)) {
                                mCurrSelUids.add(uid);
                            }
                        } else {
                            mCurrSelUids.remove(uid);
                        }
                    }
                }

                // Here the node itself is recomputed, whereas single clicks update the clicked
                // user's department.
                mNodeStateMap.put(node.getNodeId(), checkNodeState(node));
                mAdapter.notifyDataSetChanged();
                mOrgTreeView.refreshAdapters();
                updateOkButton();
            }
        }
    }

    /**
     * Positions map straight onto indices of mCurrSelUids, and one adapter instance is the click
     * listener for every avatar.
     */
    protected class SelectedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        protected SelectedUsersAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(SelNodesActivity.this).inflate(R.layout.org_tree_view_selected_members, parent, false);
            return new SelectedUserHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String uid = mCurrSelUids.get(position);
            // Uids must be numeric because they are parsed to Long for the avatar; the uid stored
            // as tag is what onClick removes.
            ContentServiceAvatarManager.displayAvatar(Long.valueOf(uid), (ImageView) holder.itemView);
            holder.itemView.setTag(uid);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return mCurrSelUids.size();
        }

        @Override
        public void onClick(View v) {
            // The uid is removed first, then looked up as a node id in the tree; if that yields a
            // UserNode its department state is recomputed, otherwise only the removal takes
            // effect.
            String uid = (String) v.getTag();
            mCurrSelUids.remove(uid);
            TreeNode node = mOrgTreeView.findNode(Long.parseLong(uid));
            if (node instanceof UserNode) {
                UserNode userNode = (UserNode) node;
                updateFatherNodeState(userNode.getUser());
            }
            mAdapter.notifyDataSetChanged();
            mOrgTreeView.refreshAdapters();
            updateOkButton();
        }
    }

    private class SelectedUserHolder extends RecyclerView.ViewHolder {

        public SelectedUserHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Null lists and an empty tip are left out of the intent, so initData and the limit toast fall
     * back to empty lists and the default message.
     */
    public static void start(Activity activity, int limit, ArrayList<String> forceUids, ArrayList<String> selUids, int requestCode, String reachTip){
        Intent intent = new Intent(activity, SelNodesActivity.class);
        intent.putExtra(KEY_LIMIT, limit);
        if(forceUids != null){
            intent.putStringArrayListExtra(KEY_FORCE_SELECT_UIDS, forceUids);
        }
        if(selUids != null){
            intent.putStringArrayListExtra(KEY_SELECT_UIDS, selUids);
        }
        if(!TextUtils.isEmpty(reachTip)){
            intent.putExtra(KEY_REACH_LIMIT_TIP, reachTip);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
