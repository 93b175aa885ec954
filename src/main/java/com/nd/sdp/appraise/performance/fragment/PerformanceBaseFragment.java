/*
 * Shows a paged list of performance entries for one student, type and time range, using a
 * PerformancePresenter injected in onCreate. onActivityCreated sends the first request, and
 * results return through the IPerformanceView callbacks. Those callbacks update the adapter, the
 * paging state in mPage and mTotalNum, and two footer item decorations. Scrolling to the bottom
 * requests the next page, while showMessage saves a message and asks for cached data instead. The
 * student, type and time range are read at the first request, so they must be set before
 * onActivityCreated runs.
 */
package com.nd.sdp.appraise.performance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ent.BaseFragment;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdp.appraise.performance.Dagger;
import com.nd.sdp.appraise.performance.PerformanceCmp;
import com.nd.sdp.appraise.performance.activity.ChildrenPerformanceActivity;
import com.nd.sdp.appraise.performance.activity.PerformanceDetailActivity;
import com.nd.sdp.appraise.performance.adapter.PerformanceAdapter;
import com.nd.sdp.appraise.performance.presenter.PerformancePresenter;
import com.nd.sdp.appraise.performance.utils.TimeUtil;
import com.nd.sdp.appraise.performance.utils.UiUtil;
import com.nd.sdp.appraise.performance.view.IPerformanceView;
import com.nd.sdp.appraise.performance.view.LoadMoreItemDecoration;
import com.nd.sdp.appraise.performance.view.NoMoreItemDecoration;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.OnRecyclerViewItemClickListener;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.emptyView.PerformanceEmptyView;
import com.nd.sdp.performance.entity.PerformanceEntity;
import com.nd.sdp.performance.entity.PerformanceEntityList;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * 表现评价Fragment的基类
 */
public class PerformanceBaseFragment extends BaseFragment implements IPerformanceView, OnRecyclerViewItemClickListener {


    /**
     * Page size sent with every request, including refreshData and each scroll-triggered request.
     */
    private static int SIZE = 20;
    @Inject
    PerformancePresenter mPerformancePresenter;
    private NoMoreItemDecoration mNoMoreDataItemDecoration;
    private LoadMoreItemDecoration mLoadMoreItemDecoration;
    protected RecyclerView mRecyclerView;
    protected PerformanceAdapter mPerformanceAdapter;
    protected ChildrenPerformanceActivity mActivity;
    /**
     * Zero-based index of the page the next request fetches: 0 for a first or refreshed load, 1
     * after a partial first page, then one more per appended page.
     */
    private int mPage = 0;
    /**
     * Total entry count taken from the newest data; paging stops once the adapter holds exactly
     * this many items.
     */
    private int mTotalNum;
    protected String mFromTime;
    protected String mToTime;
    protected String mPerformanceType;
    protected long mStudentId;
    protected String mStudentName;
    /**
     * Records whether the no-more-data decoration is attached, so adds and removes stay paired.
     */
    private boolean mIsNoMoreDataItemAdded;
    /**
     * True while the loading footer is shown; it also stops the scroll listener from sending a
     * second page request before the first is answered.
     */
    private boolean mIsLoadingMoreData;
    protected PerformanceEmptyView mPerformanceEmptyView;
    /**
     * Posts the delayed message that removes the no-more-data footer; onDestroy clears its pending
     * messages.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Last message given to showMessage; handleCacheData shows it as the empty-view tip when no
     * cache exists.
     */
    private String mErrorMsg;

