/*
 * Runs the course study screen: it is started with a course id or course info, a study
 * configuration and a list of tab items, and shows a collapsing header with a cover, a tab strip
 * over a ViewPager, and an embedded resource player. After creation it first asks the data manager
 * for an action rule; only a positive rule leads to successInitActionRule, which starts the
 * expander, builds the tabs and subscribes to course info updates. Later updates flow through
 * onCourseUpdate and onCatalogUpdate into the shared fields mCourseInfo, mRootCatalog and
 * mIsSingleResMode. Event-bus handlers open, close and download resources, and
 * MethodBridge-exported methods let other components read course data and hide, show or badge
 * tabs. mCourseStudyExpander and mTabPagerAdapter are only set once the action rule succeeds, so
 * code that uses them depends on that step having run.
 */
package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.platform.course.core.model.PlayResParam;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.StudyEvents;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.platform.course.core.views.widget.AppBarManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 课程学习 Activity
 */
public class CourseStudyActivity extends BaseToolbarActivity implements AppBarManager, StudyEvents, ICourseStudyPolicy, OnPlatformDataListener {
    /**
     * Lifecycle stream for this screen; in this class it only receives ActivityEvent.DESTROY,
     * emitted from onDestroy.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * bindCatalogs subscribes only while this stays false.
     */
    boolean mHasBindCatalogs;
    // 课程学习配置
    @Restore("courseStudyConfiguration")
    CourseStudyConfiguration mConfiguration;

    /**
     * Created in initFields, so it is null before afterCreate runs; onBackPressed and
     * onCoursePlayerLauncerStop check for that.
     */
    CoursePlayerLauncher mCoursePlayerLauncher;
    private static final String TAG = CourseStudyActivity.class.getSimpleName();
    /**
     * Preference file that keeps the non-Wi-Fi study flag between sessions; onBaseCreate reads it
     * into the configuration and onPause writes it back.
     */
    public static final String SP_ENABLE_NON_WIFI = "hy_cs_study_play_video_non_wifi";
    public static final String EXTRA_NON_WIFI = "play_video_non_wifi";

    /**
     * Used only for the delayed tab reveal in showTabsDelayed; onDestroy drops its pending
     * callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts true and is flipped by onCourseUpdate when the course's single-resource flag changes;
     * isSingleResourceMode also requires the configuration to enable single resources.
     */
    boolean mIsSingleResMode = true;
    /**
     * Injected in initFields; its user id is the prefix of the preference keys for study records
     * and the exam-tab dot, and it supplies the download task filter and doc type.
     */
    @Inject
    IUserRecordPolicy mUserRecordPolicy;
    // 学习记录文件
    public static final String SP_STUDY_RECORD = "hy_cs_study_record";
    private static final String PLATFORM_CATALOG = "platformCatalog";
    public static final String COURSE_INFO = "courseInfo";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";
    public static final String STUDY_TAB_ITEMS = "studyTabItems";
    /**
     * Makes onCourseUpdate bind and fetch the catalog at most once.
     */
    boolean mHasCatalogInit = false;
    boolean mHasCatalogRecordInit = false;
    /**
     * Set at the end of successInitActionRule, so onStart rebinds course info only after the first
     * successful start.
     */
    boolean mReCreate = false;
    // 记录是否跳转过考试Tab，为了去掉考试Tab上的小点
    boolean hasShowTabDot = false;
    /**
     * Preference file whose boolean per user id plus course id records that the exam tab was
     * visited, so refreshTabCount stops showing its dot.
     */
    public static final String SP_HAS_SHOW_EXAM_DOT = "has_show_exam_dot";

    TabLayout mTabs;
    View mTabsLine;
    AppBarLayout mAppBar;
    ViewPager mViewpager;
    CoordinatorLayout mMainContent;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Scroll flags the layout declares, saved in initFields before anything changes them, so
     * setAppBarLayoutShrinkable(true) can restore them after they were set to 0.
     */
    int mAppBarScrollFlags;
    ImageView mCourseImage;
    View mPlayerBackground;
    FrameLayout mFlMain;
    ProgressBar mPbLoading;
    TextView mError;
    Toolbar mToolbar;

    // 课程信息实体类
    @Restore(COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    // 课程 ID
    @Restore(COURSE_ID)
    String mCourseId;
    // 标准目录
    @Restore(PLATFORM_CATALOG)
    PlatformCatalog mRootCatalog;
    // Tab 页数据列表
    List<StudyTabItem> mStudyTabItems;
    // Tab 页适配器
    StudyTabPagerAdapter mTabPagerAdapter;
    /**
     * If injection leaves this null, createPolicy puts in a SimpleCourseStudyPolicy; the
     * ICourseStudyPolicy methods of this activity delegate to it.
     */
    @Inject
    ICourseStudyPolicy mCourseStudyPolicy;
    // 课程扩展入口
    CourseStudyExpander mCourseStudyExpander;
    /**
     * Restored across recreation so setTitle sends the course detail analytics event only once for
     * this screen.
     */
    @Restore
    private boolean isAnalytics;

    /**
     * Kept in a field so onDestroy can unregister it from the ViewPager.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_study;
    }

    /**
     * Builds the extras from a course id. The tab list is wrapped with Parceler only when
     * non-empty; with an empty list no STUDY_TAB_ITEMS extra exists, mStudyTabItems stays null and
     * setStudyTabs builds no adapter.
     */
    public static void launch(@NonNull Context context, @NonNull String courseId, @NonNull CourseStudyConfiguration configuration, @NonNull ArrayList<StudyTabItem> studyTabItems) {
        Bundle extraData = new Bundle();
        extraData.putSerializable(COURSE_ID, courseId);
        extraData.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);
        if (!studyTabItems.isEmpty()) {
            extraData.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }
        int intentFlags = 0;
        if (configuration.getIntentFlags() != 0) {
            intentFlags = configuration.getIntentFlags();
        }
        // A flags value of 0 adds no intent flags; any other value from the configuration is added
        // as-is.
        launch(context, extraData, intentFlags);
    }

