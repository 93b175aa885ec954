/*
 * Shows the current user's own activities as a list without a filter bar or search key, fetching
 * pages through ActActivityProcessTask with a shared callback. Loading runs in two stages:
 * doGetCacheActivityListTask saves the scope values and runs task 23 for the cached list, and the
 * callback either shows the cached items and starts a refresh or, when the cache yields nothing,
 * runs task 22 for the online list. Init and refresh results of task 22 are written back to the
 * cache on a background thread. EventBus messages remove an item from the adapter and clear that
 * cache; the view registers in initView and unregisters in onDestroy.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 我的活动列表视图类
 */
public class ActMyActivityListView extends ActActivityListView {
    private String mScopeId; // 活动所属的范围id
    private String mScopeType; // 活动所属的范围类型
    /**
     * Sent with each task 22 request; the cache methods use ActUICfg.getUid() instead.
     */
    private long mUid;

    public ActMyActivityListView(Context context) {
        this(context, null);
    }

    public ActMyActivityListView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    @Override
    public void doGetActivityListTask(ActCallStyle actCallStyle, HashMap<String, String> paramMap) {
        // Only one fetch runs at a time; a call made while one is running is dropped.
        if (mActGetActivityListTask != null && mActGetActivityListTask.isRunning()) {
            return;
        }

        // A search call removes the no-more-data footer before loading.
        if (actCallStyle == ActCallStyle.CALL_STYLE_SEARCH && actListView != null) {
            actListView.removeNoMoreDataFootView();
        }

        // 该页面无搜索框，清空搜索条件
        this.mSearchKey.clear();

        // paramMap is not read here, so callers may pass null; scope comes from the fields saved
        // by doGetCacheActivityListTask.
        actListView.setPageCtrlAction(actCallStyle);
        // 22: 获取我的活动列表
        mActGetActivityListTask = new ActActivityProcessTask(
                mCtx, this, 22, actCallStyle, mTaskCallback);
        // Task 22 receives, in order: offset, limit, list data type, uid, search key, scope id and
        // scope type, with offset and limit taken from the page info for this call style.
        mActGetActivityListTask.doExecute(new Object[]{
                ((ActOffsetActPageInfo) adapter.getPageInfo()).getOffsetForRequest(actCallStyle),
                ((ActOffsetActPageInfo) adapter.getPageInfo()).getLimitForRequest(actCallStyle),
                this.mItemView.getRealListDataType(),
                this.mUid, this.mSearchKey, this.mScopeId,this.mScopeType});
    }

    @Override
    public void doGetCacheActivityListTask(HashMap<String, String> paramMap) {
        // paramMap must be non-null; it is kept by reference, so the clear() in
        // doGetActivityListTask empties the caller's map, which is why the scope values are copied
        // out first.
        this.mSearchKey = paramMap;
        this.mScopeId = paramMap.get("scopeId");
        this.mScopeType = paramMap.get("scopeType");

        // 23: 获取本地缓存的我的活动列表
        new ActActivityProcessTask(mCtx, this, 23, ActCallStyle.CALL_STYLE_INIT,
                mTaskCallback).doExecute((Object[]) null);
    }

    @Override
    public void doSaveCacheData(ActResultGetActs actResultGetActs) {
        // Clearing before saving replaces the user's cached list rather than adding to it.
        IActActivityService iActActivityService = ActivitySdkFactory.getInstance().getActActivityService();
        iActActivityService.clearCurrentUserCacheMyActivities(String.valueOf(ActUICfg.getUid()));
        iActActivityService.saveMyActivities(actResultGetActs, String.valueOf(ActUICfg.getUid()));
    }

