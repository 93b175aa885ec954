/*
 * Drives a paged, pull-to-refresh list whose rows come from two sources: a loader started in
 * initLocalData delivers the data set to onUpdate, while getRequestObservable requests a page and
 * emits only the server's total count. onUpdate maps each V to a row T with genBaseData and
 * rebuilds mDataBaseList, the same list object the adapter holds. Scrolling near the end calls
 * loadMore for the next page, and the loading-more and no-more placeholder rows are added and
 * removed around the content rows. The empty or network-error view appears only once both the
 * loader and the remote request have finished, tracked by loadFinished and reqFinished.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Subclasses supply the row mapping, placeholder rows, adapter, loader and request; T is the row
 * type the adapter shows and V the raw data type that onUpdate receives.
 */
public abstract class BaseSlientLoadAndRefreshListFragmentV2<T, V> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IUpdateListener<List<V>>,
        View.OnClickListener {

    public final String TAG = this.getClass().getSimpleName();

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ProgressBar mPbEmptyLoader;
    protected TextView mTvEmpty;
    protected ImageView mIvStatus;
    protected TextView mTvEmptyJump;
    protected TextView mTvRetry;
    protected RelativeLayout mVgEmptyContainer;
    protected CommonRcvAdapter<T> mAdapter;

    /**
     * Latest list passed to onUpdate, already sorted; only when this is empty can showEmptyTip
     * switch to the empty view.
     */
    protected List<V> mDataList = new ArrayList<>();

    /**
     * The items shown by the adapter, including the no-more and loading-more items.
     */
    protected List<T> mDataBaseList = new ArrayList<>();

    /**
     * "The Base list which contains the data refresh and loadmore not include the noMoreItem and LoadingMoreItem"
     */
    protected List<T> mDataBaseContentList = new ArrayList<>();
    /**
     * The index of the current page
     */
    protected int mPageIndex = 0;
    /**
     * Rows requested per page; subclasses may assign a new value in setPageSize, which runs before
     * the first request.
     */
    protected int mPageSize = 50;

    /**
     * the total count of data network,which is not the list size.
     */
    protected int totalCount;

    /**
     * Placeholder rows created once in initView and found again later with List.remove and a
     * reference check, so each must stay the same object for the fragment's life.
     */
    public T dataHasNoMoreBase;
    public T dataLoadingMoreBase;
    /**
     * Set by onUpdate when the loader delivers data; reset only by initLocalData.
     */
    protected boolean loadFinished = false;

    /**
     * Is the network request finished.
     */
    protected boolean reqFinished = false;
    /**
     * If the network has error, we should remind the network has not good.
     */
    protected int mReqConError = 0;

    /**
     * Read once in initView to enable the swipe gesture, so changing it afterwards does not toggle
     * refreshing.
     */
    protected boolean enableRefresh = true;

    /**
     * Also decides in initView whether the scroll listener that triggers loadMore is attached at
     * all.
     */
    protected boolean enableLoadMore = true;

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    /**
     * Called for every item on each onUpdate, because the content rows are rebuilt from the whole
     * delivered list each time.
     */
    protected abstract T genBaseData(V v);

    /**
     * Both placeholder factories are called once in initView, and their results serve as markers
     * in mDataBaseList.
     */
    protected abstract T genNoMoreBaseData();

    protected abstract T genLoadingMoreData();

    /**
     * Id passed to restartLoader, so each start replaces any loader already running under the same
     * id.
     */
    protected abstract int getStaticLoaderId();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_load_and_refresh_list;
    }

    /**
     * Define the page size,default 50;
     */
    protected void setPageSize() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before showLoading touches them, and the
        // placeholders and adapter made in initView must exist before the loader can call
        // onUpdate.
        setPageSize();
        initView();
        showLoading();
        initLocalData();
        remoteData();
    }

    protected void remoteData() {
        // Resets the finished flag and failure count for a new attempt; if getRequestObservable
        // returns null nothing is subscribed and reqFinished stays false, so showEmptyTip shows
        // nothing until a later request finishes.
        reqFinished = false;
        mReqConError = 0;
        Observable<Integer> requestObservable = getRequestObservable(this.mPageIndex, this.mPageSize);
        if (requestObservable != null) {
            bindLifecycle(requestObservable).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer totalCount) {
                    reqFinished = true;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // A null total keeps the previous totalCount; zero or less shows the plain
                    // empty view, which still needs the loader to have finished.
                    if (totalCount != null) {
                        BaseSlientLoadAndRefreshListFragmentV2.this.totalCount = totalCount;
                        if (BaseSlientLoadAndRefreshListFragmentV2.this.totalCount <= 0) {
                            showEmptyTip(false);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    reqFinished = true;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A positive count makes showEmptyTip show the network-error view even on
                    // later calls with false, until the next remoteData resets it.
                    mReqConError++;
                    showEmptyTip(true);
                }
            });
        }
    }

    /**
     * Emits the total row count; in this class content rows reach the list only through the loader
     * and onUpdate, not through this emission.
     */
    protected abstract Observable<Integer> getRequestObservable(int pageIndex, int pageSize);


    /**
     * Resources for the plain empty state; subclasses override these to change its icon and texts.
     */
    protected int getEmptyDrawableId() {
        return R.drawable.general_not_icon_elearning;
    }

    protected int getEmptyStringId() {
        return R.string.ele_fnew_no_info;
    }

    protected int getEmptyJumpStringId() {
        return R.string.ele_fnew_start_right_now;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.swipe_refresh);
        mPbEmptyLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvEmpty = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        mTvEmptyJump = (TextView) getViewWithoutButterKnife(R.id.tv_empty_jump);
        mTvRetry = (TextView) getViewWithoutButterKnife(R.id.tv_retry);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mVgEmptyContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.vg_empty_container);

        dataHasNoMoreBase = genNoMoreBaseData();
        dataLoadingMoreBase = genLoadingMoreData();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(isEnableRefresh());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Lets the layout manager recycle its child views when the RecyclerView is detached from
        // the window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        if (isEnableLoadMore()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                protected int scrollState;

                protected int lastVisibleItem;
                protected int totalItemCount;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                    // When scrolling stops, checks whether the no-more row should be appended now
                    // that the visible range has changed.
                    if (isEnableLoadMore() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        addHasMoreWhenNeeded();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    totalItemCount = mAdapter.getItemCount();
                    // Loads the next page when the last visible row is within the final four, the
                    // user scrolls down, and rows remain on the server. Example with mPageSize 50,
                    // mPageIndex 0 and totalCount 120: with 50 rows and row 46 visible, 46 >= 46,
                    // 120 > 50 and 50 <= 120, so page 1 is requested; at mPageIndex 2, 150 <= 120
                    // fails and paging stops.
                    if (lastVisibleItem >= totalItemCount - 4 && totalItemCount - 4 >= 0 && dy > 0 && totalCount > totalItemCount && (mPageIndex + 1) * mPageSize <= totalCount) {
                        // Keeps repeated scroll events from starting a second request while one is
                        // pending.
                        if (!isLoadingMore) {
                            loadMore();
                        }
                    }
                }
            });
        }

        mDataBaseList.clear();
        // The adapter gets the very list object that later methods mutate before calling
        // updateData on it.
        mAdapter = getAdapter(mDataBaseList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * True from setLoadingMore until the load-more request succeeds or fails.
     */
    private boolean isLoadingMore = false;

    private void setLoadingMore() {
        isLoadingMore = true;
        // Add the loading more item.
        mDataBaseList.add(dataLoadingMoreBase);
        mAdapter.updateData(mDataBaseList);
        mAdapter.notifyDataSetChanged();
    }

    private void setLoadingMoreFinished() {
        isLoadingMore = false;
    }

    private void loadMore() {
        setLoadingMore();
        // The page index moves forward before the request; if it fails, the index is moved back.
        mPageIndex++;
        // Remembered so the failure handler can tell whether onRefresh reset mPageIndex while the
        // request was pending.
        final int requestedPage = mPageIndex;
        bindLifecycle(getRequestObservable(mPageIndex, mPageSize)).subscribe(new Action1<Integer>() {

            @Override
            public void call(Integer totalCount) {
                // On success the loading row stays in the list; onUpdate removes it when the
                // loader delivers the new data.
                setLoadingMoreFinished();
                if (totalCount != null) {
                    BaseSlientLoadAndRefreshListFragmentV2.this.totalCount = totalCount;
                    if (BaseSlientLoadAndRefreshListFragmentV2.this.totalCount <= 0) {
                        showEmptyTip(false);
                    }
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                setLoadingMoreFinished();
                // Rolls back only if no refresh happened meanwhile: after loadMore for page 2 and
                // onRefresh setting 0, 0 != 2 so the index stays 0.
                if (mPageIndex == requestedPage) {
                    mPageIndex--;
                }
                // Drops the loading row so the list again ends with content.
                mDataBaseList.remove(dataLoadingMoreBase);
                mAdapter.updateData(mDataBaseList);
                mAdapter.notifyDataSetChanged();
                mReqConError++;
                showEmptyTip(true);
            }
        });
    }

    protected void showEmptyTip(boolean isNetError) {
        // Waits for both the loader and the remote request, then changes the view only when
        // mDataList is empty.
        if (loadFinished && reqFinished) {
            if (mVgEmptyContainer != null && mPbEmptyLoader != null && (mTvEmpty != null && mRecyclerView != null &&
                    (mDataList == null || mDataList.size() == 0))) {
                mVgEmptyContainer.setVisibility(View.VISIBLE);
                mPbEmptyLoader.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mIvStatus.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                // Earlier failures override isNetError, so a plain empty result after a failed
                // request still shows the network-error view.
                if (!isNetError && mReqConError <= 0) {
                    mTvEmpty.setText(getResources().getString(getEmptyStringId()));
                    mTvEmpty.setOnClickListener(null);
                    mTvEmptyJump.setVisibility(enableEmptyJump() ? View.VISIBLE : View.GONE);
                    mTvEmptyJump.setText(getResources().getString(getEmptyJumpStringId()));
                    mTvEmptyJump.setOnClickListener(this);
                    mTvRetry.setVisibility(View.GONE);
                    mTvRetry.setOnClickListener(null);
                    mIvStatus.setOnClickListener(null);
                    mIvStatus.setImageResource(getEmptyDrawableId());
                } else {
                    showMessage(getResources().getString(R.string.ele_fnew_no_connection));
                    // The error text is two strings joined, the second shrunk to 80% and tinted;
                    // tapping it, the retry text or the icon reruns remoteData through onClick.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_network_error_1));
                    SpannableString string = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                    string.setSpan(sizeSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color4));
                    string.setSpan(colorSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(string);
                    mTvEmpty.setText(stringBuilder);
                    mTvEmpty.setOnClickListener(this);
                    mTvEmptyJump.setOnClickListener(null);
                    mTvEmptyJump.setVisibility(View.GONE);
                    mTvRetry.setVisibility(View.VISIBLE);
                    mTvRetry.setOnClickListener(this);
                    mIvStatus.setOnClickListener(this);
                    mIvStatus.setImageResource(R.drawable.general_not_icon_network);

                }
            }
        }
    }

    /**
     * Off by default; when on, the plain empty state shows the jump text, whose click calls
     * goEmptyJump.
     */
    protected boolean enableEmptyJump() {
        return false;
    }

    protected void hideLoadingShowData() {
        mVgEmptyContainer.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the empty container to its spinner state; used at start and before each retry from
     * onClick.
     */
    protected void showLoading() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mTvRetry.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
        mTvEmptyJump.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Restarts at the first page and repeats the remote request; the rows already shown stay
        // until onUpdate replaces them.
        mPageIndex = 0;
        remoteData();
    }


    protected abstract CommonRcvAdapter<T> getAdapter(List<T> dataBaseList);

    /**
     * May return null, in which case no loader starts, loadFinished stays false and showEmptyTip
     * never changes the view.
     */
    protected abstract LoaderManager.LoaderCallbacks genLoader();

    /**
     * Make sure the data is sorted and is the correct sort.
     *
     * @param data
     */
    protected abstract void sortDataList(List<V> data);

    private void initLocalData() {
        loadFinished = false;
        mDataList.clear();

        LoaderManager.LoaderCallbacks loader = genLoader();
        if (loader != null) {
            this.getLoaderManager().restartLoader(getStaticLoaderId(), null, loader);
        }
    }

    /**
     * Called when the data  is updated or refresh.
     *
     * @param data
     */
    @Override
    public void onUpdate(List<V> data) {
        // A null delivery is ignored entirely, leaving loadFinished and the list unchanged.
        if (data == null) {
            return;
        }
        loadFinished = true;
        sortDataList(data);
        this.mDataList = data;
        // Old content rows must be removed before mDataBaseContentList is cleared, since that list
        // is how they are found; the placeholders go too so the rebuilt content ends the list.
        mDataBaseList.removeAll(mDataBaseContentList);
        mDataBaseList.remove(dataHasNoMoreBase);
        mDataBaseList.remove(dataLoadingMoreBase);
        mDataBaseContentList.clear();
        // Each delivery replaces all content rows, so a delivery holding only one page leaves only
        // that page shown.
        for (V item : mDataList) {
            T baseItem = genBaseData(item);
            mDataBaseContentList.add(baseItem);
        }
        mDataBaseList.addAll(mDataBaseContentList);
        mAdapter.updateData(mDataBaseList);
        // An empty delivery shows the empty view, once the request has also finished, and skips
        // the no-more check.
        if (mDataList == null || mDataList.size() == 0) {
            showEmptyTip(false);
            return;
        } else {
            hideLoadingShowData();
        }
        if (isEnableLoadMore()) {
            addHasMoreWhenNeeded();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three retry views show the spinner and rerun the request for the current mPageIndex.
        if (id == R.id.tv_empty || id == R.id.tv_retry || id == R.id.iv_status) {
            showLoading();
            remoteData();
        } else if (id == R.id.tv_empty_jump) {
            goEmptyJump();
        }
    }

    protected void goEmptyJump() {
    }

    /**
     * Appends the no-more item once all data is loaded and the list is longer than the screen or scrolled.
     */
    protected void addHasMoreWhenNeeded() {
        // Appends the no-more row only when the list has rows, more than three children are laid
        // out, the content reaches past the bottom or is scrolled from row 0, every row counted by
        // totalCount is loaded, and the row is not already last. Example: totalCount 30 with 30
        // rows overflowing the screen adds it; a list that fits on screen never gets it.
        if (mRecyclerView != null && mDataBaseList != null && mDataBaseList.size() != 0 && mRecyclerView.getChildCount() > 3 &&
                (mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1) == null || mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1).getBottom() > mRecyclerView.getHeight() || ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0)
                && mDataBaseContentList.size() == totalCount && mDataBaseList.get(mDataBaseList.size() - 1) != dataHasNoMoreBase) {
            mDataBaseList.add(dataHasNoMoreBase);
            mAdapter.updateData(mDataBaseList);
            mAdapter.notifyDataSetChanged();
        }


    }

}