    public PerformanceBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PerformanceCmp performanceCmp = Dagger.instance.performanceCmp();
        // Injection has to come before onViewAttach, because mPerformancePresenter is null until
        // inject sets it.
        performanceCmp.inject(this);
        mPerformancePresenter.onViewAttach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_performance_fragment, container, false);
        mPerformanceEmptyView = (PerformanceEmptyView) view.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.prl_performance);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPerformanceAdapter = new PerformanceAdapter(getContext());
        mPerformanceAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerView.setAdapter(mPerformanceAdapter);
        mNoMoreDataItemDecoration = new NoMoreItemDecoration();
        mLoadMoreItemDecoration = new LoadMoreItemDecoration();
        // Requests the next page when scrolling comes to rest or starts dragging while the last
        // item is visible and reaches the bottom edge of the list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    int lastItemPos = UiUtil.findLastVisibleItemIndex(recyclerView.getLayoutManager());
                    // Only the final adapter position counts; with 20 items the last visible index
                    // has to be 19.
                    if (lastItemPos == adapter.getItemCount() - 1) {
                        View lastItemView = recyclerView.getLayoutManager().findViewByPosition(lastItemPos);
                        if (lastItemView != null && lastItemView.getBottom() >= recyclerView.getHeight()) {
                            // The flag is cleared only through removeLoadMoreDataView, called from
                            // handleMoreData, handlerMoreDataError and refreshData, so at most one
                            // page request is pending.
                            if (!mIsLoadingMoreData){
                                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, adapter.getItemCount() - 1);
                                // More pages exist while fewer than mTotalNum items are held: with
                                // 20 of 45 loaded this asks for page mPage with SIZE entries, and
                                // at 45 of 45 the no-more-data footer shows instead.
                                if (mPerformanceAdapter.getItemCount() < mTotalNum) {
                                    showLoadingMoreDataView();
                                    mPerformancePresenter.getPerformanceData(mStudentId, mPerformanceType, mFromTime, mToTime, mPage, SIZE);
                                } else {
                                    showNoMoreDataView();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is a ChildrenPerformanceActivity; any other host throws
        // ClassCastException here.
        mActivity = (ChildrenPerformanceActivity) getActivity();
        mPerformancePresenter.getPerformanceData(mStudentId, mPerformanceType, mFromTime, mToTime, mPage, SIZE);
    }

    public void setTimeParams(String fromTime, String toTime) {
        mFromTime = fromTime;
        mToTime = toTime;
    }

    public void setStudentParams(long studentId, String name) {
        mStudentName = name;
        mStudentId = studentId;
    }


    /**
     * Drops both footers, which also resets mIsLoadingMoreData, then asks again for page 0 with
     * the current parameters.
     */
    public void refreshData() {
        removeNoMoreDataView();
        removeLoadMoreDataView();
        mPage = 0;
        mPerformancePresenter.getPerformanceData(mStudentId, mPerformanceType, mFromTime, mToTime, mPage, SIZE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped, and pending handler messages are removed so the
        // delayed footer removal can't run after the fragment is destroyed.
        mPerformancePresenter.onViewDetach();
        mPerformancePresenter = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears the adapter before showing the empty view, so no stale rows remain in the list.
     */
    protected void hideContentView(){
        mPerformanceAdapter.clearData();
        mPerformanceEmptyView.setVisibility(View.VISIBLE);
    }

    protected  void showContentView(){
      mPerformanceEmptyView.setVisibility(View.GONE);
    }

    /**
     * With no network it only shows a toast; otherwise it opens PerformanceDetailActivity with the
     * student, the clicked entry's type id and the current time range as extras.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        //网络不可用
       if (!EntNetworkUtil.isNetworkAvaiable(getContext())){
           EntToastUtil.show(getContext(), getString(R.string.report_performance_network_error));
       } else {
           PerformanceEntity entity = mPerformanceAdapter.getItemData(position);
           Intent intent = new Intent(getContext(), PerformanceDetailActivity.class);
           intent.putExtra("student_name", mStudentName);
           intent.putExtra("student_id", mStudentId);
           intent.putExtra("type_id", entity.getTypeId());
           intent.putExtra("from_time", mFromTime);
           intent.putExtra("to_time", mToTime);
           startActivity(intent);
       }
    }

    @Override
    public void handleNewestData(PerformanceEntityList entityList) {
        // Replaces the list with the first page. mFromTime is compared with today's time from
        // TimeUtil, so a null mFromTime throws here, and only a range starting today is saved to
        // the cache.
        removeNoMoreDataView();
        mTotalNum = entityList.getTotalNum();
        mPerformanceAdapter.setData(entityList.getPerformanceEntityList());
        if (mFromTime.equals(TimeUtil.getTodayTime())) {
            mPerformancePresenter.savePerformanceCacheData(entityList.getPerformanceEntityList(),  mStudentId, mPerformanceType);
        }
        if (mPerformanceAdapter.getItemCount()  < 1){
            hideContentView();
        }else {
            showContentView();
            // If the whole result fits in the first page, for example 7 of 7 items, the footer
            // says there is no more; otherwise mPage moves to 1 for the next request.
            if (mPerformanceAdapter.getItemCount() == mTotalNum) {
                showNoMoreDataView();
            } else {
                mPage = 1;
            }
        }
    }

    @Override
    public void handleMoreData(PerformanceEntityList entityList) {
        // Removing the loading footer also clears mIsLoadingMoreData, which lets the scroll
        // listener trigger again.
        removeLoadMoreDataView();
        mPerformanceAdapter.addData(entityList.getPerformanceEntityList());
        // mPage advances only while items remain: with SIZE 20 and 45 in total, after pages 0 and
        // 1 the adapter holds 40 items and mPage becomes 2.
        if (mPerformanceAdapter.getItemCount() == mTotalNum){
            showNoMoreDataView();
        } else {
            mPage++;
        }
    }

    @Override
    public void handlerMoreDataError(final String msg) {
        // mPage is left unchanged, so the next scroll to the bottom asks for the same page again.
        EntToastUtil.show(getContext(), msg);
        removeLoadMoreDataView();
    }

    @Override
    public void handleCacheData(List<PerformanceEntity> cacheList) {
        // A null list means no cache: the adapter is cleared and the empty view shows the message
        // saved by showMessage. An empty non-null list still shows the content view.
        if (cacheList != null){
            showContentView();
            mPerformanceAdapter.setData(cacheList);
        } else {
            hideContentView();
            mPerformanceEmptyView.setTvNoDataTips(mErrorMsg);
        }
    }

    @Override
    public void showMessage(final String msg) {
        // Saved before the cache request because handleCacheData may need it as the empty-view
        // tip.
        mErrorMsg = msg;
        mPerformancePresenter.getPerformanceCacheData(mStudentId, mPerformanceType);
        EntToastUtil.show(getContext(), msg);
    }


    /**
     * Holds the fragment only through a WeakReference, so a queued message doesn't keep it
     * reachable; message 0 removes the no-more-data footer if the fragment still exists.
     */
    static class MyHandler extends Handler {
      WeakReference<PerformanceBaseFragment> mFragmentWeakReference;

        MyHandler(final PerformanceBaseFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                PerformanceBaseFragment fragment = mFragmentWeakReference.get();
                if (fragment != null) {
                    fragment.removeNoMoreDataView();
                }

            }
        }
    }

    /**
     * Adds the footer at most once and then schedules its removal after 3000 ms, so it shows only
     * briefly. Before onCreateView the decoration is null and the call does nothing. Each call
     * while the footer is shown queues another removal message; the first one removes the footer
     * and later ones find the flag false.
     */
    public void showNoMoreDataView() {
        if (mNoMoreDataItemDecoration != null && !mIsNoMoreDataItemAdded) {
            mIsNoMoreDataItemAdded = true;
            mRecyclerView.addItemDecoration(mNoMoreDataItemDecoration);
        }
        if (mNoMoreDataItemDecoration != null && mIsNoMoreDataItemAdded) {
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * The flag check keeps removeItemDecoration from running for a decoration that is not
     * attached.
     */
    private void removeNoMoreDataView() {
        if (mNoMoreDataItemDecoration != null && mIsNoMoreDataItemAdded) {
            mIsNoMoreDataItemAdded = false;
            mRecyclerView.removeItemDecoration(mNoMoreDataItemDecoration);
        }
    }

    /**
     * Setting the flag blocks further scroll-triggered requests until removeLoadMoreDataView
     * clears it.
     */
    private void showLoadingMoreDataView() {
        if (mLoadMoreItemDecoration != null && !mIsLoadingMoreData) {
            mIsLoadingMoreData = true;
            mRecyclerView.addItemDecoration(mLoadMoreItemDecoration);
        }
    }

    private void removeLoadMoreDataView() {
        if (mLoadMoreItemDecoration != null && mIsLoadingMoreData) {
            mIsLoadingMoreData = false;
            mRecyclerView.removeItemDecoration(mLoadMoreItemDecoration);
        }
    }


}
