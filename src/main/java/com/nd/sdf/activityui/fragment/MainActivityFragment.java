/*
 * Shows a pull-to-refresh list of activities and drives three injected presenters: one loads the
 * list, one loads activity types for the filter popup, and one loads server time for the popup's
 * year picker. newInstance passes in the area name, country id and geo location, and setArguments
 * copies them into fields at once. onCreate injects and attaches the presenters. onActivityCreated
 * binds the list, starts the type and time requests, then asks for cached activities, and the
 * cache callback in turn requests fresh data. Filter choices arrive through the IFilterSelect
 * callbacks, which set a task code and filter params and reload from the first page; an empty
 * result falls back to a recommended list filtered by country id.
 */
package com.nd.sdf.activityui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActActivityBaseFragment;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdf.activityui.ui.uiInterface.IFilterSelect;
import com.nd.sdf.activityui.ui.utils.ActDateTimeUtils;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.ui.view.popup.ActivityFilterPopupWindow;
import com.nd.sdf.activityui.ui.widget.ActActivityNoDataHeader;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.IActivityTypeView;
import com.nd.sdf.activityui.view.IMainActivityView;
import com.nd.sdf.activityui.view.IRefreshListener;
import com.nd.sdf.activityui.widget.ActRefreshListView;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MainActivityFragment extends ActActivityBaseFragment implements IMainActivityView, IActivityTypeView
        , IFilterSelect, IRefreshListener, ActActivityListView.OnActivityItemClickListener {
    /**
     * Tag under which the delete confirmation dialog is added, so hideConfirmDialog can look it up
     * and remove it.
     */
    private static final String TAG_CONFIRM_DIA = "tag_confirm_dia";
    /**
     * These are injected in onCreate through the Dagger component, so they are null before that,
     * and onDestroy sets them to null again.
     */
    @Inject
    MainActivityPresenter mMainActivityPresenter;
    @Inject
    ActServerTimePresenter mTimePresenter;
    @Inject
    ActActivityTypePresenter mTypePresenter;

    private ActRefreshListView mRefreshListView;
    private LinearLayout mLlFilterNormal;
    private TextView mTvFilterNormal;
    private ActActivityNoDataHeader mNoDataHeader;
    /**
     * When set, pull-down refresh hands off to this listener instead of requesting data directly.
     */
    private IFragmentRefreshListener mFragmentRefreshListener;
    /**
     * Anchor for the filter popup; while it is null, the click handler shows the popup at the top
     * of the fragment view instead.
     */
    private View mPopupWindowAnchor;
    private ActivityFilterPopupWindow mFilterPopupWindow;
    //筛选,保存上次选项状态
    private String mSelectedMine;
    private String mSelectedTimeType;
    private ActivityType mSelectedActivityType;
    /**
     * Request parameters shared by all normal list requests. initBaseParams overwrites scope,
     * offset and limit on every call-style change, while geoLocation, filter and uid carry over
     * from one request to the next.
     */
    private ActParamGetActs mParamGetActs = new ActParamGetActs();
    private String mSelectArea;    // 选中区域
    /**
     * Read only by getRecommendActivities, which uses it as the AREA0_ID filter value.
     */
    private long mCurrentCountryId; //当前区域id

    /**
     * Current paging mode. getRecommendActivities sets CALL_STYLE_NONE, and from then on
     * pullUpToLoadMore pages through the recommended list instead of the normal one.
     */
    private ActCallStyle mActCallStyle = ActCallStyle.CALL_STYLE_INIT;

    //  请求活动类型列表，避免重复请求。当服务器失败时，再次请求
    private boolean hasGetActivityType;
    /**
     * Set to true only when the server time arrives; while it is false, each pull-down refresh
     * asks for the time again.
     */
    private boolean hasGetServerTime;

    public MainActivityFragment() {
    }

    /**
     * The overridden setArguments copies these values into fields as soon as it is called here,
     * before any lifecycle callback runs.
     */
    public static MainActivityFragment newInstance(String selectArea, long currentCountryId, String genLocation) {
        Bundle args = new Bundle();
        MainActivityFragment fragment = new MainActivityFragment();
        args.putString("selectArea", selectArea);
        args.putLong("currentCountryId", currentCountryId);
        args.putString("genLocation", genLocation);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the attach calls, because the presenter fields are null
        // until it runs.
        Dagger.instance.actCmp().inject(this);

        mMainActivityPresenter.onViewAttach(this);
        mTypePresenter.onViewAttach(this);
        mTimePresenter.onViewAttach(this);
    }

    /**
     * Task code sent to the list presenter. The filter callbacks switch it among 11, 22 and 29,
     * and only 11 permits caching and the first two no-data header types.
     */
    private int mTaskCode = 11;

    /**
     * Filter built up from popup selections and area filters; getActivities serializes it into
     * mParamGetActs.filter on every call.
     */
    private ActivityFilterParam mFilterParam = new ActivityFilterParam();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mSelectArea = args.getString("selectArea");
        mCurrentCountryId = args.getLong("currentCountryId");
        // 带到活动服务接口的参数
        mParamGetActs.geoLocation = args.getString("genLocation");
        // Area ids are cleared whenever new arguments are set, so an earlier area filter is
        // dropped until setAreaFilter runs again.
        mFilterParam.clearAreaIds();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_main_activity_fragment, container, false);
        mRefreshListView = (ActRefreshListView) view.findViewById(R.id.main_listview);
        mLlFilterNormal = (LinearLayout) view.findViewById(R.id.llFilter);
        mTvFilterNormal = (TextView) view.findViewById(R.id.tvAllActivityNormal);
        //创建选择筛选模式的筛选条件Popupwindow
        mFilterPopupWindow = new ActivityFilterPopupWindow(getBaseActivity(), mPopupWindowAnchor, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mFilterPopupWindow.setFilterSelectListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        initEvent();
        // The order matters: initData binds the list view and fills the paging params before
        // getCacheActivities shows the loading tips and requests the cache.
        getCacheActivities();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // 获取活动的view，未设置时使用默认样式
        ICreateActivityItemView itemView = ActActivityInstance.instance().getItemView();
        if (itemView == null) {
           itemView = new NormalActivityItemViewImp();
        }
        // The list receives its host activity and item-view factory before any data arrives.
        mRefreshListView.setData(getCorrectActivity(), itemView);
        mRefreshListView.setAItemClickListener(this);
        mTypePresenter.getActivityTypeList();
        mTimePresenter.getServerTimeModel();

        // Resets paging to the first page and fills the shared params; the fresh request issued
        // after the cache load reuses those params.
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
    }

    private void initEvent() {
        mRefreshListView.setIRefreshListViewListener(this);
        mLlFilterNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes in the last choices saved by selectedCallback so the popup reopens in the
                // same state.
                mFilterPopupWindow.setFilterContent(mSelectedMine, mSelectedTimeType, mSelectedActivityType);
                mFilterPopupWindow.setFocusable(true);
                if(mPopupWindowAnchor != null){
                    mFilterPopupWindow.showAsDropDown(mPopupWindowAnchor);
                } else{
                    // Fallback when no anchor was provided: the popup is placed at the top of this
                    // fragment's root view.
                    mFilterPopupWindow.showAtLocation(getView(), Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

            }
        });
    }

    private void initBaseParams() {
        mParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        mParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
        // The list view supplies offset and limit for the given call style, so load-more, refresh
        // and init requests can page differently.
        mParamGetActs.offset = String.valueOf(mRefreshListView.getOffset(mActCallStyle));
        mParamGetActs.limit = String.valueOf(mRefreshListView.getLimit(mActCallStyle));
    }

    private void initActCallStyle(ActCallStyle actCallStyle) {
        mActCallStyle = actCallStyle;
        // The list view is given the style before initBaseParams reads offset and limit from it.
        mRefreshListView.setPageCtrlAction(mActCallStyle);
        initBaseParams();
    }

    /**
     * Task code 11 with neither date nor type chosen gives type 1 when no area is selected, or
     * type 2 with the area name when one is. Any other combination gives type 3; for example, task
     * code 22 always yields type 3.
     */
    private void showNoDataHeader() {
        // 根据任务类型、筛选条件和区域选择头部提示类型
        if (mTaskCode == 11 && mFilterPopupWindow!=null && mFilterPopupWindow.isDateAndTypeUnselected()) {
            if (TextUtils.isEmpty(mSelectArea)) {
                addNoDataHeaderView(1,"");
            } else {
                addNoDataHeaderView(2,mSelectArea);
            }
        } else {
            addNoDataHeaderView(3,"");
        }
    }

    /**
     * 如果列表无数据，则添加一个头部提示view
     */
    public void addNoDataHeaderView(int type, String area) {
        // The header view is created once and reused; showView sets it up for the requested type
        // on each call.
        if (mNoDataHeader == null) {
            mNoDataHeader = new ActActivityNoDataHeader(getContext());
        }
        mNoDataHeader.showView(type, area);
        // If the list view or its inner pull-to-refresh list is missing, the header is configured
        // but never added.
        if (mRefreshListView == null || mRefreshListView.getActCustomPullToRefreshListView() == null) {
            return;
        }
        mRefreshListView.addHeaderView(mNoDataHeader);
        // The header removes itself after five seconds. The runnable checks that the list view
        // still exists, and getActivities removes the header sooner if a new load starts.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView != null) {
                    mRefreshListView.removeHeaderView(mNoDataHeader);
                }
            }
        };
        handler.postDelayed(runnable, 5 * 1000);//消失时间
    }

    /**
     * Only updates fields and reloads nothing. The values affect the no-data header text, the
     * caching decision in handleNewestData and the recommended-list filter on the next request.
     */
    public void setSelectArea(String name, long currentCountryId) {
        mSelectArea = name;
        mCurrentCountryId = currentCountryId;
    }

    public void setLlFilterNormalVisibility(int visibility) {
        mLlFilterNormal.setVisibility(visibility);
    }

    public void setIsEditStatus(boolean edit) {
        if (mRefreshListView != null) {
            mRefreshListView.setIsEditStatus(edit);
        }
    }

    public void setPopupWindowAn(View view) {
        mPopupWindowAnchor = view;
    }

    public void setGenLocation(String genLocation) {
        if (mParamGetActs == null) {
            mParamGetActs = new ActParamGetActs();
        }
        // Written straight into the shared params, so the next normal request carries it.
        mParamGetActs.geoLocation = genLocation;
    }

    /**
     * Replaces only the area ids. They are cleared first, so a null map removes any area filter,
     * and a key missing from the map is passed on as null.
     */
    public void setAreaFilter(HashMap<String,String> areaFilter) {
        if (mFilterParam == null) {
            mFilterParam = new ActivityFilterParam();
        }

        mFilterParam.clearAreaIds();
        if(areaFilter!=null){
            mFilterParam.setArea0Id(areaFilter.get("AREA0_ID"));
            mFilterParam.setArea1Id(areaFilter.get("AREA1_ID"));
            mFilterParam.setArea2Id(areaFilter.get("AREA2_ID"));
            mFilterParam.setArea3Id(areaFilter.get("AREA3_ID"));
        }
    }

    public void smoothScrollToPosition(int position) {
        mRefreshListView.smoothScrollToPosition(position);
    }

    /**
     * First-page entry point used by the filter callbacks. The init style hides the filter bar and
     * list content behind loading tips, and handleNewestData or handleNewestError shows them
     * again.
     */
    public void getActivities(ActCallStyle actCallStyle) {
        initActCallStyle(actCallStyle);

        if (actCallStyle == ActCallStyle.CALL_STYLE_INIT) {
            mLlFilterNormal.setVisibility(View.GONE);
            mRefreshListView.showProgressTips(getString(R.string.act_activity_list_loading),
                    getString(R.string.act_activity_list_loading_wait), R.drawable.act_general_load_medium);
            mRefreshListView.setContentVisibility(View.GONE);
        }
        mRefreshListView.removeNoMoreDataFootView();
        if (mNoDataHeader != null) {
            mRefreshListView.removeHeaderView(mNoDataHeader);
        }

        // The filter is serialized at request time so it includes every addFilterParams and
        // setAreaFilter call made before this point.
        mParamGetActs.filter = mFilterParam.paramsToString();

        // uid is written only for task code 22; for other codes, a uid written earlier stays in
        // the shared params.
        if (mTaskCode == 22) {
            mParamGetActs.uid="" + ActUICfg.getUid();
        }

        // The final false marks a normal list request, whereas getRecommendActivities passes true.
        mMainActivityPresenter.getNewestData(mTaskCode, mParamGetActs, false);
    }

    /**
     * Requests the current user's cache under the key "all". Because handleCacheData always
     * follows with a fresh request, this call begins the whole first load.
     */
    public void getCacheActivities() {
        mLlFilterNormal.setVisibility(View.GONE);
        mRefreshListView.showProgressTips(getString(R.string.act_activity_list_loading),
                getString(R.string.act_activity_list_loading_wait), R.drawable.act_general_load_medium);
        mRefreshListView.removeNoMoreDataFootView();
        mRefreshListView.removeHeaderView(mNoDataHeader);
        mMainActivityPresenter.getCacheActivities("" + ActUICfg.getUid(), "all");
    }

    /**
     * Uses its own parameter object so the shared params keep the user's filters. It sets NONE
     * directly rather than through initActCallStyle, which routes later pull-ups back to this
     * method until a refresh or filter reload sets a real style.
     */
    private void getRecommendActivities(ActCallStyle actCallStyle) {
        //获取推荐活动列表
        ActParamGetActs paramGetActs = new ActParamGetActs();
        mActCallStyle = ActCallStyle.CALL_STYLE_NONE;
        mRefreshListView.setPageCtrlAction(actCallStyle);
        paramGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        paramGetActs.scope_type = ActActivityInstance.instance().getScopeType();
        paramGetActs.offset = String.valueOf(mRefreshListView.getOffset(actCallStyle));
        paramGetActs.limit = String.valueOf(mRefreshListView.getLimit(actCallStyle));
        paramGetActs.geoLocation = "";
        // 带到活动服务接口的参数
        paramGetActs.filter = "AREA0_ID eq " + mCurrentCountryId;
        // Load-more delivers the next recommended page to handleMoreData; any other style requests
        // a fresh recommended first page, flagged true.
        if (actCallStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
            mMainActivityPresenter.getMoreData(11, paramGetActs);
        } else {
            mMainActivityPresenter.getNewestData(11, paramGetActs, true);
        }
    }

    public void setFragmentRefreshListener(IFragmentRefreshListener listener) {
        mFragmentRefreshListener = listener;
    }

    @Override
    public void handleNewestData(ActivityModuleList list) {
        mRefreshListView.setContentVisibility(View.VISIBLE);
        mRefreshListView.onRefreshComplete();
        mLlFilterNormal.setVisibility(View.VISIBLE);
        mRefreshListView.hideTips();
        if (list != null) {
            List<ActivityModule> activityModules = list.getList();
            // Every received id is passed to ActiveComponent.compareMaxActivityId; the more-data
            // and cache handlers do the same.
            for (ActivityModule item : activityModules) {
                if (item != null) {
                    ActiveComponent.compareMaxActivityId(item.getActivityId());
                }
            }
            mRefreshListView.updateData(activityModules);
            mRefreshListView.setActivityListAdapter();
            // An empty normal result falls back to recommended activities, and an empty
            // recommended result ends with the no-filter tip, so the fallback cannot repeat.
            if (list.getList().isEmpty()) {
                if (list.isRecommond()) {
                    mRefreshListView.showTips(getString(R.string.act_activity_list_no_filter_activitys), "", R
                            .drawable.act_general_not_icon_social);
                } else {
                    getRecommendActivities(ActCallStyle.CALL_STYLE_INIT);
                }
            } else {
                // 如果不是推荐活动，并且不是筛选结果，则缓存
                if (!list.isRecommond() && TextUtils.isEmpty(mSelectArea) && mTaskCode == 11 && mFilterPopupWindow.isDateAndTypeUnselected()) {
                    mMainActivityPresenter.saveCacheActivities(list.getList(), "" + ActUICfg.getUid(), "all");
                    // Unfiltered and recommended results show the no-data header; filtered ones do not.
                    showNoDataHeader();
                } else if (list.isRecommond()) {
                    showNoDataHeader();
                }
            }
        } else {
            // A null list counts as an unknown failure: the filter bar is hidden and a generic
            // error tip is shown.
            mLlFilterNormal.setVisibility(View.GONE);
            mRefreshListView.showTips(getString(R.string.act_str_unknownexception), "", R.drawable
                    .act_general_not_icon_social);
        }
    }

    @Override
    public void handleMoreData(List<ActivityModule> list) {
        // The load-more spinner stops first, so a null page still ends the loading state.
        mRefreshListView.onLoadMoreComplete();
        if ((list != null)) {
            for (ActivityModule item : list) {
                if (item != null) {
                    ActiveComponent.compareMaxActivityId(item.getActivityId());
                }
            }
            mRefreshListView.updateData(list);
        }
    }

    @Override
    public void handleNewestError(String msg, boolean isNetWorkError) {
        // Clears the list with updateData(null) and hides the filter bar; the icon separates
        // network failures from all other errors.
        mRefreshListView.setContentVisibility(View.VISIBLE);
        mRefreshListView.onRefreshComplete();
        mRefreshListView.updateData(null);
        mLlFilterNormal.setVisibility(View.GONE);
        if (isNetWorkError) {
            mRefreshListView.showTips(msg, "", R.drawable.general_not_icon_network);
        } else {
            mRefreshListView.showTips(msg, "", R.drawable.general_not_icon_404);
        }
    }

    @Override
    public void handleMoreError(String msg) {
        // A failed page leaves the rows already shown in place and only shows a toast.
        mRefreshListView.onLoadMoreComplete();
        ToastUtil.showShortToast(getContext(), msg);
    }

    @Override
    public void handleActivityTypeList(ArrayList<ActivityType> list) {
        // Success stops pullDownToRefresh from asking again. On error the popup receives null and
        // the flag goes back to false, so the next refresh retries.
        hasGetActivityType = true;
        mFilterPopupWindow.setActivityTypeList(list);
    }

    @Override
    public void handleActivityTypeListError(String e) {
        hasGetActivityType = false;
        mFilterPopupWindow.setActivityTypeList(null);
    }

    @Override
    public void handleDeleteActivity(String errorMsg) {
        // Pairs with lockLoadData in onDelete. A null or empty message means success, and
        // mDeleteActivityId, set just before the request, names the row to remove.
        unLockLoadData();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showShortToast(getContext(), errorMsg);
        } else {
            mRefreshListView.delete(mDeleteActivityId);
            ToastUtil.showShortToast(getContext(), R.string.act_delete_activity_success);
        }
    }

    @Override
    public void handleCacheData(List<ActivityModule> list) {
        // Cached rows are shown only when the cache is non-empty, but the fresh request below runs
        // in every case, including a null list.
        if (list != null && !list.isEmpty()) {
            for (ActivityModule item : list) {
                if (item != null) {
                    ActiveComponent.compareMaxActivityId(item.getActivityId());
                }
            }
            mRefreshListView.updateData(list);
        }
        // 虽然展示缓存，但也要去服务器更新
        mMainActivityPresenter.getNewestData(mTaskCode, mParamGetActs, false);
    }

    @Override
    public void OnActivityItemClick(String activityId) {
        ActActivityListView.gotoActivityDetail(getCorrectFragmentActivity(), activityId);
    }

    /**
     * Id of the activity whose delete request is in flight; handleDeleteActivity reads it when the
     * result returns.
     */
    private String mDeleteActivityId;
    @Override
    public void onDelete(final String activity) {
        // Loading stays locked while the dialog is open and the delete runs. Cancel unlocks at
        // once, and confirmation unlocks in handleDeleteActivity once the result arrives.
        lockLoadData();
        //对话框
        CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new CustomDialogFragment
                .OnNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick() {
                unLockLoadData();
                hideConfirmDialog();
            }
        };
        CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new CustomDialogFragment
                .OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
                hideConfirmDialog();
                mDeleteActivityId = activity;
                mMainActivityPresenter.deleteActivity(activity);

            }
        };
        showConfirmDialog(getString(R.string.act_delete_activity_yet), negativeButtonClickListener,
                positiveButtonClickListener);
    }

    private void showConfirmDialog(String content, CustomDialogFragment.OnNegativeButtonClickListener
            negativeButtonClickListener, CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        // A detached fragment shows no dialog. commitAllowingStateLoss lets the dialog be added
        // even after the host has saved its state, at the cost that the addition may be lost on
        // restore.
        if (isDetached()) {
            return;
        }
        FragmentTransaction final_transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance("", content,
                getString(R.string.act_str_common_dialog_tips_cancel),
                getString(R.string.act_str_common_dialog_tips_sure));
        dialogFragment.setOnNegativeButtonClickListener(negativeButtonClickListener);
        dialogFragment.setOnPositiveButtonClickListener(positiveButtonClickListener);
        final_transaction.add(dialogFragment, TAG_CONFIRM_DIA);
        final_transaction.commitAllowingStateLoss();
    }

    private void hideConfirmDialog() {
        FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
        CustomDialogFragment dialogFragment = (CustomDialogFragment) fragmentManager.findFragmentByTag
                (TAG_CONFIRM_DIA);
        FragmentTransaction final_transaction = fragmentManager.beginTransaction();
        // If no dialog with the tag is found, the transaction is begun but never committed.
        if (dialogFragment != null) {
            final_transaction.remove(dialogFragment);
            final_transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 当弹出登录界面后，动态切换用户
     */
    public void refreshUserDeniedAllActivity() {
        // Acts only when the current user is a guest and isTvMySelected is true; it then calls
        // setTvMyUnlimitedSelect and re-runs filterSelect on the popup.
        if (mFilterPopupWindow != null && UCManager.getInstance().isGuest() && mFilterPopupWindow.isTvMySelected()) {
            mFilterPopupWindow.setTvMyUnlimitedSelect(true);
            mFilterPopupWindow.filterSelect();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is detached and its field cleared, so the fragment keeps no reference to
        // them.
        mTimePresenter.onViewDetach();
        mTimePresenter = null;
        mTypePresenter.onViewDetach();
        mTypePresenter = null;
        mMainActivityPresenter.onViewDetach();
        mMainActivityPresenter = null;
    }

    public void setDatePickerYears(int[] currentYear) {
        // Forwarded only once the popup exists; both server-time callbacks go through here.
        if (mFilterPopupWindow != null) {
            mFilterPopupWindow.setDatePickerYears(currentYear);
        }
    }

    @Override
    public void pullDownToRefresh() {
        // Switching to the refresh style first fills the shared params with refresh offset and
        // limit, whether the refresh then goes to the listener or to the presenter.
        initActCallStyle(ActCallStyle.CALL_STYLE_REFLASH);
        if (mFragmentRefreshListener != null) {
            mFragmentRefreshListener.onRefresh();
        } else {
            mMainActivityPresenter.getNewestData(mTaskCode, mParamGetActs, false);
        }

        // Type and time requests that failed, or have not yet succeeded, are retried on each
        // pull-down.
        if (!hasGetActivityType) {
            mTypePresenter.getActivityTypeList();
        }
        if (!hasGetServerTime) {
            mTimePresenter.getServerTimeModel();
        }
    }

    @Override
    public void handleServerTime(TimeModel timeModel) {
        Date serverDate = timeModel.getServerTime();
        @SuppressWarnings("deprecation")
        int serverYear = serverDate.getYear() + 1900;

        hasGetServerTime = true;
        setDatePickerYears(UiUtil.handleDatePickerYears(serverYear));
    }

    @Override
    public void handleServerTimeError(Throwable e) {
        // 如果获取失败了, 则通过本地获取年份
        long phoneTime = System.currentTimeMillis();
        // hasGetServerTime stays false here, so the next pull-down refresh asks the server again;
        // meanwhile the picker uses the phone's year.
        int phoneYear = ActDateTimeUtils.getYear(phoneTime);
        setDatePickerYears(UiUtil.handleDatePickerYears(phoneYear));
    }

    /**
     * 当活动内容不为空的情况，上拉加载更多
     * 当活动内容为空的情况，展示推荐活动，无加载更多。
     */
    @Override
    public void pullUpToLoadMore() {
        // Only getRecommendActivities sets NONE in this class, so this branch means recommended
        // rows are on screen.
        if (mActCallStyle == ActCallStyle.CALL_STYLE_NONE) {
            getRecommendActivities(ActCallStyle.CALL_STYLE_LOADMORE);
        } else {
            initActCallStyle(ActCallStyle.CALL_STYLE_LOADMORE);
            // The no-more-data footer is removed before the request so it can reappear if this
            // page turns out to be the last.
            mRefreshListView.removeNoMoreDataFootView();
            mMainActivityPresenter.getMoreData(mTaskCode, mParamGetActs);
        }
    }

    @Override
    public void getActivity(String title, ActivityFilterParam filterParam) {
        // The three filter callbacks differ only in task code: each applies the popup filter,
        // resets to the first page and reloads. getActivities calls initActCallStyle again, so the
        // earlier call just repeats that reset.
        handlerFilterContent(title, filterParam);
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
        mTaskCode = 11;
        getActivities(ActCallStyle.CALL_STYLE_INIT);
    }

    @Override
    public void getMyActivity(String title, ActivityFilterParam filterParam) {
        handlerFilterContent(title, filterParam);
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
        mTaskCode = 22;
        // uid is set here, and getActivities sets it again for code 22.
        mParamGetActs.uid = "" + ActUICfg.getUid();
        getActivities(ActCallStyle.CALL_STYLE_INIT);
    }

    @Override
    public void getHotActivity(String title, ActivityFilterParam filterParam) {
        handlerFilterContent(title, filterParam);
        initActCallStyle(ActCallStyle.CALL_STYLE_INIT);
        mTaskCode = 29;
        getActivities(ActCallStyle.CALL_STYLE_INIT);
    }

    @Override
    public void selectedCallback(String mine, String timeType, ActivityType activityType) {
        // Only stores the choices; the click handler hands them back to the popup the next time it
        // opens.
        mSelectedMine = mine;
        mSelectedTimeType = timeType;
        mSelectedActivityType = activityType;
    }

    private void handlerFilterContent(String title, ActivityFilterParam filterParam) {
        // Makes the filter bar visible with the chosen title before the reload starts.
        mLlFilterNormal.setVisibility(View.VISIBLE);
        mTvFilterNormal.setText(title);
        mFilterParam.addFilterParams(filterParam);
    }

    /**
     * Implemented by the host to take over pull-down refresh; pullDownToRefresh calls it after
     * switching the shared params to the refresh style.
     */
    public interface IFragmentRefreshListener {
        void onRefresh();
    }
}
