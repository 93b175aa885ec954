/*
 * Shows a train's course catalog in a list whose rows can start enrollment through goEnroll. The
 * course list is normally pushed in by setTrainCourseList, which can arrive before the fragment
 * has built its views. The hasInit flag makes that call build the views first, and it makes any
 * later afterCreate repaint from the cached mDataList. populateView either fills
 * TrainCourseAdapter or shows an offset empty view. Pre-training and unlock data are passed
 * straight to the adapter, and enrollment events only redraw it.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.adapter.TrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.LoadingView;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.TrainCoursesStore;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleEtcTrainIntroCourseCatalogFragment extends BaseEleEtcTrainFragment implements TrainCourseAdapter.OnGoEnrollListener {

    @Restore("train_id")
    private String mTrainId;
    //课程列表
    private RecyclerView mRvCourse;
    private LinearLayoutManager mLayoutManager;
    private TrainCourseAdapter mAdapter;
    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private List<TrainCourse> mDataList = new ArrayList<>();
    private Bundle mBundle;
    private FragmentActivity mFragmentActivity;
    /**
     * Holds the array from AndroidUtil.getScreenDimention; populateView uses element 1 to offset
     * the empty view.
     */
    private int[] cordinary;
    /**
     * Stays false until the first afterCreate finishes. setTrainCourseList checks it to know
     * whether the views exist, and a later afterCreate checks it to know it should repaint cached
     * data.
     */
    private boolean hasInit = false;

    @Restore("is_train_enroll")
    private boolean mIsTrainEnroll;

    public EleEtcTrainIntroCourseCatalogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_course_catalog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        // Only a repeat afterCreate repaints here. On the first run the views are new and
        // mDataList still holds its empty initial list.
        if (hasInit) {
            populateView(mDataList);
        }
        hasInit = true;
    }

    public void setTrainCourseList(List<TrainCourse> trainCourseList) {
        // If the list arrives first, afterCreate(null) builds the views and sets hasInit, so
        // populateView below finds mEmptyView and mAdapter created. The list is cached before
        // populating, even when it is empty, so that a later afterCreate can show it again.
        if (!hasInit) {
            afterCreate(null);
        }
        mDataList = trainCourseList;
        populateView(trainCourseList);
    }

    private void initData() {
        mFragmentActivity = getActivity();
        mBundle = new Bundle();
        // Read from the hosting activity's intent, which replaces any value restored into
        // mTrainId.
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mBundle.putString("train_id", mTrainId);
        cordinary = AndroidUtil.getScreenDimention(mFragmentActivity);
    }


    private void requestData() {
        // Both loaders pass through getTrainCourseList. Only this one is flagged true and reaches
        // populateView, so the result of a store query is only logged.
        getTrainCourseList(TrainCoursesStore.get(mTrainId).network(), true);
    }

    private void bindData() {
        getTrainCourseList(TrainCoursesStore.get(mTrainId).query(), false);
    }

    /**
     * 初始化课程内容
     */
    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mAdapter = new TrainCourseAdapter(mFragmentActivity);
        mAdapter.setOnGoEnrollListener(this);
        mRvCourse.setLayoutManager(mLayoutManager);
        mRvCourse.setHasFixedSize(true);
        mRvCourse.setAdapter(mAdapter);
    }

    private void initView() {
        mRvCourse = (RecyclerView) findView(R.id.rv_ele_etc_train_intro_course_list);
        initRecyclerView();
        mEmptyView = (EmptyView) findView(R.id.ev_ele_etc_train_intro_course_list);
        mLoadingView = (LoadingView) findView(R.id.ldv_ele_etc_train_intro_course_list);
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_etc_trin_intro_table_title_course_catalog;
    }

    private void getTrainCourseList(Observable<List<TrainCourse>> courseObservable, final boolean isNetwork) {
        // observeOn delivers both handlers on the main thread, where populateView touches the
        // views.
        courseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainCourseList success "
                        );
                        if (isNetwork) {
                            populateView(trainCourseList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainCourseList fail "
                                + throwable.getMessage());
                    }
                });
    }

    private void populateView(List<TrainCourse> trainCourseList) {
        // The empty view is hidden first, so a non-empty list clears an earlier empty state.
        mEmptyView.setVisibility(View.GONE);
        // For a null or empty list the rows are left unchanged, and the empty view is raised by a
        // sixth of cordinary[1]; with 1920, for example, its top margin becomes -320. The cast
        // needs the empty view's parent to give it margin layout params.
        if (trainCourseList == null || trainCourseList.size() == 0) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mEmptyView.getLayoutParams();
            mlp.topMargin = -cordinary[1] / 6;
            mEmptyView.setLayoutParams(mlp);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mDataList = trainCourseList;
            mAdapter.setDataList(mDataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 报名
     */

    @Override
    public void goEnroll() {
        // On success the flag is stored under the same key that mIsTrainEnroll is restored from,
        // in a preference file named from a fixed prefix, the user id and the train id. The rows
        // are then redrawn. A failure is only logged.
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
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "trainInfoEnroll fail "
                                + throwable.getMessage());
                    }
                });
    }


    /**
     * Values passed before initView has created the adapter are dropped, because nothing here
     * keeps them.
     */
    public void setPreTrainInfos(List<UserPreTrainInfo> preTrainInfos) {
        if (this.mAdapter != null) {
            this.mAdapter.setPreTrainInfos(preTrainInfos);
        }
    }

    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        if (this.mAdapter != null) {
            this.mAdapter.setUnlockInfo(unlockInfo);
        }
    }

    /**
     * These handlers redraw rows from the adapter's current data; no new course list is fetched.
     */
    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "CHECK_PASSED")
    private void reset() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mAdapter.notifyDataSetChanged();
    }
}
