/*
 * Base list fragment that shows rows from a local Loader in a RecyclerView while a paged network
 * request runs alongside, with pull-to-refresh, scroll-triggered paging and an empty or
 * network-error panel. afterCreate calls setPageSize, initView, showLoading, initLocalData and
 * remoteData in that order, so views exist before any callback uses them. Rows reach the list only
 * through onUpdate; the request observable just emits a total count, kept in totalCount to gate
 * paging and the trailing no-more row. Subclasses supply the loader, request, adapter, sorting and
 * the mapping from each V to a display item T.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseSlientLoadAndRefreshListFragment<T, V> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, IUpdateListener<List<V>>, View.OnClickListener {
    /**
     * Simple name of the concrete subclass, not of this base class.
     */
    public final String TAG = this.getClass().getSimpleName();

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ProgressBar mPbEmptyLoader;
    protected TextView mTvEmpty;
    protected TextView mTvRetry;
    protected TextView mTvEmptyJump;
    protected ImageView mIvStatus;
    protected RelativeLayout mVgEmptyContainer;

    protected CommonRcvAdapter<T> mAdapter;

    /**
     * Latest list passed to onUpdate; the reference is replaced on each update.
     */
    protected List<V> mDataList = new ArrayList<>();

    /**
     * Sentinel footer row; addHasMoreWhenNeeded compares the last list item with it by identity,
     * while onUpdate removes it with remove, which compares with equals.
     */
    public T dataHasNoMoreBase;
    /**
     * The very list given to the adapter in initView: mapped content rows plus at most one
     * sentinel at the end.
     */
    protected List<T> mDataBaseList = new ArrayList<>();
    /**
     * Mapped rows from the last onUpdate, kept apart so exactly that batch can be removed before
     * the next one is added.
     */
    protected List<T> mDataBaseContentList = new ArrayList<>();
    /**
     * Total reported by the last request emission; stays 0 until a count arrives.
     */
    protected int totalCount;
    /**
     * Zero-based page index: loadMore advances it and onRefresh resets it to 0.
     */
    protected int mPageIndex = 0;
    /**
     * Rows per request; setPageSize runs before anything reads this, so subclasses can change it
     * there.
     */
    protected int mPageSize = 50;
    /**
     * loadFinished and reqFinished must both be true before showEmptyTip shows anything, so the
     * empty panel waits for both the loader and the request.
     */
    protected boolean loadFinished = false;
    protected boolean reqFinished = false;

    /**
     * While above zero, showEmptyTip picks the network-error layout even when called with false.
     */
    protected int mReqConError = 0;
    protected boolean enableRefresh = true;
    protected boolean enableLoadMore = true;

    public BaseSlientLoadAndRefreshListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override protected int getLayoutId() {
        return R.layout.ele_fnew_frg_load_and_refresh_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setPageSize();
        initView();
        showLoading();
        initLocalData();
        remoteData();
    }

    /**
     * Empty hook, so the page size stays 50 unless a subclass overrides it.
     */
    protected void setPageSize() {
    }

    /**
     * Requests the page at the current mPageIndex; onRefresh sets it to 0 first, but the retry
     * path in onClick does not reset it.
     */
    protected void remoteData() {
        reqFinished = false;
        mReqConError = 0; //每次从网络加载的时候清理连接异常
        Observable<Integer> totalObservale = getRequestObservable(mPageIndex, mPageSize);
        // If a subclass returns null, no request runs and reqFinished stays false, so showEmptyTip
        // will not show the panel.
        if (null != totalObservale)
            bindLifecycle(totalObservale).subscribe(new Action1<Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Integer count) {
                    reqFinished = true;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A null count leaves totalCount unchanged; 0 or less asks for the empty
                    // panel, which still needs loaded local data and no rows.
                    if (null != count) {
                        BaseSlientLoadAndRefreshListFragment.this.totalCount = count;
                        if (BaseSlientLoadAndRefreshListFragment.this.totalCount <= 0)
                            showEmptyTip(false);
                    }
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    reqFinished = true;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // Counted before showEmptyTip so the error layout is chosen.
                    mReqConError ++;
                    showEmptyTip(true);
                }
            });
    }

    protected abstract LoaderManager.LoaderCallbacks genLoader();

    protected int getEmptyDrawableId() {
        return R.drawable.general_not_icon_elearning;
    }

    protected int getEmptyStringId() {
        return R.string.ele_fnew_no_info;
    }

    protected int getEmptyJumpStringId() {
        return R.string.ele_fnew_start_right_now;
    }

    /**
     * Receives mDataBaseList itself, so the adapter and this class work on the same list object.
     */
    protected abstract CommonRcvAdapter<T> getAdapter(List<T> mDataBaseList);

    protected void initView() {
        mRecyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.swipe_refresh);
        mPbEmptyLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_empty_loader);
        mTvEmpty = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        mTvEmptyJump = (TextView) getViewWithoutButterKnife(R.id.tv_empty_jump);
        mTvRetry = (TextView) getViewWithoutButterKnife(R.id.tv_retry);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mVgEmptyContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.vg_empty_container);

        // Made once per initView; later checks match this same object by identity.
        dataHasNoMoreBase = genNoMoreBaseData();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(isEnableRefresh());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(layoutManager);

        // Checked once when the view is built, so enabling load-more later attaches no listener.
        if(isEnableLoadMore()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int lastVisibleItem, scrollState, totalItemCount;

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                    // When scrolling settles, check whether the no-more footer should be appended.
                    if (isEnableLoadMore() && newState == RecyclerView.SCROLL_STATE_IDLE)
                        addHasMoreWhenNeeded();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    totalItemCount = mAdapter.getItemCount();
                    // Fires only while scrolling down and the last visible position is within four
                    // of the end; with 50 items, positions 46 to 49 qualify, and lists under 4
                    // items never page.
                    if (lastVisibleItem >= totalItemCount - 4 && totalItemCount - 4 >= 0 && dy > 0) {
                        // Pages while the server reports more rows than shown and the next page's
                        // end fits the total: with size 50 and totalCount 120, mPageIndex 1 gives
                        // 100 <= 120 and loads, mPageIndex 2 gives 150 > 120 and stops;
                        // isLoadingMore blocks overlapping requests.
                        if (totalCount > totalItemCount
                                && (mPageIndex + 1) * mPageSize <= totalCount
                                && !isLoadingMore) {
                            loadMore();
                        }
                    }
                }
            });
        }

        // Emptied before the adapter is built so a recreated view starts with no old rows.
        mDataBaseList.clear();
        mAdapter = getAdapter(mDataBaseList);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Set and cleared only by loadMore and its callbacks, so at most one scroll-triggered request
     * is in flight.
     */
    private boolean isLoadingMore = false;

    private void setLoadingMore() {
        this.isLoadingMore = true;
    }

    private void setLoadingMoreFinished() {
        this.isLoadingMore = false;
    }

    /**
     * The page index advances before the request and is rolled back on error.
     */
    private void loadMore() {
        setLoadingMore();
        mPageIndex ++;
        // Captured so the error handler rolls back only when no refresh or other load has changed
        // the index since.
        final int requestedPage = mPageIndex;
        // Unlike remoteData, the request is passed on without a null check.
        bindLifecycle(getRequestObservable(mPageIndex, mPageSize)).subscribe(new Action1<Integer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Integer count) {
                // Rows still come only through onUpdate; this success path just refreshes
                // totalCount.
                setLoadingMoreFinished();
                if (null != count) {
                    BaseSlientLoadAndRefreshListFragment.this.totalCount = count;
                    if (BaseSlientLoadAndRefreshListFragment.this.totalCount <= 0)
                        showEmptyTip(false);
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                setLoadingMoreFinished();
                if (mPageIndex == requestedPage)
                    mPageIndex --;
                mReqConError ++;
                showEmptyTip(true);
            }
        });
    }

    /**
     * Shows the empty or error panel only when local loading and the request have both finished,
     * the views exist and there are no rows; otherwise it returns without changes.
     */
    protected void showEmptyTip(boolean isNetError) {
        if (loadFinished && reqFinished && mVgEmptyContainer != null && mPbEmptyLoader != null && mTvEmpty != null && mRecyclerView != null
                && (mDataList == null || mDataList.size() == 0)) { //有一个为空就不会执行
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mIvStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            // One failed request since the last remoteData keeps the error layout even for callers
            // passing false.
            if(isNetError || mReqConError > 0) {
                showMessage(getResources().getString(R.string.ele_fnew_no_connection));
                SpannableStringBuilder ssb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_fnew_network_error_1));
                SpannableString spanReload = new SpannableString(getActivity().getResources().getString(R.string.ele_fnew_network_error_2));
                spanReload.setSpan(new RelativeSizeSpan(0.8f), 0, spanReload.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanReload.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spanReload.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spanReload);
                mTvEmpty.setText(ssb);
                // Message text, retry label and status icon all reach onClick, which shows loading
                // and repeats the request.
                mTvEmpty.setOnClickListener(this);
                mTvEmptyJump.setOnClickListener(null);
                mTvEmptyJump.setVisibility(View.GONE);
                mTvRetry.setVisibility(View.VISIBLE);
                mTvRetry.setOnClickListener(this);
                mIvStatus.setOnClickListener(this);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            }
            else {
                mTvEmpty.setText(getResources().getString(getEmptyStringId()));
                mTvEmpty.setOnClickListener(null);
                // The jump link shows only if a subclass enables it, though its click listener is
                // attached either way.
                mTvEmptyJump.setVisibility(enableEmptyJump() ? View.VISIBLE : View.GONE);
                mTvEmptyJump.setText(getResources().getString(getEmptyJumpStringId()));
                mTvEmptyJump.setOnClickListener(this);
                mTvRetry.setVisibility(View.GONE);
                mTvRetry.setOnClickListener(null);
                mIvStatus.setOnClickListener(null);
                mIvStatus.setImageResource(getEmptyDrawableId());
            }
        }
    }

    protected boolean enableEmptyJump() {
        return false;
    }

    /**
     * Needs initView to have run, since these views are used without null checks.
     */
    protected void hideLoadingShowData() {
        mVgEmptyContainer.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the panel to its loading look, hiding retry, status icon and jump link that an
     * earlier error or empty state may have shown.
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

    protected abstract Observable<Integer> getRequestObservable(int mPageIndex, int mPageSize);

    @Override
    public void onRefresh() {
        // Restarts paging from the first page; the list itself changes only when the loader next
        // delivers through onUpdate.
        mPageIndex = 0;
        remoteData();
    }

    protected abstract int getStaticLoaderId();

    protected void initLocalData() {
        loadFinished = false;
        mDataList.clear();
        // A subclass may return null, in which case no loader starts and loadFinished stays false,
        // so the empty panel is never shown.
        LoaderManager.LoaderCallbacks mLoader = genLoader();
        if (null != mLoader)
            getLoaderManager().restartLoader(getStaticLoaderId(), null, mLoader);
    }

    protected abstract T genBaseData(V mData);

    protected abstract T genNoMoreBaseData();

    @Override
    public void onUpdate(List<V> mDataList) {
        // A null list is ignored, leaving loadFinished and the rows as they were.
        if (null != mDataList) {
            loadFinished = true;
            // Sorted before mapping, so the mapped rows keep the sorted order.
            sortDataList(mDataList);
            this.mDataList = mDataList;
            // Removes the previous batch and the sentinel but keeps any other rows in the list;
            // removeAll uses equals, so rows equal to an old item go too.
            mDataBaseList.removeAll(mDataBaseContentList);
            mDataBaseList.remove(dataHasNoMoreBase);
            mDataBaseContentList.clear();
            for (V mData : this.mDataList) {
                T mDataBase = genBaseData(mData);
                mDataBaseContentList.add(mDataBase);
            }
            mDataBaseList.addAll(mDataBaseContentList);
            mAdapter.updateData(mDataBaseList);
            // Zero rows switches to the empty panel; otherwise the list is shown and the footer
            // check runs right away.
            if (this.mDataList == null || this.mDataList.size() == 0)
                showEmptyTip(false);
            else {
                hideLoadingShowData();
                if (isEnableLoadMore())
                    addHasMoreWhenNeeded();
            }
        }
    }

    protected abstract void sortDataList(List<V> mDataList);

    @Override public void onClick(View v) {
        // R.id values are not constants in a library module, so no switch here
        int id = v.getId();
        // Any of the three retry targets returns to the loading panel and repeats the request.
        if (id == R.id.iv_status || id == R.id.tv_empty || id == R.id.tv_retry) {
            showLoading();
            remoteData();
        } else if (id == R.id.tv_empty_jump) {
            goEmptyJump();
        }
    }

    protected void goEmptyJump() {
    }

    /**
     * The footer is added only when the list overflows: more than three children attached and the
     * last child cut off by the bottom edge, missing, or the list scrolled away from the top, so a
     * short list that fits on screen gets no footer.
     */
    protected void addHasMoreWhenNeeded() {
        if (mRecyclerView != null && mDataBaseList != null && mDataBaseList.size() != 0
                && (mRecyclerView.getChildCount() > 3
                && (mRecyclerView.getChildAt(mRecyclerView.getChildCount()-1) == null
                || mRecyclerView.getChildAt(mRecyclerView.getChildCount()-1).getBottom() > mRecyclerView.getHeight()
                || ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0))) {
            // Needs every reported row to be loaded and the sentinel not already last; with
            // totalCount 30 and 30 mapped rows it is added once, and the identity check blocks a
            // second copy.
            if (mDataBaseContentList.size() == totalCount && (mDataBaseList.get(mDataBaseList.size() - 1) != dataHasNoMoreBase)) {
                mDataBaseList.add(dataHasNoMoreBase);
                mAdapter.updateData(mDataBaseList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
