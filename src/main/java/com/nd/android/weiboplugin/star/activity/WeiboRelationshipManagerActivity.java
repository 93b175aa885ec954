/*
 * Shows the members of one follow group in a four-column grid and lets the user rename the group,
 * add members, delete members and refresh the list. The group arrives as a serialized extra and is
 * kept in the presenter, which does the remote work and reports back through the
 * IRelationshipMemberManager callbacks here. Each user action shows the swipe layout's spinner,
 * and each callback hides it again. On leaving, the possibly renamed group is handed back to the
 * caller as the activity result.
 */
package com.nd.android.weiboplugin.star.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weiboplugin.star.R;
import com.nd.android.weiboplugin.star.activity.presenter.WeiboRelationshipManagerPresenter;
import com.nd.android.weiboplugin.star.activity.viewInterface.IRelationshipMemberManager;
import com.nd.android.weiboplugin.star.adapter.RelationshipMangerAdapter;
import com.nd.android.weiboplugin.star.bussiness.ActivityManager;
import com.nd.android.weiboplugin.star.utils.BroadCastHelper;
import com.nd.android.weiboplugin.star.utils.ToastUtil;
import com.nd.android.weiboplugin.star.utils.WeiboPluginErrorMsgUtil;
import com.nd.android.weiboplugin.star.widget.CreateGroupPopupWindow;
import com.nd.android.weiboplugin.star.widget.NoDoubleClickListener;
import com.nd.android.weiboplugin.star.widget.NoDoubleMenuClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import utils.EventAspect;

import widgets.RecyclerView.RecyclerViewExt;

public class WeiboRelationshipManagerActivity extends WeiboPluginBaseActivity implements IRelationshipMemberManager, CreateGroupPopupWindow.ICreateGroupPopupWindow {

    RecyclerViewExt recyclerViewExt;

    TextView tvGroupName;

    LinearLayout groupNameContainer;

    SwipeRefreshLayout swipeRefreshLayout;

    WeiboRelationshipManagerPresenter mPresenter;

    RelationshipMangerAdapter mAdapter;