    @Override
    protected ActAsyncTaskCallback initAsyncTaskCallback() {
        return new ActAsyncTaskCallback() {
            @Override
            public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object data) {
                // Results arriving after the host activity is gone or finishing are discarded.
                if (null == mActivity || mActivity.isFinishing()) {
                    return;
                }
                //获取我的活动列表
                if (taskCode == 22) {
                    List<ActivityModule> actmodelList = null;
                    // A null or ResourceException result leaves the adapter unchanged, but the
                    // refresh indicators below are still stopped.
                    if (null != data && !(data instanceof ResourceException)) {
                        try {
                            // On a failed cast actmodelList stays null, and that null is still
                            // passed to updateData.
                            actmodelList = (List<ActivityModule>) mItemView.castToRealListData(data);
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }

                        adapter.updateData(actmodelList);
                        // Load-more pages are not saved, so the cache holds only the first page
                        // from an init or refresh.
                        if ((actCallStyle == ActCallStyle.CALL_STYLE_REFLASH
                                    || actCallStyle == ActCallStyle.CALL_STYLE_INIT)
                                && data instanceof ActResultGetActs) {
                            final ActResultGetActs acts = (ActResultGetActs) data;
                            // The cache write runs on its own thread so storage work stays off the
                            // main thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    doSaveCacheData(acts);
                                }
                            }.start();
                        }
                    }

                    // Refresh and search stop the pull-down indicator, load-more stops the footer,
                    // and init stops neither.
                    if (actCallStyle == ActCallStyle.CALL_STYLE_REFLASH
                                || actCallStyle == ActCallStyle.CALL_STYLE_SEARCH) {
                        actListView.onRefreshComplete();
                    } else if (actCallStyle == ActCallStyle.CALL_STYLE_LOADMORE
                                || actCallStyle == ActCallStyle.CALL_STYLE_SEARCH) {
                        actListView.onLoadMoreComplate();
                    }
                } else if (taskCode == 23) {
                    //获取本地缓存我的活动列表
                    List<ActivityModule> actmodelList = null;
                    // Stays true when the data is null, an error, fails the cast or is an empty
                    // list.
                    boolean isEmptyList = true;//是否从缓存中获取的list为空
                    if (null != data && !(data instanceof ResourceException)) {
                        try {
                            actmodelList = (List<ActivityModule>) mItemView.castToRealListData(data);
                            if (null != actmodelList && !actmodelList.isEmpty()) {
                                isEmptyList = false;
                            }
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }

                        adapter.updateData(actmodelList);
                    }
                    // An empty cache starts an online init fetch; otherwise the cached list stays
                    // on screen while setRefreshing starts a pull-to-refresh, which leads to
                    // onPullDownToRefresh.
                    if (isEmptyList) {
                        // 当本地活动为空的时候，去拉取在线数据
                        doGetActivityListTask(ActCallStyle.CALL_STYLE_INIT, null);
                    } else {
                        //需求是：先加载本地缓存的活动，完成后，显示刷新状态
                        actListView.setRefreshing();
                    }

                    return;
                }
            }
        };
    }

    @Override
    protected void initView() {
        super.initView();
        //移除筛选布局
        mLlFilter.setVisibility(View.GONE);
        // Skips a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void processNoDataViewDisplay(boolean hasDatas, String ds, boolean isNetSuc) {
        // Always passes true for isNetSuc, so the base class treats every empty result as a
        // successful load.
        super.processNoDataViewDisplay(hasDatas, ds, true);
    }

    /**
     * 收到活动删除消息时，从列表中移除该活动并清除本地缓存
     */
    public void onEventMainThread(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 2005:
            case 2006:
                // msg.obj is cast to String and used as the key for adapter.delete.
                if (null != msg.obj && null != adapter) {
                    adapter.delete((String) msg.obj);
                }

                //删除后，清除本地缓存中的我的活动
                IActActivityService iActActivityService = ActivitySdkFactory.getInstance().getActActivityService();
                // The cache is cleared even when no item was removed, so the next cached load
                // falls back to an online fetch.
                iActActivityService.clearCurrentUserCacheMyActivities(String.valueOf(ActUICfg.getUid()));

                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The listener is notified before the refresh fetch starts.
        if (null != mIRefreshListViewListener) {
            mIRefreshListViewListener.refreshListView();
        }
        doGetActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, null);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        // LOADMORE makes the page info give the offset of the next page.
        doGetActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
