/*
 * Shows a paged, pull-to-refresh list of training certifications with a sort header, a status
 * picker and a tag filter. Every reload or load-more goes through requestData, which asks
 * TrainInfoStore for one page using the current sort, status and tag filter. getTrainInfoList runs
 * that request on an IO thread and binds the result on the main thread. The fields isLoading,
 * mLoadSubscription, pageIndex and totalCount are shared between the request path, the scroll
 * listener and the footer retry. Views must exist before any request, so afterCreate builds them
 * first, then loads, then wires listeners.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.adapter.TrainListAdapter;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.EleTrainDialogUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.base.FragmentBuilder;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.ListViewLoadMoreUtil;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StatusTypeDialog;
import com.nd.hy.android.search.tag.dialogfragment.TagDialogFragment;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.store.TrainInfoStore;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 培训认证列表界面
 */

public class ETrainCertificationFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to the tag dialog through setCustomType.
     */
    private static final String CUSTOM_TYPE = "auxo-train";

    private SwipeRefreshLayout mSrlTrainCertification;
    private ListView mLvTrainCertification;
    private CommonStateView mCommonStateView;

    private EmptyView mEmptyView;
    private View mVDivider;
    /**
     * True while the divider and EmptyView are attached as list headers; it keeps them from being
     * added or removed twice.
     */
    private boolean isShowEmptyView = false;//是否显示空视图

    private TextView mTvStatusType;          // 类别
    private View mSortHeaderView;            // 排序筛选头部
    private RadioButton mRbSortSynthetical;  // 综合排序
    private RadioButton mRbSortLatest;       // 最新排序
    private RadioButton mRbSortHottest;      // 查看排序
    private RadioButton mRbFilter;           // 筛选
    private RadioGroup mRgSortHead;

    /**
     * Set to the bound list size after each non-empty result and compared with the total to pick
     * the footer state.
     */
    private int offset;                          // 已加载的列表项个数
    /**
     * Page for the next network request: reset to 0 on any full reload and advanced after each
     * successful network response.
     */
    private int pageIndex;                       // 页码
    /**
     * Total from the latest network response; the scroll listener uses it to decide whether rows
     * remain to fetch.
     */
    private int totalCount;                      // 总条数
    private FragmentActivity mFragmentActivity;

    private TrainListAdapter mAdapter;
    private StatusTypeDialog mStatusTypeDialog;

    private static final String SEPARATOR = " • ";

    //排序
    public static final int ORDER_BY_SYNTHETICAL = 0; // ORDERBY = 0 综合排序
    public static final int ORDER_BY_LATEST = 1;      // ORDERBY = 1 最新排序
    public static final int ORDER_BY_HOTTEST = 2;     // ORDERBY = 2 最热排序
    /**
     * Label of the current sort, sent to analytics when the user changes the sort.
     */
    private String orderTitle;

    //培训认证状态
    public static final int STATUS_ALL = 0;      // STATUS = 0 全部
    /**
     * Status values index the R.array.ele_etc_status_type labels and are sent to the store as the
     * status filter.
     */
    public static final int STATUS_OPENING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_FINISH = 3;

    private ListViewLoadMoreUtil mLvLoadMoreUtil;

    @Restore
    private int orderBy = ORDER_BY_SYNTHETICAL; // 排序方式
    private int currentStatusType = STATUS_ALL; // 状态
    /**
     * Rows per page, shared with the load-more helper and used to work out the last page.
     */
    private int pageSize = 10;
    /**
     * Selected tag ids sent with every network request; the tag dialog and doJump replace its
     * contents in place.
     */
    private List<String> tagIds = new ArrayList<>();

    private boolean isLoading = false;        //是否正在请求数据
    /**
     * Kept so a newer full reload can unsubscribe the request still in flight.
     */
    private Subscription mLoadSubscription;
    /**
     * Set by doJump so that its own programmatic radio check does not trigger a second reload; the
     * next result or error clears it.
     */
    private boolean isForceUpdate = false;
    private boolean isNeedScrollAuto = false;//跳转时是否需要滚动到顶部，只在跳转时控制

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_certification_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ETrainCertificationServerTimeUtils.init(getContext());
        // Views and the adapter must exist before requestData, because getTrainInfoList
        // immediately touches the refresh layout and the adapter.
        initView();
        requestData(false);
        initEvents();
    }

    /**
     * 请求数据
     *
     * @param isLoadMore 是否加载更多
     */
    private void requestData(boolean isLoadMore) {

        // While a request is in flight, a further load-more is dropped rather than queued. A full
        // reload cancels the request in flight, so only the newest parameters are bound.
        if (!isLoadMore && isLoading && mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
            isLoading = false;
        }
        if (!isLoading) {

            if (!isLoadMore) {
                // A full reload starts from page 0, while a load-more reuses pageIndex, which the
                // previous success already moved to the next page.
                pageIndex = 0;
            }

            isLoading = true;
            getTrainInfoList(TrainInfoStore.get().network(pageSize, pageIndex, tagIds, orderBy, currentStatusType), true, isLoadMore);
        }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Binds the store's query result as a non-network load, so the success path leaves
        // pageIndex, totalCount and the refresh spinner alone.
        getTrainInfoList(TrainInfoStore.get().query(), false, false);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        setOnItemClickListener();
        bindScrollListener();
        setOnClickListener();
        setOnCheckedChangeListener();
        setBottomClick();
        mSrlTrainCertification.setOnRefreshListener(this);
    }

    /***
     * 底部加载按钮绑定监听事件
     */
    private void setBottomClick() {
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only from the failed state (1). Setting state 0 first means a second tap
                // is ignored until the result sets a new state.
                if (1 == mLvLoadMoreUtil.getLoadState()) {//加载失败状态
                    mLvLoadMoreUtil.setBottomState(0);//设置加载中状态
                    ETrainCertificationFragment.this.requestData(pageIndex != 0);
                }
            }
        });
    }

    /**
     * 获取信息
     */
    private void getTrainInfoList(Observable<TrainInfoList> observable, final boolean isNetwork, final boolean isLoadMore) {

        // Shows the spinner for every load; on success only the network path hides it again, and
        // the error path always hides it.
        mSrlTrainCertification.setRefreshing(true);

        mLoadSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoList>() {
                    @Override
                    public void call(TrainInfoList trainInfoList) {

                        // Clearing isLoading here lets the next scroll or retry start a request.
                        isLoading = false;
                        isForceUpdate = false;
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoList success");

                        if (isNetwork) {
                            totalCount = trainInfoList.getTotalCount();
                            // Integer division caps the page. With totalCount 25 and pageSize 10,
                            // the limit is 2, so pageIndex goes 0→1→2 and then stays at 2.
                            if (pageIndex < totalCount / pageSize) {
                                pageIndex++;
                            }
                            mSrlTrainCertification.setRefreshing(false);
                        }
                        // Works on the adapter's own list: a full reload clears it in place before
                        // the new page is added, and a load-more appends to it.
                        List<TrainInfoItem> dataList = mAdapter.getData();
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        if (!isLoadMore) {
                            dataList.clear();
                        }
                        if (trainInfoList != null) {
                            mCommonStateView.showContent();
                            dataList.addAll(trainInfoList.getItems());

                            mAdapter.setData(dataList);

                            // A non-empty result removes the empty-state headers if they were
                            // shown, so item positions only count the sort header again.
                            if (dataList.size() != 0) {
                                if (isShowEmptyView) {
                                    mLvTrainCertification.removeHeaderView(mEmptyView);
                                    mLvTrainCertification.removeHeaderView(mVDivider);
                                    isShowEmptyView = false;
                                }

                                // The footer goes to state 2 once every row is loaded (e.g. 25 of
                                // 25) and to state 3 otherwise; only state 3 lets the scroll
                                // listener fetch more.
                                offset = dataList.size();
                                if (offset >= trainInfoList.getTotalCount()) {
                                    mLvLoadMoreUtil.setBottomState(2);
                                } else {
                                    mLvLoadMoreUtil.setBottomState(3);
                                }


                                doScroll();
                            } else {
                                //加载无数据视图,避免重复加载
                                if (!isShowEmptyView) {
                                    // Both headers are non-selectable, so they ignore clicks. The
                                    // divider is added first so it sits above the EmptyView.
                                    mLvTrainCertification.addHeaderView(mVDivider, null, false);
                                    mLvTrainCertification.addHeaderView(mEmptyView, null, false);
                                    mLvLoadMoreUtil.setBottomState(3);
                                    isShowEmptyView = true;
                                }
                            }
                            // Needed because the list was changed in place; setData alone may
                            // reuse the same instance.
                            mAdapter.notifyDataSetChanged();//通知adapter改变


                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoList fail " + throwable.getMessage());

                        isLoading = false;
                        isForceUpdate = false;

                        mSrlTrainCertification.setRefreshing(false);

                        final List<TrainInfoItem> dataList = mAdapter.getData();
                        // When rows are already shown, a failure keeps them and sets the footer to
                        // state 1. Tapping the footer then retries the next page, or the whole
                        // list when a reload failed and reset the page to 0. Only an empty
                        // list switches to the full-page failure view.
                        if (dataList != null && dataList.size() != 0) {
                            //网络异常，设置状态加载失败，此时监听如果为点击状态，那么重新加载
                            mLvLoadMoreUtil.setBottomState(1);
                        } else {
                            mCommonStateView.showLoadFail();
                        }
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 监听综合，最热，最新切换事件
     */
    private void setOnCheckedChangeListener() {
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Only a real change of sort reloads; tapping the already active option leaves
                // isChange false.
                boolean isChange = false;
                if (id == R.id.ele_etc_rb_sort_synthetical) {
                    if (orderBy != ORDER_BY_SYNTHETICAL) {
                        orderBy = ORDER_BY_SYNTHETICAL;
                        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_ets_search_tag_synthetical);
                        isChange = true;
                    }
                } else if (id == R.id.ele_etc_rb_sort_hot) {
                    if (orderBy != ORDER_BY_HOTTEST) {
                        orderBy = ORDER_BY_HOTTEST;
                        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_etc_search_tag_hottest);
                        isChange = true;
                    }
                } else if (id == R.id.ele_etc_rb_sort_new) {
                    if (orderBy != ORDER_BY_LATEST) {
                        orderBy = ORDER_BY_LATEST;
                        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_etc_search_tag_latest);
                        isChange = true;
                    }
                }

                // The flag is checked after orderBy is updated, so a jump-driven check still
                // records the new sort but skips the reload that doJump makes itself.
                if (isForceUpdate) {
                    isForceUpdate = false;
                    return;
                }
                if (isChange) {
                    // The footer goes back to state 3 because the new sort starts a fresh list.
                    mLvLoadMoreUtil.setBottomState(3);

                    requestData(false);

                    TrainAnalysisUtil.ele2TrainSort(ETrainCertificationFragment.this.getContext(), orderTitle);
                }
            }
        });
    }

    /**
     * 设置点击监听
     */
    private void setOnClickListener() {
        mTvStatusType.setOnClickListener(this);
    }

    /**
     * 列表条目点击
     */
    private void setOnItemClickListener() {
        mLvTrainCertification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts header views (the sort header, plus the divider and
                // EmptyView when empty). With one header, position 1 maps to item 0.
                TrainInfoItem item = (TrainInfoItem) mAdapter.getItem(position - mLvTrainCertification.getHeaderViewsCount());

                if (item != null) {
                    Intent intent = new Intent(getActivity(), EleTrainCertificationTrainIntroActivity.class);
                    intent.putExtra("train_id", item.getTrainId());
                    intent.putExtra("train_title", item.getTitle());
                    getActivity().startActivity(intent);
                    TrainAnalysisUtil.ele2TrainList(getContext());
                }
            }
        });
    }

    /**
     * 绑定滚动监听事件
     */
    private void bindScrollListener() {

        mLvTrainCertification.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first child sits exactly at the top;
                // any scroll away disables it so the list scrolls instead.
                if (firstVisibleItem == 0) {// 仅当列表滚动到顶部时允许下拉刷新
                    View firstView = view.getChildAt(firstVisibleItem);
                    if (firstView != null) {
                        mSrlTrainCertification.setEnabled(firstView.getY() == 0);
                    }
                } else {
                    mSrlTrainCertification.setEnabled(false);
                }

                // Loads more when the footer is on screen, the server reports more rows, and the
                // footer is idle (3). Example: totalCount 25, 10 rows, 1 header and 1 footer give
                // an adapter count of 12; at last position 11, 12 < 27, so page 2 loads.
                if (mLvTrainCertification.getLastVisiblePosition() != -1
                        && (mLvTrainCertification.getLastVisiblePosition() + 1 < totalCount + mLvTrainCertification.getFooterViewsCount() + mLvTrainCertification.getHeaderViewsCount())
                        && (mLvTrainCertification.getLastVisiblePosition() >= mLvTrainCertification.getAdapter().getCount() - 1)
                        && (mLvLoadMoreUtil.getLoadState() == 3)) {
                    mLvLoadMoreUtil.setBottomState(0);//设置状态为加载中
                    ETrainCertificationFragment.this.requestData(true);
                }
            }
        });
    }

    public static ETrainCertificationFragment newInstance() {
        return (ETrainCertificationFragment) FragmentBuilder
                .create(new ETrainCertificationFragment())
                .build();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Builds the views in code and in the layout, and defaults orderTitle to the combined-sort
        // label to match the default orderBy.
        mFragmentActivity = getActivity();
        orderTitle = mFragmentActivity.getResources().getString(R.string.ele_ets_search_tag_synthetical);
        mSrlTrainCertification = (SwipeRefreshLayout) findView(R.id.srl_train_certification);
        mLvTrainCertification = (ListView) findView(R.id.lv_train_certification);
        mCommonStateView = (CommonStateView) findView(R.id.csv_train_certification);

        mEmptyView = new EmptyView(mFragmentActivity);

        mVDivider = new View(mFragmentActivity);
        // The 100dp spacer that is placed above the EmptyView when the list has no rows.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(mFragmentActivity, 100));
        mVDivider.setLayoutParams(lp);

        // 加载更多工具类
        mLvLoadMoreUtil = new ListViewLoadMoreUtil(mFragmentActivity, mLvTrainCertification, pageSize);
        // The footer starts idle (3) so the first scroll to the bottom can trigger a load-more.
        mLvLoadMoreUtil.setBottomState(3);

        mSortHeaderView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.ele_etc_common_sort_head, null);
        mRgSortHead = (RadioGroup) mSortHeaderView.findViewById(R.id.ele_etc_rg_common_sort_head);

        mTvStatusType = (TextView) mSortHeaderView.findViewById(R.id.tv_status_type);

        mRbSortSynthetical = (RadioButton) mSortHeaderView.findViewById(R.id.ele_etc_rb_sort_synthetical);
        mRbSortLatest = (RadioButton) mSortHeaderView.findViewById(R.id.ele_etc_rb_sort_new);
        mRbSortHottest = (RadioButton) mSortHeaderView.findViewById(R.id.ele_etc_rb_sort_hot);

        mRbFilter = (RadioButton) mSortHeaderView.findViewById(R.id.ele_train_filter);
        mRbFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });

        mCommonStateView.showContent();
        mAdapter = new TrainListAdapter(mFragmentActivity);

        // The sort header is added before setAdapter so the ListView wraps the adapter with its
        // headers from the start.
        mLvTrainCertification.addHeaderView(mSortHeaderView);
        mLvTrainCertification.setAdapter(mAdapter);

        // The current status value is used as an index into the label array, so it must stay
        // within that array's bounds.
        mTvStatusType.setText(getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);

        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View v, int type) {
                // Updates the label and dialog without loading, then reloads once with the new
                // status.
                updateStatusTypeSilence(type);
                requestData(false);
            }
        });
    }

    /**
     * 展示Tag Dialog
     */
    private void showTagDialog() {
        // The dialog gets the current selection. On change, the filter button's selected state
        // follows whether any tags are chosen, tagIds is replaced, and the list reloads from page
        // 0.
        EleTrainDialogUtil.safeShowDialogFragment(getFragmentManager(), new EleTrainDialogUtil.IDialogBuilder<TagDialogFragment>() {
            @Override
            public TagDialogFragment build() {
                final TagDialogFragment tagDialogFragment = new TagDialogFragment();
                tagDialogFragment.setSelectTagIds(tagIds);
                tagDialogFragment.setOnSelectChangeListener(new TagDialogFragment.OnSelectChangeListener() {
                    @Override
                    public void onSelectChangeListener(List<String> selectTagIds) {
                        if (mRbFilter != null && selectTagIds != null) {
                            if (selectTagIds.isEmpty()) {
                                mRbFilter.setSelected(false);
                            } else {
                                mRbFilter.setSelected(true);
                            }
                        }
                        // tagIds is cleared even when the dialog reports null, so a null selection
                        // removes the tag filter.
                        tagIds.clear();
                        if (selectTagIds != null) {
                            tagIds.addAll(selectTagIds);
                        }
                        reLoadTrainInfoListByTagIds();
                    }
                });
                tagDialogFragment.setCustomType(CUSTOM_TYPE);
                return tagDialogFragment;
            }
        }, toString());
    }

    /**
     * 筛选标签id之后，重新加载列表
     */
    private void reLoadTrainInfoListByTagIds() {
        // Resetting totalCount to 0 blocks scroll-triggered load-more until the new response sets
        // the real total.
        pageIndex = 0;
        totalCount = 0;
        requestData(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_status_type) {
            // Only the status label registers this listener, so the id check just opens the status
            // picker.
            mStatusTypeDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "StatusTypeDialog");
        }
    }

    /**
     * 切换状态
     *
     * @param type {@link #STATUS_ALL} etc.
     */
    public void updateStatusTypeSilence(int type) {
        // Does not request data; callers such as the status dialog call requestData afterwards.
        // The dialog is told the new type and closed if showing.
        currentStatusType = type;
        mTvStatusType.setText(getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);
        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(type);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull restores the content view in case a failure page was showing, then reloads from
        // page 0.
        mCommonStateView.showContent();
        pageIndex = 0;
        requestData(false);
    }

    @ReceiveEvents(name = "REFRESH_TRAIN_LIST")
    private void refreshTagAndList() {
        if (mCommonStateView == null) return; // delivered (sticky) before afterCreate made the views; afterCreate loads the list
        mCommonStateView.showContent();
        // The sticky event is cleared so it is not delivered again to a later receiver.
        EventBus.clearStickyEvents("REFRESH_TRAIN_LIST");
        requestData(false);
    }

    @ReceiveEvents(name = "method_tag_filter_of_train_certification")
    private void doJump(String[] params) {
        // params[0] is a tag id and params[1] an order value as text. An empty tag becomes "", and
        // tagIds then holds exactly that one entry.
        String stringTag = params[0];
        String stringType = params[1];
        if (TextUtils.isEmpty(stringTag)) {
            stringTag = "";
        }
        isNeedScrollAuto = true;
        tagIds.clear();
        tagIds.add(stringTag);

        // tagIds always holds one entry here, so the filter button is shown as selected.
        if (mRbFilter != null && tagIds != null) {
            if (tagIds.isEmpty()) {
                mRbFilter.setSelected(false);
            } else {
                mRbFilter.setSelected(true);
            }
        }

        // Set before the radio check so the sort listener returns early and only the requestData
        // call below reloads.
        isForceUpdate = true;
        if (!TextUtils.isEmpty(stringType)) {
            orderBy = Integer.valueOf(stringType);
            // Order 0 maps to combined sort, 1 to latest, and any other value to hottest; an empty
            // type falls back to combined sort.
            mRgSortHead.check(orderBy == 0 ? R.id.ele_etc_rb_sort_synthetical : orderBy == 1 ? R.id.ele_etc_rb_sort_new : R.id.ele_etc_rb_sort_hot);
        } else {
            orderBy = 0;
            mRgSortHead.check(R.id.ele_etc_rb_sort_synthetical);
        }
        requestData(false);
    }

    private void doScroll() {
        // The flag is set only by doJump and cleared on the first non-empty bind, so only a jump
        // scrolls the list back to the top.
        if (isNeedScrollAuto) {
            isNeedScrollAuto = false;
            mLvTrainCertification.requestFocus();
            mLvTrainCertification.setSelectionFromTop(0, 0);
        }
    }
}
