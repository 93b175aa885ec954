/*
 * Fragment that lists a user's past attempts at one exam, page by page. It first loads the exam
 * detail for the configured exam ID and, only on success, requests page 0 of the history. Each
 * page result goes to updateList, which rebuilds the intermediary, adapter and load-more helper on
 * page 0 and appends rows on later pages. Swipe-to-refresh, the score-change event and a tap on
 * the error tip all restart from getExamDetail, while load-more asks for mPage; mExamDetail and
 * mPage are the state these callbacks share.
 */
package com.nd.hy.android.ele.exam.view.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.helper.ExamGoPageHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.common.config.HistoryConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.HistoryPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.utils.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.support.OnRecyclerViewItemClickListener;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

/**
 * 历史页
 */
public class HistoryResultListFragment extends BaseFragment implements View.OnClickListener,
        OnRecyclerViewItemClickListener<UserExam> {

    /**
     * Rows requested per call; the total from HistoryPageResult.getCount decides whether more
     * pages follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Key for the config, used both in the fragment arguments built by newInstance and in the
     * intent extras built by HistoryResultListActivity.
     */
    public static final String HISTORY_RESULT_CONFIG = "HISTORY_RESULT_CONFIG";

    private ExamSimpleHeader mHeader;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvHistoryList;
    private RelativeLayout mRlLoading;
    private RelativeLayout mRlTip;
    private TextView mTvTipContent;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    /**
     * Null until the first page with a non-null list arrives, and built again for every page-0
     * result.
     */
    private HistoryResultListIntermediary mHistoryIntermediary;

    @Restore(HISTORY_RESULT_CONFIG)
    private HistoryConfig mHistoryConfig;

    /**
     * Set only after getExamDetail succeeds; it is passed to each new intermediary and read by
     * onItemClick for the module type.
     */
    private ExamDetail mExamDetail;
    /**
     * Index of the next page to load, advanced only in updateList while fewer items are shown than
     * the server total.
     */
    private int mPage;

    public HistoryResultListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the config in the fragment arguments under HISTORY_RESULT_CONFIG, the key that the
     * mHistoryConfig field is annotated with.
     */
    public static HistoryResultListFragment newInstance(HistoryConfig historyConfig) {
        return (HistoryResultListFragment) FragmentBuilder.create(new HistoryResultListFragment()).putSerializable(HISTORY_RESULT_CONFIG, historyConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_history_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // super.afterCreate injects mDataLayer, which getExamDetail reaches through getDataLayer,
        // so it must run first.
        super.afterCreate(savedInstanceState);
        initView();
        getExamDetail();
    }

    private void initView() {
        mHeader = (ExamSimpleHeader) findView(R.id.sh_header);
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_history_list);
        mRvHistoryList = (RecyclerView) findView(R.id.rv_history_list);
        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mRlTip = (RelativeLayout) findView(R.id.rl_tip);
        mTvTipContent = (TextView) findView(R.id.tv_tip);

        mHeader.bindBackAction(getActivity());
        mHeader.setCenterText(R.string.hyee_history_title);
        mRlTip.setOnClickListener(this);

        mSrlContainer.setColorSchemeResources(R.color.hyee_pull_refresh_color_1, R.color.hyee_pull_refresh_color_2);
        // A pull reloads everything starting from the exam detail, not only page 0, through
        // requestRefresh.
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
    }

    /**
     * First step of every load: fetches the exam detail and, on success, stores it and requests
     * page 0; a null or non-ExamDetail result, or an error, shows the error tip instead.
     */
    protected void getExamDetail() {
        getDataLayer().getProblemService().getExamDetail(mHistoryConfig.getExamId())
                .compose(this.<Object>transformSchedulers())
                .subscribe(new Action1<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object data) {
                        if (data == null || !(data instanceof ExamDetail)) {
                            showErrorTip(AppContextUtil.getString(R.string.hyee_get_data_error));
                            return;
                        }

                        mExamDetail = (ExamDetail) data;
                        getHistoryResultList(0);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's message becomes the tip text.
                        showErrorTip(throwable.getMessage());
                    }
                });
    }

    /**
     * Error state for a failed first load: stops and re-enables pull-to-refresh, hides both the
     * list and the loading view, and shows the tip with an error icon above the text; tapping the
     * tip retries through onClick.
     */
    private void showErrorTip(String message) {
        mSrlContainer.setRefreshing(false);
        mSrlContainer.setEnabled(true);
        mSrlContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mRlTip.setVisibility(View.VISIBLE);
        mTvTipContent.setText(message);
        mTvTipContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
    }

    private void getHistoryResultList(final int page) {
        // Pull-to-refresh stays disabled while a page request is in flight, and both callbacks
        // turn it back on.
        mSrlContainer.setEnabled(false);
        getDataLayer().getExamService().getHistoryResultList(mHistoryConfig.getExamId(), UcManager.getUserId(), page, PAGE_SIZE)
                .compose(this.<Object>transformSchedulers())
                .subscribe(new Action1<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Object data) {
                        mSrlContainer.setRefreshing(false);
                        mSrlContainer.setEnabled(true);
                        // A result of an unexpected type ends the request silently, leaving the
                        // list and loading views as they were.
                        if (data == null || !(data instanceof HistoryPageResult)) {
                            return;
                        }

                        HistoryPageResult pageResult = (HistoryPageResult) data;
                        updateList(page, pageResult);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mSrlContainer.setRefreshing(false);
                        mSrlContainer.setEnabled(true);
                        // A failed page 0 replaces the screen with the error tip, while a failed
                        // later page keeps the list and only sets bottom state 1 when the load
                        // state reads 0. A page above 0 can only come from mPage, which advances
                        // only after initIntermediary has built mRvLoadMoreUtil, so that field is
                        // non-null here.
                        if (page == 0) {
                            showErrorTip(throwable.getMessage());
                        } else {
                            if (mRvLoadMoreUtil.getLoadState() == 0) {
                                mRvLoadMoreUtil.setBottomState(1);
                            }
                        }
                    }
                });
    }

    private void updateList(int page, HistoryPageResult pageResult) {
        mSrlContainer.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);

        List<UserExam> userExamList = pageResult.getUserExamList();
        // With a null list only the visibility swap happens, and the rows and bottom state stay as
        // they were.
        if (userExamList != null) {
            // Page 0 always builds a fresh intermediary and adapter, so a refresh drops earlier
            // rows and picks up the newest mExamDetail.
            if (page == 0 || mHistoryIntermediary == null) {
                initIntermediary();
            }
            if (page == 0) {
                mHistoryIntermediary.setHistoryList(userExamList);
            } else {
                mHistoryIntermediary.addHistoryList(userExamList);
            }
            mAdapter.notifyDataSetChanged();

            // For example, with getCount at 45: after page 0, getItemCount is 20, so state 3 is
            // set and mPage becomes 1; once getItemCount reaches 45 or more, state 2 is set and
            // mPage stops advancing.
            if (mHistoryIntermediary.getItemCount() >= pageResult.getCount()) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                mRvLoadMoreUtil.setBottomState(3);
                mPage = page + 1;
            }
        }
    }

    /**
     * Builds the intermediary, the header/footer adapter around it and the load-more helper on the
     * RecyclerView, all sharing one LinearLayoutManager; the new adapter replaces any earlier one.
     */
    private void initIntermediary() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mHistoryIntermediary = new HistoryResultListIntermediary(getActivity(), mExamDetail);
        mHistoryIntermediary.setOnItemClickListener(this);

        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mHistoryIntermediary);

        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getActivity(), mRvHistoryList, mAdapter);
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });

        mRvHistoryList.setLayoutManager(linearLayoutManager);
        mRvHistoryList.setAdapter(mAdapter);
    }

    /**
     * Requests mPage, the page after the last one that loaded successfully.
     */
    private void requestLoadMore() {
        getHistoryResultList(mPage);
    }

    /**
     * Runs for both the score-change event and a pull. It first clears the stored sticky event of
     * that name so it is not handled again, then shows the spinner and reloads from the exam
     * detail.
     */
    @ReceiveEvents(name = "ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE")
    private void requestRefresh() {
        EventBus.clearStickyEvents("ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE");
        mSrlContainer.setRefreshing(true);
        getExamDetail();
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that FastClickUtil reports as part of a fast double click.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_header_left) {
            getActivity().finish();

        } else if (id == R.id.rl_tip) {
            // Retry from the error tip: shows the loading view and restarts from the exam detail.
            mRlLoading.setVisibility(View.VISIBLE);
            mRlTip.setVisibility(View.GONE);
            getExamDetail();
        }
    }

    @Override
    public void onItemClick(int position, UserExam userExam) {
        // 跳转成绩结果页
        MeasureModuleType measureModuleType = MeasureModuleType.transferModuleType(mExamDetail.getType(), mExamDetail.getSubType());
        // The module type comes from the exam detail's type and subtype, and each row opens the
        // result page for that attempt's session ID together with the config's custom data, note
        // parameters and source.
        ExamGoPageHelper.toMeasureResult(getContext(), mHistoryConfig.getExamId(), userExam.getSessionId(),
                mHistoryConfig.getCustomData(), measureModuleType.getValue(), getMeasureResponseTypeStr(),
                "1", mHistoryConfig.getNoteBizCmp(),
                mHistoryConfig.getNoteBizParam(), mHistoryConfig.getNoteBizOtherData(), mHistoryConfig.getSource());
    }

    /**
     * 返回作答类型的字符串值，未设置时使用普通作答类型
     */
    private String getMeasureResponseTypeStr() {
        MeasureResponseType measureResponseType = mHistoryConfig.getMeasureResponseType();
        return measureResponseType == null ? MeasureResponseType.NORMAL_RESPONSE.getValue() : measureResponseType.getValue();

    }

    /**
     * On the close-score-list event, clears that stored sticky event and closes the hosting
     * activity.
     */
    @ReceiveEvents(name = "ele.exam.CLOSE_SCORE_LIST")
    private void finishSelf() {
        EventBus.clearStickyEvents("ele.exam.CLOSE_SCORE_LIST");
        getActivity().finish();
    }

}
