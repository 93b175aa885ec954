/*
 * Lists specialties grouped under colleges in a sticky-header list with pull-to-refresh, a loading
 * state, an empty state and an error state that offers a retry. On creation it binds views and the
 * adapter, shows loading, subscribes to the locally stored college list and requests fresh data
 * from the server. Only the local subscription fills the adapter, flattening each college's
 * specialties into dateLists. The remote request only switches between the empty view, the error
 * view and stopping the refresh spinner. The swipe layout's enabled flag is adjusted by the
 * loading, error, empty and touch handlers so that pulling down refreshes only from the top of the
 * list.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.specialtycourse.request.exception.BizException;
import com.nd.hy.android.elearning.specialtycourse.store.GetCollegesInfoStore;
import com.nd.hy.android.elearning.specialtycourse.utils.FastClickUtils;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class ElSpecialtyCourseMainFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    StickyListHeadersListView mStickyListHeadersListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar mProgressBar;
    ImageView mIvStatus;
    TextView mTvEmpty;
    TextView mTvRetry;
    SpecialtyBaseAdapter mAdapter;
    RelativeLayout mVgEmptyContainer;
    /**
     * Records whether the last remote failure was a network-kind error, which picks the wording
     * and icon in showErr.
     */
    boolean isNetWoriErr;
    /**
     * Holds the flattened specialties in display order; initLocalData replaces it with a new list
     * and hands that same list to the adapter, so click positions index into it.
     */
    ArrayList<CollegeInfo.Specialty> dateLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_main_fragment;
    }

    public static ElSpecialtyCourseMainFragment newInstance() {
        Bundle args = new Bundle();
        ElSpecialtyCourseMainFragment fragment = new ElSpecialtyCourseMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        initListView();
        bindListener();
        showLoading();
        initLocalData();
        remoteData();
    }

    protected void initView() {
        mStickyListHeadersListView = findViewCall(R.id.list);
        mSwipeRefreshLayout = findViewCall(R.id.refresh_layout);
        mProgressBar = findViewCall(R.id.pb_empty_loader);
        mIvStatus = findViewCall(R.id.iv_status);
        mTvEmpty = findViewCall(R.id.tv_empty);
        mTvRetry = findViewCall(R.id.tv_retry);
        mVgEmptyContainer = findViewCall(R.id.vg_empty_container);
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvRetry.setOnClickListener(this);
        mStickyListHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 有数据，点击事件才执行
                if (dateLists != null) {
                    // position comes from the list view, which shows the list last given to
                    // mAdapter.restore, the same object dateLists refers to.
                    CollegeInfo.Specialty specialtyInfo = dateLists.get(position);
                    if (specialtyInfo != null) {
                        EscSpecialtyDetailActivity.start(getActivity(),
                                specialtyInfo.getId(), specialtyInfo);
                    }
                }
            }
        });
        mStickyListHeadersListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

            }
        });
        mStickyListHeadersListView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {

                // On each down or move, pull-to-refresh is allowed only when the first row is the
                // first item and its top is not above the list's top padding. For example, with
                // 8px padding and a first child whose top is 8, refresh is enabled; scrolled by
                // 1px (top 7) it is disabled.
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        mStickyListHeadersListView.getWrappedList();
                        if ((mStickyListHeadersListView.getWrappedList().getFirstVisiblePosition() == 0)
                                && mStickyListHeadersListView.getWrappedList().getChildAt(0).getTop() >= mStickyListHeadersListView.getWrappedList().getListPaddingTop()) {
                            mSwipeRefreshLayout.setEnabled(true);
                            Ln.d("TAG", "reach top!!!");
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                    } catch (Exception e) {
                        Ln.d(e.getMessage());
                    }
                }
                // Returning false lets the list keep handling the touch for scrolling and clicks.
                return false;
            }
        });

    }


    /**
     * Shows the spinner and waiting text in the status area; pulling to refresh is blocked while
     * the empty container is already visible, so a retry and a pull cannot overlap.
     */
    private void showLoading() {
        if (mProgressBar != null && mVgEmptyContainer != null) {
            if (mVgEmptyContainer.getVisibility() == View.VISIBLE) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
            }
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_spec_wait_for_loading);
            mIvStatus.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole status container and reactivates pull-to-refresh; skipped once the fragment
     * has no activity.
     */
    private void hideLoading() {

        if (getActivity() != null && mVgEmptyContainer != null) {

                mSwipeRefreshLayout.setEnabled(true);
                mVgEmptyContainer.setVisibility(View.GONE);

        }
    }

    protected void hideSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);

        }
    }

    /**
     * Turns the status container into the "no colleges" state: an icon and text, with no spinner
     * and no retry link.
     */
    protected void setEmptyView() {
        if (mVgEmptyContainer != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.el_spec_has_no_colleges));
            mIvStatus.setImageResource(R.drawable.el_spec_general_not_icon_elearning);
            mIvStatus.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    public void initListView() {
        // The adapter starts with the initial empty list; content arrives later through restore.
        mAdapter = new SpecialtyBaseAdapter(getActivity(), dateLists);
        mStickyListHeadersListView.setAdapter(mAdapter);
    }

    protected void initLocalData() {
        // defer postpones the store query until subscription, so it runs on the IO scheduler while
        // the results are delivered on the main thread.
        Observable.defer(new Func0<Observable<List<CollegeInfo>>>() {
            @Override
            public Observable<List<CollegeInfo>> call() {
                return GetCollegesInfoStore.get().bindListByTypeId();
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CollegeInfo>>() {
                    @Override
                    public void call(List<CollegeInfo> collegeInfos) {
                        // Skips the update if the fragment's views or activity are gone by the
                        // time data arrives.
                        if (mAdapter != null && mStickyListHeadersListView != null
                                && getActivity() != null ) {
                            ArrayList<CollegeInfo.Specialty> specialtys = new ArrayList<>();
                            // Loading is only hidden when at least one college is present; an
                            // empty or null result still clears the list.
                            if (collegeInfos != null && collegeInfos.size() > 0 ) {
                                completeRefresh();
                                // Flattens colleges into one list; for example colleges with 3 and
                                // 0 specialties yield 3 rows, each tagged with its college's name
                                // and id for the headers.
                                for (CollegeInfo collegeInfo : collegeInfos) {
                                    List<CollegeInfo.Specialty> specialtyList = collegeInfo.getSpecialtys();
                                    if (specialtyList != null && specialtyList.size() > 0 ) {
                                        for (CollegeInfo.Specialty specialty : specialtyList) {
                                            //上层传递信息
                                            specialty.setCollegeName(collegeInfo.getCollegeName());
                                            specialty.setCollegeNameId(collegeInfo.getCollegeNameId());
                                            specialtys.add(specialty);
                                        }
                                    }
                                }
                            }
                            dateLists = specialtys;
                            mAdapter.restore(dateLists);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the local read are ignored, leaving whatever the list already
                    // shows.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });


    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    protected void remoteData() {
        // The result is not put into the list here; on success it only shows the empty view for an
        // empty result and stops the refresh spinner.
        bindLifecycle(GetCollegesInfoStore.get().getCollegesInfo()).subscribe(new Action1<List<CollegeInfo>>() {
            @Override
            public void call(List<CollegeInfo> collegeInfos) {
                System.out.println("collegeInfos:" + collegeInfos);
                if (collegeInfos.size() == 0) {
                    setEmptyView();
                }
                hideSwipeRefresh();


            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideSwipeRefresh();
                // Only a BizException whose kind is NETWORK counts as a network error; every other
                // failure shows the generic load-failure text.
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    isNetWoriErr = bizException.getErrorKind() == RetrofitError.Kind.NETWORK;
                } else {
                    isNetWoriErr = false;
                }
                showErr(isNetWoriErr);
            }
        });
    }

    /**
     * Called when local data is non-empty, stopping the spinner and hiding the status container.
     */
    protected void completeRefresh() {

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    /**
     * Fills the status area with a two-line message: a headline and a second line drawn at 0.86 of
     * the base size in color4, so 20sp text gives a second line of about 17.2sp. The network and
     * generic branches differ only in their strings and icon.
     */
    protected void showErr(final boolean isNetWoriErr) {
        if (getActivity() != null && mProgressBar != null) {

            if (mVgEmptyContainer.getVisibility() == View.VISIBLE) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
            }
            mProgressBar.setVisibility(View.GONE);


            SpannableStringBuilder builder;
            if (isNetWoriErr) {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_spec_net_work_err));
                builder.append("\n");
                SpannableString a = new SpannableString(getActivity().getResources().getString(R.string.el_spec_seems_to_be_in_strange_place));
                a.setSpan(new RelativeSizeSpan(0.86f), 0, a.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                a.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(a);
                mIvStatus.setImageResource(R.drawable.el_spec_general_not_icon_network);
            } else {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_spec_load_fail));
                builder.append("\n");
                SpannableString a = new SpannableString(getActivity().getResources().getString(R.string.el_spec_network_error_2));
                a.setSpan(new RelativeSizeSpan(0.86f), 0, a.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                a.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(a);
                mIvStatus.setImageResource(R.drawable.el_spec_general_not_icon_loading);
            }
            mTvEmpty.setText(builder);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {


        // Rapid repeated taps are dropped so retry cannot start overlapping requests.
        if (!FastClickUtils.isFastDoubleClick()) {

            int id = v.getId();
            if (R.id.tv_retry == id) {
                // Retry goes back through the loading state before asking the server again.
                showLoading();
                remoteData();
            }
        }
    }


}
