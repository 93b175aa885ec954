/*
 * Builds a study screen from a collapsing top bar (rank/statistics view, a grid of function
 * shortcuts, a tab strip) over a ViewPager of study-list sub-fragments. afterCreate binds the
 * views, builds the initial tabs and subscribes to the stores' cached streams. onReadyResume and
 * onHiddenChanged call requestData, which issues network requests whose results reach the same
 * handlers. Module and channel settings update shared EleMyStudySetting entries, and
 * addModuleSetting rebuilds the grid and the app bar children from them. Status counts rewrite tab
 * titles and can add or remove the enroll and required-course tabs. The position fields must then
 * stay aligned with mStudyMineSubFragment, tbs and mTabItems.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStatusCountVoStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mine.EleRequiredCourseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleMyStudyModuleSettingAdapter;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.hy.android.elearning.mystudy.widget.RankInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.StudyTabItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleStudyMineFragment extends BaseFragment {
    /**
     * Channel type sent to both requestChannelSetting and bindChannelSetting; the answer decides
     * whether the exam shortcut is enabled in setChannelView.
     */
    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";
    /**
     * Base tab titles resolved once in initTbs; count updates append "(n)" to these, so they must
     * be set before any status count arrives.
     */
    private String titleOfLearing, titleOfCompleted, titleOfObligations, titleOfRequireCourse;
    private RankInfoView rankInfoView;
    /**
     * The key matches the argument key written by newInstance; initHeaderView reads this flag to
     * show or hide the header.
     */
    @Restore("is_show_title")
    private boolean isShowTitle;

    protected SimpleHeader mHeaderView;
    private GridView mGvModuleSetting;
    private BaseViewPager mViewPager;
    private FragmentActivity mFragmentActivity;
    private TabLayout mTabLayout;
    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;
    /**
     * Backing list of the ViewPager adapter; index i is tab i, so every add or remove here is
     * mirrored in tbs and mTabItems.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;
    /**
     * Baseline of the last seen counts; postCountChangedEvents compares each new value with it and
     * then replaces it.
     */
    private MyStudyStatusCountVo mMyStudyStatusCountVo;
    /**
     * One-shot subscription to the cached module settings; its own callback unsubscribes after the
     * first value.
     */
    private Subscription mSubscription;
    /**
     * Kept for the fragment's lifetime and unsubscribed in onDestroy.
     */
    private Subscription mChannelSubscription;
    /**
     * Kept for the fragment's lifetime and unsubscribed in onDestroy.
     */
    private Subscription mStatusCountSubscription;

    private EleStudyMineLearningFragment mLearningFragment;
    private EleStudyMineCompletedFragment mCompletedFragment;
    private EleMyStudyEnrollUnderwayFragment mObligationsFragment;
    private EleStudyMineReviewFragment mReviewFragment;
    private EleRequiredCourseFragment mRequiredCourseFragment;
    private EleMyStudyModuleSettingAdapter mModuleSettingAdapter;
    private List<EleMyStudySetting> mSettingList;
    /**
     * Current tab titles, including count suffixes, indexed like the tabs.
     */
    private String[] tbs;
    /**
     * Custom view per tab; onPageSelected and the title updates index this array by tab position.
     */
    private StudyTabItem[] mTabItems;
    private AppBarLayout mTopAppbarLayout;
    /**
     * Tab index of each list kind, -1 when that tab is absent. With the required tab: require 0,
     * study 1, finish 2, enroll 3; without it: study 0, finish 1, enroll 2.
     */
    private int studyPostion = -1, finishPostion = -1, enrollPostion = -1, requirePostision = -1;

    /**
     * Null until initView runs; onReadyResume uses that to skip refreshes before the views are
     * bound.
     */
    View mFunView;
    View mVDivider;
    View mVDividerAboveVp;
    private Observer<EleModuleSettings> mStudySettingObserver;
    private Observer<EleChannelSetting> mChannelSettingObserver;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    /**
     * Latest counts received; addEnrollTab reads the enrolling count from here when it creates the
     * enroll tab.
     */
    private MyStudyStatusCountVo statusCount;

    /**
     * These entries are reused for the fragment's lifetime: setModuleView and setChannelView
     * change their status and fields, and addModuleSetting shows the ones whose status is 1.
     */
    EleMyStudySetting qa = new EleMyStudySetting();
    EleMyStudySetting voucher = new EleMyStudySetting();
    EleMyStudySetting note = new EleMyStudySetting();
    EleMyStudySetting wrongTitle = new EleMyStudySetting();
    EleMyStudySetting exam = new EleMyStudySetting();
    /**
     * The first non-null counts become the baseline without firing change events; later results
     * are compared against it.
     */
    private boolean isFirst = true;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment after a process
     * restart.
     */
    public EleStudyMineFragment(){
        super();
    }
    /**
     * Factory that stores the header flag under "is_show_title" in the arguments.
     */
    public static EleStudyMineFragment newInstance(boolean isShowTitle) {
        EleStudyMineFragment fragment = new EleStudyMineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("is_show_title", isShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_study_mine;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mFunView != null) {
            setVisibleStatues();
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    /**
     * 初始化顶部标题栏
     */
    private void initHeaderView() {
        // The left header button closes the host activity.
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_main_title));
        if (isShowTitle) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //remove掉滑动监听
        if (mOnOffsetChangedListener != null){
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    public void onDestroy() {
        if (mChannelSubscription != null) {
            mChannelSubscription.unsubscribe();
        }
        if (mStatusCountSubscription != null) {
            mStatusCountSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        CloudAtlasUtil.eventMyStudyHome(mFragmentActivity);
        initData();
        initView();
        initGridView();
        initHeaderView();
        setListener();
        setView();
        bindDefer();
        checkLogin();
    }

    /**
     * Opens the login component page through the app factory when no user is logged in.
     */
    private void checkLogin() {
        if (!UCManagerUtil.isUserLogin()) {
            AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    }

    /**
     * Issues the network requests; the module and channel results go through lazily created
     * observers reused across calls, and the status counts are fetched last.
     */
    private void requestData() {
        requestStudyData();

        //顶栏功能设置显示
        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            MyStudyStore.get().requestModuleSetting().subscribe(getStudySettingObserver());
        }

        //请求模块开关信息
        MyStudyStore.get().requestChannelSetting(CHANNEL_TYPE_EASSESSMENT)
                .subscribe(getChannelSettingObserver());

        refreshMyStudyStatusCount();
    }

    /**
     * 根据必修课数量，设置必修课标签的数量
     * @param count 必修课数量
     */
    private void setRequireTabCount(int count) {
        if (count > 0 && requirePostision > -1) {
            tbs[requirePostision] = titleOfRequireCourse + String.format("(%d)", count);//必修课数量
            mTabItems[requirePostision].setTabTitle(tbs[requirePostision]);
        }

        if (count == 0 && requirePostision >= 0) {
            removeRequestTab();
        } else if (count > 0 && requirePostision == -1 && AppFactoryConfWrapper.get().isShowRequestTab()){
            addTab(0, "require", count);
        }
    }

    /**
     * Statistics loading is delegated to RankInfoView.
     */
    private void requestStudyData() {
        rankInfoView.requestStudyData();
    }

    private void initData() {
        mFragmentActivity = getActivity();
        mStudyMineSubFragment = new ArrayList<>();
    }

    private void initGridView() {
        // The adapter only receives mSettingList later, when addModuleSetting calls setmData.
        mModuleSettingAdapter = new EleMyStudyModuleSettingAdapter(mFragmentActivity);
        mSettingList = new ArrayList<>();
        mGvModuleSetting.setAdapter(mModuleSettingAdapter);
    }

    private void initView() {
        rankInfoView = (RankInfoView) findViewCall(R.id.ele_rl_study_learning_data);
        mTopAppbarLayout = (AppBarLayout) findViewCall(R.id.abl_study_mine_top);
        mTabLayout = (TabLayout) findViewCall(R.id.ele_fg_study_mine_indicator);
        mViewPager = (BaseViewPager) findViewCall(R.id.ele_fg_study_mine_container);
        mFunView = findViewCall(R.id.ele_mystudy_layout_fun);
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mGvModuleSetting = (GridView) findViewCall(R.id.gv_module_setting);
        mVDivider = findViewCall(R.id.v_divider);
        mVDividerAboveVp = findViewCall(R.id.v_divider_above_vp);
        // Initial visibility follows config before any settings have arrived.
        setVisibleStatues();
    }

    private void setStudyStatisticViewVisibleStatues() {
        if (AppFactoryConfWrapper.get().isHideStudyStatistic()) {
            rankInfoView.setVisibility(View.GONE);
        } else {
            rankInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the top functions hides both the function area and the rank view; otherwise the rank
     * view still follows the separate statistics switch.
     */
    private void setVisibleStatues() {
        if (AppFactoryConfWrapper.get().isHideTopFun()) {
            mFunView.setVisibility(View.GONE);
            rankInfoView.setVisibility(View.GONE);
        } else {
            mFunView.setVisibility(View.VISIBLE);
            setStudyStatisticViewVisibleStatues();
        }
    }

    /**
     * Does nothing while mReviewFragment is null.
     */
    private void requestCheckTabFragment() {
        if (mReviewFragment != null) {
            mReviewFragment.requestRefreshData();
        }
    }

    /**
     * Created once and reused by every requestData call. Errors show a snackbar; the settings are
     * applied with isCache false. onCompleted is empty, so the explicit calls to it add nothing.
     */
    private Observer<EleModuleSettings> getStudySettingObserver() {
        if (mStudySettingObserver == null) {
            mStudySettingObserver = new Observer<EleModuleSettings>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleModuleSettings info) {
                    if (info != null && info.getModule_settings() != null) {
                        setModuleView(info, false);
                    }
                    onCompleted();
                }
            };
        }
        return mStudySettingObserver;
    }

    /**
     * Same pattern as the module observer: created once, errors shown as a snackbar, and only a
     * non-null is_open reaches setChannelView.
     */
    private Observer<EleChannelSetting> getChannelSettingObserver() {
        if (mChannelSettingObserver == null) {
            mChannelSettingObserver = new Observer<EleChannelSetting>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleChannelSetting info) {
                    if (info != null && info.getIs_open() != null) {
                        setChannelView(info);
                    }
                    onCompleted();
                }
            };
        }
        return mChannelSettingObserver;
    }

    private void setListener() {
        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (mTabLayout != null) {
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        if (i == position) {
                            mTabItems[i].setTextSelect(true);
                        } else {
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The clicked position indexes mSettingList because the grid adapter shows that same list.
        // Exam opens the exam center activity; note, voucher, wrong-title and QA entries open
        // their cmp URI when it is non-empty; any other type is ignored.
        mGvModuleSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EleMyStudySetting setting = mSettingList.get(position);
                if (setting != null) {
                    if (setting.getType() == EleMyStudySetting.MODULE_TYPE_EXAM) {
                        CloudAtlasUtil.eventMyStudyFuncExam(mFragmentActivity, getString(R.string.ele_my_func_exam));
                        Intent intent = new Intent(mFragmentActivity, EleMyStudyExamCenterActivity.class);
                        startActivity(intent);
                    } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE || setting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH
                            || setting.getType() == EleMyStudySetting.MODULE_TYPE_WRONG_TITLE || setting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                        String uri = setting.getCmp();
                        if (!TextUtils.isEmpty(uri)) {
                            AppFactory.instance().goPage(mFragmentActivity, uri);
                        }
                    }
                }
            }
        });
    }

    private void setView() {
        // Enables swiping, then builds the sub-fragments and tabs.
        mViewPager.setScrollable(true);
        initTabFragment();
    }

    /**
     * Subscribes to the stores' bind streams; defer delays each store call until subscription, the
     * work runs on the IO scheduler, and results arrive on the main thread. RankInfoView's loader
     * is bound first.
     */
    private void bindDefer() {
        bindStudyData();

        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            //顶栏功能开关设置显示
            mSubscription = Observable
                    .defer(new Func0<Observable<EleModuleSettings>>() {
                        @Override
                        public Observable<EleModuleSettings> call() {
                            return MyStudyStore.get().bindModuleSetting();
                        }
                    })
                    .subscribeOn(SchedulerFactory.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EleModuleSettings>() {
                        @Override
                        public void call(EleModuleSettings info) {
                            if (info != null && info.getModule_settings() != null) {
                                setModuleView(info, true);
                            }
                            // Only the first module-settings value from this stream is applied,
                            // with isCache true; later updates come through requestData.
                            if (mSubscription != null) {
                                mSubscription.unsubscribe();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

        //模块是否开放
        mChannelSubscription = Observable
                .defer(new Func0<Observable<EleChannelSetting>>() {
                    @Override
                    public Observable<EleChannelSetting> call() {
                        return MyStudyStore.get().bindChannelSetting(CHANNEL_TYPE_EASSESSMENT);
                    }
                })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleChannelSetting>() {
                    @Override
                    public void call(EleChannelSetting info) {
                        if (info != null && info.getIs_open() != null) {
                            setChannelView(info);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Cached counts from this stream only update tab titles; they do not move the baseline or
        // post change events.
        mStatusCountSubscription = Observable
                .defer(new Func0<Observable<MyStudyStatusCountVo>>() {
                    @Override
                    public Observable<MyStudyStatusCountVo> call() {
                        return MyStudyStatusCountVoStore.get().bindMyStudyStatusCountVo();
                    }
                })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo myStudyStatusCountVo) {
                        setTabTextWithStatusCount(myStudyStatusCountVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void bindStudyData() {
        rankInfoView.getStudyDataLoader();
    }

    /**
     * 设置顶部模块是否开启
     * @param info 模块开关数组
     */
    private void setModuleView(EleModuleSettings info, boolean isCache) {
        for (int i = 0; i < info.getModule_settings().size(); i++) {
            EleMyStudySetting setting = info.getModule_settings().get(i);
            if (setting == null) {
                return;
            }

            if (setting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {//问答
                qa.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    qa.setFunctionIcon(R.drawable.ele_mystudy_my_icon_faq);
                    qa.setType(setting.getType());
                    qa.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_answer));
                    qa.setCmp("cmp://com.nd.sdp.component.ele-qa/qacenter");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {//排名
                rankInfoView.setmRankStatus(setting.getStatus(), isCache);
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH) {//学习凭证
                voucher.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    voucher.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_voucher));
                    voucher.setType(setting.getType());
                    voucher.setFunctionIcon(R.drawable.ele_mystudy_icon_my_voucher);
                    voucher.setCmp("cmp://com.nd.sdp.component.elearning-coin-certificate/my");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE) {//我的笔记
                note.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    note.setFunctionName(getResources().getString(R.string.ele_mystudy_exercise_header_note));
                    note.setFunctionIcon(R.drawable.ele_mystudy_my__note);
                    note.setType(setting.getType());
                    note.setCmp("cmp://com.nd.sdp.component.ele-note/my_note");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_WRONG_TITLE) {//错题本
                wrongTitle.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    wrongTitle.setType(setting.getType());
                    wrongTitle.setFunctionIcon(R.drawable.ele_mystudy_mystudy_error);
                    wrongTitle.setFunctionName(getResources().getString(R.string.ele_mystudy_wrong_title));
                    wrongTitle.setCmp("cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index");
                }
            }
        }
        addModuleSetting();
    }

    /**
     * Rebuilds the list from the shared entries in a fixed order: exam is inserted at index 0,
     * then QA, note, voucher, wrong title. Example: exam and note enabled gives [exam, note].
     */
    private void addModuleSetting() {
        mSettingList.clear();
        if (qa.getStatus() == 1 && !mSettingList.contains(qa)) {
            mSettingList.add(qa);
        }
        if (note.getStatus() == 1 && !mSettingList.contains(note)) {
            mSettingList.add(note);
        }
        if (voucher.getStatus() == 1 && !mSettingList.contains(voucher)) {
            mSettingList.add(voucher);
        }

        if (wrongTitle.getStatus() == 1 && !mSettingList.contains(wrongTitle)) {
            mSettingList.add(wrongTitle);
        }

        if (exam.getStatus() == 1 && !mSettingList.contains(exam)) {
            mSettingList.add(0, exam);
        }
        // An empty list removes the function area and its divider from the app bar. Otherwise all
        // children are removed and five views are re-added in a fixed order, which also restores
        // views removed by an earlier empty result.
        if (mSettingList.size() == 0) {
            mTopAppbarLayout.removeView(mFunView);
            mTopAppbarLayout.removeView(mVDivider);
        } else {
            mTopAppbarLayout.removeAllViews();
            mTopAppbarLayout.addView(rankInfoView);
            mTopAppbarLayout.addView(mFunView);
            mTopAppbarLayout.addView(mVDivider);
            mTopAppbarLayout.addView(mTabLayout);
            mTopAppbarLayout.addView(mVDividerAboveVp);
        }

        mModuleSettingAdapter.setmData(mSettingList);
    }

    /**
     * Exam status is reset to 0 first, so a closed channel or the config hide switch drops the
     * exam entry. It gets no cmp because a click on it opens the exam center activity directly.
     */
    private void setChannelView(EleChannelSetting info) {
        exam.setStatus(0);
        if (info.getIs_open() == 1 && !AppFactoryConfWrapper.get().isHideStudyExam()) {
            exam.setStatus(info.getIs_open());
            exam.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_evaluation));
            exam.setFunctionIcon(R.drawable.ele_mystudy_mystudy_exam);
            exam.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
        }
        addModuleSetting();
    }

    /**
     * Creates the listener only on the first call that has an app bar; later calls re-add the same
     * instance after onPause removed it.
     */
    private void postOffsetChanged(){
        if (mOnOffsetChangedListener == null){
            if (mTopAppbarLayout != null){
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The event carries true only at offset 0, when the app bar is fully
                        // expanded.
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", i == 0);
                    }
                };
                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }
        } else{
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    /**
     * Each position field is taken from the list size right after its fragment is added, so an
     * enabled required tab at 0 shifts the others by one.
     */
    private void initTabFragment() {
        if (AppFactoryConfWrapper.get().isShowRequestTab()){
            mRequiredCourseFragment = new EleRequiredCourseFragment();
            mStudyMineSubFragment.add(mRequiredCourseFragment);
            requirePostision = 0;
        }

        mLearningFragment = new EleStudyMineLearningFragment();
        mStudyMineSubFragment.add(mLearningFragment);
        studyPostion = mStudyMineSubFragment.size() - 1;
        mCompletedFragment = new EleStudyMineCompletedFragment();
        mStudyMineSubFragment.add(mCompletedFragment);
        finishPostion = mStudyMineSubFragment.size() - 1;
        mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
        mStudyMineSubFragment.add(mObligationsFragment);
        enrollPostion = mStudyMineSubFragment.size() - 1;
        // The limit equals the page count, so every sub-fragment page stays alive.
        mViewPager.setOffscreenPageLimit(mStudyMineSubFragment.size());
        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(mFragmentActivity, getChildFragmentManager(), mStudyMineSubFragment);
        mViewPager.setAdapter(mStudyMineViewPagerAdapter);
        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            // setupWithViewPager creates one tab per adapter page, so tab i matches
            // mStudyMineSubFragment entry i.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Each sub-fragment gets the TabLayout tab at its own index.
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
        }

        initTbs();

        // A custom StudyTabItem replaces each tab's view and takes its title from tbs, and the
        // first tab starts highlighted.
        mTabItems = new StudyTabItem[mTabLayout.getTabCount()];
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            mTabItems[i] = new StudyTabItem(getContext());
            tab.setCustomView(mTabItems[i].getTabView());
            mTabItems[i].setTabTitle(tbs[i]);
        }
        mTabItems[0].setTextSelect(true);
    }

    /**
     * Picks each title by the sub-fragment's simple class name: the config value if non-empty,
     * else the string resource. It also saves the result in the matching title field. The array is
     * sized by tab count, which equals the list size right after setupWithViewPager.
     */
    private void initTbs() {
        tbs = new String[mTabLayout.getTabCount()];
        for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
            String className = mStudyMineSubFragment.get(i).getClass().getSimpleName();
            if (className.contentEquals(EleRequiredCourseFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfRequireCourse())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_require);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfRequireCourse();
                }
                titleOfRequireCourse = tbs[i];
            } else if (className.contentEquals(EleStudyMineLearningFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfLearning())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_learning);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfLearning();
                }
                titleOfLearing = tbs[i];
            } else if (className.contentEquals(EleStudyMineCompletedFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfCompleted())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_complete);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfCompleted();
                }
                titleOfCompleted = tbs[i];
            } else if (className.contentEquals(EleMyStudyEnrollUnderwayFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfObligations())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_obligations);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfObligations();
                }
                titleOfObligations = tbs[i];
            }
        }
    }

    /**
     * After the page list changes, refreshes the adapter and re-creates the tabs. Unlike the
     * listener in initTabFragment, this tab listener also sends a tab analytics event.
     */
    private void TabFragmentViewPagerNotify() {
        mStudyMineViewPagerAdapter.notifyDataSetChanged();
        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                    tabCloudAtlas(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Maps a tab position to an analytics label. At position 1, a list of three pages logs the
     * finished label and any other size logs the pending label; positions above 2 log nothing.
     * Example: three pages, position 1 logs the finished label.
     */
    private void tabCloudAtlas(int position) {
        switch (position) {
            case 0://进行中
                CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_starting));
                break;
            case 1:
                if (mStudyMineSubFragment.size() == 3) {
                    CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_finish));
                } else {//待审核
                    CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_pending));
                }
                break;
            case 2:
                CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_finish));
                break;
            default:
                break;
        }

    }

    /**
     * Removes the review page only while it is in the list, so repeated hide events do nothing
     * more.
     */
    private void removeCheckTab() {
        if (mReviewFragment != null && mStudyMineSubFragment.indexOf(mReviewFragment) != -1) {
            mStudyMineSubFragment.remove(mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    /**
     * Inserts the review page at index 1 only if it is absent, which prevents duplicate pages.
     */
    private void addCheckTab() {
        if (mReviewFragment != null && mStudyMineSubFragment.indexOf(mReviewFragment) == -1) {
            mStudyMineSubFragment.add(1, mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    /**
     * A boolean event shows or hides the review page.
     */
    @ReceiveEvents(name = "event_mystudy_checking_show")
    private void onReceiveEvents(boolean isShow) {
        if (isShow) {
            addCheckTab();
        } else {
            removeCheckTab();
        }
    }

    /**
     * 移除必修课标签
     */
    private void removeRequestTab() {
        // Guard for an absent required tab.
        if (requirePostision != -1)
        removeTab(requirePostision, "require");
    }

    /**
     * 移除待报名标签
     */
    private void removeEnrollTab() {
        // Logs the current enroll position; removeTab ignores -1, so this is a no-op while no
        // enroll tab exists.
        Log.e("EnrollTab", "removeEnrollTab" + enrollPostion );
        removeTab(enrollPostion, "enroll");
    }

    private void addEnrollTab() {
        Log.e("EnrollTab", "addEnrollTab" + enrollPostion );
        // Appends the enroll tab at the end only while it is absent, labelled with the last known
        // enrolling count or 0.
        if (enrollPostion < 0) {
            addTab(mTabLayout.getTabCount(), "enroll", statusCount == null ? 0 : statusCount.getEnrollingCount());
        }
    }

    /**
     * 移除标签
     * @param removePostion 移除标签的位置
     * @param type 标签类型
     */
    private synchronized void removeTab(int removePostion, String type) {
        // Positions outside the current tabs are ignored. Removing the enroll tab only clears its
        // position. Removing the required tab clears it and moves study, finish and any enroll
        // position down by one, since they sat after it.
        if (removePostion >= 0 && removePostion < mTabLayout.getTabCount()) {
            //判断是哪个位置的tab，用于更改后续tab位置，有些位置的会因此发生变化
            if(type.contentEquals("enroll")){
                enrollPostion = -1;
            } else if(type.contentEquals("require")){
                requirePostision = -1;
                if(enrollPostion != -1){
                    enrollPostion--;
                }
                studyPostion--;
                finishPostion--;
            }

            // The page is removed first and the tabs are then rebuilt from the adapter, so every
            // tab object is new and must be relinked to its sub-fragment.
            mStudyMineSubFragment.remove(removePostion);
            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }

            // Compacts both arrays by skipping the removed index. Example: [require, learning,
            // completed, enroll] minus index 0 gives items and titles 1..3 at 0..2.
            StudyTabItem[] tempItem = new StudyTabItem[mTabLayout.getTabCount()];
            String[] tbstemp = new String[tbs.length - 1];
            for (int i = 0; i < tempItem.length; i++) {
                if (i < removePostion) {
                    tempItem[i] = mTabItems[i];
                    tbstemp[i] = tbs[i];
                } else {
                    tempItem[i] = mTabItems[i + 1];
                    tbstemp[i] = tbs[i + 1];
                }
            }
            tbs = tbstemp;
            mTabItems = tempItem;
            // The rebuilt tabs lost their custom views, so each shifted StudyTabItem is attached
            // again.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                tab.setCustomView(mTabItems[i].getTabView());
            }
        }
    }

    /**
     * 在做动态标签的时候，封装成统一的接口进行加入标签
     * @param addPosition 新增的标签位置
     * @param type 标签类型
     * @param tabCount 标签数量
     */
    private void addTab(int addPosition, String type, int tabCount){
        //记录新增的标题内容
        String title = "";
        // Enroll is rejected beyond the current tab count and is appended at the end of the list,
        // so its position should equal the tab count. Require sets its position to 0, moves study,
        // finish and any enroll position up by one, and inserts at addPosition. Each title is the
        // base title plus "(n)".
        if (addPosition >= 0){
            //判断更新的类型
            if(type.contentEquals("enroll")){
                if(addPosition > mTabLayout.getTabCount()){
                    return;
                }
                enrollPostion = addPosition;
                if(mObligationsFragment == null){
                    mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
                }
                mStudyMineSubFragment.add(mObligationsFragment);
                title = titleOfObligations + String.format("(%d)", tabCount);
            } else if(type.contentEquals("require")) {
                requirePostision = 0;
                if(enrollPostion != -1){
                    enrollPostion++;
                }
                studyPostion++;
                finishPostion++;
                if (mRequiredCourseFragment == null){
                    mRequiredCourseFragment = new EleRequiredCourseFragment();
                }
                mStudyMineSubFragment.add(addPosition, mRequiredCourseFragment);
                title = titleOfRequireCourse + String.format("(%d)", tabCount);
            }

            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
        }

        //根据插入更改各个tab的位置引起的索引错乱
        StudyTabItem[] tempItem = new StudyTabItem[mTabLayout.getTabCount()];
        // Fills the new arrays from the end. The new index gets a fresh item and title; an insert
        // at 0 moves every other entry up by one, and any other insert keeps earlier indexes.
        // Example: require into [learning, completed] gives [new, learning, completed]; enroll at
        // 3 keeps 0..2.
        String[] tbstemp = new String[mTabLayout.getTabCount()];

        for (int i = tbstemp.length - 1; i >= 0; i--){
            if(i == addPosition){
                tempItem[i] = new StudyTabItem(getContext());
                tbstemp[i] = title;
            } else if(addPosition == 0){
                tempItem[i] = mTabItems[i - 1];
                tbstemp[i] = tbs[i - 1];
            } else{
                tempItem[i] = mTabItems[i];
                tbstemp[i] = tbs[i];
            }
        }
        tbs = tbstemp;
        mTabItems = tempItem;
        // The tabs were recreated by setupWithViewPager, so each custom view is attached again.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mTabItems[i].getTabView());
        }
        // Only the new item needs its title set here; the other items already carry theirs.
        tempItem[addPosition].setTabTitle(tbstemp[addPosition]);
    }

    /**
     * External event that refetches the status counts.
     */
    @ReceiveEvents(name = "event_refresh_my_study_status_count")
    private void refreshReviewData() {
        refreshMyStudyStatusCount();
    }

    /**
     * Fetches the counts on the IO scheduler and handles them on the main thread: the first
     * non-null result becomes the baseline, then the enroll tab is checked, the titles are
     * rewritten and change events are posted. Errors show their message in a snackbar.
     */
    private void refreshMyStudyStatusCount() {
        MyStudyStatusCountVoStore.get()
                .getMyStudyStatusCountVo()
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo myStudyStatusCountVo) {
                        if (isFirst && myStudyStatusCountVo != null){
                            mMyStudyStatusCountVo = myStudyStatusCountVo;
                            isFirst = false;
                        }

                        checkEnrollTab(myStudyStatusCountVo);
                        setTabTextWithStatusCount(myStudyStatusCountVo);
                        postCountChangedEvents(myStudyStatusCountVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    /**
     * Posts one event per count that changed since the baseline, except for the kind whose page is
     * currently shown. Example: studying goes 4 to 5 while the completed page is shown, so the
     * studying event is posted; on the learning page it is not. The baseline is then replaced.
     */
    private void postCountChangedEvents(MyStudyStatusCountVo myStudyStatusCountVo){
        if (myStudyStatusCountVo != null && mMyStudyStatusCountVo != null){
            int currentFragmentPosition = mViewPager.getCurrentItem();
            if (mMyStudyStatusCountVo.getStudyingRequireCourseCount() != myStudyStatusCountVo.getStudyingRequireCourseCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleRequiredCourseFragment)) {
                EventBus.postEvent("event_on_study_status_require_count_changed");
            }
            if (mMyStudyStatusCountVo.getStudyingCount() != myStudyStatusCountVo.getStudyingCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleStudyMineLearningFragment)) {
                EventBus.postEvent("event_on_study_status_studying_count_changed");
            }
            if (mMyStudyStatusCountVo.getFinishCount() != myStudyStatusCountVo.getFinishCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleStudyMineCompletedFragment)) {
                EventBus.postEvent("event_on_study_status_finish_count_changed");
            }
            if (mMyStudyStatusCountVo.getEnrollingCount() != myStudyStatusCountVo.getEnrollingCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleMyStudyEnrollUnderwayFragment)) {
                EventBus.postEvent("event_on_study_status_enrolling_count_changed");
            }
            mMyStudyStatusCountVo = myStudyStatusCountVo;
        }
    }

    /**
     * A positive enrolling count adds the enroll tab and zero removes it; negative counts change
     * nothing. Since both helpers check the current position, the repeat call from
     * setTabTextWithStatusCount does nothing more.
     */
    private void checkEnrollTab(MyStudyStatusCountVo myStudyStatusCountVo){
        if(myStudyStatusCountVo != null){
            statusCount = myStudyStatusCountVo;
            if(statusCount.getEnrollingCount() > 0){
                addEnrollTab();
            } else if(statusCount.getEnrollingCount() == 0){
                removeEnrollTab();
            }
        }
    }

    /**
     * Adds or removes the enroll tab first, so the positions below point at the current arrays. It
     * then writes each present tab's count title, for example the learning title plus "(3)". The
     * required count comes next and may insert or remove its tab, and last every title is pushed
     * to its tab item.
     */
    private void setTabTextWithStatusCount(MyStudyStatusCountVo myStudyStatusCountVo) {
        if (myStudyStatusCountVo != null) {
            statusCount = myStudyStatusCountVo;
            if (myStudyStatusCountVo.getEnrollingCount() > 0) {
                addEnrollTab();
            } else{
                removeEnrollTab();
            }

            if (studyPostion != -1) {
                tbs[studyPostion] = titleOfLearing + String.format("(%d)", myStudyStatusCountVo.getStudyingCount());//学习中数量
            }
            if (finishPostion != -1) {
                tbs[finishPostion] =  titleOfCompleted + String.format("(%d)", myStudyStatusCountVo.getFinishCount());//已完成数量
            }
            if (enrollPostion != -1) {
                tbs[enrollPostion] = titleOfObligations + String.format("(%d)", myStudyStatusCountVo.getEnrollingCount());//待报名数量
            }

            setRequireTabCount(myStudyStatusCountVo.getStudyingRequireCourseCount());

            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                mTabItems[i].setTabTitle(tbs[i]);
            }
        }
    }

}
