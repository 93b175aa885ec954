/*
 * Shows the resources of one channel that match a keyword, as a paged list with a search box,
 * pull-to-refresh and a list footer. afterCreate reads the channelId and searchKey extras, builds
 * the footer before the list, wires the listeners and then requests page 0. remoteData is the
 * single fetch path for the first load, retry, a new search, pull-to-refresh and scroll paging. It
 * shares mDatas, totalCount, isLoading and isFirstLoad with the scroll listener and the footer
 * helpers. isFirstLoad decides whether outcomes use the full-screen loading, empty and fail views
 * or only the footer and a message.
 */
package com.nd.hy.ele.android.search.view.channel;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.store.SearchStore;
import com.nd.hy.ele.android.search.util.SoftInputUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.channel.adapter.SingleChannelResourceAdapter;
import com.nd.hy.ele.android.search.view.widget.CustomLoadFailView;
import com.nd.hy.ele.android.search.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description :单个渠道资源搜索结果页面
 */
public class EleSingleChannelResourceActivity extends BaseActivity {
    private static final String LOG = EleSingleChannelResourceActivity.class.getSimpleName();
    /**
     * Sent as the page size with every request, and also the divisor that loadMore uses to turn
     * the loaded row count into the next page number.
     */
    private static final int PAGE_SIZE = 15;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private SingleChannelResourceAdapter mCentreAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    /**
     * The same list is given to the adapter and handed to it again after each response; a page 0
     * response clears it and later pages append to it.
     */
    private List<ChannelResourceItem> mDatas = new ArrayList<>();

    // 脚部布局
    private LinearLayout layoutFooter;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private View footerView;


    private ImageView ivBack;

    private TextView tvCancle;
    private CustomEditText mCustomEditText;

    private StateViewManager mStateViewManager;
    private RetryListener mRetryListener;

    /**
     * Holds the total reported by the latest successful response; paging stops once mDatas holds
     * this many rows.
     */
    private long totalCount = 0;
    /**
     * Set by the scroll listener just before loadMore and cleared on success or error, so a scroll
     * cannot start a second page request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Holds the last visible position seen by the scroll listener, so repeated scroll callbacks at
     * the same position are ignored after the first load.
     */
    private int lastItemPostion = 0;
    /**
     * True until a response with content arrives; retry and a new search set it back to true.
     */
    private boolean isFirstLoad = true;

