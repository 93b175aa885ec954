/*
 * Loads the appointment exam list one page at a time for the base competition list. A request
 * starts only when the network is up, the page bounds allow it and no other request is in flight.
 * It asks the exam service for exams matching the filter tag ids, ordered by begin_time ascending,
 * and passes the result to updateExamList. On failure it updates either the footer or the
 * full-screen state, depending on whether the request was a load-more.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Description 预约考试列表Fragment
 */
public class AppointListFragment extends BaseCompetitionListFragment {

    public static final String TAG = "AppointListFragment";

    @Override
    protected void setUpAdapter() {
        // Called from the base initView before mAdapter is used, so both fields must be set here.
        mListIntermediary = new CompetitionListIntermediary(getContext(), ExamTimeZoneType.APPOINT);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mListIntermediary);
    }

    @Override
    protected void loadQuizListByTagIds(final boolean isLoadMore) {
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            // The full-screen network error appears only when no exams are loaded; otherwise the
            // list stays visible and only a message is shown.
            if (mExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            showMessage(getString(R.string.hyeec_network_exception));
            Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_network_exception));
            return;
        }
        // Ceiling division of the total by the page size, so 45 exams give 2 + 1 = 3 pages and 40
        // exams give 2.
        if (mTotalCount % PAGE_SIZE > 0) {
            mMaxPageNo = mTotalCount / PAGE_SIZE + 1;
        } else {
            mMaxPageNo = mTotalCount / PAGE_SIZE;
        }
        if (isLoadMore) {
            // mPageNo counts the pages already loaded, so with 3 pages and mPageNo at 3 a
            // load-more returns at once, as it does before any total is known.
            if (mMaxPageNo <= 0 || mPageNo >= mMaxPageNo) {
                return;
            }
        } else {
            // A refresh always restarts from page 0.
            mPageNo = 0;
        }
        // A call that arrives while a request is in flight is dropped, not queued.
        if (!mIsLoading) {
            mIsLoading = true;
            Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading));
            getDataLayer().getExamCenterService().getExamList("", mTagIdsOfFilterCondition, 1, 3, mPageNo, PAGE_SIZE, 0, "begin_time", "ASC").compose(transformSchedulers()).
                    subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object object) {
                            Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_success));
                            mIsLoading = false;
                            // The page counter moves forward only on success, so a failed page is
                            // requested again next time.
                            mPageNo++;
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }
                            // The cast assumes the stream emits an ExamList.
                            updateExamList((ExamList) object, isLoadMore);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.write(6, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                            mIsLoading = false;
                            if (isLoadMore) {
                                // On a load-more failure the footer changes only when it is in
                                // state 0.
                                if (mRvLoadMoreUtil.getLoadState() == 0) {
                                    mRvLoadMoreUtil.setBottomState(1);
                                }
                            } else {
                                mCommonStateView.showLoadFail();
                            }
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }
}
