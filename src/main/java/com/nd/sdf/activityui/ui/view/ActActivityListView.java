/*
 * Shows a pull-to-refresh list of activities and loads its pages through ActActivityProcessTask.
 * The task code picks the request: 11 is the general list, 22 "my" activities, 29 hot, 30 search
 * and 21 the local cache. Cached rows are shown first, then a network fetch replaces them. When a
 * non-search fetch comes back empty, a country-filtered recommended list is loaded through a
 * second callback. The fields mTaskCode, mSearchKey and mActCallStyle remember the last request,
 * so pull-down and pull-up can run it again. setData must run before any fetch, and onDestroy
 * nulls the views and inputs.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.adapter.ActivityListAdapter;
import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdf.activityui.ui.uiInterface.IRefreshListView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.ui.widget.ActActivityNoDataHeader;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers itself as the pull listener in initView, so the list widget calls onPullDownToRefresh
 * and onPullUpToLoadMore here.
 */
public class ActActivityListView extends ActBaseViewContainer
        implements ActCustomPullToRefreshListView.PullToActionListener {

    /**
     * Filter bar. It is shown after recommended results or non-empty non-search results, and
     * hidden after search results, errors and null results.
     */
    protected LinearLayout mLlFilter;
    protected ActCustomPullToRefreshListView actListView;
    private OnActivityItemClickListener mAItemClickListener;
    protected ActivityListAdapter adapter;
    protected IRefreshListView mIRefreshListViewListener;
    /**
     * A "first,second" pair built by initGenLocation, or empty when no location is set. It is sent
     * with codes 11, 22 and 29 but not with code 30 or the recommended request.
     */
    private String mGeoLocation = "";
    /**
     * Call style of the last request. CALL_STYLE_NONE marks recommended mode, in which load-more
     * pages the recommended list instead of mTaskCode's list.
     */
    protected ActCallStyle mActCallStyle;

    /**
     * Filter map that refresh and load-more send again. Each do*Task call replaces it, and
     * onDestroy sets it to null.
     */
    protected HashMap<String, String> mSearchKey = new HashMap<>();
    protected ICreateActivityItemView mItemView;
    protected Activity mActivity;

    private String mScopeId;

    private String mScopeType;
    private String mSelectArea;
    /**
     * Country id used in the recommended filter. initData sets it from component data and
     * setSelectArea overrides it.
     */
    private long mCurrentCountryId;
    private LinearLayout mLlNoData;
    private TextView mTvNoData;
    /**
     * Code of the last list request asked for (11, 22, 29 or 30). It steers pull handling and the
     * empty-result branches, and starts at 11.
     */
    private int mTaskCode = 11;

    private ActActivityNoDataHeader mNoDataHeader;

    protected ActAsyncTaskCallback mTaskCallback;
    protected ActAsyncTaskCallback mRecommonedTaskCallback;

    /**
     * Holds the most recent task. getAcitivtyListTask drops new requests while this one is still
     * running.
     */
    protected ActActivityProcessTask mActGetActivityListTask;

    private OnLoadingListener mOnLoadingListener;

    /**
     * Works before or after setData: an existing adapter gets the listener now, otherwise initData
     * passes it on when it builds the adapter.
     */
    public void setAItemClickListener(OnActivityItemClickListener clickListener) {
        mAItemClickListener = clickListener;
        if (adapter != null) {
            adapter.setOnItemClickListener(mAItemClickListener);
        }
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        mOnLoadingListener = onLoadingListener;
    }

    /**
     * onFinish gets the decoded page, which is null when decoding fails.
     */
    public interface OnLoadingListener {
        void onFinish(List<?> items);
    }

    public ActActivityListView(Context context) {
        this(context, null);
    }

    /**
     * Field initializers run before this body, so mItemClickListener already exists when initView
     * attaches it.
     */
    public ActActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.act_fragment_activity_list);
        initView();
        initEvent();
    }

    /**
     * Must be called before any fetch, because the adapter and mItemView used by every request are
     * created or stored here.
     */
    public void setData(Activity activity, ICreateActivityItemView itemView) {
        mActivity = activity;
        mItemView = itemView;
        initData();
    }

    public void setIRefreshListViewListener(IRefreshListView listener) {
        mIRefreshListViewListener = listener;
    }

    /**
     * Both task callbacks are built here, so they exist before any request can start.
     */
    protected void initView() {
        setLoadingText(getResources().getString(
                R.string.act_activity_list_loading), getResources().getString(
                R.string.act_activity_list_loading_wait));
        actListView = (ActCustomPullToRefreshListView)findViewById(R.id.actListView);
        actListView.setPullToActionListerner(this);
        actListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        actListView.setOnItemClickListener(mItemClickListener);

        mTaskCallback = initAsyncTaskCallback();
        mRecommonedTaskCallback = initRecommonedTaskCallback();
        mLlNoData = (LinearLayout)findViewById(R.id.llNoSearchView);
        mTvNoData = (TextView)findViewById(R.id.tvNoSearch);
        mLlFilter = (LinearLayout)findViewById(R.id.llFilter);

    }

    private void initEvent() {
        actListView.setOnItemClickListener(mItemClickListener);

        // When the list is attached to a window again, the adapter is told to redraw so the rows
        // match its current data.
        actListView.getRefreshableView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onViewDetachedFromWindow(View v) {

            }
        });

    }

    /**
     * The adapter is built only once, so later setData calls keep its page info and rows. Its page
     * info is an ActOffsetActPageInfo, which the casts in the request methods rely on.
     */
    private void initData() {
        if (null == adapter) {
            IActPageInfo<Object> cpi = new ActOffsetActPageInfo();
            adapter = new ActivityListAdapter(mActivity, mItemView,
                    cpi);
            adapter.setOnItemClickListener(mAItemClickListener);
        }
        // Sets the default country for recommended requests from the component's "areaCode" entry.
        mCurrentCountryId = Long.valueOf(ActiveComponent.componentDataMap.get("areaCode"));
        actListView.setAdapter(adapter);

    }

    /**
     * ListView hands header rows to its adapter with null data, so a null item, such as a header
     * tap, does nothing.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ActivityModule am = (ActivityModule) parent.getAdapter()
                    .getItem(position);
            if (am != null) {
                // A custom listener takes the tap in place of the default detail screen.
                if (mAItemClickListener != null) {
                    mAItemClickListener.OnActivityItemClick(am.getActivityId());
                } else {
                    gotoActivityDetail(mActivity, am.getActivityId());
                }
            }
        }

    };

    /**
     * Logs a view event with activity id, user id, app version and a "yyyy-MM-dd HH:mm:ss"
     * timestamp in the default locale, then opens the detail screen.
     */
    public static void gotoActivityDetail(Activity activity, String activityId) {
        Map<String,String> eventParams = new ConcurrentHashMap<>();
        eventParams.put("activity_id", activityId);
        eventParams.put("user_id", String.valueOf(ActUICfg.getUid()));
        eventParams.put("version", ActUICfg.getAppVersion(activity.getApplicationContext()));
        // A new formatter is made on each call, so no formatter is shared between threads.
        SimpleDateFormat simpleDate = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault() );
        eventParams.put("see_time", simpleDate.format( Calendar.getInstance().getTime()));
        EntMobClickAgentUtil.triggerEventValue(activity.getApplicationContext(), "ACT_BuriedPoint_see_activity_people",
                eventParams);

        Intent intent = new Intent();
        intent.setClass(activity, ActActivityDetail.class);
        intent.putExtra("ACTIVITY_ID",
                activityId);
        intent.putExtra("IPagerAdapter",
                new ActNormalDetailTabActPager(null));
        activity.startActivity(intent);
    }

    /**
     * Plain list, code 11. The search key is kept for later refresh and load-more.
     */
    public void doGetActivityListTask(ActCallStyle actCallStyle,
                                      HashMap<String, String> searchKey) {
        mSearchKey = searchKey;
        getAcitivtyListTask(11, actCallStyle, searchKey);
    }

    /**
     * Search, code 30. Empty results show the search no-data text instead of recommendations.
     */
    public void doGetSearchActivityListTask(ActCallStyle actCallStyle,
                                      HashMap<String, String> searchKey) {
        mSearchKey = searchKey;
        getAcitivtyListTask(30, actCallStyle, searchKey);
    }
    /*
     * 获取活动列表
     */
    public void doGetHotActivityListTask(ActCallStyle actCallStyle,
                                         HashMap<String, String> searchKey) {
        mSearchKey = searchKey;
        getAcitivtyListTask(29, actCallStyle, searchKey);
    }
    /*
     * 获取活动列表
     */
    public void doGetMyActivityListTask(ActCallStyle actCallStyle,
                                        HashMap<String, String> searchKey) {
        mSearchKey = searchKey;
        getAcitivtyListTask(22, actCallStyle, searchKey);
    }

    /**
     * mTaskCode is updated before the running check, so a later refresh follows the new code even
     * when this request is dropped because another is in flight.
     */
    private void getAcitivtyListTask(int taskCode,ActCallStyle actCallStyle,
                                           HashMap<String, String> searchKey) {
        mTaskCode = taskCode;
        if (mActGetActivityListTask == null
                || !mActGetActivityListTask.isRunning()) {
            // Clears the no-data view and the temporary header before new results arrive.
            findViewById(R.id.llNoSearchView).setVisibility(View.GONE);
            hideNoDataHeaderView();
            mActCallStyle = actCallStyle;
            // A new search removes the no-more-data footer, so the fresh results can page again.
            if (actCallStyle == ActCallStyle.CALL_STYLE_SEARCH) {
                // 删除尾页视图
                if (actListView != null) {
                    actListView.removeNoMoreDataFootView();
                }
            }

            if (actListView != null) {
                // Tells the list which pull action is under way, keyed by the call style.
                actListView.setPageCtrlAction(actCallStyle);
            }

            // Results go to mTaskCallback, whose default branch calls handlerGetActivitysCallback
            // with isRecommoned false.
            mActGetActivityListTask = new ActActivityProcessTask(mCtx, this,taskCode, actCallStyle,
                    mTaskCallback);

            // Arguments are positional and differ by code: 22 puts the user id after the data type
            // and adds the location, 30 leaves out the location, and the rest add the location.
            // Offset and limit come from the adapter's page info for the given call style.
            if (taskCode==22){
                mActGetActivityListTask.doExecute(new Object[] {
                        ((ActOffsetActPageInfo) adapter.getPageInfo())
                                .getOffsetForRequest(actCallStyle),
                        ((ActOffsetActPageInfo) adapter.getPageInfo())
                                .getLimitForRequest(actCallStyle),
                        mItemView.getRealListDataType(),ActUICfg.getUid(), searchKey,
                        mScopeId,mScopeType,mGeoLocation });
            }else if(taskCode==30){
                mActGetActivityListTask.doExecute(new Object[] {
                        ((ActOffsetActPageInfo) adapter.getPageInfo())
                                .getOffsetForRequest(actCallStyle),
                        ((ActOffsetActPageInfo) adapter.getPageInfo())
                                .getLimitForRequest(actCallStyle),
                        mItemView.getRealListDataType(), searchKey,
                        mScopeId,mScopeType });
            }else {
                mActGetActivityListTask.doExecute(new Object[] {
                        ((ActOffsetActPageInfo) adapter.getPageInfo())
                                .getOffsetForRequest(actCallStyle),
                        ((ActOffsetActPageInfo) adapter.getPageInfo())
                                .getLimitForRequest(actCallStyle),
                        mItemView.getRealListDataType(), searchKey,
                        mScopeId,mScopeType,mGeoLocation });
            }

        }
    }

    /**
     * Always sends code 11 through mRecommonedTaskCallback, so the result is handled as
     * recommended. Only the country filter is used. Setting mActCallStyle to NONE makes the next
     * load-more continue the recommended list.
     */
    private void doGetRecommondedActivityListTask(ActCallStyle actCallStyle) {
        HashMap<String, String> newKey = new HashMap<>();
        // For example, country id 86 gives the filter "area0_id eq 86".
        newKey.put("AREA0_ID", "area0_id eq "+mCurrentCountryId);
        mActCallStyle = ActCallStyle.CALL_STYLE_NONE;
        // 删除尾页视图
        if (actListView != null) {
            actListView.removeNoMoreDataFootView();
            actListView.setPageCtrlAction(actCallStyle);
        }

        mActGetActivityListTask = new ActActivityProcessTask(mCtx, this,
                11, actCallStyle,
                mRecommonedTaskCallback);
        mActGetActivityListTask.doExecute(new Object[] {
                ((ActOffsetActPageInfo) adapter.getPageInfo())
                        .getOffsetForRequest(actCallStyle),
                ((ActOffsetActPageInfo) adapter.getPageInfo())
                        .getLimitForRequest(actCallStyle),
                mItemView.getRealListDataType(),
                newKey,
                mScopeId,mScopeType });
    }

    /**
     * Scope id and type are sent with every list request from here on.
     */
    public void initScope(String scopeId,String scopeType){
        mScopeId = scopeId;
        mScopeType = scopeType;
    }

    /**
     * For example, {39.9, 116.4} becomes "39.9,116.4". An array with fewer than two entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public void initGenLocation(double[] geoLocation){
        if (geoLocation==null){
            mGeoLocation = "";
        }else {
            mGeoLocation = geoLocation[0] + "," + geoLocation[1];
        }
    }
    // 获取本地缓存的活动数据
    public void doGetCacheActivityListTask(HashMap<String, String> searchKey) {
        mSearchKey = searchKey;
        findViewById(R.id.llNoSearchView).setVisibility(View.GONE);
        ActActivityProcessTask activityCacheTask = new ActActivityProcessTask(
                mCtx, this,21,ActCallStyle.CALL_STYLE_INIT, mTaskCallback);
        activityCacheTask.doExecute(null);

    }

    // 保存初次的缓存数据
    public void doSaveCacheData(ActResultGetActs acts) {
        IActActivityService service = ActivitySdkFactory.getInstance().getActActivityService();
        service.clearCurrentUserCacheActivities(String.valueOf(ActUICfg.getUid()));
        service.saveActivities(acts, String.valueOf(ActUICfg.getUid()));
    }

    /**
     * Handles list results for every code except 21. isRecommoned is true only for results from
     * the recommended request, and it picks between the recommended branch and the normal branch.
     */
    private void handlerGetActivitysCallback(ActCallStyle actCallStyle,
                                             Object result, boolean isRecommoned) {
        List<?> actmodelList = null;
        if (result != null) {
            if (!(result instanceof ResourceException)) {
                actListView.setVisibility(View.VISIBLE);
                try {
                    // If decoding fails, the stack trace is printed and the list stays null, so it
                    // is handled like an empty page.
                    actmodelList = mItemView.castToRealListData(result);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
				/*是第一次加载或上拉加载判断活动Id和当前Id*/
                List<ActivityModule> list = (List<ActivityModule>)actmodelList;
                if (list != null) {
                    // Each non-null item's id is passed to compareMaxActivityId.
                    for(ActivityModule item : list){
                        if (item != null){
                            //判断后台返回的activity id是不是大于本地存储的未删除活动的最大值
                            ActiveComponent.compareMaxActivityId(item.getActivityId());
                        }
                    }
                }
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onFinish(list);
                }
                adapter.updateData(list);
                // setAdapter sends a ListView back to the top, so only non-load-more results
                // rebind it; load-more keeps the scroll position.
                if (actCallStyle != ActCallStyle.CALL_STYLE_LOADMORE) {
                    actListView.setAdapter(adapter);
                    // Recommended branch: a non-empty list shows the temporary header, an empty
                    // one shows the no-filter text.
                    if (isRecommoned) {
                        if (mLlFilter.getVisibility() == View.GONE) {
                            mLlFilter.setVisibility(View.VISIBLE);
                        }

                        if (list != null && list.size() > 0) {
                            showNoDataHeader();
                        } else {
                            // 没有筛选到活动
                            mLlNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.act_activity_list_no_filter_activitys);
                        }
                    } else {
                        if(mTaskCode==30){
                            mLlFilter.setVisibility(View.GONE);
                        }
                        // An empty result from codes 11, 22 or 29 starts the recommended fallback.
                        // An empty search result clears the rows and shows the search no-data
                        // text.
                        if (list == null || list.size() == 0) {
                            if (mTaskCode != 30) {
                                // 推荐
                                doGetRecommondedActivityListTask(ActCallStyle.CALL_STYLE_INIT);
                            }else{
                                adapter.clearData();
                                mLlNoData.setVisibility(View.VISIBLE);
                                mTvNoData.setText(R.string.act_activity_search_nodata);
                            }
                        } else {
                            if(mTaskCode != 30){
                                // 筛选
                                if (mLlFilter.getVisibility() == View.GONE) {
                                    mLlFilter.setVisibility(View.VISIBLE);
                                }
                                // The header is only shown when no area has been selected.
                                if(TextUtils.isEmpty(mSelectArea))
                                    showNoDataHeader();
                            }
                        }
                    }
                }

                // Any rows in the adapter, including rows from earlier pages, hide the no-data
                // view.
                if(adapter.getCount()!=0){
                    mLlNoData.setVisibility(View.GONE);
                }
                // Only first-page responses, from init or refresh, of type ActResultGetActs are
                // cached. Saving runs on a new thread so it stays off the calling thread.
                if ((actCallStyle == ActCallStyle.CALL_STYLE_REFLASH || actCallStyle == ActCallStyle.CALL_STYLE_INIT)
                        && result instanceof ActResultGetActs) {
                    final ActResultGetActs acts = (ActResultGetActs)result;
                    new Thread(){
                        @Override public void run() {
                            doSaveCacheData(acts);
                        }
                    }.start();
                }
            } else {
                // A ResourceException result, and below it a null result, empty the list and hide
                // the filter bar.
                adapter.clearData();
                mLlFilter.setVisibility(View.GONE);

            }

        } else {
            adapter.clearData();
            mLlFilter.setVisibility(View.GONE);
        }

        // Refresh, search and init end the pull-down indicator, and load-more ends the footer
        // indicator.
        if (actCallStyle == ActCallStyle.CALL_STYLE_REFLASH
                || actCallStyle == ActCallStyle.CALL_STYLE_SEARCH
                || actCallStyle == ActCallStyle.CALL_STYLE_INIT) {
            actListView.onRefreshComplete();
        } else if (actCallStyle == ActCallStyle.CALL_STYLE_LOADMORE
                || actCallStyle == ActCallStyle.CALL_STYLE_SEARCH) {
            actListView.onLoadMoreComplate();
        }
    }

    /**
     * Type 1 is the plain code-11 list with no TYPE_ID, no BEGIN_DATE and no selected area. Type 2
     * is the same with an area, passed as the label. Type 3 covers every other case, for example
     * any TYPE_ID filter or any code other than 11.
     */
    private void showNoDataHeader() {
        if (mTaskCode == 11 && TextUtils.isEmpty(mSearchKey.get("TYPE_ID")) && TextUtils.isEmpty(mSearchKey.get("BEGIN_DATE"))
                ) {
            if (TextUtils.isEmpty(mSelectArea)) {
                addNoDataHeaderView(1, "");
            } else {
                addNoDataHeaderView(2, mSelectArea);
            }
        } else {
            addNoDataHeaderView(3, "");
        }
    }

    /**
     * Only code 11 is handled. Results that arrive after the host activity has finished, or after
     * onDestroy has set mActivity to null, are dropped.
     */
    protected ActAsyncTaskCallback initRecommonedTaskCallback() {
        return new ActAsyncTaskCallback() {
            @Override
            public void processOnPostExecute(int taskCode,
                                             ActCallStyle actCallStyle, Object result) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    switch (taskCode) {
                        case 11:
                            handlerGetActivitysCallback(actCallStyle, result,
                                    true);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * Code 21 is the cache result, and every other code goes to the normal result handler. The
     * same finishing check drops late results.
     */
    protected ActAsyncTaskCallback initAsyncTaskCallback() {
        return new ActAsyncTaskCallback() {

            @Override
            public void processOnPostExecute(int taskCode,
                                             ActCallStyle actCallStyle, Object result) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    switch (taskCode) {
                        case 21:
                            List<?> actmodelList = null;
                            actListView.setVisibility(View.VISIBLE);
                            if (result != null) {
                                if (!(result instanceof ResourceException)) {
                                    try {
                                        actmodelList = mItemView
                                                .castToRealListData(result);
                                        if (actmodelList != null
                                                && !actmodelList.isEmpty()) {
                                        }

                                    } catch (ClassCastException e) {

                                        e.printStackTrace();
                                    }

                                    // Cached rows are shown at once. If decoding failed, null is
                                    // passed to updateData.
                                    adapter.updateData((List<ActivityModule>) actmodelList);

                                }
                            }
                            // A network fetch always follows the cache step, whether or not the
                            // cache had rows.
                            doGetActivityListTask(ActCallStyle.CALL_STYLE_INIT,
                                    mSearchKey);

                            break;
                        default:
                            handlerGetActivitysCallback(actCallStyle, result,
                                    false);
                            break;
                    }
                }
            }

        };
    }

    public void refresh() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnActivityItemClickListener {
        void OnActivityItemClick(String activityID);
        void onDelete(String activityID);
    }

    /**
     * Removes the row with this id through the adapter. Nothing happens before setData has created
     * the adapter.
     */
    public void delete(String activityID) {
        if (null != adapter) {
            adapter.delete(activityID);
        }
    }

    /**
     * Passes edit mode to the adapter, which draws the rows for it.
     */
    public void setIsEditStatus(boolean bEditStatus) {
        if (null != adapter) {
            adapter.setIsEditStatus(bEditStatus);
        }
    }

    /**
     * Nothing is fetched here. The area label changes the header type, and the country id is used
     * by the next recommended request.
     */
    public void setSelectArea(String locationStr, long currentCountryId) {
        mSelectArea = locationStr;
        mCurrentCountryId = currentCountryId;
    }

    /**
     * After this call, actListView, mSearchKey and mItemView are null, so fetch and pull methods
     * must not be called. Nulling mActivity makes both callbacks drop results that arrive late.
     */
    public void onDestroy() {
        mActivity = null;
        actListView = null;
        if (null != adapter) {
            adapter.destroy();
        }
        if ((null != mActGetActivityListTask)
                && mActGetActivityListTask.isRunning()) {
            mActGetActivityListTask.cancel(false);
        }
        mActGetActivityListTask = null;
        mSearchKey = null;
        mItemView = null;
    }

    public void smoothScrollToPosition(int position) {
        if (null != actListView) {
            actListView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    /**
     * Codes 11 and 30 both fall into the last branch, and doGetActivityListTask resets mTaskCode
     * to 11.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (mIRefreshListViewListener != null) {
            mIRefreshListViewListener.refreshListView();
        }
        if (mTaskCode == 22) {
            doGetMyActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, mSearchKey);
        } else if (mTaskCode == 29){
            doGetHotActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, mSearchKey);
        } else  {
            doGetActivityListTask(ActCallStyle.CALL_STYLE_REFLASH, mSearchKey);
        }
    }

    /**
     * In recommended mode (CALL_STYLE_NONE) the next recommended page is loaded. Otherwise the
     * request for mTaskCode runs again with load-more paging.
     */
    @Override
    public void onPullUpToLoadMore(
            PullToRefreshBase<ListView> refreshView) {
        if (mActCallStyle != null
                && mActCallStyle == ActCallStyle.CALL_STYLE_NONE) {
            doGetRecommondedActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE);
        } else {
            if (mTaskCode == 22) {
                doGetMyActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            } else if (mTaskCode == 29){
                doGetHotActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            } else if (mTaskCode == 30) {
                doGetSearchActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            } else  {
                doGetActivityListTask(ActCallStyle.CALL_STYLE_LOADMORE, mSearchKey);
            }
        }
    }


    /**
     * Removes the temporary header if it was ever created and the list still exists.
     */
    private void hideNoDataHeaderView() {
        if (mNoDataHeader != null && actListView != null &&  actListView.getRefreshableView() != null )
        {
            if (actListView.getRefreshableView() != null ) {
                actListView.getRefreshableView().removeHeaderView(mNoDataHeader);
            }
        }
    }

    /**
     * Shows the header and removes it 5000 ms later. new Handler() binds to the calling thread's
     * looper, so this must run on a looper thread such as the UI thread. The delayed removal
     * checks actListView because onDestroy may have set it to null by then.
     */
    public void addNoDataHeaderView (int type, String area) {
        if (mNoDataHeader == null) {
            mNoDataHeader = new ActActivityNoDataHeader(mCtx);
        }
        mNoDataHeader.showView(type, area);

        if (actListView != null) {
            actListView.getRefreshableView().addHeaderView(mNoDataHeader);
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (actListView != null) {
                        actListView.getRefreshableView().removeHeaderView(mNoDataHeader);
                    }
                }
            };
            handler.postDelayed(runnable, 5000);
        }

    }

    /**
     * While searching, pull-down refresh is turned off and only pull-up load-more stays active.
     */
    public void setIsSearching(boolean isSearching) {
        if (isSearching) {
            actListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.ONLY_PULLUPTOLOADMORE);
        } else {
            actListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        }
    }
}
