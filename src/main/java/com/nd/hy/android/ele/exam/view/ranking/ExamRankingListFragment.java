/*
 * Shows an exam leaderboard: a card with the current user's own rank, score and time on top, and a
 * list of ranked users below. After the views and the recycler adapter are set up, the user's own
 * ranking is fetched first. Only when that call succeeds is page 0 of the list requested, so a
 * failure in the first call means no list request is made. The ranking type "2" selects challenge
 * mode, which changes the service call, the score field, the labels and an extra description; any
 * other value uses best-score mode. Errors from either call replace the content with a tip that,
 * when tapped, restarts the same chain.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.common.ExamEmptyView;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class ExamRankingListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Number of entries asked for in each list request, sent along with the page index.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * These three fields are filled from the fragment arguments, so their keys must match the ones
     * written in newInstance; a ranking type of "2" means challenge ranking and any other value
     * means max-score ranking.
     */
    @Restore("EXAM_ID")
    private String mExamId;
    @Restore("SESSION_ID")
    private String mSessionId;
    @Restore("RANKING_TYPE")
    private String mRankingType;
    private ExamSimpleHeader mHeader;
    private RelativeLayout mRlLoading;
    private RelativeLayout mRlTip;
    private TextView mTvTipContent;
    private RelativeLayout mRlMainContainer;
    private LinearLayout mLlRankInfo;
    private ImageView mIvMineHead;
    private TextView mTvMyRanking;
    private TextView mTvScore;
    private TextView mTvCostTimeTab;
    private TextView mTvCostTime;
    private ExamEmptyView mEmptyView;
    private SwipeRefreshLayout mSrlRankList;
    private RecyclerView mRvRankList;
    private TextView mTvTabRank;
    private TextView mTvTabName;
    private TextView mChallengeRankDescription;
    private TextView mTvMyRankingTitle;
    private TextView mTvMaxScoreTab;
    private ExamRankIntermediary mRankIntermediary;
    private RecyclerViewHeaderFooterAdapter mRankHeaderFooterAdapter;

    public static ExamRankingListFragment newInstance(String examId, String sessionId, String rankingType) {

        return (ExamRankingListFragment) FragmentBuilder.create(new ExamRankingListFragment())
                .putSerializable("EXAM_ID", examId)
                .putSerializable("SESSION_ID", sessionId)
                .putSerializable("RANKING_TYPE", rankingType).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_rank_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initIntermediary();
        requestUserRankData(true);
    }

    private void initView() {
        mHeader = findView(R.id.sh_simple_header);
        mHeader.setCenterText(R.string.hyee_rank_board_title);
        mHeader.bindBackAction(getActivity());

        mRlMainContainer = findView(R.id.rl_rank_list_main_container);
        mLlRankInfo = findView(R.id.ll_mine_rank_info);
        mIvMineHead = findView(R.id.iv_mine_head);
        mTvMyRankingTitle = findView(R.id.tv_my_ranking_title);
        mTvMyRanking = findView(R.id.tv_my_ranking);
        mTvMaxScoreTab = findView(R.id.tv_rank_second_tab);
        mChallengeRankDescription = findView(R.id.tv_challenge_ranking_description);
        mTvScore = findView(R.id.tv_score);
        mTvCostTimeTab = findView(R.id.tv_rank_third_tab);
        // This third column header always reads as cost time, and mTvCostTime, found under the
        // tv_mine_percent id, holds the user's own cost time.
        mTvCostTimeTab.setText(R.string.hyee_exam_rank_cost_time);
        mEmptyView = findView(R.id.empty_exam_ranking);
        mTvCostTime = findView(R.id.tv_mine_percent);
        mTvTabRank = findView(R.id.tv_tab_rank);
        mTvTabName = findView(R.id.tv_tab_name);
        mSrlRankList = findView(R.id.srl_rank_list);
        mSrlRankList.setColorSchemeResources(R.color.hyee_pull_refresh_color_1, R.color.hyee_pull_refresh_color_2);
        mRvRankList = findView(R.id.rv_rank_list);

        mRlLoading = findView(R.id.rl_loading);
        mRlTip = findView(R.id.rl_tip);
        mTvTipContent = findView(R.id.tv_tip);
        mRlTip.setOnClickListener(this);
        // Hidden until updateList receives a non-empty result while in challenge mode.
        mChallengeRankDescription.setVisibility(View.GONE);
        // The locale's layout direction is only checked from API 17 on; on older devices and in
        // left-to-right locales the two header tabs keep the gravity set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                    LayoutDirection.RTL) {
                mTvTabRank.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                mTvTabName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
        }

        mEmptyView.getTvHint().setText(getString(R.string.hyee_exam_rank_list_empty_tip1));
        mEmptyView.getTvHint2().setText(getString(R.string.hyee_exam_rank_list_empty_tip2));

        // Uses the same "2" check as requestUserRankData and setMyRankInfo, so labels, service
        // call and score field switch together.
        if ("2".equals(mRankingType)) {
            mTvMyRankingTitle.setText(R.string.hyee_challenge_ranking);
            mTvMaxScoreTab.setText(R.string.hyee_challenge_score);
        } else {
            mTvMyRankingTitle.setText(R.string.hyee_max_score_ranking);
            mTvMaxScoreTab.setText(R.string.hyee_exam_rank_max_score);
        }
    }

    private void initIntermediary() {
        // A single LayoutManager is shared by the header/footer adapter and the RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRankIntermediary = new ExamRankIntermediary(getContext());
        mRankHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(
                layoutManager, mRankIntermediary);

        // Pull-to-refresh reruns the whole chain with firstRequest false, so the user's current
        // ranking is passed on to the list request.
        mSrlRankList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            public void onRefresh() {
                requestUserRankData(false);
            }
        });

        mRvRankList.setLayoutManager(layoutManager);
        mRvRankList.setAdapter(mRankHeaderFooterAdapter);
    }

    /**
     * Hides the content and the loading view and shows the tappable tip with an error icon;
     * mEmptyView is left as it was.
     */
    private void showErrorTip(String tipText) {
        mRlMainContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mRlTip.setVisibility(View.VISIBLE);
        mTvTipContent.setText(tipText);
        mTvTipContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
    }

    private void showEmptyView() {
        mRlMainContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * On the first load, myFirstRanking stays 0. On a refresh where the user has ranking 37, the
     * list call becomes getExamRankingList(mExamId, 0, 100, 37).
     */
    private void requestUserRankData(final boolean firstRequest) {
        Observable<UserExamRanking> repose;
        if ("2".equals(mRankingType)) {
            repose = getDataLayer().getExamService().getChallengeUserRanking(mExamId, mSessionId);
        } else {
            repose = getDataLayer().getExamService().getUserMaxScoreRanking(mExamId, UcManager.getUserId());
        }
        // The callback takes Object and checks its type. A null or non-UserExamRanking value skips
        // setMyRankInfo, leaving the rank card as it was, and still loads the list with ranking 0.
        repose.compose(this.<UserExamRanking>transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        int myFirstRanking = 0;
                        if (object != null && object instanceof UserExamRanking) {
                            UserExamRanking userExamRanking = (UserExamRanking) object;
                            setMyRankInfo(userExamRanking);
                            if (!firstRequest) {
                                myFirstRanking = userExamRanking.getRanking();
                            }
                        }
                        requestListData(0, myFirstRanking);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The chain stops here, so the list is not requested and the refresh
                        // spinner is not stopped on this path.
                        showErrorTip(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * page decides in updateList whether entries replace or extend the list; myRanking is passed
     * to the service unchanged.
     */
    private void requestListData(final int page, int myRanking) {
        getDataLayer().getExamService().getExamRankingList(mExamId, page,
                PAGE_SIZE, myRanking)
                .compose(this.<ExamRankingPageResult>transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // A null result makes updateList return without changing anything visible,
                        // but the refresh indicator is still turned off on the next line.
                        ExamRankingPageResult examRankingPageResult = (ExamRankingPageResult) object;
                        updateList(page, examRankingPageResult);
                        mSrlRankList.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorTip(throwable.getMessage());
                        mSrlRankList.setRefreshing(false);
                    }
                });
    }

    private void updateList(int page, ExamRankingPageResult examRankingPageResult) {
        if (examRankingPageResult == null) {
            return;
        }

        // Decided by getCount, not by the list size, so a positive count with a null list shows
        // the container while leaving the existing entries in place.
        if (examRankingPageResult.getCount() > 0) {
            if ("2".equals(mRankingType)) {
                mChallengeRankDescription.setVisibility(View.VISIBLE);
            }
            mRlMainContainer.setVisibility(View.VISIBLE);
            mRlLoading.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);

            List<UserExamRanking> userExamRankingList = examRankingPageResult.getUserExamRankingList();
            if (userExamRankingList != null) {
                // Page 0 replaces the adapter data, which keeps a refresh from duplicating rows;
                // any other page appends.
                if (page == 0) {
                    mRankIntermediary.setRankList(userExamRankingList);
                } else {
                    mRankIntermediary.addRankList(userExamRankingList);
                }
            }
        } else {
            showEmptyView();
        }
    }

    private void setMyRankInfo(UserExamRanking userExamRanking) {
        if (userExamRanking != null) {
            mLlRankInfo.setVisibility(View.VISIBLE);
            // Loads the photo as a bitmap, center-cropped with a placeholder. setResource is
            // overridden so the image is shown as a circular RoundedBitmapDrawable instead of the
            // raw bitmap.
            Glide.with(getActivity()).load(userExamRanking.getPhotoUrl()).asBitmap()
                    .centerCrop().placeholder(R.drawable.hyee_person_image_empty)
                    .into(new BitmapImageViewTarget(mIvMineHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvMineHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            int ranking = userExamRanking.getRanking();
            // A ranking of 0 is shown as "-" instead of a number.
            if (ranking == 0) {
                mTvMyRanking.setText("-");
            } else {
                mTvMyRanking.setText(String.valueOf(ranking));
            }
            // Challenge mode shows getScore and the other mode shows getBestScore; either value is
            // formatted by NumberUtil.decimalFormatScore with 1 as its second argument.
            float score;
            if ("2".equals(mRankingType)) {
                score = userExamRanking.getScore();
            } else {
                score = userExamRanking.getBestScore();
            }
            mTvScore.setText(NumberUtil.decimalFormatScore(score, 1));
            // The raw getCostTimes value is turned into display text by
            // ExamBusinessUtil.calculateCostTime.
            mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(userExamRanking.getCostTimes()));
        } else {
            mLlRankInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that come quickly are dropped, so a retry cannot start two request chains.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        int viewId = v.getId();
        // The header id is taken from the exam module's own R class; this branch closes the
        // hosting activity.
        if (viewId == com.nd.hy.android.ele.exam.R.id.tv_header_left) {
            getActivity().finish();
        } else if (viewId == R.id.rl_tip) {
            // Retry shows the loading view and runs the chain as a first request. The main
            // container stays hidden until updateList finds a positive count.
            mRlLoading.setVisibility(View.VISIBLE);
            mRlTip.setVisibility(View.GONE);
            requestUserRankData(true);
        }
    }
}
