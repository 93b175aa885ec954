/*
 * Loads the current user's sessions for one exam page by page and pushes them to the view. `start`
 * and `onRefreshing` reset the page counter to 0 and fetch. `onLoadingMore` fetches the next page
 * only while the view holds fewer items than the last total the server reported. Each request runs
 * on the io scheduler and delivers on the ui scheduler. Its subscription is kept in
 * `mSubscriptions` so `unSubscribe` can cancel it. `mPageNo` advances only after a non-empty page
 * arrives, so an empty or failed fetch retries the same page next time.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.net.Uri;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.period.R;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PeriodHistoryPresenter implements PeriodHistoryContract.Presenter {
    /**
     * The request offset is `mPageNo * PAGE_SIZE`; for example, with `mPageNo` 2 the request asks
     * for 20 items starting at 40.
     */
    private static final int PAGE_SIZE = 20;
    private final DataLayer.ExamService mExamService;
    private final PeriodHistoryContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions;
    private final String mExamId;
    /**
     * The number of pages received since the last reset. Zero means the next result replaces the
     * list instead of appending to it.
     */
    private int mPageNo;
    /**
     * The total from the last non-empty response, compared against the view's item count in
     * `onLoadingMore`.
     */
    private int mTotalCount;

    PeriodHistoryPresenter(DataLayer.ExamService examService,
                           PeriodHistoryContract.View view,
                           BaseSchedulerProvider schedulerProvider,
                           String examId){
        this.mExamService = examService;
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mExamId = examId;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // `clear` unsubscribes pending requests but keeps the composite usable, so a later
            // `start` can add new subscriptions.
            mSubscriptions.clear();
        }
    }

    private void getUserExamSessionList(){
        // The filter limits results to this exam, the current user and statuses 1 and 2, sorted
        // newest submit time first. `Uri.encode` escapes the spaces and parentheses for the query
        // string.
        String filter = Uri.encode("exam_id eq " + mExamId + " and user_id eq " + UcManagerUtil.getUserId() + " and status in (1,2)");
        String order = Uri.encode("submit_time desc");

        Subscription subscription = mExamService.getUserExamSessionList(filter, mPageNo * PAGE_SIZE, PAGE_SIZE, order)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PagerContainer<ResultUserExamSession>>() {
                    @Override
                    public void call(PagerContainer<ResultUserExamSession> pagerContainer) {
                        mView.setLoadingIndicator(false);
                        // A null container, a total of zero or less, or no items all show the
                        // empty tip and leave `mPageNo` unchanged.
                        if(isPagerContainerEmpty(pagerContainer)){
                            mView.showErrorIndicator(R.string.ele_exp_ped_history_empty);
                            return;
                        }

                        mTotalCount = pagerContainer.getTotal();
                        // This is checked before `mPageNo` is incremented: the first page replaces
                        // the list and later pages are appended.
                        if(isLoadingMore()){
                            mView.setLoadingMoreIndicator(false);
                            mView.addHistoryList(pagerContainer.getItems());
                        }else {
                            mView.addHistoryListAndClearOld(pagerContainer.getItems());
                        }
                        mPageNo ++;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the page counter is not advanced, so the same offset is
                        // requested again.
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        // Added to the composite so that `unSubscribe` can cancel a request still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void onRefreshing() {
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void onLoadingMore(int listItemCount) {
        // With 40 items shown and a total of 45, the next page is fetched at offset 40. With 45
        // items shown, the indicator is only turned off.
        if(listItemCount < mTotalCount){
            mView.setLoadingMoreIndicator(true);
            getUserExamSessionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    private boolean isPagerContainerEmpty(PagerContainer<ResultUserExamSession> pagerContainer){
        return pagerContainer == null
                || pagerContainer.getTotal() <= 0
                || pagerContainer.getItems() == null
                || pagerContainer.getItems().isEmpty();
    }

    private boolean isLoadingMore(){
        return mPageNo > 0;
    }
}