    /**
     * Same as the id variant but passes full course info and no COURSE_ID extra; requestCourseInfo
     * later copies the id from the info when mCourseId is empty.
     */
    public static void launch(@NonNull Context context, @NonNull PlatformCourseInfo courseInfo,
                              @NonNull CourseStudyConfiguration configuration, @NonNull ArrayList<StudyTabItem> studyTabItems) {
        Bundle extraData = new Bundle();
        extraData.putSerializable(COURSE_INFO, courseInfo);
        extraData.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);
        if (!studyTabItems.isEmpty()) {
            extraData.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }
        int intentFlags = 0;
        if (configuration.getIntentFlags() != 0) {
            intentFlags = configuration.getIntentFlags();
        }
        launch(context, extraData, intentFlags);
    }

    private static void launch(@NonNull Context context, @NonNull Bundle extraData, int flags) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtras(extraData);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Copies the persisted non-Wi-Fi flag into the configuration and, when the configuration names
     * a style other than 0, applies it as the theme; a style of 0 keeps the default theme.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        if (mConfiguration != null) {
            mConfiguration.setEnableStudyOnNonWifi(isEnabledStudyNonWifi());
            if (mConfiguration.getStudyActivityStyle() != 0) {
                setTheme(mConfiguration.getStudyActivityStyle());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the possibly changed non-Wi-Fi flag back, so the next screen reads the last
        // choice in onBaseCreate.
        if (mConfiguration != null) {
            setEnableStudyOnNonWifi(mConfiguration.isEnableStudyOnNonWifi());
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Log.e("Course", "afterCreate, isReady = " + AppContextUtil.isReady());
        // Registers the @ExportMethod and @ReceiveEvents methods of this instance so bridge calls
        // and bus events can reach it; onDestroy unregisters it.
        MethodBridge.registerAnnotatedClass(this);

        // Must run before requestActionRule, because showError and showMain use the views that
        // initFields looks up.
        initFields(savedInstanceState);

        requestActionRule(true);
    }

    /**
     * Fetches the action rule and keeps only its last emission; an empty stream yields null. With
     * query true, a null rule or an error falls back once to queryActionRule; the error-view retry
     * passes false, so a null rule or an error then shows the error view directly. Without a data
     * manager the error view shows at once.
     */
    private void requestActionRule(final boolean query) {
        if (hasDataProvider()) {
            Observable<PlatformActionRule> actionRule = getDataManager().requestActionRule(mCourseId);
            actionRule.compose(this.<PlatformActionRule>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(
                            new Action1<PlatformActionRule>() {
                                @Override
                                public void call(PlatformActionRule platformActionRule) {
                                    if (platformActionRule != null) {
                                        resolvePlatformActionRule(platformActionRule);

                                    } else {
                                        if (query) {
                                            // 返回的actionRule为空，直接走查询的接口
                                            queryActionRule();
                                        } else {
                                            showError();
                                        }
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (query) {
                                        queryActionRule();
                                    } else {
                                        showError();
                                    }
                                }
                            });
        } else {
            showError();
        }
    }

    /**
     * Fallback lookup with no further retry: a null rule or any error shows the error view, and a
     * non-null rule is resolved as usual.
     */
    private void queryActionRule() {
        Observable<PlatformActionRule> actionRule = getDataManager().queryActionRule(mCourseId);
        actionRule.compose(this.<PlatformActionRule>applyIoSchedulers())
                .lastOrDefault(null)
                .subscribe(
                        new Action1<PlatformActionRule>() {
                            @Override
                            public void call(PlatformActionRule platformActionRule) {
                                if (platformActionRule != null) {
                                    resolvePlatformActionRule(platformActionRule);
                                } else {
                                    showError();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showError();
                            }
                        });
    }

    /**
     * A rule whose result is true starts the screen. Otherwise its action code decides: "redirect"
     * opens the CMP link from the params and "prompt" shows the action's message as a toast. Any
     * other code leaves the views unchanged, and a missing action shows the error view.
     */
    private void resolvePlatformActionRule(PlatformActionRule platformActionRule) {
        boolean result = platformActionRule.getResult();
        if (result) {  // 有权限直接执行后续逻辑
            successInitActionRule();
        } else {  //  没权限执行相应权限处理
            PlatformActionRule.CourseAction courseAction = platformActionRule.getAction();
            if (courseAction != null) {
                String actionCode = courseAction.getCode();
                switch (actionCode) {
                    case "redirect":  //  走cmp跳转方式
                        PlatformActionRule.CourseAction.Params params = courseAction.getParams();
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            // A null or empty link does nothing, so the screen stays as it is.
                            if (cmpLink != null && cmpLink.length() > 0) {
                                AppFactory.instance().goPage(this, cmpLink);

                                // Closing depends on the configured back icon: with 0 this screen
                                // stays open behind the redirected page, any other value finishes
                                // it.
                                final int resIcBack = mConfiguration.getCustomBackIcon();
                                if (resIcBack != 0) {
                                    finish();
                                }
                            }
                        } else {
                            showError();
                        }

                        break;

                    case "prompt": // Toast提示给用户
                        // The toast uses the app-wide context from AppContextUtil and is skipped
                        // when that is null.
                        Context context = AppContextUtil.getContext();
                        if (context != null) {
                            Toast.makeText(context, courseAction.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        final int resIcBack = mConfiguration.getCustomBackIcon();
                        if (resIcBack != 0) {
                            finish();
                        }

                        break;
                }
            } else {
                showError();
            }

        }
    }

    /**
     * showError, showLoading and showMain each show exactly one of the main frame, the progress
     * bar and the error text, and hide the other two.
     */
    private void showError() {
        mFlMain.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mFlMain.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only after a positive action rule. The expander is started before the tabs, because the
     * page-change listener and onCourseUpdate call it. bindCourseInfo then subscribes to ongoing
     * course updates, while requestCourseInfo triggers a fetch whose own subscriber only logs;
     * course state changes reach onCourseUpdate through the bound stream.
     */
    private void successInitActionRule() {
        showMain();
        setActionBar();

        mCourseStudyExpander = CourseStudyExpander.start(this, mConfiguration, R.id.fr_expand_entry, R.id.fr_expand_dialog, mCourseInfo);

        setStudyTabs();

        // 绑定课程信息
        bindCourseInfo();
        // 快速获取 CourseInfo
        requestCourseInfo();

        // In single-resource mode the header is pinned expanded and the title is left blank;
        // otherwise the course title is shown.
        if (mConfiguration.isEnableSingleResource()) {
            setAppBarLayoutShrinkable(false);
        } else {
            setTitle();
        }
        mReCreate = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 绑定课程信息
        if (mReCreate) {
            bindCourseInfo();
        }
    }

    private void showMain() {
        mPbLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mFlMain.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化各种变量
     *
     * @param savedInstanceState 优先用来恢复数据的返回包裹
     */

    private void initFields(Bundle savedInstanceState) {
        // Injection must come before createPolicy, which checks whether a policy was injected.
        CourseStudyComponent.Instance.get().inject(this);
        mCoursePlayerLauncher = new CoursePlayerLauncher(this);
        mTabs = (TabLayout) findViewFromId(R.id.tab_course_study);
        mTabsLine = (View) findViewFromId(R.id.tab_course_line);
        mAppBar = (AppBarLayout) findViewFromId(R.id.abl_course_study);
        mViewpager = (ViewPager) findViewFromId(R.id.vp_course_study);
        mMainContent = (CoordinatorLayout) findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewFromId(R.id.ctb_course_study);
        // Read before setAppBarLayoutShrinkable can set the flags to 0, so the original collapsing
        // behaviour can be restored.
        mAppBarScrollFlags = ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).getScrollFlags();
        mCourseImage = (ImageView) findViewFromId(R.id.sdv_cover);
        mPlayerBackground = (View) findViewFromId(R.id.player_background);
        mFlMain = (FrameLayout) findViewFromId(R.id.ele_cs_fl_main);
        mPbLoading = (ProgressBar) findViewFromId(R.id.ele_cs_pb_loading);
        mError = (TextView) findViewFromId(R.id.ele_csc_error);
        // Tapping the error view retries with query false, so only requestActionRule runs and no
        // query fallback follows.
        mError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                requestActionRule(false);
            }
        });

        createPolicy();

        // Tab items come from the saved state when present and otherwise from the launch extras;
        // without the key mStudyTabItems stays null.
        Bundle bundle = getExData(savedInstanceState);
        if (bundle != null) {
            if (bundle.containsKey(STUDY_TAB_ITEMS)) {
                mStudyTabItems = Parcels.unwrap(bundle.getParcelable(STUDY_TAB_ITEMS));
            }
        }

        setHeaderSize();
        // At this point mCourseInfo exists only when it was passed in or restored, so a screen
        // launched by id shows no cover until onCourseUpdate calls setCover again.
        setCover();
    }

    /**
     * The activity's own setFragmentManager is empty, so the fragment manager is handed to the
     * policy here instead.
     */
    private void createPolicy() {
        if (mCourseStudyPolicy == null) {
            // 设置默认实现的 IPolicy
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }
        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }

    // 设置 CollapsingToolbarLayout 的高度
    private void setHeaderSize() {
        // Width is the screen width in pixels. Height is the configured value or, when that is 0
        // or there is no configuration, width * 8 / 15; for a 1080 px screen that gives 8640 / 15
        // = 576 px. Multiplying before dividing keeps integer division from losing precision.
        ViewGroup.LayoutParams cParams = mCollapsingToolbarLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        cParams.width = dm.widthPixels;

        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            cParams.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            // 800：480 约等于 15：8
            cParams.height = cParams.width * 8 / 15;
        }
        mCollapsingToolbarLayout.setLayoutParams(cParams);
    }

    // 设置封面
    private void setCover() {
        // isDestroyed exists only from API 17, so older devices skip the check; newer ones skip
        // the image load once the activity is destroyed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
            if (mCourseImage != null && mCourseInfo != null) {
                Glide.with(this).load(mCourseInfo.getImageUrl()).into(mCourseImage);
            }
        }
    }

    // 设置 ActionBar
    private void setActionBar() {
        // A back icon of -1 means read the theme attribute ele_cs_course_study_ic_back, falling
        // back to the bundled back drawable; 0 leaves the up button off; any other value is used
        // as the drawable id.
        int resIcBack;
        resIcBack = mConfiguration.getCustomBackIcon();
        if (resIcBack == -1) {
            int[] attrsArray = {R.attr.ele_cs_course_study_ic_back};
            TypedArray typedArray = getTheme().obtainStyledAttributes(attrsArray);
            resIcBack = typedArray.getResourceId(0, R.drawable.ele_cs_ic_course_study_back);
            typedArray.recycle();
        }
        if (resIcBack != 0) {
            getSupportActionBar().setHomeAsUpIndicator(resIcBack);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        // The titles are blanked here; setTitle fills them in later for non-single-resource
        // courses.
        getSupportActionBar().setTitle("");
        // Collapsing 标题需设置成空
        mCollapsingToolbarLayout.setTitle("");
    }

    // 为 ActionBar 设置自定义视图
    private void setActionBar(ActionBar actionBar) {
        View barView = new View(this);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.width = layoutParams.height = getResources()
                .getDimensionPixelSize(R.dimen.plt_vd_common_15dp);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_15dp);
        actionBar.setCustomView(barView, layoutParams);
    }

    // 根据不同的 Tab， 初始化数据与展示
    private void setStudyTabs() {
        // Does nothing when there are no tab items. In single-resource mode the adapter gets a new
        // filtered list holding only auto-shown tabs that are not StudyContentFragment; the
        // content tab can be added back later by showTabFragment, which uses mStudyTabItems as the
        // full ordered list of tabs.
        if (mStudyTabItems != null) {
            mViewpager.setOffscreenPageLimit(mConfiguration.getOffscreenPageLimit());
            // 单一资源模式
            if (mConfiguration.isEnableSingleResource()) {
                List<StudyTabItem> studyTabItems = new ArrayList<>();

                for (StudyTabItem studyTabItem : mStudyTabItems) {
                    if (studyTabItem.isAutoShow() && studyTabItem.getFragmentClazz() != StudyContentFragment.class) {
                        studyTabItems.add(studyTabItem);
                    }
                }

                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), studyTabItems);
            } else {
                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mStudyTabItems);
            }

            mViewpager.setAdapter(mTabPagerAdapter);

            if (mTabs != null) {
                mTabs.setupWithViewPager(mViewpager);
                // The tab strip is revealed 1300 ms later and only if it is not already visible.
                showTabsDelayed(1300L);
            }
            setDefaultTabItem();
            // 当页面发生变化，回调到相应的 Adapter 去处理
            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // 增加课程目录tab切换分析
                    if (mCourseInfo != null) {
                        // Sends a tab-switch analytics event using the page title as its name,
                        // only once course info is known.
                        String eventName = mTabPagerAdapter.getPageTitle(position).toString();
                        String courseid = mCourseId;
                        String courseName = mCourseInfo.getTitle();
                        CourseCoreAnalyticsUtil.ele2CourseTabSwith(eventName, courseid, courseName);
                    }

                    // 当切换到考试Tab时，把小点去掉
                    StudyTabItem studyTabItem = mTabPagerAdapter.getTabItems().get(position);
                    if (studyTabItem.getFragmentClazz().equals(showDotFragment)) {
                        hasShowTabDot = true;
                    }

                    // Tells the expander which tab is now selected before setting the ViewPager to
                    // the same position.
                    mCourseStudyExpander.onStudyTabChanged(studyTabItem);
                    mViewpager.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            // 注册页面改变事件
            mViewpager.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    // 设置 Action Bar 标题
    private void setTitle() {
        // Does nothing until course info exists; the analytics call runs only the first time,
        // guarded by isAnalytics.
        if (mCourseInfo != null) {
            String coureName = mCourseInfo.getTitle();
            getSupportActionBar().setTitle(coureName);
            mCollapsingToolbarLayout.setTitle(coureName);
            if (!isAnalytics) {
                isAnalytics = true;
                String id = mCourseInfo.getCourseId();
                CourseCoreAnalyticsUtil.ele2CourseDetail(id, coureName);
            }
        }
    }

    // 根据 viewpager 显示位置，获取当前 Tab 对象
    public StudyTabItem getCurrentTabItem() {
        // Reads the adapter's current list, so its result follows tabs added or removed by
        // showTabFragment and hideTabFragment.
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    public boolean isStudyState() {
        // True while the embedded player is running.
        return mCoursePlayerLauncher.isRunning();
    }

    // 设置 AppBar 是否可以收缩
    private void setAppBarLayoutShrinkable(boolean isShrinkable) {
        // true restores the scroll flags saved in initFields; false first expands the bar and then
        // clears all flags so it can no longer collapse.
        if (isShrinkable) {
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).setScrollFlags(mAppBarScrollFlags);
        } else {
            mAppBar.setExpanded(true);
            // 通过remove所有的Flag,达到不能折叠的效果
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).setScrollFlags(0);
        }
    }

    // 判断AppBar是否可以收缩
    private boolean isAppBarLayoutShrinkable() {
        // collapseAppBar and expandAppBar use this, so they do nothing while the bar is pinned.
        return ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).getScrollFlags() != 0;
    }

    // 保存最后一次学习记录
    private void saveStudyRecord(PlatformResource platformResource) {
        // Stores only the last opened resource per user and course: the key is user id followed by
        // course id, for example "u1" and "c9" give "u1c9", and each save overwrites the previous
        // uuid. commit writes synchronously.
        SharedPreferences spResource = getSharedPreferences(SP_STUDY_RECORD, Context.MODE_PRIVATE);
        spResource.edit().putString(mUserRecordPolicy.getUserId() + mCourseId, platformResource.getUuid()).commit();
    }

    // 设置默认显示的 Tab
    private void setDefaultTabItem() {
        // Only ids above 0 are looked up. The loop does not stop at the first hit, so if several
        // tabs share the id the last one is selected.
        if (mConfiguration.getDefaultSelectedTabId() > 0 && !mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                if (mConfiguration.getDefaultSelectedTabId() == mTabPagerAdapter.getTabItems().get(i).getId()) {
                    mViewpager.setCurrentItem(i);
                }
            }

        }
    }

    // 数据改变之后重新填充 Tab
    private void notifyPagerChanged(int selectedPos) {
        // Setting the adapter again makes the ViewPager rebuild its pages after the item list
        // changed. The tabs are then recreated by hand with the adapter's custom views, and
        // selectedPos decides which new tab starts selected.
        mViewpager.setAdapter(mTabPagerAdapter);
        mTabs.removeAllTabs();
        final int count = mTabPagerAdapter.getCount();
        for (int i = 0; i < count; ++i) {
            final CharSequence title = mTabPagerAdapter.getPageTitle(i);
            final TabLayout.Tab tab = mTabs.newTab();
            tab.setText(title);

            final View tabView = mTabPagerAdapter.getTabView();
            TextView tvTitle = (TextView) tabView.findViewById(R.id.ele_cs_tab_name);
            tvTitle.setText(title);
            if (tabView != null) {
                tab.setCustomView(tabView);
            }
            mTabs.addTab(tab, i == selectedPos);
        }
        // Reveals the tab strip after 260 ms if it is still hidden.
        showTabsDelayed(260L);
    }

    /**
     * These ICourseStudyPolicy methods pass straight through to mCourseStudyPolicy, so content
     * fragments reaching the policy through this activity get the injected or default one.
     */
    @Override
    public int getItemLayoutId(ItemType itemType) {
        return mCourseStudyPolicy.getItemLayoutId(itemType);
    }

    @Override
    public BaseStudyViewHolder
    getViewHolderFromType(View rootView, ItemType itemType) {
        return mCourseStudyPolicy.getViewHolderFromType(rootView, itemType);
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }


    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return mCourseStudyPolicy.isSupportOpenResource(resource);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, resource);
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    // 需要保持此方法空实现
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {

    }

    @Override
    public void setCatalogVisibleFlag(int catalogVisibleFlag) {
        mCourseStudyPolicy.setCatalogVisibleFlag(catalogVisibleFlag);
    }

    /**
     * 绑定课程数据（使用 CourseInfo 的监听）
     */
    private void bindCourseInfo() {
        // Subscribes only when there is a data manager and it returns a stream. Each non-null
        // emission goes to onCourseUpdate and null values are only logged; errors go to
        // onCourseError.
        if (hasDataProvider()) {
            Observable<PlatformCourseInfo> result = getDataManager().bindCourseInfo(mCourseId);
            if (result != null) {
                result.compose(this.<PlatformCourseInfo>applyIoSchedulers())
                        .subscribe(new Action1<PlatformCourseInfo>() {
                            @Override
                            public void call(PlatformCourseInfo courseInfo) {
                                Log.i(TAG, "bindCourseInfo catch new CourseInfo");
                                if (courseInfo == null) {
                                    Log.i(TAG, "bindCourseInfo CourseInfo is null");
                                } else {
                                    onCourseUpdate(courseInfo);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "bindCourseInfo error", throwable);

                                onCourseError(throwable);
                            }
                        });
            }
        }
    }

    /**
     * 绑定课程的根目录数据
     */
    private void bindCatalogs() {
        // Each emitted catalog goes to onCatalogUpdate, which replaces mRootCatalog; errors go to
        // onCatalogError.
        if (!mHasBindCatalogs && hasDataProvider()) {
            Observable<PlatformCatalog> result = getDataManager().bindRootCatalog(mCourseId);
            if (result != null) {
                result.compose(this.<PlatformCatalog>applyIoSchedulers())
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog data) {
                                Log.i(TAG, "bindCatalogs catch new PlatformCatalog");
                                onCatalogUpdate(data);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "bindCatalogs ", throwable);

                                onCatalogError(throwable);
                            }
                        });
            }
        }
    }

    // 检查是否存在数据提供者
    private boolean hasDataProvider() {
        return getDataManager() != null;
    }

    /**
     * Depth-first search by uuid: a catalog's own resources are checked before its children, and
     * the first match is returned. For example, with root resources [r1] and children [A(r2),
     * B(r3)], looking up r3 checks r1, then A, then finds r3 in B. Returns null for a null catalog
     * or no match; resourceId must not be null because equals is called on it.
     */
    private PlatformResource getPlatformResource(PlatformCatalog platformCatalog, String resourceId) {
        if (platformCatalog == null) {
            return null;
        }

        if (platformCatalog.getResources() != null && !platformCatalog.getResources().isEmpty()) {
            for (PlatformResource resource : platformCatalog.getResources()) {
                if (resourceId.equals(resource.getUuid())) {
                    return resource;
                }
            }
        }

        if (platformCatalog.getChildren() != null && !platformCatalog.getChildren().isEmpty()) {
            for (PlatformCatalog pl : platformCatalog.getChildren()) {
                PlatformResource platformResource = getPlatformResource(pl, resourceId);
                if (platformResource != null) {
                    return platformResource;
                }
            }
        }
        return null;
    }

    /**
     * 打开指定资源
     *
     * @param resource 指定资源
     */

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResource")
    private void openResource(PlatformResource resource) {
        // Clears the sticky copy so the same request is not delivered again later; -1 means open
        // without seeking.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResource");
        this.openResource(resource, -1);
    }

    /**
     * 打开指定资源，打开资源并跳转至指定时间节点
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation")
    private void openResourceWithLocation(PlatformResourceWithLocation resource) {
        // 根据课程id判断是否是指定资源
        if (!mCourseId.equals(resource.getCourseId()))
            return;
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResourceWithLocation");
        this.openResource(resource.getPlatformResource(), resource.getLocation());
    }

    /**
     * If the launcher is already opening this resource, only a seek is posted, and only when a
     * location other than -1 was given. Otherwise a resource without a type is swapped for the
     * full one from mRootCatalog, the expander may veto the open, AfterOpenResource is posted, and
     * the resource is routed to the panorama player, the embedded player, or the policy's handler
     * for unsupported resources.
     */
    private void openResource(PlatformResource resource, long location) {
        resource.setLocation(location);
        if (!mCoursePlayerLauncher.isResourceOpening(resource)) {
            if (resource.getType() == null) { // type 为 null 时从目录中查找资源
                PlatformResource tempRes = getPlatformResource(mRootCatalog, resource.getUuid());
                if (tempRes != null) {
                    resource = tempRes;
                } else {
                    Log.w(TAG, "open resource(" + resource.getUuid() + ") with empty type!");
                }
            }

            if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
                EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);
                ResourceType resourceType = resource.getType();
                // Panorama resources always go to the external CMP player, whatever the policy or
                // launcher supports.
                if (resourceType == ResourceType.PANORAMA) {
                    //如果是全景，跳第三方播放
                    playPanoramaResource(resource, resourceType);
                } else if (mCourseStudyPolicy.isSupportOpenResource(resource)
                        && mCoursePlayerLauncher.isSupport(resource.getType())) {
                    // 增加课程内播放点击资源分析
                    String resourceid = resource.getResourceId();
                    String title = resource.getTitle();
                    String type = String.valueOf(resource.getOriginalType());
                    CourseCoreAnalyticsUtil.ele2CoursePlay(resourceid, title, type);

                    // 保存学习记录
                    saveStudyRecord(resource);

                    // ---------------- config ----------------
                    mCoursePlayerLauncher.setPlayerBackground(mPlayerBackground);
                    final CoursePlayerLauncher.ConfigBuilder configBuilder = new CoursePlayerLauncher.ConfigBuilder()
                            .setContainerId(R.id.player_container)
                            .setPlatformCourseInfo(mCourseInfo)
                            .setPlatformResource(resource)
                            .setMiniSize(mCollapsingToolbarLayout.getWidth(), mCollapsingToolbarLayout.getHeight())
                            .setFullScreen(mConfiguration.getFullScreenType())
                            .setScaleType(mConfiguration.getScaleTypePlayer())
                            .setUserId(mUserRecordPolicy.getUserId())
                            .setReaderFitWidth(mConfiguration.isEnableReaderFitWidth())
                            .setExercisePlayer(mConfiguration.getExercisePlayer());

                    // Video types take the configured video plugin path and document types the
                    // reader plugin path; other types get no plugin path.
                    if (resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO) {
                        configBuilder.setPluginPath(mConfiguration.getVideoPluginPath());
                    } else if (resource.getType() == ResourceType.DOCUMENT || resource.getType() == ResourceType.NDR_DOCUMENT) {
                        configBuilder.setPluginPath(mConfiguration.getReaderPluginPath());
                    }
                    // ---------------- config end ----------------
                    if (location == -1) {
                        mCoursePlayerLauncher.start(configBuilder.build());
                    } else {
                        mCoursePlayerLauncher.start(configBuilder.build(), location);
                    }
                } else {
                    // A running player is stopped before an unsupported resource is handed
                    // elsewhere, and the launcher keeps its config for that resource.
                    if (mCoursePlayerLauncher.isRunning()) {
                        mCoursePlayerLauncher.stop();
                    }
                    CoursePlayerLauncher.Config config = new CoursePlayerLauncher.Config();
                    config.setPlatformResource(resource);
                    mCoursePlayerLauncher.setUnSupportResourceConfig(config);
                    // 尝试使用用户自定义的资源打开器
                    if (mCourseStudyPolicy.openUnsupportedResource(this, resource)) {
                        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN, resource);
                    } else {
                        Toast.makeText(this, getString(R.string.ele_cs_unknown_resource_player), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }else{
            if(location!=-1){
                OpenResourceInfo openResourceInfo = new OpenResourceInfo(mCourseId, resource.getResourceId(), location);
                EventBus.postEvent("com.nd.hy.android.platform.course.SeekTo", openResourceInfo);
            }
        }
    }

    /**
     * 调用三方播放全景
     *
     * @param resource     资源实体
     * @param resourceType 资源类型
     */
    private void playPanoramaResource(PlatformResource resource, ResourceType resourceType) {
        //获取任务
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resourceType, resource.getUuid());
        if (downloadTask == null) {
            Toast.makeText(this, getString(R.string.ele_cs_res_download_first), Toast.LENGTH_LONG).show();
        } else {
            PlayResParam playResParam = new PlayResParam();

            //获取资源
            List<DownloadResource> resources = downloadTask.getResources();
            if (resources != null && !resources.isEmpty()) {
                playResParam.path = resources.get(0).getLocalPath();
                playResParam.name = resource.getTitle();

                //根据extra_data来区分是图片还是视频
                switch (resources.get(0).getExtraData()) {
                    case "panorama_photo":
                        playResParam.mediaType = 1;
                        break;
                    case "panorama_video":
                        playResParam.mediaType = 2;
                        break;
                    default:
                        break;
                }

                // The parameters are sent as Gson JSON inside the play_params query of the CMP
                // page address.
                Gson gson = new Gson();
                String cmp = String.format("cmp://com.nd.sdp.component.el-main-player/play?play_type=vr360&play_params=%s", gson.toJson(playResParam));
                AppFactory.instance().goPage(this, cmp);
            } else {
                Toast.makeText(this, getString(R.string.ele_cs_res_download_first), Toast.LENGTH_LONG).show();
            }
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnCloseResource")
    private void closeResource(PlatformResource resource) {
        // Clears the sticky copy, then only tells the expander; the player itself is not stopped
        // here.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnCloseResource");
        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.CLOSE, resource);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnDownloadResource")
    private void downloadResource(PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnDownloadResource");
        // The expander can veto the download by returning false.
        if(mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource)) {
            DownloadHelper.download(mCourseInfo, resource, null);
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.PlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isFullScreen) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.PlayerFullScreenChanged");
        // Forwards the player's full-screen state to the expander.
        mCourseStudyExpander.onPlayerScreenSizeChanged(isFullScreen);
    }
    /**
    * 停止当前播放器
    * */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.CoursePlayerLauncherStop")
    private void onCoursePlayerLauncerStop() {
        // Reached through the bus event; the null check covers events arriving before initFields
        // has created the launcher.
        if(mCoursePlayerLauncher != null) {
            mCoursePlayerLauncher.stop();
        }
    }

    /**
     * 快速获取 CourseInfo 用于展示
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestCourseInfo() {
        Log.d(TAG, "requestCourseInfo hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            if (TextUtils.isEmpty(mCourseId) && mCourseInfo != null) {
                mCourseId = mCourseInfo.getCourseId();
            }

            getDataManager().getCourseInfo(mCourseId)
                    .compose(this.<PlatformCourseInfo>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformCourseInfo>() {
                        @Override
                        public void call(PlatformCourseInfo courseInfo) {
                            Log.d(TAG, "requestCourseInfo catch new CourseInfo");
                            if (courseInfo == null) {
                                Log.e(TAG, "catch new CourseInfo is null");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "requestCourseInfo error", throwable);

                            onCourseError(throwable);
                        }
                    });
        }
    }

    /**
     * 快速获取 Catalog 用于展示
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalogs() {
        Log.d(TAG, "requestCatalogs hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            getDataManager().getRootCatalog(mCourseId)
                    .compose(this.<PlatformCatalog>applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformCatalog>() {
                        @Override
                        public void call(PlatformCatalog data) {
                            Log.d(TAG, "requestCatalogs catch new PlatformCatalog");
                            if (data == null) {
                                Log.e(TAG, "catch new PlatformCatalog is null");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "requestCatalogs ", throwable);

                            onCatalogError(throwable);
                        }
                    });
        } else {
            Log.e(TAG, "hasDataProvider() = false");
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        // Returns the latest info from onCourseUpdate, or the launch or restored value, and may be
        // null.
        return mCourseInfo;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        // May be null until onCatalogUpdate runs or a restored value exists.
        return mRootCatalog;
    }


    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    private boolean isSingleResourceMode() {
        // True only when the configuration enables single resources and the latest course info is
        // still single-resource.
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.HideTabFragment")
    private synchronized void hideTabFragment(Class<? extends Fragment> tabFragmentClazz) {
        List<StudyTabItem> currentItems = mTabPagerAdapter.getTabItems();
        for (StudyTabItem studyTabItem : currentItems) {
            if (tabFragmentClazz.equals(studyTabItem.getFragmentClazz())) {
                currentItems.remove(studyTabItem);
                notifyPagerChanged(mViewpager.getCurrentItem());
                break;
            }
        }
    }

    // 跳转过考试Tab的判断点
    Class showDotFragment;

    @ExportMethod(name = "com.nd.hy.android.platform.course.refreshTabCount")
    private synchronized void refreshTabCount(Class<? extends Fragment> tabFragmentClazz, int count) {
        List<StudyTabItem> currentItems = mTabPagerAdapter.getTabItems();
        for (int i = 0, size = currentItems.size(); i < size; i++) {
            StudyTabItem studyTabItem = currentItems.get(i);
            Class<? extends Fragment> fragmentClazz = studyTabItem.getFragmentClazz();
            if (tabFragmentClazz.equals(fragmentClazz)) {
                TabLayout.Tab tab = mTabs.getTabAt(i);
                if (tab != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        TextView tvTitle = (TextView) view.findViewById(R.id.ele_cs_tab_name);
                        ImageView tabDot = (ImageView) view.findViewById(R.id.ele_cs_tab_dot);

                        if (tabDot != null && tvTitle != null) {
                            if (count > 0 && count <= 99) {
                                tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i), getString(R.string.ele_cs_tab_count, String.valueOf(count))));
                            } else {
                                tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i), getString(R.string.ele_cs_tab_count, "99+")));
                            }

                            SharedPreferences spExamDot = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, Context.MODE_PRIVATE);
                            //是否跳转过考试Tab的逻辑判断，true表示跳转过，不需要挂小点
                            boolean hasExamEnter = spExamDot.getBoolean(mUserRecordPolicy.getUserId() + mCourseId, false);
                            if (!hasExamEnter) {
                                showDotFragment = tabFragmentClazz;
                                tabDot.setVisibility(View.VISIBLE);
                            } else {
                                tabDot.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.ShowTabFragment")
    private synchronized void showTabFragment(Class<? extends Fragment> tabFragmentClazz, Bundle bundle) {
        List<StudyTabItem> currentItems = mTabPagerAdapter.getTabItems();

        for (int index = 0; index < currentItems.size(); index++) {
            if (currentItems.get(index).getFragmentClazz().equals(tabFragmentClazz)) {
                return;
            }
        }

        int j = 0;
        for (int i = 0; i < currentItems.size(); i++) {
            while (j < mStudyTabItems.size()) {
                if (currentItems.get(i).getId() == mStudyTabItems.get(j).getId()) {
                    break;
                }
                if (tabFragmentClazz.equals(mStudyTabItems.get(j).getFragmentClazz())) {
                    currentItems.add(i, mStudyTabItems.get(j));
                    // A given bundle becomes the tab's arguments, or is merged into existing
                    // arguments, so the fragment created by the rebuilt adapter sees it.
                    if (bundle != null) {
                        if (currentItems.get(i).getArguments() == null) {
                            currentItems.get(i).setArguments(bundle);
                        } else {
                            currentItems.get(i).getArguments().putAll(bundle);
                        }
                    }
                    // Keeps the same page selected: if the insert is at or before the current
                    // index, that page moves one place right. Viewing C at index 1 and inserting B
                    // at 1 selects index 2, still C.
                    notifyPagerChanged(mViewpager.getCurrentItem() < i ? mViewpager.getCurrentItem() : mViewpager.getCurrentItem() + 1);
                    return;
                }
                j++;
            }
        }
        // Here the target comes after every current tab in the full order, so it is appended and
        // the selected index needs no shift.
        while (j < mStudyTabItems.size()) {
            if (tabFragmentClazz.equals(mStudyTabItems.get(j).getFragmentClazz())) {
                currentItems.add(mStudyTabItems.get(j));
                if (bundle != null) {
                    if (currentItems.get(currentItems.size() - 1).getArguments() == null) {
                        currentItems.get(currentItems.size() - 1).setArguments(bundle);
                    } else {
                        currentItems.get(currentItems.size() - 1).getArguments().putAll(bundle);
                    }
                }
                notifyPagerChanged(mViewpager.getCurrentItem());
                return;
            }
            j++;
        }
        Log.e(TAG, "tabFragmentClazz does not find tab item: " + String.valueOf(tabFragmentClazz));
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.OnRefreshStudyRecord")
    private void updateStudyRecord(PlatformResource platformResource, boolean refreshCatalog) {
        // Ignored while the player is running; otherwise the catalog is told to refresh its study
        // record and the expander gets the resource.
        if (!mCoursePlayerLauncher.isRunning()) {
            notifyCatalogStudyRecord(platformResource, refreshCatalog);
            mCourseStudyExpander.onRecordResource(platformResource);
        }
    }

    /**
     * 通过 MethodBridge 通知目录更新学习记录
     */
    private void notifyCatalogStudyRecord(PlatformResource platformResource, boolean refreshCatalog) {
        // Skips null resources and empty uuids, so the catalog update is only called with a real
        // resource id.
        if (platformResource != null) {
            final String resourceUuid = platformResource.getUuid();
            if (!TextUtils.isEmpty(resourceUuid)) {
                MethodBridge.call("com.nd.hy.android.platform.course.updateCatalogStudyRecord", resourceUuid, refreshCatalog);
            }
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.getCourseStudyExpander")
    private CourseStudyExpander getCourseStudyExpander() {
        return mCourseStudyExpander;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        mCourseInfo = platformCourseInfo;

        boolean isSingleResMode = platformCourseInfo.isSingleResource();
        if (isSingleResMode && !mIsSingleResMode) {
            mIsSingleResMode = true;
            setAppBarLayoutShrinkable(false);
            setDefaultTabItem();
        } else if (!isSingleResMode && mIsSingleResMode) {
            mIsSingleResMode = false;
            setAppBarLayoutShrinkable(true);
            showTabFragment(StudyContentFragment.class, null);
            setDefaultTabItem();
        } else {
            Log.d(TAG, "mIsSingleResMode is not changed");
        }

        if (!isSingleResourceMode()) {
            setTitle();
        }


        // Single-resource courses need the catalog, so binding and fetching it happen here, once
        // per screen.
        if (isSingleResMode) {
            if (!mHasCatalogInit) {
                mHasCatalogInit = true;
                bindCatalogs();
                requestCatalogs();
            }
        }
        setCover();
        // Posted after the cover is refreshed and before the expander is told.
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCourseInfo");

        mCourseStudyExpander.onCourseUpdate(platformCourseInfo);
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        // Returning true from the expander means it handled the error, and onCourseError then does
        // nothing more.
        return mCourseStudyExpander.onBeforeCourseError(throwable);
    }

    @Override
    public void onCourseError(Throwable throwable) {
        // Unhandled errors show the throwable's message as a short toast and are then passed to
        // the expander.
        if (!onBeforeCourseError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCourseError(throwable);
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        // Replaces the catalog that openResource searches for resources without a type.
        mRootCatalog = platformCatalog;

        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCatalog");
        mCourseStudyExpander.onCatalogUpdate(platformCatalog);
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return mCourseStudyExpander.onBeforeCatalogError(throwable);
    }

    @Override
    public void onCatalogError(Throwable throwable) {
        // Same pattern as onCourseError: the expander may consume the error first.
        if (!onBeforeCatalogError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCatalogError(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending tab reveal so it cannot run on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        // Persists that the dotted tab was visited, under user id plus course id, so later screens
        // hide the dot.
        if (hasShowTabDot) {
            SharedPreferences spExamDot = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, Context.MODE_PRIVATE);
            spExamDot.edit().putBoolean(mUserRecordPolicy.getUserId() + mCourseId, true).commit();
        }
        if (mCourseImage != null) {
            Glide.clear(mCourseImage);
        }
        if (mViewpager != null && mOnPageChangeListener != null) {
            mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the screen's exit animation on every finish path, including redirect, prompt and
        // navigate up.
        overridePendingTransition(R.anim.ele_cs_anim_course_study_enter, R.anim.ele_cs_anim_course_study_exit);
    }

    @Override
    public void onBackPressed() {
        // While the player runs, back goes to the player instead of closing the screen.
        if (mCoursePlayerLauncher != null && mCoursePlayerLauncher.isRunning()) {
            mCoursePlayerLauncher.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mStudyTabItems != null) {
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }
        // Writes null over the support library's saved fragment state so fragments are not
        // restored on recreation; only the tab items are kept, and they are restored under
        // STUDY_TAB_ITEMS.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Records the exit analytics event and finishes; returning false lets the base handling
        // know no further navigation was done here.
        CourseCoreAnalyticsUtil.ele2CourseExit();
        finish();
        return false;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registers again on every resume, in addition to afterCreate, and then passes the user
        // policy's task filter and doc type to DownloadHelper.
        MethodBridge.registerAnnotatedClass(this);
        if (mUserRecordPolicy != null) {
            Log.d("StudyContent", "setTaskFilter = " + mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setTaskFilter(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocType(mUserRecordPolicy.getDocType());
        }
    }

    @Override
    public void collapseAppBar() {
        // Collapse and expand only act while the bar has scroll flags; a pinned bar stays as it
        // is.
        if (isAppBarLayoutShrinkable()) {
            mAppBar.setExpanded(false, true);
        }
    }

    @Override
    public void expandAppBar() {
        if (isAppBarLayoutShrinkable()) {
            mAppBar.setExpanded(true, true);
        }
    }

    @Override
    public int getVisibleHeightForRecyclerViewInPx() {
        // Height below the app bar: for a 1920 px decor view and a 576 px app bar this gives 1344
        // px.
        int windowHeight = getWindow().getDecorView().getHeight();
        int appBarHeight = mAppBar.getHeight();
        return windowHeight - appBarHeight;
    }

    private void setEnableStudyOnNonWifi(boolean b) {
        getSharedPreferences(SP_ENABLE_NON_WIFI, MODE_PRIVATE).edit().putBoolean(EXTRA_NON_WIFI, b).commit();
    }

    private boolean isEnabledStudyNonWifi() {
        // Defaults to false when no value was ever saved.
        return getSharedPreferences(SP_ENABLE_NON_WIFI, MODE_PRIVATE).getBoolean(EXTRA_NON_WIFI, false);
    }

    private void showTabsDelayed(long delayInMillis) {
        // Returns when the strip is missing or already visible, so later calls never hide or delay
        // it again.
        if (mTabs == null || mTabs.getVisibility() == View.VISIBLE) {
            return;
        }
        // Drops the previous pending reveal so only the latest delay counts; this handler has no
        // other callbacks.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again at run time because the strip may have become visible meanwhile;
                // the divider line is shown together with the tabs.
                if (mTabs != null && mTabs.getVisibility() != View.VISIBLE) {
                    mTabs.setVisibility(View.VISIBLE);
                    mTabsLine.setVisibility(View.VISIBLE);
                }
            }
        }, delayInMillis);
    }
}
