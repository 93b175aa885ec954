/*
 * Full pull-to-refresh list of an activity's users. setData supplies the host Activity and an
 * ICreateActivityUserItemView, which sets the list request's result type and casts the result, and
 * it builds the adapter with offset paging and extra user-info parameters.
 * doGetActivityUserListTask runs task 14 for initial load, refresh, load-more or reload.
 * mTaskCallback passes the cast list to the adapter, fills users from the cache and ends the
 * matching pull animation. doGetUserInfoListTask runs task 24, whose Map result goes to the
 * adapter's user map. setData must come before any request, since requests use mItemView and
 * mAdapter.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.ui.adapter.ActActivityUserListAdapter;
import com.nd.sdf.activityui.ui.presenter.ActVOrgIdPresenter;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * name:ActActivityUserListView
 * descript:活动用户主页集合
 */
public class ActActivityUserListView extends ActBaseViewContainer
        implements ActCustomPullToRefreshListView.PullToActionListener {

    /**
     * Host page; callbacks are dropped once it is null or finishing.
     */
    private Activity mActivity;
    private ActCustomPullToRefreshListView mLvActUser;    //活动更多人的list view
    private ActActivityUserListAdapter mAdapter;
    private ActActivityProcessTask mGetActivityUserTask; // 下载数据的异步任务
    private ICreateActivityUserItemView mItemView;
    /**
     * Last requested id, reused by pull-down refresh, pull-up load-more and the reload button.
     */
    private String activity_id;

    public ActActivityUserListView(Context context) {
        this(context, null);
    }

    public ActActivityUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.act_activity_user_list_view);
        initView();
        initEvent();
    }

    private void initView() {
        mLvActUser = (ActCustomPullToRefreshListView) findViewById(R.id.lv_act_user);
        // BOTH enables pull-down refresh and pull-up load-more together.
        mLvActUser.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        // 开启加载时隐藏本页面的其他的 View
        setHideContentWhenInitLoading(true);
    }

    private void initEvent() {
        //添加上下拉的功能
        mLvActUser.setPullToActionListerner(this);

        // 数据加载失败，重新加载数据
        setOnReloadClickListener(new ActOnReloadClickedListener() {
            @Override
            public void onReloadClicked() {
                // Reload repeats an initial load with the last requested id.
                doGetActivityUserListTask(ActCallStyle.CALL_STYLE_INIT, activity_id);
            }
        });
    }

    /**
     * 设置启动活动用户列表页的 activity 和 holdeView
     */
    public void setData(Activity activity, ICreateActivityUserItemView itemView) {
        mActivity = activity;
        mItemView = itemView;
        initData();
    }

    /**
     * 初始化活动用户列表的 adapter
     */
    private void initData() {
        Map<String, String> userInfoExtraParams = new HashMap<>();
        // "suid" is added only for a signed-in user and holds the current user's id.
        if (!UCManager.getInstance().isGuest()) {
            userInfoExtraParams.put("suid", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        }
        // "v_org_id" is added only when ActivityUiUtil reports the virtual organization as
        // available.
        if(ActivityUiUtil.isVOrgAvailable()) {
            userInfoExtraParams.put("v_org_id", String.valueOf(ActVOrgIdPresenter.getVOrgId(false)));
        }
        //初始化 adapter（item view 时需要create，and destroyed）
        if (mAdapter == null) {

            //分页统一使用Offset + Size分页方式
            ActOffsetActPageInfo pageInfo = new ActOffsetActPageInfo();
            // Created only on the first setData, so later calls keep the first item view and page
            // info but refresh the extra parameters and reattach the adapter.
            mAdapter = new ActActivityUserListAdapter(mActivity, pageInfo, mItemView);
        }
        mAdapter.setUserInfoExtraParams(userInfoExtraParams);
        //设置 adapterView
        mLvActUser.setAdapter(mAdapter);
    }

    /**
     * name:doGetActivityUserListTask
     * parameters:activityId
     * descript:获取活动的发起人、参与人集合
     */
    public void doGetActivityUserListTask(ActCallStyle actCallStyle,String activity_id) {
        // The id is recorded even when a running task causes this call to be ignored.
        this.activity_id = activity_id;
        if (mGetActivityUserTask == null || !mGetActivityUserTask.isRunning()) {
            // The list's page control is set only when a request actually starts.
            mLvActUser.setPageCtrlAction(actCallStyle);
            // Results go to mTaskCallback rather than to this view.
            mGetActivityUserTask = new ActActivityProcessTask(mCtx, this, 14, actCallStyle, mTaskCallback);
            //返回数据的类型由 item view 决定
            mGetActivityUserTask.doExecute(mItemView.getRealListDataType(), activity_id,
                    ((ActOffsetActPageInfo) mAdapter.getPageInfo()).getOffsetForRequest(actCallStyle),
                    ((ActOffsetActPageInfo) mAdapter.getPageInfo()).getLimitForRequest(actCallStyle), "");
        }
    }

    /**
     * name:doGetUserInfoListTask
     * parameters:ids
     * descript:获取用户基本信息集合
     */
    public void doGetUserInfoListTask(String ids) {
        // A null or empty id string starts no request.
        if(!TextUtils.isEmpty(ids)) {
            // The task is not kept in a field, so onDestroy does not cancel it.
            ActActivityProcessTask getUserInfoTask = new ActActivityProcessTask(mCtx, this, 24, ActCallStyle.CALL_STYLE_NONE, mTaskCallback);
            getUserInfoTask.execute(ids);
        }
    }

    /**
     * 异步任务操作的回调函数（用于活动用户列表返回数据的处理）
     */
    private ActAsyncTaskCallback mTaskCallback = new ActAsyncTaskCallback() {
        @Override
        public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object result) {
            // Results that arrive after the page finished or after onDestroy are ignored entirely,
            // including ending the pull animation.
            if (mActivity != null && !mActivity.isFinishing()) {
                //获取活动用户列表的回调
                if (taskCode == 14) {
                    // 如果运行异常的话，不把返回值设置给 list
                    if (result != null && !(result instanceof Exception)) {
                        List listData = null;
                        try {
                            // A ClassCastException is logged and leaves listData null, which
                            // becomes an empty list below.
                            listData = mItemView.castToRealListData(result);
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }

                        // 如果没有设置，则设置为空
                        // 如果有的话，则更新数据
                        StringBuilder ids = new StringBuilder();
                        if (listData == null) {
                            // A null list becomes empty, so the adapter is still updated.
                            listData = new ArrayList();
                        } else {
                            for(Object object : listData) {
                                // Only ActActivityUserModule entries contribute their uid, each
                                // followed by a comma.
                                if(object != null && object instanceof ActActivityUserModule) {
                                    ActActivityUserModule user = (ActActivityUserModule) object;
                                    ids.append(user.getUid()).append(",");
                                }
                            }
                        }

                        if (mAdapter != null) {
                            mAdapter.updateData(listData);
                        }

                        //更新用户缓存
                        ActUserUtil aUtil = new ActUserUtil();
                        // Runs after updateData so the cache lookup sees the new entries.
                        aUtil.setUserFromCache(mAdapter);
                    }
                }

                //请求列表页用户信息的回调
                else if (taskCode == 24) {
                    if (result != null) {
                        try {
                            // Only the Map type is checked at runtime; a non-Map result throws and
                            // is logged by the catch.
                            Map<String, User> userData = (Map<String, User>) result;
                            mAdapter.setUserMap(userData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // REFLASH ends the refresh and LOADMORE ends the load-more; other styles leave the
                // list as it is.
                if (actCallStyle == ActCallStyle.CALL_STYLE_REFLASH) {
                    //重新刷新
                    mLvActUser.onRefreshComplete();
                } else if (actCallStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
                    mLvActUser.onLoadMoreComplate();
                }
            }
        }

    };

    public void onDestroy() {
        mActivity = null;
        mLvActUser = null;
        mAdapter.destroy();
        if (mGetActivityUserTask != null && mGetActivityUserTask.isRunning()) {
            // cancel(false) lets a running task finish, but its callback then finds mActivity null
            // and does nothing.
            mGetActivityUserTask.cancel(false);
        }
        mGetActivityUserTask = null;
        mItemView = null;
    }


    /**
     * 下拉刷新函数 回调
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Refresh uses the last requested id.
        doGetActivityUserListTask(ActCallStyle.CALL_STYLE_REFLASH, activity_id);
    }

    /**
     * 上拉加载更多回调
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToLoadMore(final PullToRefreshBase<ListView> refreshView) {
        // Load-more uses the last requested id; the page info supplies the next offset.
        doGetActivityUserListTask(ActCallStyle.CALL_STYLE_LOADMORE, activity_id);
    }
}
