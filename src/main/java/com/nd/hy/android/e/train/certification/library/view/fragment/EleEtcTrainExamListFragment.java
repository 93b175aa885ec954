/*
 * Shows a train's exams as a paged list with pull-to-refresh and a load-more footer. The train id
 * comes from the hosting activity's intent. Resume with a connection, pull-to-refresh and
 * load-more all call requestData, which asks the certification service for page mPageNo of
 * PAGE_SIZE items. getTrainExamList runs that request on an IO thread and handles the answer on
 * the main thread: page 0 replaces the rows, later pages append, and the footer state is then set
 * by comparing the loaded count with the server total. mPageNo is the state shared by the
 * listeners and both response handlers, while enrollment events and goEnroll only redraw rows
 * already held.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.train.certification.library.intermediary.TrainExamListIntermediary;
import com.nd.hy.android.e.train.certification.library.utils.NetWorkUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.TrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.LoadingView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleEtcTrainExamListFragment extends BaseEleEtcTrainFragment implements TrainCourseAdapter.OnGoEnrollListener {

    @Restore("train_id")
    private String mTrainId;

    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private TrainExamListIntermediary mTrainExamListIntermediary;

    /**
     * Items asked for per request; with a server total of 45, the list fills over pages 0, 1 and
     * 2.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Page last requested, starting at 0. Resume and refresh reset it to 0, load-more raises it,
     * and the error handler lowers it again so that a failed page can be asked for once more.
     */
    private int mPageNo;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvExam;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private FragmentActivity mFragmentActivity;
    private Bundle mBundle;

    public EleEtcTrainExamListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_intro_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Without a connection only a message is shown, and any rows already loaded stay as they
        // are. With a connection the list restarts from page 0, so the success handler replaces
        // the rows rather than appending to them.
        if (!NetWorkUtil.isNetworkConnected(AppContextUtil.getContext())) {
            showMessage(R.string.ele_etc_network_exception);
        } else {
            mPageNo = 0;
            requestData();
        }
    }

    private void initData() {
        mBundle = new Bundle();
        // Read from the hosting activity's intent, so this value replaces whatever was restored
        // into mTrainId.
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mBundle.putString("train_id", mTrainId);
    }

    private void requestData() {
        getTrainExamList(getDataLayer().getmTrainCertificationService().getTrainIntroExamList(mTrainId, mPageNo, PAGE_SIZE), true);
    }

    private void getTrainExamList(Observable<TrainIntroExamList> trainIntroExamListObservable, final boolean isNetwork) {
        // Both handlers touch views, so they rely on observeOn delivering results on the main
        // thread.
        trainIntroExamListObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainIntroExamList>() {
                    @Override
                    public void call(TrainIntroExamList trainIntroExamList) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainExamList success");
                        mSrlContainer.setRefreshing(false);
                        mLoadingView.finishLoading();
                        mLoadingView.setVisibility(View.GONE);
                        // A null body shows the empty view and returns without touching the rows
                        // or the footer. A total of 0 also shows the empty view, but it still
                        // falls through to the footer comparison below.
                        if (trainIntroExamList == null) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            int total = trainIntroExamList.getTotal();
                            if (total == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                List<TrainIntroExam> newTrainIntroExamList = trainIntroExamList.getExams();
                                // Replacing on page 0 keeps a refresh from duplicating rows that
                                // are already shown.
                                if (mPageNo == 0) {
                                    mTrainExamListIntermediary.setItems(newTrainIntroExamList);
                                } else {
                                    mTrainExamListIntermediary.addItems(newTrainIntroExamList);
                                }
                                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                            }
                            // Example, if each page returns 20 exams and the total is 45: page 0
                            // leaves 20 < 45 and sets state 3, page 1 leaves 40 and sets 3, and
                            // page 2 leaves 45 >= 45 and sets 2. With no rows loaded and a total
                            // of 0, the check 0 >= 0 also gives 2.
                            if (mTrainExamListIntermediary.getItemCount() >= total) {
                                mRecyclerViewLoadMoreUtil.setBottomState(2);
                            } else {
                                mRecyclerViewLoadMoreUtil.setBottomState(3);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // A failed load-more rolls mPageNo back and shows the footer's failed
                        // state, whose tap asks for that page again. The empty view is left
                        // unchanged.
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainExamList fail "
                                + throwable.getMessage());
                        // On page 0 there is nothing to roll back, so a failed first load or
                        // refresh only stops the spinner and hides the loading view.
                        if (mPageNo > 0) {
                            mPageNo--;
                            mRecyclerViewLoadMoreUtil.setBottomState(1);
                        }
                        mSrlContainer.setRefreshing(false);
                        mSrlContainer.setRefreshing(false);
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    private void initView() {
        mFragmentActivity = getActivity();
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_exam_list);
        mRvExam = (RecyclerView) findView(R.id.rv_exam_list);
        mEmptyView = (EmptyView) findView(R.id.ele_exam_list_empty);
        mLoadingView = (LoadingView) findView(R.id.ele_exam_list_loading);
        // Stays visible until the first response hides it, whichever handler receives that
        // response.
        mLoadingView.setVisibility(View.VISIBLE);
        // initRecyclerView must run before initEvents, because initEvents registers its listener
        // on the load-more util created there.
        initRecyclerView();
        initEvents();
    }

    private void initEvents() {

        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSrlContainer.setRefreshing(true);
                mLoadingView.setTvHint(R.string.ele_etc_loading_wait);
                mLoadingView.startLoading();
                // Resetting to page 0 makes the success handler replace the rows and recompute the
                // footer from the fresh total.
                mPageNo = 0;
                requestData();
            }
        });
        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request is sent; if the request fails, the error handler
                // lowers it back.
                mPageNo++;
                requestData();
            }
        });
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mTrainExamListIntermediary = new TrainExamListIntermediary(mFragmentActivity);
        // The wrapper adapter draws the items held by the intermediary. The success handler
        // changes the items on the intermediary first and then announces the change through this
        // wrapper.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mTrainExamListIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(mFragmentActivity, mRvExam, mRecyclerViewHeaderFooterAdapter);
        mRvExam.setLayoutManager(mLayoutManager);
        mRvExam.setAdapter(mRecyclerViewHeaderFooterAdapter);

    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_etc_trin_intro_table_title_exam_list;
    }

    /**
     * The three event handlers only redraw the rows already held; none of them requests the list
     * again.
     */
    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "CHECK_PASSED")
    private void resetView() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    /**
     * 报名
     */

    @Override
    public void goEnroll() {
        // On success the enroll flag goes into a preference file named from a fixed prefix, the
        // current user id and the train id, so the flag is kept per user and per train. commit
        // writes synchronously before the rows are redrawn. A failure does nothing, leaving both
        // the preference and the list unchanged.
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        SharedPreferences spCache = mFragmentActivity.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, Context.MODE_APPEND);
                        SharedPreferences.Editor editor = spCache.edit();
                        editor.putBoolean("is_train_enroll", true);
                        editor.commit();
                        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
