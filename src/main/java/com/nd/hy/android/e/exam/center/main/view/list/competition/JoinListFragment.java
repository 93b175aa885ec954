/*
 * Loads the in-progress competitions of the JOIN tab page by page, reusing the paging state and
 * views of BaseCompetitionListFragment. setUpAdapter builds the row binder with
 * ExamTimeZoneType.JOIN. loadQuizListByTagIds checks connectivity, works out the page bound from
 * mTotalCount, then requests one page with the current tag filter. The success callback advances
 * mPageNo and passes the result to updateExamList; the failure callback reports the error
 * differently for a refresh and a load-more.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * 进行中的竞赛列表
 */

public class JoinListFragment extends BaseCompetitionListFragment {

    public static final String TAG = "JoinListFragment";

    public JoinListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setUpAdapter() {
        // JOIN makes each row show the in-progress status label and the remaining time computed
        // for this tab.
        mListIntermediary = new CompetitionListIntermediary(getContext(), ExamTimeZoneType.JOIN);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mListIntermediary);
    }

    @Override
    protected void loadQuizListByTagIds(final boolean isLoadMore) {
        // Without a connection only messages and views change. The failure view appears only if
        // the list is still empty, so loaded rows stay visible.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if (mExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            showMessage(getString(R.string.hyeec_network_exception));
            Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_network_exception));
            return;
        }
        // Rounds the page count up at 20 per page: mTotalCount 21 gives 1 + 1 = 2 pages, and 20
        // gives 1.
        if (mTotalCount % 20 > 0) {
            mMaxPageNo = (mTotalCount / 20) + 1;
        } else {
            mMaxPageNo = mTotalCount / 20;
        }
        // Load-more returns once the last page is reached or the total is still 0. A refresh
        // resets mPageNo only when no request is in flight, leaving the running request's page
        // count untouched.
        if (isLoadMore) {
            // 加载更多--判断当前page有没有到最后一页
            if (mMaxPageNo <= 0 || mPageNo >= mMaxPageNo) {
                return;
            }
        } else if (!mIsLoading) {
            mPageNo = 0;
        }

        // 不是在加载状态则加载数据
        if (!mIsLoading) {
            // Prevents overlapping requests; both callbacks clear it.
            mIsLoading = true;
            // 查询的过滤条件应该是标签、status、app_id等等
            Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading));
            // Requests page mPageNo with the tag filter, ordered by begin_time descending. The 20
            // passed after mPageNo must stay in step with the divisor for mMaxPageNo.
            getDataLayer().getExamCenterService().getExamList("", mTagIdsOfFilterCondition, 2, 3, mPageNo, 20, 0, "begin_time", "DESC")
                    .compose(this.<ExamList>transformSchedulers())
                    .subscribe(new Action1<Object>() {
                                   {
                                       if (Boolean.FALSE) {
                                           System.out.println(Hack.class);
                                       }
                                   }

                                   @Override
                                   public void call(Object object) {
                                       Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_success));
                                       mIsLoading = false;
                                       // Only successful pages are counted, so a failed page is
                                       // requested again next time.
                                       ++mPageNo;
                                       if (mSrlContainer.isRefreshing()) {
                                           mSrlContainer.setRefreshing(false);
                                       }
                                       updateExamList((ExamList) object, isLoadMore);
                                   }
                               },
                            new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable) {
                                    Logger.write(6, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                                    mIsLoading = false;
                                    // A failed load-more keeps the loaded rows and, when the
                                    // footer helper reports state 0, sets the footer to state 1. A
                                    // failed refresh shows the load-fail view instead.
                                    if (isLoadMore) {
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
