/*
 * Shows a paged list of trainees for one training, fetched from the certification service.
 * afterCreate wires the views and adapter, then fires the first request for page 0.
 * Pull-to-refresh resets to page 0, and the scroll listener asks for the next page once the end of
 * the list is reached. Every load goes through requestData, which shares mPageNo, mTotal, the item
 * list and the isRequesting flag with these callers and updates the views on the main thread.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.adapter.TraineeAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.e.train.certification.data.model.TraineeInfoItem;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ETrainTraineeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Number of trainees asked for per request; together with mTotal it decides whether another
     * page exists.
     */
    private static final int PAGE_SIZE = 20;

    @Restore("train_id")
    private String mTrainId;

    private ImageView mIvBack;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private TextView mFailView;

    private TraineeAdapter mTraineeAdapter;
    private List<TraineeInfoItem> mTraineeInfoItemList;
    /**
     * Zero-based page index of the latest request; page 0 replaces the list, later pages append to
     * it.
     */
    private int mPageNo;
    private int mTotal;
    /**
     * Read through isRequesting(), which gates refresh and load-more; requestData sets it true
     * while a page request is in flight.
     */
    private boolean isRequesting;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_trainee_activity;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_trainee_list);
        mEmptyView = (TextView) findViewById(R.id.tv_empty_view);
        mFailView = (TextView) findViewById(R.id.tv_fail_view);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ETrainTraineeActivity.this.finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mTraineeInfoItemList = new ArrayList<>();
        // The adapter is built on mTraineeInfoItemList, which requestData changes before calling
        // notifyDataSetChanged.
        mTraineeAdapter = new TraineeAdapter(this, mTraineeInfoItemList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mTraineeAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        refreshAndRequestData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is pending is dropped, and the spinner started by the gesture
        // is switched off so it does not keep spinning.
        if (isRequesting()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        mPageNo = 0;
        requestData();
    }

    private void refreshAndRequestData() {
        // The first load has no pull gesture, so the spinner is turned on here by hand.
        mSwipeRefreshLayout.setRefreshing(true);
        mPageNo = 0;
        requestData();
    }

    private void requestData() {
        // Set before subscribing and cleared in both callbacks, so scrolling and refreshing stay
        // blocked until this page answers.
        isRequesting = true;
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the views are touched.
        getDataLayer().getmTrainCertificationService().getTraineesPages(mTrainId, mPageNo, PAGE_SIZE)
                .compose(transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TraineeInfoList>() {
                    @Override
                    public void call(TraineeInfoList traineeInfoList) {
                        isRequesting = false;
                        mTotal = traineeInfoList.getTotal();
                        mFailView.setVisibility(View.GONE);
                        // A total of zero shows the empty text; the failure text is hidden after
                        // any success.
                        mEmptyView.setVisibility(mTotal == 0 ? View.VISIBLE : View.GONE);

                        // Example: with a total of 45, pages 0, 1 and 2 bring 20, 20 and 5 items;
                        // only page 0 clears the old rows first.
                        if (mPageNo == 0) {
                            mTraineeInfoItemList.clear();
                        }

                        mTraineeInfoItemList.addAll(traineeInfoList.getTrainees());
                        mTraineeAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequesting = false;
                        // Undo the increment made by the scroll listener so the next scroll
                        // retries the same page; page 0 is left as it is.
                        if (mPageNo > 0) {
                            mPageNo--;
                        }

                        // With nothing on screen the failure text is shown; otherwise the loaded
                        // rows stay and only a toast reports the error.
                        if (mTraineeInfoItemList.isEmpty()) {
                            mFailView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(ETrainTraineeActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    // Loads the next page once the list is scrolled to its last item and more trainees remain
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRequesting()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Both must hold: the last row is visible and the server reports more rows than
                // are loaded. Example: total 45 with 40 loaded asks for page 2; with 45 loaded
                // nothing happens.
                if (lastVisibleItemPosition >= mTraineeAdapter.getItemCount() - 1
                        && mTotal > mTraineeAdapter.getItemCount()) {
                    mPageNo++;
                    requestData();
                }
            }
        }
    };

    private boolean isRequesting() {
        return isRequesting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach the scroll listener so scrolling no longer starts page requests once the activity
        // is destroyed.
        if (mRecyclerView != null && mOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }
}
