/*
 * Screen that lists evaluations for one target under a summary of total count, average star rating
 * and score. It supports pull-to-refresh and loads further pages when the user scrolls to the end.
 * Each request asks for PAGE_SIZE items. A response for page 0 replaces the shared mDatas list,
 * later pages append to it, and after each change the intermediary gets the list and the adapter
 * is notified. Each response also toggles the empty view, the "no more" footer and the
 * write-evaluation button. The isLoadMore flag blocks a second load-more while one is pending.
 * Event-bus messages after submitting an evaluation or after logging in trigger a refresh.
 */
package com.nd.hy.android.ele.evaluation.view.evaluation;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.hy.android.ele.evaluation.utils.FastClickUtils;
import com.nd.hy.android.ele.evaluation.utils.LayoutDirectionUtil;
import com.nd.hy.android.ele.evaluation.utils.UCManagerUtil;
import com.nd.hy.android.ele.evaluation.utils.ViewUtil;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.hy.android.ele.evaluation.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own click, recycler, refresh and item-click listener. onViewRecycled and onItemClick
 * do nothing.
 */
public class EvaluationFragment extends BaseFragment implements View.OnClickListener, RecyclerView.RecyclerListener,
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    private TextView tvEvaluationCnt;
    private TextView tvEvaluationScore;
    private RatingBar rbEvaluation;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EvaluationIntermediary mIntermediary;
    /**
     * The same list instance is shared with mIntermediary and is cleared and refilled in place.
     * Its size is compared with totalCount to decide whether more pages exist and whether to show
     * the "no more" footer.
     */
    private List<EvaluationResult.EvaluationItem> mDatas = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private View footerView;
    /**
     * Set when a scroll starts loadMore and cleared in both request callbacks, so scrolling cannot
     * start a second page request while one is pending.
     */
    private boolean isLoadMore = false;
    private RelativeLayout rlFooter;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    /**
     * Total number of evaluations from the latest successful response; it is 0 until the first
     * response arrives.
     */
    private int totalCount;
    /**
     * Zero-based page to request next; page 0 means a refresh that replaces the list.
     */
    private int mIndex = 0;
    private static final int PAGE_SIZE = 10;
    private TextView tvWriteEvaluation;
    private LinearLayout llNoEvaluation;
    @Restore("target_id")
    private String targetId;
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    private ImageView ivBack;
    private TextView tvCenter;

    public EvaluationFragment() {
    }

    /**
     * Creates the fragment without arguments, so no values are supplied for targetId, customId or
     * customType.
     */
    public static EvaluationFragment newInstance() {
        return new EvaluationFragment();
    }

    public static EvaluationFragment newInstance(String targetId, String customId, String customType) {
        EvaluationFragment evaluationFragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("custom_id", customId);
        bundle.putString("custom_type", customType);
        evaluationFragment.setArguments(bundle);
        return evaluationFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_fragment_evaluation;
    }


    /**
     * Views are found before the header and recycler setup use them. The footer must exist before
     * initRecyclerView adds it, and the intermediary must exist before bindListener registers the
     * item listener. getData runs last.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initConfig();
        findViews();
        initHeader();
        initFooterView();
        initRecyclerView();
        bindListener();
        getData();
    }

    /**
     * A custom config is installed only when both customId and customType are non-empty; otherwise
     * the existing EleEvaluationConfig state is left as it is.
     */
    private void initConfig() {
        if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(customType)) {
            IConfig config = new IConfig();
            config.setCustomId(customId);
            config.setCustomType(customType);
            EleEvaluationConfig.getInstance().initConfig(config);
        }
    }

    private void findViews() {
        tvEvaluationCnt = (TextView) getViewWithoutButterKnife(R.id.ele_intro_sub_rate_count);
        tvEvaluationScore = (TextView) getViewWithoutButterKnife(R.id.ele_intro_sub_rating_score);
        rbEvaluation = (RatingBar) getViewWithoutButterKnife(R.id.ele_intro_sub_rating_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_qa);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_qa);
        tvWriteEvaluation = (TextView) getViewWithoutButterKnife(R.id.ele_intro_sub_write_rate);
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvWriteEvaluation.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        llNoEvaluation = (LinearLayout) getViewWithoutButterKnife(R.id.ll_no_evaluation);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_center);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_evaluation_evaluation));
    }

    /**
     * 初始化footerView
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_evaluation_include_footer_view, null);

        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * 列表相关初始化，layoutManager,adapter等
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new EvaluationIntermediary(getActivity(), mDatas);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer is added once here; afterwards only the visibility of its parts changes.
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_evalutaion_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_evalutaion_bg_pull_to_refresh);
    }

    /**
     * 设置各种监听
     */
    private void bindListener() {
        tvWriteEvaluation.setOnClickListener(this);
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // RecyclerView滚动监听，判断是否加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // totalItemCount excludes the footer. For example, with no header and 10 items it
                // is 10, so a downward scroll loads more once position 9 or the footer at 10 is
                // visible, but only while the server total exceeds what is loaded, such as 25
                // against 10.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // 大于0表示正在向下滚动
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1) {
                    if (!isLoadMore && totalCount > mDatas.size()) {
                        isLoadMore = true;
                        loadMore();
                    }
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);

        ivBack.setOnClickListener(this);
    }

    /**
     * 开始获取数据
     */
    private void getData() {
        // Posted to the SwipeRefreshLayout's queue, so the first refresh runs after afterCreate
        // returns instead of inside it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
    }

    /**
     * 通知刷新
     */
    private void notifyRefresh() {
        // Skips when the spinner is already showing, so repeated refresh events do not start
        // duplicate page-0 requests.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            startRefresh();
        }
    }

    /**
     * 开始刷新
     */
    private void startRefresh() {
        // Resetting to page 0 makes the response replace the list rather than append to it.
        mIndex = 0;
        remoteData();
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // The page is derived from how many items the intermediary holds: 10 items request page 1
        // and 20 request page 2.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        // 显示footer在加载
        showFooterLoading();
        remoteData();
    }

    /**
     * 显示footer的正在加载view
     */
    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_evaluation_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }


    /**
     * 显示footer为没有更多数据了
     */
    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_evaluation_no_more_data);
    }

    /**
     * 判断内容是否超出屏幕
     */
    private boolean isContentOverScreen() {
        // Counts the positions from the first completely visible row to the last visible row.
        // Returns false only when that count equals all evaluations plus header and footer rows;
        // for example, positions 0 to 5 with 5 items, no header and one footer gives 6 = 5 + 0 +
        // 1.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        if (screenVisibleCount != (totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount())) {
            return true;
        }

        return false;
    }

    /**
     * 隐藏加载footer
     */
    private void hideFooterLoading() {
        // INVISIBLE keeps the footer's space in the list, unlike GONE.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    /**
     * 拉取评价数据
     */
    private void remoteData() {
        // pageIndex is captured so the callback knows whether this response belongs to a refresh,
        // even if mIndex changes before it arrives.
        final int pageIndex = mIndex;
        bindLifecycle(getDataLayer().getEvaluationService().getEvaluations(targetId, pageIndex, PAGE_SIZE))
                .subscribe(new Action1<EvaluationResult>() {
                    @Override
                    public void call(EvaluationResult evaluationResult) {
                        // Both callbacks first clear the loading flag, the footer and the spinner,
                        // so a null or failed response does not leave the screen stuck loading.
                        isLoadMore = false;
                        hideFooterLoading();
                        onRefreshComplete();
                        if (evaluationResult == null) {
                            showMessage(getString(R.string.ele_evaluation_operation_fail));
                        } else {

                            // The write button appears only when the user is logged in, the config
                            // allows evaluating, and the response says this user has not evaluated
                            // yet.
                            if (UCManagerUtil.isUserLogin() && EleEvaluationConfig.getInstance().canUserEvaluate() && !evaluationResult.isUserEvaluate()) {
                                tvWriteEvaluation.setVisibility(View.VISIBLE);
                            } else {
                                tvWriteEvaluation.setVisibility(View.GONE);
                            }
                            totalCount = evaluationResult.getTotal();
                            tvEvaluationCnt.setText(String.format(getString(R.string.ele_evaluation_evaluation_counts_x), totalCount));
                            rbEvaluation.setRating(evaluationResult.getAvgStar());
                            tvEvaluationScore.setText(String.format(getString(R.string.ele_evaluation_evaluation_score_x), evaluationResult.getAvgStar()));
                            // 如果是进行下拉刷新的时候，清除原先数据，设置新数据
                            if (pageIndex == 0) {
                                // Clearing in place keeps the intermediary and mDatas pointing at
                                // the same list.
                                mDatas.clear();
                                mIntermediary.setDatas(mDatas);
                                mAdapter.notifyDataSetChanged();
                            }

                            List<EvaluationResult.EvaluationItem> evaluationItemList = evaluationResult.getEvaluationItemList();
                            // A null item list leaves the current data as it is, while the summary
                            // above is still updated.
                            if (evaluationItemList != null) {
                                mDatas.addAll(evaluationItemList);
                                mIntermediary.setDatas(mDatas);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        showEmptyViewIfNoData();
                        // Runs only after a successful response. For example, a total of 25 with
                        // 25 loaded shows "no more"; an empty list never shows it, because the
                        // empty view covers that case.
                        showNoMoreViewIfNeed();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isLoadMore = false;
                        hideFooterLoading();
                        onRefreshComplete();
                        // On error the loaded data and summary are kept, and only the throwable's
                        // message is shown.
                        showMessage(throwable.getMessage());
                        showEmptyViewIfNoData();
                    }
                });
    }

    /**
     * 判断是否要显示没有数据的页面
     */
    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            llNoEvaluation.setVisibility(View.VISIBLE);
        } else {
            llNoEvaluation.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否需要显示没有更多数据的view
     */
    private void showNoMoreViewIfNeed() {
        if (mDatas.size() >= totalCount && mDatas.size() != 0) {
            showNoMoreView();
        }
    }


    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.ele_intro_sub_write_rate) {
            // A logged-out user gets the login dialog instead of the write dialog. A later login
            // event refreshes the list through onLoginSuccess.
            if (!UCManagerUtil.isUserLogin()) {
                showLoginDialog();
            } else {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<WriteEvaluationDialogFragment>() {

                    @Override
                    public WriteEvaluationDialogFragment build() {
                        return WriteEvaluationDialogFragment.newInstance(targetId);
                    }
                }, WriteEvaluationDialogFragment.TAG);
            }
        } else if (viewId == R.id.ele_qa_iv_cancel) {
            // getActivity() is null-checked because the fragment may be detached when the click
            // arrives.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * The swipe gesture already turns the spinner on, so notifyRefresh's isRefreshing check would
     * skip the request; startRefresh is therefore called directly.
     */
    @Override
    public void onRefresh() {
        // 开始刷新
        startRefresh();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * 刷新完毕
     */
    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * After an evaluation is submitted, the list is reloaded and a sticky event is posted for
     * other components.
     */
    @ReceiveEvents(name = "submit_evaluation_success")
    private void refreshData(String eventName) {
        notifyRefresh();
        EventBus.postEventSticky("notify_course_component_update");
    }

    @ReceiveEvents(name = "ele_evaluation_login_success_and_refresh_data")
    private void onLoginSuccess(String eventName) {
        // The sticky login event is cleared before refreshing so it is not handled again later.
        EventBus.clearStickyEvents("ele_evaluation_login_success_and_refresh_data");
        notifyRefresh();
    }

    /**
     * 列表的item点击事件
     */
    @Override
    public void onItemClick(View view, int position) {

    }

}
