/*
 * Shows the continuous-study reminder: a greeting with the user's name, a tip picked by the
 * reminder type, and highlighted counts of study days, completed courses and stars received. It
 * also shows a list of courses to go on with. The data is loaded once in afterCreate through
 * ContinueStudyStore on the IO scheduler and delivered to showContent on the main thread. The
 * confirm button closes the screen. Choosing a course from the list opens it through the
 * course-study page URI, then closes the screen.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.ContinueStudyCourseAdapter;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 连续学习提醒fragment
 */
public class ContinueStudyRemindFragment extends BaseFragment implements View.OnClickListener,
        ContinueStudyCourseAdapter.OnClickGoStudyListener {

    private TextView mTvTitle;
    private TextView mTvDays;
    private TextView mTvStatus;
    private RecyclerView mRvRemindList;
    private TextView mTvContinueTip;
    private EleContinueStudyInfo mEleContinueStudyInfo;
    private LinearLayoutManager mLayoutManager;
    private ContinueStudyCourseAdapter mAdapter;
    private TextView mTvConfirm;
    private EleMyStudyCommonStateView mCommonStateView;
    /**
     * Starts empty and is replaced in showContent by the list object the loaded info returns.
     */
    private List<CourseVos> dataList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_continue_study_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Order matters: the views must be found before listeners and the adapter are attached,
        // and the adapter must exist before bindDefer can deliver data to showContent.
        initView();
        initEvents();
        initList();
        bindDefer();
    }

    private void bindDefer() {
        // The loading state is replaced only in showContent. A failed or null result leaves the
        // loading view on screen, because the error handler only prints the stack trace.
        mCommonStateView.showLoading();
        // defer delays the store call until subscription, so it runs on the IO scheduler given to
        // subscribeOn instead of on the calling main thread.
        Observable.defer(new Func0<Observable<EleContinueStudyInfo>>() {
            @Override
            public Observable<EleContinueStudyInfo> call() {
                return ContinueStudyStore.get().bindContinueStudyInfo(0);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleContinueStudyInfo>() {
                    @Override
                    public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                        if (eleContinueStudyInfo != null){
                            showContent(eleContinueStudyInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showContent(EleContinueStudyInfo eleContinueStudyInfo) {
        mCommonStateView.showContent();
        this.mEleContinueStudyInfo = eleContinueStudyInfo;
        int sslong,dslong,cslong;
        mTvTitle.setText(String.format(getString(R.string.ele_mystudy_remind_study_title), eleContinueStudyInfo.getDisplayName()));
        // Only the three type strings "morethen", "lessthen" and "no" set a tip; any other value
        // leaves the tip TextView as it is in the layout.
        if ("morethen".equals(eleContinueStudyInfo.getType())){
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_more_then_tip));
        }else if ("lessthen".equals(eleContinueStudyInfo.getType())){
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_less_then_tip));
        }else if ("no".equals(eleContinueStudyInfo.getType())){
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_no_tip));
        }
        String daysText = String.format(getString(R.string.ele_mystudy_remind_days_prefix), eleContinueStudyInfo.getTotalStudyDay() + "");
        String strOfStar = String.format(getString(R.string.ele_mystudy_remind_study_status), eleContinueStudyInfo.getTotalCompleteCourse() + "", eleContinueStudyInfo.getTotalReceiveStar() + "");


        // Appending "" turns each number into its decimal text, so these lengths are digit counts;
        // for example, 125 study days gives dslong 3.
        dslong = (eleContinueStudyInfo.getTotalStudyDay() + "").length();
        cslong = (eleContinueStudyInfo.getTotalCompleteCourse() + "").length();
        sslong = (eleContinueStudyInfo.getTotalReceiveStar()+"").length();

        String language = this.getResources().getConfiguration().locale.getLanguage();
        SpannableString spanTextOfDays = new SpannableString(daysText);
        SpannableString spanTextOfStatus = new SpannableString(strOfStar);

        // span offsets depend on the position of the numbers in the localized texts
        if(!TextUtils.isEmpty(language) && (!language.endsWith("zh"))){

            if (language.endsWith("en")) {

                // In the English text, the day count starts at index 9. With dslong 3, characters
                // 9 to 11 get the highlight color and a 24dp size.
                spanTextOfDays.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 9, dslong + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanTextOfDays.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24)), 9, dslong + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Each span's end must stay within the formatted string, or setSpan throws.
                spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 13, cslong + 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The star count starts 32 characters after the course count's start. For example,
                // with cslong 2 and sslong 1, courses span 13 to 15 and stars span 34 to 35.
                spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), cslong + 32, cslong + 32 + sslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }

        }else {
            // In the Chinese text, the day count starts at index 11. For example, 7 days
            // highlights only index 11, both by color and by the 24dp size.
            spanTextOfDays.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 11, dslong + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfDays.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24)), 11, dslong + 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 4, cslong + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Here the stars start 12 after the course count's start. With cslong 1 and sslong 2,
            // courses cover index 4 and stars span 13 to 15.
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), cslong + 12, cslong + 12 + sslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvDays.setText(spanTextOfDays);
        mTvStatus.setText(spanTextOfStatus);
        // The adapter gets the same list object and the reminder type, and a full
        // notifyDataSetChanged redraws every row.
        dataList = eleContinueStudyInfo.getItem();
        mAdapter.setmDataList(dataList);
        mAdapter.setType(eleContinueStudyInfo.getType());
        mAdapter.notifyDataSetChanged();
    }

    private void initList() {
        mLayoutManager =new LinearLayoutManager(getActivity());
        // The fragment passes itself as the adapter's go-study listener, so taps on a course row
        // arrive in goStudy.
        mAdapter = new ContinueStudyCourseAdapter(getActivity(),this);
        mRvRemindList.setLayoutManager(mLayoutManager);
        mRvRemindList.setHasFixedSize(false);
        mRvRemindList.setAdapter(mAdapter);
        mRvRemindList.setVisibility(View.VISIBLE);
    }

    private void initEvents() {
        mTvConfirm.setOnClickListener(this);
    }

    private void initView() {
        mTvTitle = (TextView) this.findViewCall(R.id.tv_ele_mystudy_remind_title);
        mTvDays = (TextView) this.findViewCall(R.id._tv_ele_mystudy_remind_days);
        mTvStatus = (TextView) this.findViewCall(R.id.tv_ele_mystudy_remind_status);
        mRvRemindList = (RecyclerView) this.findViewCall(R.id.rv_ele_mystudy_remind_course_list);
        mTvConfirm = (TextView) this.findViewCall(R.id.tv_ele_mystudy_remind_confirm);
        mTvContinueTip =(TextView)this.findViewCall(R.id.tv_continue_tip);
        mCommonStateView = (EleMyStudyCommonStateView)findViewCall(R.id.ele_fl_common_state_learning);
    }

    public static ContinueStudyRemindFragment newInstance(){
        ContinueStudyRemindFragment fragment = new ContinueStudyRemindFragment();
        return fragment;
    }


    @Override
    public void onClick(View v) {
        int  viewId = v.getId();
        if (viewId == R.id.tv_ele_mystudy_remind_confirm){
            // Confirm closes the hosting activity, not just the fragment.
            getActivity().finish();
        }
    }

    @Override
    public void goStudy(CourseVos courseVos) {

        // The course id is appended straight to the URI from the course-study facade. If that URI
        // is empty, no page opens, but the activity still finishes.
        MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
        String uri = courseStudyMothod.getCmpUri();
        if (!TextUtils.isEmpty(uri)) {
            AppFactory.instance().goPage(getActivity(), uri + courseVos.getCourseId());
        }
        getActivity().finish();
    }
}