    /**
     * Only the group-name row uses this listener; a tap opens the popup in edit mode, and the
     * popup reports the entered name back through createRelationshipGroup.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.group_name_container) {

                //修改分组名

                CreateGroupPopupWindow popup = new CreateGroupPopupWindow(WeiboRelationshipManagerActivity.this, WeiboRelationshipManagerActivity.this, true);
                // The popup is seeded with the current name, which createRelationshipGroup later
                // compares against to skip unchanged names.
                popup.setOriginalGroupName(mPresenter.getGroupInfo().getGname());
                popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Brings up the soft keyboard so the user can type straight into the popup that
                // has just opened.
                inputMethodManager.toggleSoftInput(1000,
                        InputMethodManager.HIDE_NOT_ALWAYS);

                EventAspect.statisticsEvent(WeiboRelationshipManagerActivity.this,"social_weibo_followgroup_editname",null);
            }
        }
    };

    /**
     * The data argument is either a sentinel for a function cell (-1 to add, -2 to enter delete
     * mode) or, for a delete icon, the id of the member to remove.
     */
    RelationshipMangerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new RelationshipMangerAdapter.OnRecyclerViewItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(View view, long data, int position) {
            int id = view.getId();
            if (id == R.id.function_item_container) {
                // Opens the add-member screen with the group id and the adapter's current members.
                if (data == -1L) {
                    //添加成员
                    EventAspect.statisticsEvent(WeiboRelationshipManagerActivity.this,"social_weibo_followgroup_addmember",null);
                    ActivityManager.skipWeiboMemberAddActivity(WeiboRelationshipManagerActivity.this,
                                                               mPresenter.getGroupInfo().getId(),
                                                               mAdapter.getUserListInfo()
                    );
                } else if (data == -2L) {
                    //删除功能激活
                    EventAspect.statisticsEvent(WeiboRelationshipManagerActivity.this,"social_weibo_followgroup_deletemember",null);
                    // Switches the adapter into delete mode; no request is sent until a member's
                    // delete icon is tapped.
                    mAdapter.notifyDeleteFunctionInvoked();
                }
            } else if (id == R.id.iv_item_delete && !mPresenter.isDeletingProcess()) {
                showLoading();
                mPresenter.setDeletingProcess(true);
                // The member id and grid position are passed on; onDeleteMemberComplete takes the
                // same pair when it updates the adapter.
                mPresenter.deleteMemberFromRelationshipGroup(data, position);
            }
        }
    };


    /**
     * Backs the single "refresh" menu item added in onCreateOptionsMenu and reloads the member
     * list from the presenter.
     */
    NoDoubleMenuClickListener menuItemClickListener = new NoDoubleMenuClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected boolean onNoDoubleClick(MenuItem item) {
            //刷新
            showLoading();
            mPresenter.getGroupUserList();
            EventAspect.statisticsEvent(WeiboRelationshipManagerActivity.this,"social_weibo_followgroup_refresh",null);
            return true;
        }
    };

    public WeiboRelationshipManagerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order matters: the presenter must exist before initView, initView must bind tvGroupName
     * before initIntent writes to it, and initIntent stores the group info before initData
     * requests its members.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_plugin_star_activity_relationship_manager);
        mPresenter = new WeiboRelationshipManagerPresenter(this);
        mPresenter.attach(this);
        initView();
        initIntent();
        initData();
        initListener();
        EventAspect.statisticsEvent(this,"social_weibo_followgroup_manager",null);
        EventAspect.statisticsEvent(this,"social_weibo_page_weibo_relation_ship_manager",null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    private void initListener() {

    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_plugin_star_title_group_manage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvGroupName = (TextView) findViewById(R.id.tv_group_name);

        groupNameContainer = (LinearLayout) findViewById(R.id.group_name_container);
        groupNameContainer.setOnClickListener(clickListener);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // The pull gesture is disabled; the layout serves only as a loading spinner driven by
        // showLoading and stopLoading.
        swipeRefreshLayout.setEnabled(false);

        recyclerViewExt = (RecyclerViewExt) findViewById(R.id.relationship_member_group_list);

        mAdapter = new RelationshipMangerAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerViewExt.setAdapter(mAdapter);

        recyclerViewExt.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void initIntent() {
        //组信息
        mPresenter.setGroupInfo((MicroblogGroupInfo) getIntent().getSerializableExtra("intent_data_weibogroupinfo"));
        tvGroupName.setText(mPresenter.getGroupInfo().getGname());
    }

    private void initData() {
        showLoading();
        mPresenter.getGroupUserList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The result is always RESULT_OK and carries the presenter's current group info, so the caller
     * sees any rename or member-count change made here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("intent_data_weibogroupinfo", mPresenter.getGroupInfo());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem tempMenuItem;
        // Adds one menu item with id 1 and order 100; its title is set from a string resource and
        // its clicks go to menuItemClickListener.
        tempMenuItem = menu.add(Menu.NONE, 1, 100, null);
        tempMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        tempMenuItem.setTitle(getResources().getString(R.string.weibo_plugin_star_menu_refresh));
        tempMenuItem.setOnMenuItemClickListener(menuItemClickListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDeleteMemberComplete(long userId, int index) {
        stopLoading();
        mAdapter.onDeleteMemberComplete(userId, index);
    }

    /**
     * The server returns a list, and its first entry is taken as the renamed group. It replaces
     * the stored info, updates the header and is broadcast; a null or empty list only shows a
     * generic error toast.
     */
    @Override
    public void onGroupNameModified(MicroblogGroupInfoList resultGroupInfo) {
        stopLoading();
        if (resultGroupInfo != null && resultGroupInfo.getItems() != null && resultGroupInfo.getItems().size() > 0) {
            MicroblogGroupInfo info = resultGroupInfo.getItems().get(0);
            mPresenter.setGroupInfo(info);
            tvGroupName.setText(info.getGname());
            BroadCastHelper.sendCustomFollowGroupNameChangedBroadcast(this, info);
        } else {
            ToastUtil.show(getResources().getString(R.string.weibo_plugin_star_common_err));
        }
    }

    @Override
    public void onGroupUserListGeted(MicroblogGroupUserList result) {
        stopLoading();
        mAdapter.onGroupUserListGeted(result);
    }


    /**
     * A null exception only stops the spinner. When the error code says the group was not found, a
     * group-deleted broadcast is sent with the stored group id, after the error toast.
     */
    @Override
    public void onError(DaoException exp) {
        stopLoading();
        if (exp != null) {
            WeiboPluginErrorMsgUtil.toastDaoErrorMsg(this, exp);
            if (exp.getExtraErrorInfo() != null
                    && exp.getExtraErrorInfo().getCode() != null
                    &&  exp.getExtraErrorInfo().getCode().equals(WeiboPluginErrorMsgUtil.ERROR_GROUP_NOT_FOUND)) {
                //此分组已被删除
                BroadCastHelper.sendCustomFollowGroupDeleteBroadCast(this, mPresenter.getGroupInfo().getId());
            }
        }
    }

    /**
     * The popup calls this with the entered name; a rename request, with the spinner shown, is
     * sent only when the name is non-empty and differs from the current one.
     */
    @Override
    public void createRelationshipGroup(String groupName) {
        if (!TextUtils.isEmpty(groupName) && !groupName.equals(mPresenter.getGroupInfo().getGname())) {
            showLoading();
            mPresenter.modifyRelationshipGroupName(groupName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with data carries the ids of the users just added. For example, a stored
        // count of 5 plus 3 returned ids gives 8; the ids are then passed to the adapter in either
        // case.
        if (requestCode == 2 && data != null) {
            //添加成员返回
            final ArrayList<Long> userIds = (ArrayList<Long>) data.getSerializableExtra("intent_data_weibogroup_to_add_users");
            if (userIds.size() > 0) {
                //组人数改变
                mPresenter.getGroupInfo().setNum(mPresenter.getGroupInfo().getNum() + userIds.size());
            }
            mAdapter.onAddMemberResultGeted(userIds);
        }
    }


    /**
     * View.post queues the change on the UI thread, so show and stop requests run in the order
     * they were made, whatever thread calls them.
     */
    private void showLoading() {
        swipeRefreshLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopLoading() {
        swipeRefreshLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
