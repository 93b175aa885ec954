/*
 * Builds a home recommendation screen: a pull-to-refresh list whose header holds a banner carousel
 * and a four-column tag grid, followed by recommendation groups. On creation it shows the loading
 * overlay and builds the header, which it attaches to the list adapter. It then reads cached data
 * from the three stores and requests fresh network data, each time zipping the three lists into
 * one MergeData that is applied on the main thread. The three member lists are the shared state:
 * the update methods refill them, the adapters read them, and judgeStatus picks the empty, content
 * or tips display from their emptiness. Clicks on banners, tags, group "more" buttons and items
 * either open a cmp page through AppFactory or fire a mutual_location event, depending on
 * multi-project mode.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.callback.OnLoadListener;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.nd.sdp.android.module.fine.db.model.MergeData;
import com.nd.sdp.android.module.fine.db.model.RecommendConfig;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
import com.nd.sdp.android.module.fine.store.BannerInfoStore;
import com.nd.sdp.android.module.fine.store.RecommendInfoStore;
import com.nd.sdp.android.module.fine.store.TagInfoStore;
import com.nd.sdp.android.module.fine.util.DimensUtils;
import com.nd.sdp.android.module.fine.util.FineRecommendAnalyticsUtil;
import com.nd.sdp.android.module.fine.view.base.BaseFragment;
import com.nd.sdp.android.module.fine.view.common.EmptyView;
import com.nd.sdp.android.module.fine.view.common.LoadFailView;
import com.nd.sdp.android.module.fine.view.common.LoadingView;
import com.nd.sdp.android.module.fine.view.webview.EleWebViewActivity;
import com.nd.sdp.android.module.fine.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.module.fine.widget.viewpager.CycleViewPager;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;

/**
 * 首页fragment
 */
public class FineRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener {
    /**
     * Joined with TRAIN_DETAIL_PATH and an id to open a train page, e.g. an id of "42" gives URI +
     * "?egoPageName=ELTrainMainViewController&trainId=42".
     */
    public static final String URI = "cmp://com.nd.hy.elearning/etraincert";
    public static final String TRAIN_DETAIL_PATH = "?egoPageName=ELTrainMainViewController&trainId=";
    /**
     * When a tag's or group config's custom id type equals this value, the click handlers send a
     * null tag id instead of the custom id.
     */
    public static final String ROOT_TAG = "root_tag";

    // 下拉刷新Layout
    private SwipeRefreshLayout mSrlRecommend;
    // 首页列表Layout
    private RecyclerView mRvRecommend;
    // 首页列表Layout显示不同状态
    private View mVCommonState;
    // 列表无数据状态view
    private EmptyView mVEmpty;
    // 列表初始状态View
    private com.nd.sdp.android.module.fine.view.common.LoadingView mVLoading;
    // 列表加载失败状态View
    private LoadFailView mVLoadFail;

    /**
     * Wraps the intermediary and carries mVHeader as a header, so the banner and tag header
     * scrolls with the recommendation groups.
     */
    private RecyclerViewHeaderFooterAdapter mRecommendAdapter;
    private FineRecommendIntermediary mRecommendIntermediary;

    /**
     * These lists are cleared and refilled in place rather than reassigned. The tag adapter is
     * built on mTagInfos and is only notified after changes, and showContent hands mRecommendInfos
     * to the intermediary again.
     */
    private List<RecommendInfo> mRecommendInfos = new ArrayList<>();
    private List<BannerInfo> mBannerInfos = new ArrayList<>();
    private List<TagInfo> mTagInfos = new ArrayList<>();

    private RelativeLayout mRlHeader;
    private TextView mTvNoRecoDateTips;

    private CycleViewPager<BannerInfo> mVpBanner;
    private FineRecommendTagAdapter mTagAdapter;
    private RecyclerView mRvTag;
    private ImageView mIvGreyView;
    private View mVHeader;
    /**
     * The one banner click handler, passed to the pager on every setUriData call.
     */
    private ViewPagerListner vpListner;

    /**
     * Optional; every call site checks it for null before reporting empty, success or failure.
     */
    private OnLoadListener onLoadListener;

    public static FineRecommendFragment newInstance() {
        FineRecommendFragment recommendFragment = new FineRecommendFragment();
        return recommendFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fr_fragment_recommend;
    }

