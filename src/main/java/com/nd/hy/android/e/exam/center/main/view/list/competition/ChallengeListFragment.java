/*
 * Loads the competitions of the signup tab page by page and hands each page to the list logic
 * inherited from BaseCompetitionListFragment. setUpAdapter puts a CompetitionListIntermediary
 * fixed to ExamTimeZoneType.CHALLENGE into a header/footer adapter. loadQuizListByTagIds fetches
 * pages with the current tag filter. Inherited state links the steps: mTotalCount bounds paging,
 * mPageNo is the next page to request, and mIsLoading keeps one request running at a time.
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
 * 报名中的竞赛列表
 */

public class ChallengeListFragment extends BaseCompetitionListFragment {

    public static final String TAG = "ChallengeListFragment";

    public ChallengeListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setUpAdapter() {
        // The tab type given here sets both the remaining-time calculation and the status label
        // for every row.
        mListIntermediary = new CompetitionListIntermediary(getContext(), ExamTimeZoneType.CHALLENGE);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mListIntermediary);
    }

    @Override
    protected void loadQuizListByTagIds(final boolean isLoadMore) {
        // When offline, nothing is requested. The failure view replaces the list only if no items
        // are shown yet, and the refresh spinner is stopped so it does not keep spinning.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if (mExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            showMessage(getString(R.string.hyeec_network_exception));
            Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_network_exception));
            return;
        }
        // Ceiling division of the total by 20: 45 items give 2 + 1 = 3 pages, 40 give 2, and 0
        // gives 0, so load-more does nothing.
        if (mTotalCount % 20 > 0) {
            mMaxPageNo = (mTotalCount / 20) + 1;
        } else {
            mMaxPageNo = mTotalCount / 20;
        }
        // Load-more stops once mPageNo, the count of pages loaded since the last refresh, reaches
        // the last page. A refresh restarts at page 0 even while a request is running, but no
        // second request is then started.
        if (isLoadMore) {
            // 加载更多--判断当前page有没有到最后一页
            if (mMaxPageNo <= 0 || mPageNo >= mMaxPageNo) {
                return;
            }
        } else {
            mPageNo = 0;
        }

        // 不是在加载状态则加载数据
        if (!mIsLoading) {
            // Set before the call and cleared in both callbacks, so loading can resume after
            // either outcome.
            mIsLoading = true;
            // 查询的过滤条件应该是标签、status、app_id等等
            Logger.write(4, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading));
            // Requests page mPageNo with the chosen tag ids, ordered by end_time descending. The
            // 20 passed after mPageNo must match the divisor used for mMaxPageNo.
            getDataLayer().getExamCenterService().getExamList("", mTagIdsOfFilterCondition, 4, 3, mPageNo, 20, 0, "end_time", "DESC")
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
                                       // The page number advances only on success, so after a
                                       // failure the next attempt requests the same page again.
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
                                    // A failed load-more keeps the rows already shown and changes
                                    // the footer only when its helper reports state 0. A failed
                                    // first load or refresh shows the full-screen failure view
                                    // instead.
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