    private String mChannelId = "";
    private String mSearchKeyWord = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ele_single_channel_resource;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        getDataFromIntent();
        // Must run before initView, because initView adds footerView to the header/footer adapter
        // and would otherwise pass null.
        initFooterView();
        initView();
        // Runs after initView because the state views are layered over mSwipeRefreshLayout, which
        // initView looks up.
        initStateViewManager();
        bindListener();
        showKeyword(mSearchKeyWord);
        remoteData(0);
    }

    private void getDataFromIntent() {
        mChannelId = getIntent().getStringExtra("channelId");
        mSearchKeyWord = getIntent().getStringExtra("searchKey");
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        mCustomEditText = (CustomEditText) findViewById(R.id.et_keyword);
        mCustomEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mCustomEditText.getEditText().setMaxLines(1);

        // Caps the keyword at 50 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mCustomEditText.getEditText().setFilters(filters);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color14);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color7));

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_single_channel_search_result);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCentreAdapter = new SingleChannelResourceAdapter(this, mDatas);
        // The RecyclerView gets this wrapper, which puts the footer after the rows of
        // mCentreAdapter.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mCentreAdapter);
        mRecyclerViewHeaderFooterAdapter.addFooter(footerView);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);

    }

    private void initStateViewManager() {
        mRetryListener = new RetryListener() {
            @Override
            public void onRetry() {
                mStateViewManager.showLoading();
                // Resetting the flag lets a successful retry replace the fail screen through
                // showContent.
                isFirstLoad = true;
                remoteData(0);
            }
        };

        mStateViewManager = StateViewManager.with(mSwipeRefreshLayout)
                .loadFail(new CustomLoadFailView(this, R.layout.ele_network_error, mRetryListener))
                .empty(R.layout.ele_data_empty).loading(R.layout.ele_page_loading)
                .build();
        mStateViewManager.showLoading();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.ele_single_channel_resource_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        layoutFooter = (LinearLayout) footerView.findViewById(R.id.footer_view);
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });

        mCustomEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, but true is returned for every action, so
                // all editor actions are consumed here.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    mSearchKeyWord = v.getText().toString().trim();
                    isFirstLoad = true;
                    // Both branches reload page 0 with the trimmed keyword; only a non-empty
                    // keyword is saved to the search history.
                    if (!TextUtils.isEmpty(mSearchKeyWord)) {
                        mStateViewManager.showLoading();
                        remoteData(0);
                        //保存关键字
                        saveSearchKeyword(mSearchKeyWord);
                    } else { // 关键字为空，搜索结果仍然表示全部
                        mStateViewManager.showLoading();
                        remoteData(0);
                    }
                    SoftInputUtil.hideSoftInput(EleSingleChannelResourceActivity.this, mCustomEditText);
                }
                return true;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Counts only the rows placed before the footer. The load check below therefore
                // fires once the position just past those rows becomes visible; with 15 rows that
                // position is 15.
                int totalItemCount = mRecyclerViewHeaderFooterAdapter.getIntermediaryItemCount() + mRecyclerViewHeaderFooterAdapter.getHeaderCount();
                // During the first load the position is only recorded; afterwards an unchanged
                // last visible position ends the callback early.
                if (isFirstLoad) {
                    lastItemPostion = lastVisibleItem;
                } else {
                    if (lastItemPostion == lastVisibleItem) {
                        return;
                    } else {
                        lastItemPostion = lastVisibleItem;
                    }
                }

                // Loads more only while scrolling down, while the server reports more rows than
                // are held, and while no page request is pending.
                if (dy > 0 && lastVisibleItem >= totalItemCount
                        && totalCount > mDatas.size()
                        && !isLoading) {
                    isLoading = true;
                    loadMore();
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not reset isFirstLoad, so after the first success a failed refresh
                // shows a message and the footer, not the fail screen.
                mSwipeRefreshLayout.setRefreshing(true);
                remoteData(0);
            }
        });

        mCentreAdapter.setOnSelectItemListener(new SingleChannelResourceAdapter.OnSelectItemClickListener() {
            @Override
            public void onSelectItemClick(int itemPosition) {
                // The position from the adapter indexes mDatas directly.
                ChannelResourceItem item = mDatas.get(itemPosition);
                openSearchItemPage(item);
            }
        });
    }

    public void showKeyword(String keyword) {
        // Fills the box only when TextUtil.isNullOrEmpty reports false, then puts the caret after
        // the text.
        if (!TextUtil.isNullOrEmpty(mCustomEditText.getEditText(), keyword)) {
            TextUtil.setTextView(this, mCustomEditText.getEditText(), keyword);
            mCustomEditText.getEditText().setSelection(keyword.length());
        }
    }

    private void saveSearchKeyword(String keyword) {
        // The save result and any error are ignored; the search does not wait for the save.
        SearchStore.get().saveSearchKey(keyword).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 跳转到单个资源的详情页面
     *
     * @param item 渠到资源的单个数据对象
     */
    private void openSearchItemPage(ChannelResourceItem item) {
        // The type string chooses the target: "auxo-train" gives 1, "open-course" gives 0 and any
        // other value gives -1, which the exam branch handles. A null type makes the string switch
        // throw, and the catch below swallows that.
        try {
            String type = item.getType();
            int index;
            switch (type) {
                case "auxo-train": // 培训班
                    index = 1;
                    break;
                case "open-course": // 在线课程
                    index = 0;
                    break;
                default: // 考试
                    index = -1;
            }
            // Each branch first asks the facade for a component URI. If it is empty, the facade's
            // own API call opens the page; otherwise the resource id is appended to the URI and
            // opened through AppFactory.
            switch (index) {
                case 0:
                    MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                    String uri = courseStudyMothod.getCmpUri();
                    if (TextUtils.isEmpty(uri)) {
                        courseStudyMothod.doAPICallWithActivity(this, item.getResourceId());
                    } else {
                        AppFactory.instance().goPage(this, uri + item.getResourceId());
                    }
                    break;
                case 1:
                    MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                    String uriTrain = methodProtocol.getCmpUri();
                    if (TextUtils.isEmpty(uriTrain)) {
                        methodProtocol.doAPICallWithActivity(this, item.getResourceId(), item.getTitle());
                    } else {
                        AppFactory.instance().goPage(this, uriTrain + item.getResourceId());
                    }
                    break;
                default:
                    MethodProtocol methodExam = ModuleCallFactory.getMyStudyFacade().getExamReady();
                    String uriExam = methodExam.getCmpUri();
                    if (TextUtils.isEmpty(uriExam)) {
                        // Unlike the other two branches, the exam call is given no activity.
                        methodExam.doAPICall(item.getResourceId());
                    } else {
                        AppFactory.instance().goPage(this, uriExam + item.getResourceId());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void remoteData(int pageNumber) {
        // The request carries the channel, the current keyword, the zero-based page number and
        // PAGE_SIZE; the result is handled on the main thread.
        ChannelResourceFind channelResourceFind = new ChannelResourceFind();
        channelResourceFind.setChannelId(mChannelId);
        channelResourceFind.setResourceName(mSearchKeyWord);
        channelResourceFind.setPageNumber(pageNumber);
        channelResourceFind.setPageSize(PAGE_SIZE);
        getClientApi().getChannelResourceResult(channelResourceFind).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ChannelResourceFindResult>>() {
            @Override
            public void call(List<ChannelResourceFindResult> channelResourceFindResults) {
                // Continues when the first result has a non-null item list, or whenever the first
                // load has already succeeded; only a first load with no items reaches the empty
                // view below.
                if ((channelResourceFindResults != null && channelResourceFindResults.get(0).getItem() != null
                        && channelResourceFindResults.get(0).getItem().getItems() != null) || !isFirstLoad) {
                    // The total is read from the first element of the response list only.
                    totalCount = channelResourceFindResults.get(0).getItem().getTotal();
                    // The empty view is shown only on the first load; on later loads a zero total
                    // still falls through and the items are added.
                    if (totalCount <= 0 && isFirstLoad) {
                        mStateViewManager.showEmpty();
                    } else {
                        // Page 0 replaces the list, which is how refresh and a new search drop old
                        // rows; other pages append.
                        if (pageNumber == 0) {
                            mDatas.clear();
                        }
                        mDatas.addAll(channelResourceFindResults.get(0).getItem().getItems());
                        isLoading = false;
                        if (isFirstLoad) {
                            mStateViewManager.showContent();
                            isFirstLoad = false;
                        }
                        // The order matters: the footer is hidden first, then showNoMoreViewIfNeed
                        // can show it again with the end-of-list text.
                        hideFooterLoading();
                        showNoMoreViewIfNeed();
                        // 修改刷新状态和反显现在搜索结果
                        mSwipeRefreshLayout.setRefreshing(false);
                        mCentreAdapter.setmDatas(mDatas);
                        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

                    }
                } else { // 第一次获取数据为空
                    mStateViewManager.showEmpty();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(LOG, String.valueOf(throwable.getMessage()));
                // A failed first load shows the full fail view with retry. Any later failure keeps
                // the list, shows a message and leaves an empty footer.
                if (isFirstLoad) {
                    mStateViewManager.showLoadFail();
                } else {
                    showMessage(R.string.ele_mysearch_net_error_tips);
                    showNetworkErrorViewIfNeed();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // Clearing the flag lets the next scroll try the page again.
                isLoading = false;
            }
        });
    }

    private void loadMore() {
        int currentCount = mDatas.size();
        if (currentCount < totalCount) {
            // Turns the loaded row count into the zero-based page to fetch next; for example, 30
            // rows give page 30 / 15 = 2, the third page.
            int pageNumber = currentCount / PAGE_SIZE;
            showFooterLoading();
            remoteData(pageNumber);
        }
    }

    /**
     * 显示底部View加载进度
     */
    private void showFooterLoading() {
        layoutFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.VISIBLE);
        tvFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底部View加载进度
     */
    private void hideFooterLoading() {
        // INVISIBLE keeps the footer's space in the list, unlike GONE.
        layoutFooter.setVisibility(View.INVISIBLE);
    }

    private void showNoMoreViewIfNeed() {
        // Shows the end-of-list text only when every reported row is loaded and the list is not
        // empty; for example, 15 of 15 rows qualifies, and 0 of 0 does not.
        if (mDatas.size() >= totalCount && mDatas.size() != 0) {
            layoutFooter.setVisibility(View.VISIBLE);
            pbFooter.setVisibility(View.GONE);
            tvFooter.setText(R.string.ele_mysearch_listview_no_more_data);
        }
    }

    private void showNetworkErrorViewIfNeed() {
        // Leaves the footer visible but hides both the spinner and the text.
        layoutFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setVisibility(View.GONE);
    }

    public ClientApi getClientApi() {
        // A new EleSearchServiceManager is created for every request.
        return (new EleSearchServiceManager()).getClientApi();
    }
}
