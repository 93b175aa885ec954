/*
 * Hosts the compulsory-task home screen: a four-tab pager of task lists, an auto-rolling
 * recommendation banner with dot indicators, a last-month study summary line and an optional rank
 * entry. Each data area follows the same path: a remote API call is fired, and the UI is filled by
 * a database loader listener that reads stored rows for the current user, while the remote
 * callbacks only toggle visibility, choose the starting tab or report errors. The banner roll uses
 * a single-thread scheduler that bumps the shared mCurrentItem and posts page numbers to a
 * weak-reference Handler. Remote and local loading for a logged-in user starts once, on the first
 * onReadyResume. Event-bus handlers let other screens ask for a header refresh, a red dot on the
 * first tab or a full data refresh.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.CmpConstant;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.excption.BizException;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItem;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.TaskRankActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicDataLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.FastClickUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.webview.EleWebViewActivity;
import com.nd.hy.android.elearning.compulsorynew.view.widget.DotView;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * 任务管理页面入口
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
    boolean isNetWoriErr;
    public static final String URL_ADDRESS = "url-address";
    public static final String TAG = "ElE_" + MainFragment.class.getSimpleName();
    private static final int PROJECT_LIST_LOADER_ID = genLoaderId();
    private AddAliasHandler handler;
    TaskPagerAdapter mTaskPagerAdapter;
    RecommendPagerAdapter mRecommendPagerAdapter;
    // 标记点点击是否切换
    private boolean mIsChanged = false;
    // 默认图片索引
    private int mCurrentItem = 1;
    PointF downP = new PointF();
    PointF curP = new PointF();
    long start = 0;
    @Restore("isFromMutual")
    boolean isFromMutual;

    /**
     * Builds the fragment with the mutual flag in its arguments and a ChannelInfo titled with the
     * learn-tasks string; if building the ChannelInfo throws, the error is logged and a null
     * ChannelInfo is stored under the same key.
     */
    public static MainFragment newInstance(boolean isFromMutual) {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        args.putBoolean("isFromMutual", isFromMutual);
        ChannelInfo channelInfo = null;
        try {
            channelInfo = new ChannelInfo(AppContextUtils.getContext().getString(R.string.ele_fnew_learn_tasks));
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        args.putSerializable(Constants.CHANNEL_INFO, channelInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_main;
    }

    /**
     * initData must run before initView, because initItemViewPager, called from initView, reads
     * the tab titles in tbs. The loading state is shown before any request so the empty container
     * reads "loading" until data or an error arrives.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initData();
        initView();
        bindListener();

        showLoading();
        // A logged-out user gets the remote calls here; a logged-in user gets them, together with
        // the local loaders, from initLoadLocal on the first resume, so they are not sent twice.
        if (!UCManagerUtil.isUserLogin()) {
            // 避免已经登陆时 onResume时重复刷新
            remoteGetInfoFortask();
            remoteModuleSettings();
            remoteRecommendsData();
            remoteStudytaskData();
        }
    }

    /**
     * Opens the user-center login page through the app factory with guest mode off.
     */
    private static void showUcLogin() {
        //未登陆跳转登陆界面,从uc组建登陆
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }

    /**
     * The success callback ignores the list; the rank button's visibility is set by
     * mModuleSettingLoaderListener from stored ModuleSetting rows. A failure while still logged
     * out is taken as the cue to send the user to login.
     */
    protected void remoteModuleSettings() {
        bindLifecycle(getDataLayer().getApiService().getModuleSettings())
                .subscribe(new Action1<List<ModuleSetting>>() {
                    @Override
                    public void call(List<ModuleSetting> moduleSettings) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!UCManagerUtil.isUserLogin()) {
                            showUcLogin();
                        }
                    }
                });
    }

    /**
     * Starts a list loader over ModuleSetting rows filtered by the current user id. Each call
     * takes a fresh id from genLoaderId, so restartLoader never replaces another loader of this
     * screen.
     */
    protected void initLocalModuleSettingData() {

        Class c = ModuleSetting.class;
        ProviderCriteria providerCriteria = new ProviderCriteria()
                .addEq("userId", com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader<ModuleSetting> loader = new DbBasicListLoader(c, mModuleSettingLoaderListener, providerCriteria);
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }

    /**
     * Tab titles in pager order: today, week, studying, finished. The order must match the four
     * fragments created in TaskPagerAdapter, and the array length must cover every tab that
     * setupWithViewPager creates.
     */
    protected void initData() {
        tbs = new String[4];
        tbs[0] = getString(R.string.ele_fnew_today);
        tbs[1] = getString(R.string.ele_fnew_week);
        tbs[2] = getString(R.string.ele_fnew_studying);
        tbs[3] = getString(R.string.ele_fnew_finished);
    }

    /**
     * Decides whether the rank button and its divider are shown. The button stays visible by
     * default, including for a null or empty list. Only entries of type "8" change it: status 1
     * shows it, any other status hides it, and if several such entries exist the last one in the
     * list wins.
     */
    IUpdateListener<List<ModuleSetting>> mModuleSettingLoaderListener = new IUpdateListener<List<ModuleSetting>>() {
        @Override
        public void onUpdate(List<ModuleSetting> moduleSettingList) {
            if (getActivity() == null || mRlRankBt == null) {
                return;
            }
            if (moduleSettingList != null && moduleSettingList.size() > 0) {
                boolean isRankVisible = true;
                for (ModuleSetting moduleSetting : moduleSettingList) {
                    if ("8".equals(moduleSetting.getType())) {
                        if (moduleSetting.getStatus() == 1) {
                            isRankVisible = true;
                        } else {
                            isRankVisible = false;
                        }
                    }
                }
                if (isRankVisible) {
                    mRankSplit.setVisibility(View.VISIBLE);
                    mRlRankBt.setVisibility(View.VISIBLE);
                } else {
                    mRankSplit.setVisibility(View.GONE);
                    mRlRankBt.setVisibility(View.GONE);
                }
            } else {
                mRankSplit.setVisibility(View.VISIBLE);
                mRlRankBt.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Handles the "ele_f_set_red_dot" event. The sticky copy is cleared first so a later
     * subscriber does not receive the same state again.
     */
    @ReceiveEvents(name = "ele_f_set_red_dot")
    private void setTaRemain(boolean isShow) {
        EventBus.clearStickyEvents("ele_f_set_red_dot");
        // Ignored when logged out or before the tab views exist, since mTabItems is filled only in
        // initItemViewPager.
        if (!com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil.INSTANCE.isUserLogin()
                || getActivity() == null || mSlTab == null || mTabItems[0] == null) {
            return;
        }
        //set the point
        if (isShow) {
            mTabItems[0].setUnReadVisibility();
        } else {
            mTabItems[0].setUnReadInVisibility();
        }
    }

    RelativeLayout mRlRank;
    View mBlowview;
    View mRankSplit;
    RelativeLayout mRlRankBt;
    View mVsplit;
    RelativeLayout mVgEmptyContainer;
    TextView mTvEmpty;
    ProgressBar mProgressBar;
    TextView mTvRetry;
    ImageView mIvStatus;
    TextView mTvRank;
    ViewPager mViewpager;
    ViewPager mReViewpager;
    RelativeLayout mRlPager;
    CollapsingToolbarLayout mCollapsingToolbar;
    TabLayout mSlTab;
    LinearLayout mLlPoints;
    AppBarLayout mAppbar;
    CoordinatorLayout mMainContent;
    //用户最近一月的学习统计
    TextView mTvStudyStatus;

    /**
     * One custom tab view per TabLayout tab, indexed like the pager pages; index 0 also carries
     * the unread dot.
     */
    TaskTabItem[] mTabItems;
    String[] tbs;

    /**
     * Binds the views by id and configures the two pagers. When opened from the mutual channel,
     * the rank block and the view below it are hidden.
     */
    protected void initView() {
        mRlRank = getViewWithoutButterKnife(R.id.rl_rank);
        mBlowview = getViewWithoutButterKnife(R.id.blowview);
        if (isFromMutual) {
            mRlRank.setVisibility(View.GONE);
            mBlowview.setVisibility(View.GONE);
        } else {
            mRlRank.setVisibility(View.VISIBLE);
            mBlowview.setVisibility(View.VISIBLE);
        }
        mRlRankBt = getViewWithoutButterKnife(R.id.rl_rank_bt);
        mRankSplit = getViewWithoutButterKnife(R.id.split);
        mVsplit = getViewWithoutButterKnife(R.id.v_split);
        mVgEmptyContainer = getViewWithoutButterKnife(R.id.vg_empty_container);
        mTvEmpty = getViewWithoutButterKnife(R.id.tv_empty);
        mProgressBar = getViewWithoutButterKnife(R.id.pb_empty_loader);
        mIvStatus = getViewWithoutButterKnife(R.id.iv_status);
        mTvRetry = getViewWithoutButterKnife(R.id.tv_retry);
        mLlPoints = getViewWithoutButterKnife(R.id.ll_points);
        mViewpager = getViewWithoutButterKnife(R.id.viewpager);
        mReViewpager = getViewWithoutButterKnife(R.id.re_viewpager);
        mRlPager = getViewWithoutButterKnife(R.id.rl_pager);
        mCollapsingToolbar = getViewWithoutButterKnife(R.id.collapsing_toolbar);
        mSlTab = getViewWithoutButterKnife(R.id.sl_tab);
        // Skin colors for the tab indicator and text; a failure to resolve them is only logged, so
        // the TabLayout keeps its default colors.
        try {
            int selectedTabColor = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color);
            mSlTab.setSelectedTabIndicatorColor(selectedTabColor);
            mSlTab.setTabTextColors(
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color)
            );
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        mAppbar = getViewWithoutButterKnife(R.id.appbar);
        mMainContent = getViewWithoutButterKnife(R.id.main_content);
        mTvStudyStatus = getViewWithoutButterKnife(R.id.tv_study_status);

        // The banner adapter starts with no data; resetData hands it the list once the loader
        // delivers banners.
        mRecommendPagerAdapter = new RecommendPagerAdapter(getContext(), null, mRecommendItemClick);
        mReViewpager.setAdapter(mRecommendPagerAdapter);

        initItemViewPager();
        initRollViewPager();

    }

    /**
     * Puts the empty container in its loading state: spinner on, status icon and retry link off.
     */
    private void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.ele_fnew_wait_for_loading);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
    }

    private void remoteRecommendsHide() {
        hideLoading();
    }

    /**
     * Hides the whole empty container, which covers both the loading and the error display.
     */
    private void hideLoading() {
        mVgEmptyContainer.setVisibility(View.GONE);
    }

    /**
     * Turns the empty container into an error display unless the fragment is detached or its views
     * are not bound yet. The text is two lines, a title plus a smaller (0.86 size) hint in color4,
     * and the icon depends on whether the failure was a network error.
     */
    protected void showErr(boolean isNetWoriErr) {
        if (getActivity() == null || mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.INVISIBLE);
        SpannableStringBuilder builder;

        if (isNetWoriErr) {
            builder = new SpannableStringBuilder(
                    getActivity().getResources().getString(R.string.ele_fnew_net_work_err)
            );

            builder.append("\n");

            SpannableString a = new SpannableString(
                    getActivity().getResources().getString(R.string.ele_fnew_seems_to_be_in_strange_place)
            );

            a.setSpan(new RelativeSizeSpan(0.86F), 0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            a.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, a.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(a);
            mIvStatus.setImageResource(R.drawable.general_not_icon_network);

        } else {
            builder = new SpannableStringBuilder(
                    getActivity().getResources().getString(R.string.ele_fnew_load_fail)
            );

            builder.append("\n");

            SpannableString a = new SpannableString(
                    getActivity().getResources().getString(R.string.ele_fnew_network_error_2)
            );

            a.setSpan(new RelativeSizeSpan(0.86F), 0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            a.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, a.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(a);
            mIvStatus.setImageResource(R.drawable.general_not_icon_loading);

        }

        mTvEmpty.setText(builder);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Both clicks go to onClick, which tells them apart by view id.
     */
    protected void bindListener() {
        mTvRetry.setOnClickListener(this);
        mRlRankBt.setOnClickListener(this);
    }

    /**
     * setupWithViewPager creates one tab per adapter page; getPageTitle returns null, so each tab
     * gets a TaskTabItem custom view whose title comes from tbs by the same index.
     */
    protected void initItemViewPager() {

        mTaskPagerAdapter = new TaskPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(mTaskPagerAdapter);
        mSlTab.setupWithViewPager(mViewpager);

        mTabItems = new TaskTabItem[mSlTab.getTabCount()];
        for (int i = 0; i < mSlTab.getTabCount(); i++) {
            TabLayout.Tab tab = mSlTab.getTabAt(i);
            mTabItems[i] = new TaskTabItem(getContext());
            tab.setCustomView(mTabItems[i].getTabView());
            mTabItems[i].setTabTitle(tbs[i]);
        }
        // The first page is selected initially, but onPageSelected does not fire for it, so its
        // tab text is set selected by hand.
        mTabItems[0].setTextSelect(true);

        // On every page change only the selected tab's text is marked selected, and the switch is
        // reported to analytics with a per-position label.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                //对tab文字加粗
                if (null != mSlTab) {
                    for (int i = 0; i < mSlTab.getTabCount(); i++) {
                        if (i == position) {
                            mTabItems[i].setTextSelect(true);
                        } else {
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                    if (position == 0) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_today));
                    } else if (position == 1) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_week));
                    } else if (position == 2) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_finished));
                    } else if (position == 3) {
                        AnalyticsUtils.eventTaskTab(getActivity(), getString(R.string.ele_fnew_job_finished));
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
    }

    /**
     * Asks the server which task tab to open. Result 3 selects page 1 (week), 4 or 5 select page 2
     * (studying), and any other value selects page 0 (today). Errors are ignored, leaving the
     * pager where it is.
     */
    public void remoteGetInfoFortask() {
        bindLifecycle(getDataLayer().getApiService().getInfoForTask())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (getActivity() == null || mViewpager == null) {
                            return;
                        }
                        // From the mutual channel, any result other than 2 or 3 also posts
                        // "ele_f_go_to_all_courses" two seconds later, provided the fragment is
                        // still attached by then.
                        if (isFromMutual && integer != 2 && integer != 3) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        EventBus.postEvent("ele_f_go_to_all_courses");
                                    }
                                }
                            }, 2000);
                        }

                        if (integer == 3) {
                            mViewpager.setCurrentItem(1);
                        } else if (integer == 4 || integer == 5) {
                            mViewpager.setCurrentItem(2);
                        } else {
                            mViewpager.setCurrentItem(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Starts a single-object loader for the current user's StudyStat row; a fresh loader id is
     * used on each call.
     */
    public void initLocalStudytaskData() {
        Class c = StudyStat.class;
        ProviderCriteria providerCriteria = new ProviderCriteria()
                .addEq("userId", com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil.INSTANCE.getUserId());
        DbBasicDataLoader<StudyStat> loader = new DbBasicDataLoader(c, mCommonStudytaskLoaderListener, providerCriteria);
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }

    /**
     * The result is handled through the StudyStat loader listener, not here, and failures are
     * dropped silently.
     */
    public void remoteStudytaskData() {
        // 获取用户最近一月学习统计数据
        bindLifecycle(getDataLayer().getApiService().geStudyStat(null, null))
                .subscribe(new Action1<StudyStat>() {
                    @Override
                    public void call(StudyStat studyStat) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Writes the last-month summary (study days, minutes, courses) and highlights each number in
     * bold and color1. The span offsets are fixed counts of characters before each number, so they
     * must match the literal text of ele_fnew_last_month_study_stat in each language; changing
     * that string means changing these offsets.
     */
    IUpdateListener<StudyStat> mCommonStudytaskLoaderListener = new IUpdateListener<StudyStat>() {
        @Override
        public void onUpdate(StudyStat studyStat) {
            if (null == studyStat || null == mTvStudyStatus) {
                return;
            }


            String str = String.format(getString(R.string.ele_fnew_last_month_study_stat),
                    studyStat.getStudyDays() + "",
                    studyStat.getTotalStudyMinutes() + "",
                    studyStat.getStudyCourse() + "");

            // Digit counts of the three numbers decide where each highlighted span ends and where
            // the next span begins.
            int dslong = String.valueOf(studyStat.getStudyDays()).length();
            int mslong = String.valueOf(studyStat.getTotalStudyMinutes()).length();
            int cslong = String.valueOf(studyStat.getStudyCourse()).length();

            String language = getResources().getConfiguration().locale.getLanguage();

            SpannableString spanText = new SpannableString(str);
            // Chinese or blank locale example: days 12, minutes 345, courses 7 give lengths 2, 3,
            // 1, so the spans are [4,6), [8,11) and [16,17). Locales other than Chinese or English
            // get the plain text with no spans.
            if (StringUtil.isBlank(language) || language.endsWith("zh")) {
                spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, dslong + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 4, dslong + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), dslong + 6, dslong + 6 + mslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), dslong + 6, dslong + 6 + mslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), dslong + 11 + mslong, dslong + 11 + mslong + cslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), dslong + 11 + mslong, dslong + 11 + mslong + cslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                //如果使用的英语
            } else if (language.endsWith("en")) {
                // English example with the same numbers: days at [7,9), minutes at [16,19),
                // courses at [25,26).
                spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7, dslong + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 7, dslong + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), dslong + 14, dslong + 14 + mslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), dslong + 14, dslong + 14 + mslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), dslong + 20 + mslong, dslong + 20 + mslong + cslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), dslong + 20 + mslong, dslong + 20 + mslong + cslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mTvStudyStatus.setText(spanText);

        }
    };

    /**
     * Failures of the banner request since the last remoteRecommendsData call; a nonzero count
     * lets an empty local list be shown as an error instead of staying on "loading".
     */
    private int mReqConError = 0;
    /**
     * Current banner list. resetData, the roll task and the page listener use its size to map
     * pager positions and dots.
     */
    private java.util.List<RecommendsBannerItemV2> mCourseRecommandList;
    /**
     * Clicks on banner pages reach onPagerClick only for RecommendsBannerItemV2 items; anything
     * else is ignored.
     */
    RecommendPagerAdapter.ImageCycleViewListener mRecommendItemClick = new RecommendPagerAdapter.ImageCycleViewListener() {
        @Override
        public void onImageClick(Object info) {
            if (info != null && info instanceof RecommendsBannerItemV2)
                onPagerClick((RecommendsBannerItemV2) info);
        }
    };


    /**
     * Starts a list loader over stored RecommendsBannerItemV2 rows for the current user; delivery
     * goes to mRecommendLoaderListener.
     */
    public void initLocalRecommendData() {

        Class c = RecommendsBannerItemV2.class;
        ProviderCriteria providerCriteria = new ProviderCriteria()
                .addEq("userId", com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader<RecommendsBannerItemV2> loader = new DbBasicListLoader(c, mRecommendLoaderListener, providerCriteria);
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }

    /**
     * The error count is reset before each request, so only failures of the latest round count.
     */
    public void remoteRecommendsData() {

        mReqConError = 0;

        bindLifecycle(getDataLayer().getApiService().getRecommendsBanner())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer mTotal) {
                        // A total of 0 hides the banner area. Either way the loading container is
                        // dismissed, because the other sections do not depend on banners.
                        if (mTotal == 0) {
                            mRlPager.setVisibility(View.GONE);
                        } else {
                            mRlPager.setVisibility(View.VISIBLE);
                        }
                        remoteRecommendsHide();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        mReqConError++;
                        // Only a BizException of kind NETWORK counts as a network error; all other
                        // failures show the general load-failure text.
                        if (throwable instanceof BizException && ((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK) {
                            isNetWoriErr = true;
                        } else {
                            isNetWoriErr = false;
                        }
                        // The error is shown only after the first onReadyResume; before that, the
                        // loader listener can still show it when the local list turns out empty.
                        if (iSonResume) {
                            showErr(isNetWoriErr);
                        }
                    }
                });
    }

    /**
     * A non-empty list replaces the banner data and rebuilds the pager and dots. An empty or null
     * list shows the error only if the remote request has already failed at least once; otherwise
     * the loading state stays.
     */
    IUpdateListener<List<RecommendsBannerItemV2>> mRecommendLoaderListener = new IUpdateListener<List<RecommendsBannerItemV2>>() {
        @Override
        public void onUpdate(List<RecommendsBannerItemV2> courseList) {
            if (getActivity() == null) {
                return;
            }

            if (courseList != null && !courseList.isEmpty()) {
                remoteRecommendsHide();

                mCourseRecommandList = courseList;

                resetData();
            } else {
                if (mReqConError > 0) {
                    showErr(isNetWoriErr);
                }
            }
        }
    };

    /**
     * Rebuilds the banner from mCourseRecommandList. The roll is stopped first so a pending page
     * message cannot point into the old data. The handler and adapter get the new list, the dots
     * are redrawn, and with more than one item the pager is put on page 1 without animation (only
     * while mCurrentItem is 1) before the roll restarts. Any exception is logged and swallowed.
     */
    private void resetData() {

        try {
            stopRoll();

            handler.setData(mCourseRecommandList);
            mRecommendPagerAdapter.setData(mCourseRecommandList);
            mRecommendPagerAdapter.notifyDataSetChanged();

            // 设置标记点
            updateLlPoints(mCourseRecommandList == null ? 0 : mCourseRecommandList.size());


            if (mCourseRecommandList.size() > 1) {
                if (mCurrentItem == 1) {
                    mReViewpager.setCurrentItem(mCurrentItem, false);
                }
                startRoll();
            } else if (mCourseRecommandList.size() == 1) {
            }
        } catch (Exception e) {
            Ln.d("mRecommandCourseLoaderListener.resetData():", e);
        }
    }


    DotView dotView;

    /**
     * Redraws the dot indicator for size banners. One banner hides the dots; zero banners only
     * clears them. With more, the selected dot comes from the 1-based mCurrentItem: for size 3,
     * mCurrentItem 4 selects dot 0, mCurrentItem 0 selects dot 2, and mCurrentItem 2 selects dot
     * 1.
     */
    private void updateLlPoints(int size) {

        mLlPoints.removeAllViews();
        if (size == 1) {
            mLlPoints.setVisibility(View.GONE);
        } else if (size > 1) {

            mLlPoints.setVisibility(View.VISIBLE);
            dotView = new DotView(getContext(), size, R.drawable.ele_fnew_dot_normal, R.drawable.ele_fnew_dot_focused);


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dotView.setLayoutParams(lp);
            mLlPoints.addView(dotView);

            if (mCurrentItem > size) {
                dotView.setImageViewSelected(0);
            } else if (mCurrentItem == 0) {
                dotView.setImageViewSelected(size - 1);
            } else if (mCurrentItem > 0) {
                dotView.setImageViewSelected(mCurrentItem - 1);
            }
        }
    }

    /**
     * Creates the handler on the calling thread, which is the UI thread during afterCreate, so the
     * roll task's page changes run on the UI thread.
     */
    public void initRollViewPager() {
        handler = new AddAliasHandler(getContext(), mReViewpager);

        mReViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Positions 1..size are the real banners, and positions 0 and size+1 act as
            // wrap-around pages. For size 3, position 4 maps to item 1, position 0 maps to item 3,
            // and position 2 stays 2. A single banner skips the mapping.
            @Override
            public void onPageSelected(int position) {
                if (1 != mCourseRecommandList.size()) {
                    if (position > mCourseRecommandList.size()) {
                        mCurrentItem = 1;
                    } else if (position < 1) {
                        mCurrentItem = mCourseRecommandList.size();
                    } else {
                        mCurrentItem = position;
                    }
                    mIsChanged = true;
                    setCurrPoints(mCurrentItem);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the scroll settles on a wrap-around page, the pager jumps without animation
                // to the mapped real page, so the loop looks seamless. mIsChanged keeps this to
                // one jump per selection.
                if (1 != mCourseRecommandList.size() && (state == ViewPager.SCROLL_STATE_IDLE) && mIsChanged) {
                    mIsChanged = false;
                    mReViewpager.setCurrentItem(mCurrentItem, false);
                }
            }
        });

        // The task must exist before startRoll schedules it; startRoll does nothing until more
        // than one banner is loaded.
        viewPagerTask = new ViewPagerTask();

        startRoll();

    }

    /**
     * Converts a 1-based banner index to a dot index and ignores values outside the list.
     */
    private void setCurrPoints(int index) {
        final int i = index - 1;
        if (i >= 0 && i <= mCourseRecommandList.size() - 1) {
            if (dotView != null) {
                dotView.setImageViewSelected(i);
            }
        }
    }

    int i = 0;

    /**
     * Acts only when a non-empty banner list is loaded and the fragment is attached. Items whose
     * custom type is URL_ADDRESS open their app URL; every other type goes to cmpStart.
     */
    private void onPagerClick(RecommendsBannerItemV2 recommendsBannerItem) {

        if (mCourseRecommandList != null && mCourseRecommandList.size() > 0 && mReViewpager != null && recommendsBannerItem != null) {

            if (null == getActivity()) {
                return;
            }
            AnalyticsUtils.eventRecommandSelect(getContext());


            if (recommendsBannerItem.getCustomType().equals(URL_ADDRESS)) {

                gotoUrlPager(recommendsBannerItem.getAppUrl());

            } else {
                cmpStart(recommendsBannerItem);
            }
        }
    }

    private static final String CMP_ETRAINCERT = "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s";
    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";
    private static final String E_LEARNING_JOB_MIAN = "cmp://com.nd.hy.elearning/jobInfo";
    private static final String E_LEARNING_OTHER_MAIN = "cmp://com.nd.hy.elearning/courseInfo";
    private static final String E_LEARNING_TRAIN_MAIN = "cmp://com.nd.hy.elearning/trainInfo";

    /**
     * Builds a component page URI from the item's custom id, using the new or the old URI scheme
     * depending on the app factory mode. Only exam, open-course and train types are handled; any
     * other custom type does nothing.
     */
    private void cmpStart(RecommendsBannerItemV2 recommendsBannerItem) {

        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            if (recommendsBannerItem.getCustomType().equals("auxo-exam-center")) {
                // 考试 用新的cmp协议
                String cmpParam = String.format("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s", recommendsBannerItem.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (recommendsBannerItem.getCustomType().equals("auxo-open-course")) {
                // 课程 用新的cmp协议
                String cmpParam = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", recommendsBannerItem.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (recommendsBannerItem.getCustomType().equals("auxo-train")) {
                //培训
                String cmpParam = String.format("cmp://com.nd.elearning.train/etraincert?trainId=%1$s", recommendsBannerItem.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            }
        } else {
            if (recommendsBannerItem.getCustomType().equals("auxo-exam-center")) {
                // 考试 用原的cmp协议
                String cmpParam = String.format(CmpConstant.CMP_EXAM_LAUN_OLD, recommendsBannerItem.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (recommendsBannerItem.getCustomType().equals("auxo-open-course")) {
                // 课程 用原的cmp协议
                String cmpParam = String.format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s", recommendsBannerItem.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            } else if (recommendsBannerItem.getCustomType().equals("auxo-train")) {
                //培训
                String cmpParam = String.format("cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s", recommendsBannerItem.getCustomId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(getActivity(), cmpParam);
            }

        }

    }

    /**
     * An empty URL does nothing. A URL starting with "cmp" is opened as an app factory page, and
     * anything else is loaded in EleWebViewActivity under the "url" extra.
     */
    private void gotoUrlPager(String url) {
        if (!url.isEmpty()) {
            if (url.startsWith("cmp")) {
                AppFactory.instance().goPage(getActivity(), url);
            } else {
                Intent it = new Intent(getActivity(), EleWebViewActivity.class);
                it.putExtra("url", url);
                startActivity(it);
            }
        }
    }


    /**
     * Fields for the banner roll: the task, the interval in seconds, the scheduler and the handle
     * of the current schedule.
     */
    private ViewPagerTask viewPagerTask;// 图片滚动任务
    private static final int DELAY_SECOND = 5;
    private ScheduledExecutorService scheduledExecutor;
    private ScheduledFuture<?> beeperHandle;

    /**
     * 异步任务
     */
    public class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            if (handler != null) {
                mCurrentItem = mCurrentItem + 1;
                if (mCourseRecommandList.size() + 1 < mCurrentItem) {
                    mCurrentItem = 1;
                }
                // The target page goes in msg.what so the handler can move the pager on its own
                // thread.
                Message msg = Message.obtain();
                msg.what = mCurrentItem;
                handler.sendMessage((msg));
            }
        }
    }

    /**
     * Drops queued page messages and cancels the scheduled run, interrupting it if it is mid-run.
     * The executor itself is kept for reuse by startRoll.
     */
    public void stopRoll() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(viewPagerTask);
        }
        if (beeperHandle != null) {
            beeperHandle.cancel(true);
        }
    }

    /**
     * Schedules the roll only for more than one banner, with a 5 second first delay and 5 seconds
     * between runs. An existing schedule is cancelled and replaced on the same executor; a new
     * single-thread executor is created only when no handle exists yet.
     */
    public void startRoll() {
        if (mCourseRecommandList != null && mCourseRecommandList.size() > 1) {
            if (beeperHandle != null) {
                beeperHandle.cancel(true);
                beeperHandle = scheduledExecutor.scheduleWithFixedDelay(viewPagerTask, DELAY_SECOND,
                        DELAY_SECOND, TimeUnit.SECONDS);
            } else {
                scheduledExecutor = Executors.newScheduledThreadPool(1);
                beeperHandle = scheduledExecutor.scheduleWithFixedDelay(viewPagerTask, DELAY_SECOND, DELAY_SECOND,
                        TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Moves the banner pager when the roll task posts a page number. It holds the context, pager
     * and list through weak references so queued messages do not keep them alive.
     */
    static class AddAliasHandler extends Handler {
        WeakReference<Context> wcontext;
        WeakReference<ViewPager> wviewPager;
        WeakReference<List<RecommendsBannerItem>> wcourseRecommandList;

        public AddAliasHandler(Context context, ViewPager viewPager) {
            wviewPager = new WeakReference<>(viewPager);
            wcontext = new WeakReference<>(context);
        }

        /**
         * The reference is weak, so the list stays reachable only while the fragment's own field
         * holds it.
         */
        public void setData(List<RecommendsBannerItemV2> courses) {
            wcourseRecommandList = new WeakReference(courses);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                ViewPager viewPager = wviewPager.get();
                Context context = wcontext.get();
                if (wcourseRecommandList == null)
                    return;
                List<RecommendsBannerItem> courseRecommandList = wcourseRecommandList.get();

                if (context != null) {
                    if (courseRecommandList != null && courseRecommandList.size() > 1 && viewPager != null) {
                        viewPager.setCurrentItem(msg.what);
                    }
                }
            } catch (Exception e) {
                Ln.e("handleMessage:" + e);
            }
        }
    }

    /**
     * Set on the first onReadyResume and not cleared in the code here; it gates showing banner
     * errors from the remote callback.
     */
    boolean iSonResume = false;

    /**
     * The roll is restarted on each resume because onPause stops it.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        CurrentTaskProvider.INSTANCE.clear();
        iSonResume = true;
        startRoll();
        initLoadLocal();
    }

    /**
     * first limits initLoadLocal to one run per fragment instance.
     */
    int first = 0;
    int mVisibleFirst = 0;

    /**
     * Runs only for a logged-in user and only once. It starts the three local loaders before the
     * four remote requests, so stored data can show while the remote requests are in flight.
     */
    private synchronized void initLoadLocal() {
        if (UCManagerUtil.isUserLogin() && first == 0) {
            first++;
            initLocalRecommendData();
            initLocalStudytaskData();
            initLocalModuleSettingData();
            remoteGetInfoFortask();
            remoteModuleSettings();
            remoteRecommendsData();
            remoteStudytaskData();
        }

    }


    /**
     * The roll is stopped when the fragment pauses and restarted in onReadyResume.
     */
    @Override
    public void onPause() {
        stopRoll();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are ignored.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // Retry goes back to the loading state, asks again which tab to open, refreshes the header
        // data and tells the task lists to reload through "ele_f_refresh_task_item".
        if (R.id.tv_retry == id) {
            showLoading();
            remoteGetInfoFortask();
            refreshData();
            EventBus.postEvent("ele_f_refresh_task_item");
        } else if (R.id.rl_rank_bt == id) {
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), TaskRankActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Also runs on the "ele_f_refresh_task_head" event. It reloads banners, module settings and
     * study stats, but not the start tab.
     */
    @ReceiveEvents(name = "ele_f_refresh_task_head")
    private void refreshData() {
        remoteRecommendsData();
        remoteModuleSettings();
        remoteStudytaskData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Clears the sticky event so it is handled once. If the views are bound, it refreshes the
     * header after 100 ms if the fragment is still attached, and it passes the change on to the
     * task lists at once.
     */
    @ReceiveEvents(name = "ele_f_data_change_refresh")
    private void refreshDataChange() {
        EventBus.clearStickyEvents("ele_f_data_change_refresh");
        if (getActivity() == null || mRlPager == null) {
            return;
        }
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    refreshData();
                }
            }
        }, 100);
        EventBus.postEvent("ele_f_data_change_refresh_item");

    }

    /**
     * Holds the four task-list fragments, created up front in the same order as tbs and passed the
     * mutual flag.
     */
    class TaskPagerAdapter extends FragmentStatePagerAdapter {

        List<BaseFragment> mContainerFragments = new ArrayList<>();

        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
            mContainerFragments.add(BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.TODAYTASK, isFromMutual));
            mContainerFragments.add(BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.WEEKYTASK, isFromMutual));
            mContainerFragments.add(BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.LEARNINGTASK, isFromMutual));
            mContainerFragments.add(BaseTaskFragment.newInstance(BaseTaskFragment.TaskType.ENDTASK, isFromMutual));
        }

        @Override
        public Fragment getItem(int position) {
            return mContainerFragments.get(position);
        }

        /**
         * POSITION_NONE makes a data-set change rebuild every page instead of keeping the current
         * fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * No title is given, because the tab texts come from the TaskTabItem custom views.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        /**
         * Fixed at four pages; this must stay equal to the size of mContainerFragments and of tbs.
         */
        @Override
        public int getCount() {
            return 4;
        }
    }
}
