/*
 * Shared base screen that loads one group's members and shows them in a pinned-header list, with a
 * toolbar search. onCreate selects the layout, sets up the toolbar, reads the group id and then
 * builds the list and adapter, with subclass hooks for the layout, header row, adapter and title.
 * A presenter fetches members and calls back through the View methods: getDataSuccess stores the
 * full list, the search calls show results or the empty text, and dismissal or removal of this
 * group closes the screen. Subclasses override getDataSuccess and getSearchResult to filter and
 * display the lists, and they call super first so the full copy and role info stay current.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupMemberListAdapter;
import com.nd.module_im.group.presenter2.IGroupMemberBasePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberBasePresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群成员页面基类
 */
public abstract class GroupMemberBaseActivity extends BaseIMCompatActivity implements
        IGroupMemberBasePresenter.View {

    /**
     * Intent extra holding the group id as a long; without it the screen closes at once.
     */
    public static final String KEY_GID = "KEY_GID";
    protected long mGroupId;
    /**
     * Created in initComponent by the getGroupMemberAdapter hook, so it is null if the screen
     * closed for lack of a group id.
     */
    protected GroupMemberListAdapter mAdapter;
    protected PinnedHeaderListView mListView;
    /**
     * Role info from the last full load; subclasses pass it with search results, which bring none
     * of their own.
     */
    protected List<RoleInfo> mRoleInfos;
    TextView mTvEmpty;
    /**
     * The last full member list, kept so that clearing the search can restore it without a new
     * fetch.
     */
    List<GroupMember> mAllGroupMembersCopy;
    /**
     * Set by the presenter; true makes the adapter's rows checkable.
     */
    protected boolean mIsDepartMentGroup = false;
    private ProgressBar mPb;
    private IGroupMemberBasePresenter mPresenter;
    private Toolbar mToolbar;

    public GroupMemberBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that the toolbar and list views exist for the findViewById calls that
        // follow.
        setContentView();
        initToolbar();
        // Without a group id, finish happens before the views, adapter and presenter are created,
        // so those fields stay null.
        if (!initData()) {
            finish();
        } else {
            initComponent();
            // Made after initComponent because its callbacks use mAdapter, mListView and the
            // progress bar.
            mPresenter = new GroupMemberBasePresenter(this, this);
            mPresenter.init();
            // Starts the member fetch; the results arrive through getDataSuccess.
            mPresenter.fresh(mGroupId);
        }
    }

    /**
     * Hook for subclasses to supply their own layout, which must contain the same view ids.
     */
    protected void setContentView() {
        setContentView(R.layout.im_chat_activity_group_member_base);
    }

    protected long getGroupId(){
        return mGroupId;
    }

    private void initComponent() {
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mPb = (ProgressBar) findViewById(R.id.pb);
        mListView = (PinnedHeaderListView) findViewById(R.id.group_member_base_list);
        // The pinned header view is inflated with the list as parent but not attached, so the list
        // can draw it itself.
        mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.im_chat_pinned_header_listview_side_header, mListView, false));
        // Called before setAdapter so that subclasses can add ListView headers while that is still
        // allowed.
        setHeaderView();
        mAdapter = getGroupMemberAdapter();
        mAdapter.setHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        mAdapter.setWindowBackgroundColor(getResources().getColor(R.color.common_window_background));
        mListView.setAdapter(mAdapter);
        // The adapter also works as the scroll listener, which it needs to update the pinned
        // section header.
        mListView.setOnScrollListener(mAdapter);
        // Created after setAdapter yet before the presenter exists, so it is ready for the first
        // getDataSuccess.
        mAllGroupMembersCopy = new ArrayList<>();
    }

    /**
     * 给子类一个修改显示header的机会
     */
    protected void setHeaderView(){}

    @NonNull
    protected GroupMemberListAdapter getGroupMemberAdapter(){
        // Default adapter; subclasses override this to pass a selection observer.
        return new GroupMemberListAdapter(this, mGroupId);
    }

    private boolean initData() {
        Bundle bundle = getIntent().getExtras();
        boolean flag = false;
        // Both a missing bundle and a bundle without the key make this return false.
        if (null != bundle && bundle.containsKey(KEY_GID)) {
            // 通过群ID,拉去群成员
            mGroupId = bundle.getLong(KEY_GID);
            flag = true;
        }
        return flag;
    }

    protected void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // getToolbarTitle is called here while onCreate runs, so subclasses must not depend on
        // state set later.
        mToolbar.setTitle(getToolbarTitle());
    }

    protected abstract String getToolbarTitle();

    private void setToolBarMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_select_groupmember, menu);

        MenuItem menuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String keywords) {
                // Trimmed, so a query of spaces counts as empty and restores the full list.
                String key = keywords.trim();
                if (TextUtils.isEmpty(key)) {
                    // Passes a fresh copy, because getDataSuccess first clears
                    // mAllGroupMembersCopy and subclasses remove entries from the list they get;
                    // passing the field itself would empty it.
                    List<GroupMember> copy = new ArrayList<>();
                    copy.addAll(mAllGroupMembersCopy);
                    // Calls the subclass override, so the restored list goes through the same
                    // filtering as a fresh load.
                    getDataSuccess(copy, mRoleInfos);
                    mTvEmpty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }else {
                    search(key);
                }
                return true;
            }

        });

    }

    @Override
    protected void onDestroy() {
        // The presenter's cancelAll and the adapter's unsubscribeAll run after the platform's
        // onDestroy.
        super.onDestroy();
        // The presenter and the adapter are created only when a group id was present, so they
        // may be null here.
        if (mPresenter != null) {
            mPresenter.cancelAll();
        }
        if (mAdapter != null) {
            mAdapter.unsubscribeAll();
        }
    }

    /**
     * 开始搜索
     *
     * @param keywords 关键字
     */
    final void search(String keywords) {
        // Both views are hidden until the presenter calls getSearchResult or getNoResult.
        mListView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mPresenter.searchGroupMember(keywords);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setToolBarMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void showProgressDialog() {
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        mPb.setVisibility(View.GONE);
    }

    @Override
    public void toast(String text) {
        ToastUtils.display(this, text);
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos) {
        // Stores a copy of the list's contents rather than the list, so the later in-place
        // filtering by subclasses leaves it whole.
        mAllGroupMembersCopy.clear();
        mAllGroupMembersCopy.addAll(groupMembers);
        mRoleInfos = roleInfos;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGroupDismiss(long gId) {
        // Only the group shown here closes the screen; events for other groups are ignored.
        if(gId == mGroupId){
            finish();
        }
    }

    @Override
    public void onRemoveGroup(long gId) {
        if(gId == mGroupId){
            finish();
        }
    }

    @Override
    public void getNoResult() {
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getSearchResult(List<GroupMember> groupMembers) {
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIsDepartMentGroup(boolean isDepartment) {
        this.mIsDepartMentGroup = isDepartment;
        // Called by the presenter after mAdapter exists, since the presenter is created after
        // initComponent.
        mAdapter.setCheckable(mIsDepartMentGroup);
    }

    protected List<GroupMember> getAllGroupMembersCopy(){
        return mAllGroupMembersCopy;
    }

    public boolean getIsDepartmentGroup() {
        return mIsDepartMentGroup;
    }
}