    /**
     * Order matters: findViews must run before showLoading, which uses mVCommonState, and
     * initHeadView before initRecyclerView, which adds mVHeader. getData runs last so the lists
     * and adapters exist when results arrive.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        showLoading();
        initHeadView();
        initRecyclerView();
        bindListeners();
        getData();
    }

    /**
     * The three state views are children of the mVCommonState overlay, not of the fragment root.
     */
    private void findViews() {
        mSrlRecommend = (SwipeRefreshLayout) findViewCall(R.id.ele_fr_srl_recommend);
        mRvRecommend = (RecyclerView) findViewCall(R.id.ele_fr_rv_recommend);

        mVCommonState = (View) findViewCall(R.id.ele_fr_common_state);
        mVEmpty = (EmptyView) mVCommonState.findViewById(R.id.ele_fr_state_empty);
        mVLoading = (LoadingView) mVCommonState.findViewById(R.id.ele_fr_state_loading);
        mVLoadFail = (LoadFailView) mVCommonState.findViewById(R.id.ele_fr_state_load_fail);
    }

    private void initRecyclerView() {
        // 设置recyclerView layoutmanager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置recyclerView intermediary
        mRecommendIntermediary = new FineRecommendIntermediary(getActivity(), mOnClickListener);
        // The intermediary is handed the same list instance that updateRecoListView later clears
        // and refills.
        mRecommendIntermediary.setDatas(mRecommendInfos);
        mRecommendAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mRecommendIntermediary);
        mRvRecommend.setLayoutManager(linearLayoutManager);
        mRvRecommend.setAdapter(mRecommendAdapter);
        // Added after setAdapter; mVHeader was built in initHeadView.
        mRecommendAdapter.addHeader(mVHeader);
    }

    private void bindListeners() {
        mSrlRecommend.setOnRefreshListener(this);
        // Swipe-to-refresh is enabled only when the first attached child's top is at or below the
        // list's top edge. For example, a header scrolled up by 30 px gives a top of -30 and
        // disables refresh, so an upward drag scrolls the list instead.
        mRvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                /**
                 * if (recyclerView == null || recyclerView.getChildCount() == 0)
                 * this indicates recyclerView is empty, also should enable swipe-to-refresh,
                 * therefore, top is 0
                 *
                 * */
                int topOffset = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    topOffset = recyclerView.getChildAt(0).getTop();
                }
                mSrlRecommend.setEnabled(topOffset >= 0);
            }
        });
    }

    /**
     * Handles the home-tab refresh event only while this fragment is visible. It jumps to the top,
     * shows the spinner by hand because the refresh is not swipe-driven, then runs the network
     * request.
     */
    @ReceiveEvents(name = "event_fresh_home")
    private void onTabRefresh(String eventname) {
        if (!isHidden()) {
            if (mRecommendAdapter != null && mRecommendAdapter.getItemCount() > 0) {
                mRvRecommend.scrollToPosition(0);
            }
            showRefresh();
            onRefresh();
        }
    }

    /**
     * Filters out groups with no content and then replaces mRecommendInfos. A null input clears
     * the list and leaves it empty.
     */
    private void updateRecoListView(List<RecommendInfo> reData) {
        List<RecommendInfo> infos = filterRecommendInfo(reData);
        mRecommendInfos.clear();
        if (infos != null && infos.size() > 0) {
            mRecommendInfos.addAll(infos);
        }
    }

    /**
     * Does nothing once the fragment manager is destroyed. If all three lists are empty, only a
     * network result shows the empty state; a local result leaves the loading overlay up for the
     * network result. If banners exist but there are no groups and no tags, the header tip is
     * shown. For example, 2 banners, 0 groups and 0 tags show content plus the tip.
     */
    private void judgeStatus(boolean isLocalData) {
        if (!getFragmentManager().isDestroyed()) {
            mTvNoRecoDateTips.setVisibility(View.GONE);
            if (mRecommendInfos.isEmpty() && mBannerInfos.isEmpty() && mTagInfos.isEmpty()) {
                if (!isLocalData) {
                    showEmpty();
                    if (onLoadListener != null){
                        onLoadListener.onLoadEmpty();
                    }
                }
            } else {
                if (!mBannerInfos.isEmpty() && mRecommendInfos.isEmpty() && mTagInfos.isEmpty()) {
                    mTvNoRecoDateTips.setVisibility(View.VISIBLE);
                }
                showContent();
                if (onLoadListener != null){
                    onLoadListener.onLoadSuccess();
                }
            }
        }
    }

    /**
     * A null or empty list clears mBannerInfos and hides the whole header block. Otherwise the
     * pager is fed and the block is shown.
     */
    private void updateBannerData(List<BannerInfo> reData) {
        mBannerInfos.clear();
        if (reData != null && reData.size() != 0) {
            mBannerInfos.addAll(reData);
            setViewPagerData(reData);
            showTopView();
        } else {
            hideTopView();
        }
    }

    /**
     * The tag grid's height is set by hand from the row count. With no tags it collapses to 0 and
     * the grey divider is hidden. The method returns early without notifying the tag adapter.
     */
    private void updateTagData(List<TagInfo> reData) {
        mTagInfos.clear();
        if (reData == null || reData.size() == 0) {
            ViewGroup.LayoutParams mParams = mRvTag.getLayoutParams();
            mParams.height = 0;
            mRvTag.setLayoutParams(mParams);
            if (mIvGreyView.getVisibility() != View.GONE) {
                mIvGreyView.setVisibility(View.GONE);
            }
            return;
        }
        ViewGroup.LayoutParams mParams = mRvTag.getLayoutParams();
        // 每行4个，按行数计算高度
        int rows = reData.size() / 4 + (reData.size() % 4 > 0 ? 1 : 0);
        mParams.height = DimensUtils.dip2px(getActivity(), 85) * rows;
        mRvTag.setLayoutParams(mParams);

        if (mIvGreyView.getVisibility() != View.VISIBLE) {
            mIvGreyView.setVisibility(View.VISIBLE);
        }
        mTagInfos.addAll(reData);
        // mTagInfos is refilled before notifying because the tag adapter was constructed with this
        // list.
        mTagAdapter.notifyDataSetChanged();
    }


    /**
     * Only touches visibility when it actually differs.
     */
    private void hideTopView() {
        if (mRlHeader.getVisibility() != View.GONE) {
            mRlHeader.setVisibility(View.GONE);
        }
    }


    private void showTopView() {
        if (mRlHeader.getVisibility() != View.VISIBLE) {
            mRlHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The url list keeps the order of reData, so the image at a position matches the BannerInfo at
     * that position passed to the click listener. The pager is set to cycle and auto-scroll.
     */
    private void setViewPagerData(List<BannerInfo> reData) {
        List<String> urls = new ArrayList<String>();
        for (BannerInfo item : reData) {
            urls.add(item.getAppStoreObjectUrl());
        }
        mVpBanner.setCycle(true);
        mVpBanner.setWheel(true);
        mVpBanner.setUriData(urls, reData, vpListner);
    }

    /**
     * The header view and vpListner are created here, before initRecyclerView adds the header and
     * before any banner data is set. The tip starts gone and judgeStatus alone shows it.
     */
    private void initHeadView() {
        mVHeader = getHeadView();
        vpListner = new ViewPagerListner();
        mTvNoRecoDateTips = (TextView) mVHeader.findViewById(R.id.ele_fr_tv_reco_header_tips);
        mTvNoRecoDateTips.setVisibility(View.GONE);
        // 默认隐藏
        hideTopView();
    }

    /**
     * Inflated without a parent because the header adapter attaches it. The pager width is the
     * screen width; its height comes from DimensUtils.getScaleHight with 5 and 2 and that width.
     * The tag grid shares mTagInfos and mOnClickListener.
     */
    private View getHeadView() {
        View view = View.inflate(getActivity(),
                R.layout.ele_fr_reco_header_list, null);
        mVpBanner = new CycleViewPager<BannerInfo>(getActivity());
        mVpBanner.initView(view);
        mRlHeader = (RelativeLayout) view.findViewById(R.id.ele_fl_job_list_header);
        mVpBanner.setViewPageScale(DimensUtils.getScreenWidth(getActivity()), DimensUtils.getScaleHight(5, 2, DimensUtils.getScreenWidth(getActivity())));
        mVpBanner.setDefaultPicId(R.drawable.ele_fr_default_1);
        mVpBanner.setIndicatorCenter();

        //设置列表
        mRvTag = (RecyclerView) view.findViewById(R.id.ele_fr_rv_tag);
        mTagAdapter = new FineRecommendTagAdapter(getActivity(), mTagInfos, mOnClickListener);
        // Four columns, matching the four-per-row height calculation in updateTagData.
        GridLayoutManager mGroupmanager = new GridLayoutManager(getActivity(), 4);
        mRvTag.setLayoutManager(mGroupmanager);
        mRvTag.setAdapter(mTagAdapter);
        mIvGreyView = (ImageView) view.findViewById(R.id.ele_iv_greyview);
        return view;
    }

    /**
     * Returning true consumes every group click, so groups never expand or collapse through this
     * listener.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }

    @Override
    public void onRefresh() {
        // A detached fragment starts no request.
        if (this.getActivity() != null) {
            requestData();
        }
    }

    /**
     * 打开BANNER链接：cmp协议走组件跳转，其余用WebView打开
     */
    private void gotoUrlPager(String url) {
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("cmp")) {
                AppFactory.instance().goPage(getActivity(), url);
            } else {
                Intent it = new Intent(getActivity(), EleWebViewActivity.class);
                it.putExtra("url", url);
                startActivity(it);
            }
        }
    }


    /**
     * Called at the start of both network callbacks so the spinner stops whether the request
     * succeeds or fails.
     */
    public void dismissRefresh() {
        mSrlRecommend.setRefreshing(false);
    }

    /**
     * show content
     */
    private void showContent() {
        // Hands the current mRecommendInfos to the intermediary, redraws the whole adapter
        // including the header, then hides the state overlay.
        mRecommendIntermediary.Notify();
        mRecommendIntermediary.setDatas(mRecommendInfos);
        mRecommendAdapter.notifyDataSetChanged();
        hideStateFragment();
    }

    /**
     * show refresh
     */
    public void showRefresh() {
        mSrlRecommend.setRefreshing(true);
    }

    /**
     * show loading
     */
    public void showLoading() {
        // The container is made visible as well, since hideStateFragment hides the container
        // itself and not the child views.
        mVCommonState.setVisibility(View.VISIBLE);
        showState(1);
    }

    /**
     * show empty
     */
    public void showEmpty() {
        mVCommonState.setVisibility(View.VISIBLE);
        showState(2);
    }

    /**
     * show fail
     */
    public void showLoadFail() {
        mVCommonState.setVisibility(View.VISIBLE);
        showState(3);
    }

    /**
     * dismiss commonState fragment
     */
    private void hideStateFragment() {
        // Only the container is hidden; the child state views keep their last visibility.
        mVCommonState.setVisibility(View.GONE);
    }

    /**
     * Cached data fills the screen while the network request runs.
     */
    private void getData() {
        loadLocalData();
        requestData();
    }

    /**
     * Returns null for null input. Otherwise it builds a new list in the same order without groups
     * whose content list is null or empty. For example, three groups where one has an empty list
     * give two.
     */
    private List<RecommendInfo> filterRecommendInfo(List<RecommendInfo> recommendInfos) {
        if (recommendInfos == null) {
            return null;
        }
        List<RecommendInfo> recommendInfoList = new ArrayList<>();
        for (RecommendInfo info : recommendInfos) {
            if (info.getRecommendContentList() != null && info.getRecommendContentList().size() != 0) {
                recommendInfoList.add(info);
            }
        }
        return recommendInfoList;
    }

    /**
     * 加载本地推荐信息
     */
    private void loadLocalData() {

        // zip emits one MergeData only after all three store queries deliver. observeOn moves the
        // result to the main thread because the update methods touch views.
        Observable.zip(RecommendInfoStore.get().query(),
                BannerInfoStore.get().query(),
                TagInfoStore.get().query(),
                new Func3<List<RecommendInfo>, List<BannerInfo>, List<TagInfo>, MergeData>() {
                    @Override
                    public MergeData call(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return new MergeData(recommendInfos, bannerInfos, tagInfos);
                    }
                }).compose(this.<MergeData>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MergeData>() {
                    @Override
                    public void call(MergeData mergeData) {
                        updateRecoListView(mergeData.getRecommendInfos());
                        updateBannerData(mergeData.getBannerInfos());
                        updateTagData(mergeData.getTagInfos());
                        // true means an empty cache does not show the empty state.
                        judgeStatus(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    /**
     * 获取网络推荐信息
     */
    public void requestData() {
        // Under zip, a failure in any one of the three network sources fails the whole result and
        // goes to the error handler.
        Observable.zip(RecommendInfoStore.get().network(),
                BannerInfoStore.get().network(),
                TagInfoStore.get().network(),
                new Func3<List<RecommendInfo>, List<BannerInfo>, List<TagInfo>, MergeData>() {
                    @Override
                    public MergeData call(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return new MergeData(recommendInfos, bannerInfos, tagInfos);
                    }
                }).compose(this.<MergeData>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MergeData>() {
                    @Override
                    public void call(MergeData mergeData) {
                        dismissRefresh();
                        updateRecoListView(mergeData.getRecommendInfos());
                        updateBannerData(mergeData.getBannerInfos());
                        updateTagData(mergeData.getTagInfos());
                        judgeStatus(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissRefresh();

                        // The failure view is shown only when nothing is on screen. If cached data
                        // is displayed it stays, and only the listener hears of the failure.
                        if (mRecommendInfos.isEmpty() && mTagInfos.isEmpty() && mBannerInfos.isEmpty()) {
                            showLoadFail();
                        }
                        if (onLoadListener != null){
                            onLoadListener.onLoadFail();
                        }
                    }
                });
    }

    /**
     * 点击事件监听器
     */
    public FineRecommendOnClickListener mOnClickListener = new FineRecommendOnClickListener() {


        /**
         * tag分类的点击事件
         */
        @Override
        public void onRecommendTagClick(TagInfo item) {
            // Stays null; it is the value sent for root tags.
            String tagId = null;
            if (item != null) {
                FineRecommendAnalyticsUtil.clickRecommendCategory(item.getCustomId(), item.getTitle(), item.getCustomType());
                boolean isRoot = ROOT_TAG.equals(item.getCustomIdType());//若为root_tag则传空，获取全部TAG列表
                //专属包的跳转
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (item.getCustomType()!=null){
                        triggerEvent(item.getCustomType(), !isRoot ? item.getCustomId() : tagId, item.getCustomOrderBy());
                    }
                } else {
                    String cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/opencourse_list?TAG_ID=%1$s&TYPE_ID=%2$s", !isRoot ? item.getCustomId() : tagId, item.getCustomOrderBy());
                    Log.d("Devilin", "onTagClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }

        /**
         * 分组更多按钮的跳转
         */
        @Override
        public void onGroupMoreClick(RecommendInfo item) {
            String tagId = null;
            // Same routing as a tag click, using the group's RecommendConfig for analytics, the
            // id, the type and the order.
            if (item != null && item.getRecommendConfig() != null) {
                RecommendConfig recommendConfig = item.getRecommendConfig();
                if (recommendConfig != null) {
                    FineRecommendAnalyticsUtil.clickRecommendCategory(recommendConfig.getCustomId(), recommendConfig.getTitle(), recommendConfig.getCustomType());
                }

                boolean isRoot = ROOT_TAG.equals(item.getRecommendConfig().getCustomIdType());//若为root_tag则传空，获取全部TAG列表
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (item.getRecommendConfig().getCustomType()!=null){
                        triggerEvent(item.getRecommendConfig().getCustomType(), !isRoot ? item.getRecommendConfig().getCustomId() : tagId, item.getRecommendConfig().getCustomOrderBy());
                    }
                } else {
                    String cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/opencourse_list?TAG_ID=%1$s&TYPE_ID=%2$s", !isRoot ? item.getRecommendConfig().getCustomId() : tagId, item.getRecommendConfig().getCustomOrderBy());
                    Log.d("Devilin", "onGroupMoreClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }

        /**
         * 单个推荐item点击事件
         */
        @Override
        public void onItemClick(final RecommendContent item) {
            String cmp = "";
            if (item != null) {
                FineRecommendAnalyticsUtil.clickRecommendCommend(item.getId(), item.getTitle(), item.getCustomType());
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (item.getCustomType()!=null){
                        // Only the exam, train and open-course types navigate; any other custom
                        // type does nothing outside multi-project mode.
                        if (item.getCustomType().equals("auxo-exam-center")) { // 资源类型为考试
                            cmp = String.format("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s", item.getId());
                            AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), cmp);
                        } else if (item.getCustomType().equals("auxo-train")) { // 资源类型为培训
                            AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), URI + TRAIN_DETAIL_PATH + item.getId());
                        } else if (item.getCustomType().equals("auxo-open-course")) { // 资源类型为课程
                            cmp = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", item.getId());
                            AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), cmp);
                        }
                    }
                } else {
                    // In multi-project mode every item opens the course page with its id, whatever
                    // its type.
                    cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/ecourse?courseId=%1$s", item.getId());
                    Log.d("Devilin", "onItemClick cmp:" + cmp);
                    AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), cmp);
                }
            }
        }
    };

    /**
     * 设置列表状态
     *
     * @param state 状态值：1加载中，2无数据，3加载失败
     */
    public void showState(int state) {
        // All three views are hidden first so that exactly one shows. An unknown state leaves none
        // visible while the overlay container stays visible.
        setViewVisible(mVEmpty, View.GONE);
        setViewVisible(mVLoading, View.GONE);
        setViewVisible(mVLoadFail, View.GONE);
        switch (state) {
            case 1:
                setViewVisible(mVLoading, View.VISIBLE);
                break;
            case 2:
                setViewVisible(mVEmpty, View.VISIBLE);
                break;
            case 3:
                setViewVisible(mVLoadFail, View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Null-safe, so showState works even if a state view is missing from the layout.
     */
    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is null until findViews runs, hence the check. Stopping the spinner here keeps
        // it from still showing when the fragment returns.
        if (mSrlRecommend != null) {
            mSrlRecommend.setRefreshing(false);
        }
    }

    /**
     * Banner clicks need a non-null custom type in both modes. "url-address" uses the banner's app
     * url; the exam, train and course types use its custom id; other types do nothing outside
     * multi-project mode.
     */
    class ViewPagerListner implements CycleViewPager.ImageCycleViewListener<BannerInfo> {

        @Override
        public void onImageClick(final BannerInfo info, int position, View imageView) {

            String cmp = "";
            if (info != null && info.getCustomType() != null) {
                FineRecommendAnalyticsUtil.clickRecommendBanner(info.getCustomId(), info.getTitle(), info.getCustomType());
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (info.getCustomType().equals("url-address")) { // 资源类型为URL地址
                        gotoUrlPager(info.getAppUrl());
                    } else if (info.getCustomType().equals("auxo-exam-center")) { // 资源类型为考试
                        cmp = String.format("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s", info.getCustomId());
                        AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), cmp);
                    } else if (info.getCustomType().equals("auxo-train")) { // 资源类型为培训
                        AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), URI + TRAIN_DETAIL_PATH + info.getCustomId());
                    } else if (info.getCustomType().equals("auxo-open-course")) { // 资源类型为课程
                        cmp = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", info.getCustomId());
                        AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), cmp);
                    }
                } else {
                    cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/ecourse?courseId=%1$s", info.getCustomId());
                    Log.d("Devilin", "banner item click cmp:" + cmp);
                    AppFactory.instance().goPage(FineRecommendFragment.this.getActivity(), cmp);
                }

            }
        }
    }

    /**
     * Builds the mutual_location parameters. The channel type maps to the item key through
     * MutualChannel, TAG_ID may be null for root tags, and orderBy becomes text, e.g. 3 gives "3".
     */
    private void triggerEvent(String channelType, String tagId, long orderBy) {
        MapScriptable param = new MapScriptable();
        param.put("e-mutual-item-key", MutualChannel.getKeyByAuxo(channelType));
        param.put("TAG_ID", tagId);
        param.put("TYPE_ID", String.valueOf(orderBy));
        AppFactory.instance().triggerEvent(getActivity(), "mutual_location", param);
    }

    /**
     * May be set at any time; callbacks read the field when they fire.
     */
    public void setLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }


}
