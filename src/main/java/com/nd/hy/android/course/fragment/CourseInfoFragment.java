/*
 * Shows the introduction tab of a course: title, resource summary, HTML description, rating,
 * enrolled-user count, target audience, unlock panel and lecturer list. Course data comes from
 * CourseInfoStore, first as a local query in bindData and then as a network fetch in requestData.
 * Both results go through observableCourse, which uses isCourseShowed to decide whether to redraw.
 * refreshCourseInfo and refreshModulSetting fill the views and ask the hosting tab container, via
 * MethodBridge, to show or hide the exam, Q&A and note tabs. Flags set by events or by the unlock
 * panel are acted on in the next onReadyResume.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.BackgroundPlayUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseInfoResolveUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {
    private static final String                  COURSE_ID                = "course_id";

    /**
     * Config key whose value requestData splits on commas into the course ids that may play video
     * in the background.
     */
    private static final String                  BACKGROUND_COURSEID_LIS_KEY = "video_background_courseid_list";
    private static final int                     BACKGROUND_COURSEID_LIS_OLATION = 0;

    /**
     * Filled from the COURSE_ID argument set in createTabItem; every store query and bridge bundle
     * in this class uses it.
     */
    @Restore(value = COURSE_ID)
    private String                               courseId;
    /**
     * Starts empty, so the first onReadyResume with a logged-in user always counts as a user
     * change and posts the Q&A refresh event.
     */
    @Restore
    private String                               mUserId                  = "";
    /**
     * Stays false until the first requestData call, so later afterCreate calls use only the local
     * query in bindData.
     */
    @Restore
    private boolean                              isFirstCreat;
    @Restore
    private boolean                              isRefreshCatalog;
    /**
     * Set by goCourse when the unlock panel asks to enter the course; the next onReadyResume
     * refetches the data and clears it.
     */
    @Restore
    private boolean                              isGoCourse;
    private FrameLayout                          mFlCourseUnlock;
    private LinearLayout                         mllRatingBar;
    private RatingBar                            mRatingBar;
    private TextView                             mRatingScore;
    private TextView                             mMessageCount;
    private LinearLayout                         mLlAccessCount;
    private TextView                             mAccessCount;
    private LinearLayout                         mLlSuitableCrowd;
    private TextView                             mTvSuitableCrowd;
    private WebView                              mWvCourseInfo;
    private TextView                             mCourseTitle;
    private TextView                             mResourceCountTv;
    private CommonStateView                      mStateView;
    private LinearLayout                         mLlCourseAppraiseAccess;
    private LinearLayout                         mLlCourseAppraise;
    private CourseInfo                           mCourseInfo;
    private FrameLayout                          mFlPlaceHolderOne;

    private SwipeRefreshLayout                   srlMainRefresh;
    /**
     * 缓存引用
     */
    private List<Subscription>                   mSubscriptions           = new ArrayList<Subscription>();
    /**
     * 课程显示状态
     */
    private boolean                              isCourseShowed;

    /**
     * 创建学习中心Tab 课程简介Fragment
     */
    public static StudyTabItem createTabItem(String courseId) {
        // The course id goes into the tab's arguments, and the tab container creates this fragment
        // from CourseInfoFragment.class with those arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        StudyTabItem tabItem = new StudyTabItem();
        tabItem.setArguments(bundle);
        tabItem.setFragmentClazz(CourseInfoFragment.class);
        tabItem.setTitleResId(R.string.course_str_course_introduce);
        return tabItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Reset so the local query started by bindData below is allowed to draw the first content
        // of this view.
        isCourseShowed = false;
        // 1. findView
        findView();
        // 2. setListener
        initListener();
        // 3. initView
        initView();
        // 4. bindData
        bindData();

        // The network fetch runs only once per instance, after the local query has been
        // subscribed; a recreated view shows cached data unless the user refreshes.
        if (!isFirstCreat) {
            requestData();
            isFirstCreat = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from MethodBridge before cancelling the tracked course subscriptions, so
        // bridge calls and pending results stop reaching views that are being destroyed.
        unRegister();
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        // Clears the list so a later view of this instance does not unsubscribe finished
        // subscriptions again.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registration happens on every resume, which enables the exported requestData and the
        // event receivers until onDestroyView unregisters them.
        register();
        String changeUserId = UCManagerUtil.getUserId();
        // A different user id from UCManagerUtil means the account changed, so the Q&A module is
        // told to reload for the new user.
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }
        // The unlock flow set this flag through goCourse; the course state may have changed, so
        // fresh data is fetched now.
        if (isGoCourse) {
            requestData();
            isGoCourse = false;
        }
        // Acts on a catalog refresh requested by the sticky event while the fragment was away.
        if (isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = false;
        }
    }

    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        // Records the request instead of refreshing at once; onReadyResume runs the refresh.
        isRefreshCatalog = true;
        // Clears the sticky event so it is not delivered again on the next registration.
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    /**
     * 刷新课程目录
     */
    private void refreshCatalog() {
        MethodBridgeUtil.refreshAfterProgress();
    }

    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void findView() {
        srlMainRefresh = findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = findViewCall(R.id.tv_course_intro_include_content);
        mWvCourseInfo = findViewCall(R.id.wv_course_info);
        mStateView = findViewCall(R.id.ele_view_state);
        mCourseTitle = findViewCall(R.id.tv_course_course_title);
        mllRatingBar = findViewCall(R.id.ll_course_rating_bar);
        mRatingBar = findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = findViewCall(R.id.tv_course_rating_score);
        mMessageCount = findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = findViewCall(R.id.tv_course_suitable_crowd);
        mFlCourseUnlock = findViewCall(R.id.fl_course_unlock);
        mLlCourseAppraiseAccess = findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = findViewCall(R.id.fl_placeholder_1);
    }

    private void initListener() {
        mllRatingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAppraise();
            }
        });

        mLlAccessCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startCourseUserActivity();
            }
        });

        // A tap on the load-failure view shows the loading state and retries the network request.
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStateView.showLoading();
                requestData();
            }
        });
        // Pull-to-refresh refetches from the network; both callbacks in observableCourse stop the
        // spinner.
        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    private void bindData() {
        // 设置基本信息
        observableCourse(Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                // Deferred so the store query is built at subscription time, on the io thread that
                // observableCourse subscribes on, with the user id current at that moment.
                return CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).query();
            }
        }), false, isCourseShowed);
    }

    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData")
    private void requestData() {
        // The network result is always drawn (isNetwork is true), but the isCourseShowed value
        // captured here is not used by the success path.
        observableCourse(CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).network(), true, isCourseShowed);

        Observable.defer(new Func0<Observable<KVInfoVo>>() {

            @Override
            public Observable<KVInfoVo> call() {
                // The config is read synchronously inside defer, so the read runs on the io
                // scheduler and not on the main thread.
                KVInfoVo kVInfoVo = ElearningConfigs.getSyncRecommendKvs(BACKGROUND_COURSEID_LIS_KEY, BACKGROUND_COURSEID_LIS_OLATION);
                return Observable.just(kVInfoVo);
            }
        })
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<KVInfoVo>() {
            @Override
            public void call(KVInfoVo kVInfoVo) {
                boolean isBackground = false;
                // A null config or an empty value leaves isBackground false, which clears an
                // existing flag for this course below.
                if (kVInfoVo != null) {
                    String value = kVInfoVo.getValue();
                    if (!StringUtil.isEmpty(value)) {
                        String[] courseIds = value.split(",");
                        isBackground = saveBackgroundCourseId(courseIds);
                    }
                }
                //磁盘缓存
                SharedPreferencesUtil sharedPreferencesUtil = BackgroundPlayUtil.getBackgroundUtil(getContext());
                // Stores true for listed courses. A false value is written only over an existing
                // key, so courses that were never listed get no entry.
                if (isBackground) {
                    sharedPreferencesUtil.putBoolean(courseId, true);
                } else {
                    if (sharedPreferencesUtil.contains(courseId)) {
                        sharedPreferencesUtil.putBoolean(courseId, false);
                    }
                }
                // Other components learn this course's background-play permission through this
                // event; it is posted whether the flag is true or false.
                EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay", isBackground);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //网络获取错误
            }
        });
    }

    private boolean saveBackgroundCourseId(String[] courseIds) {
        // Matching is exact, with no trimming: for value "c1,c2" and courseId "c2" the split gives
        // ["c1","c2"] and the result is true. A list written as "c1, c2" would give " c2" and no
        // match.
        if (courseIds != null) {
            for (int i = 0, len = courseIds.length; i < len; i++) {
                if (courseIds[i].equals(courseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initView() {
        // Initial state: the content is hidden behind the state view, and each optional section
        // stays hidden until refreshCourseInfo decides.
        srlMainRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mStateView.setLodingFailClickString();
        srlMainRefresh.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);
        WebSettings setting = mWvCourseInfo.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);
    }

    /**
     * 简单的请求课程，并更新课程
     */
    private void observableCourse(Observable<CourseInfo> obsevable, final boolean isNetwork, final boolean isCourseShowed) {
        // Each source is read on the io thread and delivered on the main thread, so both callbacks
        // may touch views directly.
        Subscription subscription = obsevable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseInfo>() {
            @Override
            public void call(CourseInfo courseInfo) {
                // Stored before the null check, so a null result also clears the course that
                // goAppraise and startCourseUserActivity rely on.
                mCourseInfo = courseInfo;
                srlMainRefresh.setRefreshing(false);
                if (courseInfo == null) {
                    return;
                }
                // The isCourseShowed parameter was captured when the subscription was made. A
                // local result draws only if nothing was shown then; a network result always draws
                // and replaces what is on screen.
                if (isNetwork || !isCourseShowed) {
                    showContent();
                    refreshCourseInfo(courseInfo);
                    CourseInfoFragment.this.isCourseShowed = true;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                srlMainRefresh.setRefreshing(false);
                // Reads the live field, not the captured parameter. A failed network fetch shows
                // the failure view only if no result, local or network, has been drawn, so cached
                // content stays visible offline.
                if (isNetwork && !CourseInfoFragment.this.isCourseShowed) {
                    mStateView.showLoadFail();
                }
            }
        });
        // Subscriptions are collected here and unsubscribed in onDestroyView.
        mSubscriptions.add(subscription);
    }

    /**
     * 刷新课程信息
     *
     * @param courseInfo
     *            课程实体
     */
    private void refreshCourseInfo(CourseInfo courseInfo) {
        //设置问答列表和评价是否是有效学员
        EleQaConfig.getInstance().setEnrolled(CourseInfoResolveUtil.isCanLearn(courseInfo));
        // Both the Q&A and evaluation modules get the same enrolment decision from
        // CourseInfoResolveUtil.isCanLearn before their data is refreshed.
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
        // Sticky, so an evaluation view registered later still receives the refresh.
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");
        String courseTitle = courseInfo.getTitle();
        String userSuit = courseInfo.getUserSuit();
        String description = courseInfo.getDescription();
        mCourseTitle.setText(courseTitle);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));
        // An empty description shows a localized placeholder string. Otherwise the HTML is loaded
        // with a null base URL and an explicit UTF-8 encoding.
        if (StringUtil.isEmpty(description)) {
            mWvCourseInfo.loadData(getString(R.string.course_description_empty), "text/html; charset=UTF-8", null);
        } else {
            mWvCourseInfo.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        }
        refreshModulSetting(courseInfo);
        if (StringUtil.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }
        // The unlock panel is hidden only for a non-sequential course with unlockType of zero or
        // less; any other combination rebuilds it.
        if (courseInfo.getSequential() == false && courseInfo.getUnlockType() <= 0) {
            mFlCourseUnlock.setVisibility(View.GONE);
        } else {
            // Old panels are removed first, so repeated refreshes from the local and network
            // results do not stack copies.
            if (mFlCourseUnlock.getChildCount() > 0) {
                mFlCourseUnlock.removeAllViews();
            }
            // The new panel reports back through goCourse, which this fragment implements.
            CourseUnlockInfo courseDeblockInfo = new CourseUnlockInfo(getActivity(), courseInfo);
            courseDeblockInfo.setGoCourseListener(this);
            mFlCourseUnlock.addView(courseDeblockInfo.getView());
            mFlCourseUnlock.setVisibility(View.VISIBLE);
        }
        int examCount = courseInfo.getExamCount();
        // The exam tab is shown with an empty bundle when examCount is above zero and hidden
        // otherwise; its badge count is sent in both cases.
        if (examCount > 0) {
            // 有考试，显示考试tab
            Bundle bundle = new Bundle();
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", CourseExamFragment.class, bundle);
        } else {
            // 暂无考试，隐藏考试tab
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseExamFragment.class);
        }
        MethodBridge.call("com.nd.hy.android.platform.course.refreshTabCount", CourseExamFragment.class, examCount);

        // Runs last, after mCourseInfo has been set by observableCourse, because the lecturer
        // request reads the title from it.
        refreshLecturerList();

    }

    /**
     * 隐藏及显示
     */
    private void refreshModulSetting(CourseInfo courseInfo) {
        // Each flag below is looked up by its key string in this list through MapPlatformUtil.
        List<CourseInfo.ModulSetting> modulSettings = courseInfo.getModulSettings();

        // 课程评价
        boolean isShowAppraise = MapPlatformUtil.isModulSettingEnabled(modulSettings, "evaluate");
        // 有效学员
        boolean isShowAvailable = MapPlatformUtil.isModulSettingEnabled(modulSettings, "classmate");
        // 常见问题
        boolean isShowFag = MapPlatformUtil.isModulSettingEnabled(modulSettings, "faq");
        // 课程笔记
        boolean isShowNote = MapPlatformUtil.isModulSettingEnabled(modulSettings, "note");

        // The shared rating/enrolled-users row is hidden only when both modules are off. If either
        // one is on, the row shows and each half is toggled separately.
        if (!isShowAppraise && !isShowAvailable) {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        } else {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            // The average star value sets the rating bar and is also shown as text, so for 4.5 the
            // bar shows four and a half stars and the label shows "4.5".
            if (isShowAppraise) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);

                float avgStar = courseInfo.getAppraiseAvgStar();
                int totalNumber = courseInfo.getAppraiseTotalNumber();

                mRatingBar.setRating(avgStar);
                mRatingScore.setText(String.valueOf(avgStar));
                mMessageCount.setText(String.valueOf(totalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }
            if (isShowAvailable) {
                mLlAccessCount.setVisibility(View.VISIBLE);

                int accessCount = courseInfo.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(accessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }

        }

        // The Q&A tab gets the course name, course id, context id and a business_course type,
        // which tie its questions to this course.
        if (isShowFag) {
            Bundle bundleQa = new Bundle();
            bundleQa.putString("course_name", courseInfo.getTitle());
            bundleQa.putString("custom_id", courseId);
            bundleQa.putString("custom_type", "business_course");
            bundleQa.putString("context_id", courseInfo.getContextId());
            bundleQa.putSerializable("course_info_map", null);
            bundleQa.putBoolean("is_from_course", true);
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", QaMainFragment.class, bundleQa);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", QaMainFragment.class);
        }
        if (isShowNote) {
            Bundle bundleNote = new Bundle();
            bundleNote.putString("target_id", NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE, null), courseId));
            // A progress status of 0 marks the course as not yet studied; any other value,
            // including negative ones, counts as studied.
            if(courseInfo.getProgressStatus() == 0) {
                bundleNote.putBoolean("course_study_yet",false);
            } else {
                bundleNote.putBoolean("course_study_yet",true);
            }
            bundleNote.putString("biz_url", NoteUtil.getBizUrl());
            MethodBridge.call("com.nd.hy.android.platform.course.ShowTabFragment", CourseNoteFragment.class, bundleNote);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.HideTabFragment", CourseNoteFragment.class);
        }

    }

    private void showContent() {
        srlMainRefresh.setVisibility(View.VISIBLE);
        mStateView.showContent();
    }

    private String buildCourseLearnContent(CourseInfo courseInfo) {
        int videoCount = courseInfo.getVideoCount();
        int documentCount = courseInfo.getDocumentCount();
        int exerciseCount = courseInfo.getExerciseCount();
        int examCount = courseInfo.getExamCount();
        int urlCount = courseInfo.getUrlCount();
        int vrCount = courseInfo.getVrCount();

        StringBuilder builder = new StringBuilder();
        String courseContent;

        // When all six counts are zero, a single "no resource" string replaces the summary.
        boolean isAllNull = videoCount == 0 && documentCount == 0 && exerciseCount == 0 && examCount == 0 && urlCount == 0 && vrCount==0;
        if (isAllNull) {
            courseContent = getString(R.string.course_public_course_no_resource);
        } else {
            if (videoCount != 0) {
                builder.append(String.format(getString(R.string.course_intro_include_learn_video), videoCount));
            }
            if (documentCount != 0) {
                builder.append(String.format(getString(R.string.course_intro_include_learn_doc), documentCount));
            }
            if (exerciseCount != 0) {
                builder.append(String.format(getString(R.string.course_intro_include_learn_exercise), exerciseCount));
            }
            if (examCount != 0) {
                builder.append(String.format(getString(R.string.course_intro_include_learn_exame), examCount));
            }
            if (urlCount != 0) {
                builder.append(String.format(getString(R.string.course_intro_include_learn_url), urlCount));
            }
            if (vrCount != 0) {
                builder.append(String.format(getString(R.string.course_intro_include_learn_vr), vrCount));
            }
            // Drops the last character of the joined text, which is the final character of the
            // last appended format string. For 3 videos and 2 exercises, only the video and
            // exercise formats are appended before the trim.
            builder.deleteCharAt(builder.length() - 1);
            courseContent = builder.toString();
        }

        return courseContent;
    }

    /**
     * 获取讲师列表
     */
    private void refreshLecturerList() {
        // Runs on the io thread because triggerEventSync blocks until the registered handler
        // answers.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                // The handler receives the course id and the title from mCourseInfo, which
                // refreshCourseInfo has already set.
                MapScriptable<String, Object> params = new MapScriptable<String, Object>();
                params.put("courseId", courseId);
                params.put("courseName", mCourseInfo.getTitle());
                // Only the first element of the returned array is read below, under the
                // "lecturersView" key.
                MapScriptable[] triggerEventSync = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", params);
                subscriber.onNext(triggerEventSync);
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // With no lecturer view, the placeholder is emptied and its top padding
                        // removed, so no blank gap remains.
                        if (mapScriptables == null || (mapScriptables != null && null == mapScriptables[0].get("lecturersView"))) {
                            mFlPlaceHolderOne.removeAllViews();
                            mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                            return;
                        }
                        // The returned view gets a transparent background and the "lecturer" tag,
                        // which later refreshes use to find and replace it.
                        View lectrShipList = (View) mapScriptables[0].get("lecturersView");
                        lectrShipList.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                        lectrShipList.setTag("lecturer");
                        boolean isAdded = false;
                        // Replaces a child tagged "lecturer" at the same index, so repeated
                        // refreshes keep one lecturer view in place.
                        if (mFlPlaceHolderOne.getChildCount() > 0) {
                            for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                    mFlPlaceHolderOne.removeViewAt(i);
                                    mFlPlaceHolderOne.addView(lectrShipList, i);
                                    mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                    isAdded = true;
                                    break;
                                }
                            }
                        }

                        // Without an earlier lecturer view, the new one is appended and the same
                        // 18dp top padding is applied.
                        if (!isAdded) {
                            mFlPlaceHolderOne.addView(lectrShipList);
                            mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                        }
                    }
                });

    }

    /**
     * 评价跳转
     */
    private void goAppraise() {
        // Does nothing until a course has loaded, because the evaluation target comes from
        // mCourseInfo.
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            // This local variable shadows the courseId field, so the id comes from the loaded
            // CourseInfo.
            String courseId = mCourseInfo.getId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            // Sets the evaluation permission again just before launch, from the same course object
            // that is passed to the screen.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }

    }

    /**
     * 跳转到课程用户
     */
    private void startCourseUserActivity() {
        // Opens the enrolled-users screen for the loaded course's id; with no course loaded, the
        // tap is ignored.
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getId();
            Context context = getActivity();
            Intent intent = new Intent(context, CourseUserActivity.class);
            intent.putExtra(COURSE_ID, courseId);
            context.startActivity(intent);
        }
    }

    /**
     * 获取课程是否已显示
     */
    public boolean isCourseShowed() {
        return isCourseShowed;
    }

    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        // Clears the sticky event before acting, so it is handled once per posting.
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        MethodBridgeUtil.refreshCourseInfo();
    }

    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        // Calls requestData through MethodBridge by the name its @ExportMethod gives. That name is
        // registered in onReadyResume and unregistered in onDestroyView.
        MethodBridge.call("com.nd.hy.android.course.fragment.CourseInfoFragment.requestData");
    }

    @Override
    public void goCourse() {
        // Sets a flag only; the refetch happens in the next onReadyResume, after the unlock flow
        // returns.
        isGoCourse = true;
    }
}
