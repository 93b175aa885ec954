/*
 * Detail-page section showing the join count and a grid of at most five participant avatars.
 * setParam writes the count text. doGetActivityUsersTask starts task 14 for the first five users
 * in "desc" order. processOnPostExecute then pads a short list with placeholder modules, so a
 * non-empty grid holds exactly five cells, and hands the list to the adapter. Tapping the title,
 * the more icon or the act_ff_partake view opens ActActivityUserListActivity for the last
 * requested activity id. onDestroy releases the adapter and cancels the task.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activity.module.activity.ActResultGetActivityUser;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.ui.activity.ActActivityUserListActivity;
import com.nd.sdf.activityui.ui.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.widget.ActNoScrollGridView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动参与人
 */
public class ActActivityPartakeView extends ActBaseViewContainer
        implements View.OnClickListener, ActAsyncTaskCallback {
    /**
     * Serves both as the request limit and as the grid size, so changing it changes how many users
     * are fetched and how many placeholders are added.
     */
    static final int mIntShowCount = 5;//显示的数量
    private Context mContext;
    private ActActivityProcessTask mTask;
    private ActivityModule mActivityDetail;
    private RelativeLayout mLayoutTitle;
    private ActActivityPartakeAdapter mAdapter;
    private ActNoScrollGridView mGridView;
    private String mActivityId;
    private ImageView mIvMore;
    private TextView mTvNum;
    private TextView mTvNoData;

    public ActActivityPartakeView(Activity ctx) {
        this(ctx, null);
    }

    public ActActivityPartakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used for the network check, toasts, text lookup and starting the list page.
        mContext = context;
        setContentView(R.layout.act_view_activity_partake);
        initComponent();
        initComponentValue();
        initEvent();
    }

    /**
     * 设置活动详情并显示参与人数
     */
    public void setParam(Activity ctx, ActivityModule activityDetail) {
        mActivityDetail = activityDetail;
        // getJoinInfo builds the text from the joined count and the limit; activityDetail must not
        // be null.
        ActivityUiUtil.setViewText(mTvNum, ActivityUiUtil.getJoinInfo(mContext, mActivityDetail.getJoin_num(), mActivityDetail.getJoin_limit()));
    }

    public void initComponent() {
        mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_partake);
        mTvNum = (TextView) findViewById(R.id.act_view_activity_partake_num);
        mIvMore = (ImageView) findViewById(R.id.iv_act_view_activity_partake_more);
        mGridView = (ActNoScrollGridView) findViewById(R.id.act_lv_detail_partake);
        mTvNoData = (TextView) findViewById(R.id.act_tv_detail_partake_no_data);
        setHideContentWhenInitLoading(false);
    }

    public void initComponentValue() {
        // The adapter is created only once, so a repeated call just reattaches the same adapter to
        // the grid.
        if(mAdapter == null)
            mAdapter = new ActActivityPartakeAdapter(StyleUtils.contextThemeWrapperToActivity(mContext));
        mGridView.setAdapter(mAdapter);
    }

    public void initEvent() {
        mLayoutTitle.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        findViewById(R.id.act_ff_partake).setOnClickListener(this);
    }

    /**
     * name:doGetActivityUsersTask
     * parameters:activityId
     * descript:获取活动的发起人、参与人集合
     */
    public void doGetActivityUsersTask(String activityId) {
        // When offline, only a toast is shown; mActivityId and the adapter keep their previous
        // values.
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
        } else {
            // The id is stored before the request so clicks and the adapter use it while the
            // request is still pending.
            mActivityId = activityId;
            mAdapter.setActivityId(mActivityId);
            // A request that is still running is not restarted; the new id is recorded, but the
            // running task's result is what gets shown.
            if (mTask == null || !mTask.isRunning()) {
                // Task code 14 is the activity-user request, the same code ActActivityUserListView
                // checks in its callback; results come back to processOnPostExecute.
                mTask = new ActActivityProcessTask(mCtx, this, 14, ActCallStyle.CALL_STYLE_INIT, this);
                // Arguments are the activity id, offset 0, limit mIntShowCount and order "desc",
                // so only the first page is fetched.
                mTask.doExecute(ActResultGetActivityUser.class, activityId, 0, mIntShowCount, "desc");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any of these views opens the full user list; it uses the same "ACTIVITY_ID" extra as the
        // placeholder cells.
        if (R.id.act_view_layout_activity_partake == v.getId()
                || R.id.iv_act_view_activity_partake_more == v.getId()
                || R.id.act_ff_partake == v.getId()
                || R.id.act_lv_detail_partake == v.getId()) {
            // 跳转页面
            Intent intent = new Intent();
            intent.setClass(mContext, ActActivityUserListActivity.class);
            intent.putExtra("ACTIVITY_ID", mActivityId);
            mContext.startActivity(intent);
        }
    }

    public void onDestroy() {
        // mAdapter is nulled here, so this view must not be used after onDestroy.
        mAdapter.onDestroy();
        mAdapter = null;
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = null;
    }

    public List<ActActivityUserModule> getList() {
        // Returns a new empty list on each call; it does not expose the adapter's data.
        List<ActActivityUserModule> tmpList = new ArrayList<>();
        return tmpList;
    }

    @Override
    public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object result) {
        try {
            if (mContext != null) {

                // The base container's no-data tip is hidden first, so only mTvNoData below
                // reflects the result.
                setNoDataTipsDisplay(View.GONE);

                if (result != null) {
                    try {
                        ActResultGetActivityUser obj = (ActResultGetActivityUser) result;
                        List<ActActivityUserModule> list = obj.getList();//原始list
                        // A missing or empty list hides the grid and shows mTvNoData instead.
                        if (list != null && list.size() > 0) {
                            // 参与人不够5个，填充为空
                            if(list.size() <= mIntShowCount){
                                // For example, 3 users give diff 2, so modules "fakeuid0" and
                                // "fakeuid1" are appended to the result's own list, making 5
                                // entries.
                                int diff = mIntShowCount - list.size();
                                if(diff == 0){
                                    // The true flag clears the adapter's old entries before
                                    // adding.
                                    mAdapter.addData(true, list); // true 清除
                                }else{
                                    for(int i=0; i<diff; i++){
                                        ActActivityUserModule aModule = new ActActivityUserModule();
                                        aModule.setUid("fakeuid" + i);
                                        list.add(aModule);
                                    }
                                    mAdapter.addData(true, list); // true 清除
                                }
                            } else {
                                // For example, with 8 users only the first 5 are passed on, as a
                                // subList view backed by the result list.
                                mAdapter.addData(true, list.subList(0, mIntShowCount)); // true 清除
                            }

                            //更新用户缓存
                            ActUserUtil aUtil = new ActUserUtil();
                            // Runs after addData so the cache lookup sees the new entries.
                            aUtil.setUserFromCache(mAdapter);

                            mTvNoData.setVisibility(View.GONE);
                            mGridView.setVisibility(View.VISIBLE);

                        } else {
                            mGridView.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (ClassCastException e) {
                        // A result of the wrong type is only logged, leaving the grid as it was
                        // apart from the hidden tip.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure while binding is logged and not rethrown.
            e.printStackTrace();
        }
    }
}
