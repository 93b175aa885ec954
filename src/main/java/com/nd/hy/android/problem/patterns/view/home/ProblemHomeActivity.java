/*
 * Hosts a problem session: it reads the data and factory configs passed by PatternProvider or
 * restored state, applies the theme, builds a ProblemDrama through DramaFactory and fills the
 * screen with a title bar, bottom bar, tip area and a quiz pager. Events flow both ways through
 * the drama: the activity posts page, key and result events into it, and its own DramaViewer
 * reacts to quiz-ready, position change, reset, error and exit events. Until the drama exists,
 * registered viewers and quiz-ready events are buffered, then replayed in afterCreate. Lifecycle
 * calls and state saving are forwarded to the bar extras and the tip helper.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.factory.DramaFactory;
import com.nd.hy.android.problem.patterns.factory.FactoryProvider;
import com.nd.hy.android.problem.patterns.factory.bar.AbsBarFactory;
import com.nd.hy.android.problem.patterns.view.base.BaseProblemActivity;
import com.nd.hy.android.problem.patterns.view.helper.TipExtraHelper;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.hy.android.problem.patterns.view.widget.CustomViewPager;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName ProblemHomeActivity
 * @Description 管家类
 * 代码书写梳理：
 * 一、启动题目
 * 1.解析传递进来的参数
 * 1.1 解析DataConfig信息
 * （1）创建ProblemContext，并确定题目状态
 * （2）确定主题和皮肤，尽早设置，防止获取错误的资源文件
 * 1.2 解析其它的信息（如：FactoryConfig）
 * 二、管家层搭建
 * 1.根据传递过来的信息配置主题和皮肤
 * 2.初始化管家所需的信息(如：ProblemContext )
 * 三、管家注册监听
 * 1.初始化区域View(展示主体内容、各层次View)
 * 2.注册事件传递监听
 * 四、管家初始化数据信息
 * 1.管家Activity创建(创建成功才能进行Fragment的创建)
 * 2.问题Fragment初始化和创建
 * <p>
 * 五、 管家的生命周期管理(onResume/onPause/onStop/onDestroy)
 * 1.管家的生命周期交给对应的Extra做处理,使管家活而不累
 */
public final class ProblemHomeActivity extends BaseProblemActivity implements NotifyListener, IProblemContextProvider {

    /**
     * Keys for the restored context and quiz position; the last three name the values packed into
     * the ON_ACTIVITY_RESULT event.
     */
    public static final String KEY_PROBLEM_CONTEXT = "ProblemHomeActivity.KEY_PROBLEM_CONTEXT";
    public static final String KEY_QUIZ_CURRENT_POSITION = "ProblemHomeActivity.KEY_QUIZ_CURRENT_POSITION";
    public static final String KEY_REQUEST_CODE = "ProblemHomeActivity.KEY_REQUEST_CODE";
    public static final String KEY_RESULT_CODE = "ProblemHomeActivity.KEY_RESULT_CODE";
    public static final String KEY_RESULT_DATA = "ProblemHomeActivity.KEY_RESULT_DATA";
    /**
     * 题目工厂配置参数
     */
    @Restore(PatternProvider.KEY_FACTORY_CONFIG)
    private ProblemFactoryConfig mFactoryConfig;
    /**
     * 题目数据配置类
     */
    @Restore(PatternProvider.KEY_DATA_CONFIG)
    private ProblemDataConfig mDataConfig;

    /**
     * 当前题号位置
     */
    @Restore(KEY_QUIZ_CURRENT_POSITION)
    private int mCurQuizPosition;
    /**
     * 当前练习上下文
     */
    @Restore(KEY_PROBLEM_CONTEXT)
    private ProblemContext mProblemContext;
    /**
     * The bundle the configs were read from (saved state or intent extras); it is handed to
     * DramaFactory and to each bar extra's onCreate.
     */
    private Bundle mBundle;

    /**
     * RxJava后台线程调度器
     */
    private Scheduler mBackgroundScheduler = Schedulers.from(new BackgroundThreadExecutor(2, "RxJava Thread"));

    /**
     * 展示Title区域
     */
    private FrameLayout mFlTitleBar;
    /**
     * 展示Bottom区域
     */
    private FrameLayout mFlBottomBar;

    private CustomViewPager mVpQuizBody;

    /**
     * Either bar extra stays null when the bar factory is null or returns no bar, so every use
     * checks for null first.
     */
    private ProblemExtra mTitleBarExtra;
    private ProblemExtra mBottomBarExtra;
    private TipExtraHelper mTipExtraHelper;
    /**
     * Lets only the first ON_PREPARE_QUIZ_READY event pick the start position and build the pager.
     */
    private boolean mIsFirstPrepareQuiz = true;

    private QuizPagerAdapter mQuizPagerAdapter;

    /**
     * Null until initProblemDrama runs in afterCreate; postEvent and registerViewer buffer or drop
     * calls while it is null.
     */
    private ProblemDrama mDrama;
    /**
     * {@link #mDrama}初始化前发出的事件暂存于此,在{@link #mDrama}初始化后传递给{@link #mDrama}
     */
    private List<IEvent> mFailEvent;
    /**
     * {@link #mDrama}初始化前注册的观察者暂存于此,在{@link #mDrama}初始化后注册
     */
    private List<DramaViewer> mFailDramaViewerList;

    public ProblemHomeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_pbm_activity_home;
    }

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        //设置资源的语言
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
        // Order matters: receiveParams fills mDataConfig, setProblemTheme reads it to pick the
        // theme id, and applyTheme uses that id, all before the base class continues creation.
        receiveParams(savedInstanceState);
        setProblemTheme(mDataConfig);
        ProblemThemeManager.applyTheme(this);
        super.preCreate(savedInstanceState);
        Ln.d("success");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //设置资源的语言
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    /**
     * Saved state wins over intent extras, so a recreated activity reuses the bundle it saved
     * rather than the original launch extras.
     */
    private void receiveParams(Bundle savedInstanceState) {
        /*
         * 通过Restore的来恢复参数
         */
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        mBundle = bundle;
        mDataConfig = (ProblemDataConfig) bundle.getSerializable(PatternProvider.KEY_DATA_CONFIG);
        // A missing data config ends creation with IllegalArgumentException, since theme, drama
        // and pager setup all read it.
        if (mDataConfig == null) {
            throw new IllegalArgumentException("mDataConfig is null");
        }

    }

    /**
     * Uses the config's theme id only when it is positive; for example a null config or an id of 0
     * falls back to Hy_Pbm_Theme_Patterns.
     */
    public void setProblemTheme(ProblemDataConfig dataConfig) {
        int currentThemeId = 0;
        if (dataConfig != null) {
            currentThemeId = dataConfig.getCurrentThemeId();
        }
        if (currentThemeId <= 0) {
            currentThemeId = R.style.Hy_Pbm_Theme_Patterns;
        }
        ProblemThemeManager.setCurrentThemeId(currentThemeId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The drama must exist before the views, since the bar extras and tip helper get the same
        // ProblemContext; buffered events and viewers are replayed only after action() starts the
        // drama.
        initProblemDrama();
        initView();
        mDrama.action();
        ifHasFailEventPost();
        ifHasFailDramaViewer();
        Ln.d("success");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each part writes its own state into outState; any of them may be null if afterCreate did
        // not create it.
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onSaveInstanceState(outState);
        }
        if (mBottomBarExtra != null) {
            mBottomBarExtra.onSaveInstanceState(outState);
        }
        if (mTipExtraHelper != null) {
            mTipExtraHelper.onSaveInstanceState(outState);
        }
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

    /**
     * 初始化 drama
     */
    private void initProblemDrama() {
        // A restored context keeps its saved status; only a new one takes its status from the data
        // config, while the problem type is refreshed from the config in both cases.
        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
            mProblemContext.setProblemStatus(mDataConfig.getProblemStatus());
        }
        mProblemContext.setProblemType(mDataConfig.getProblemType());
        mDrama = DramaFactory.getProblemDrama(mProblemContext, mBundle, mDataConfig);
        // Drama work is subscribed on the io scheduler and its results are delivered on the main
        // thread.
        mDrama.setSubscribeScheduler(Schedulers.io());
        mDrama.setUiScheduler(AndroidSchedulers.mainThread());
        mDrama.registerViewer(mDramaViewer);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mFlTitleBar = (FrameLayout) this.findViewById(R.id.fl_title_bar);
        mFlBottomBar = (FrameLayout) this.findViewById(R.id.fl_bottom_bar);
        mVpQuizBody = (CustomViewPager) this.findViewById(R.id.vp_problem_body);
        FrameLayout mFlTip = (FrameLayout) this.findViewById(R.id.fl_tip);
        showTitleBar();
        showBottomBar();
        mTipExtraHelper = new TipExtraHelper(this, this, mProblemContext, mFlTip, FactoryProvider.getHomeTipFactory(mFactoryConfig));
        // The loading tip stays up until setupAdapter either dismisses it or switches it to the
        // empty view, or an early error replaces it.
        mTipExtraHelper.showLoadingView();
        // Swiping between quizzes is turned off when the data config disables the pager.
        mVpQuizBody.setPagingEnabled(!mDataConfig.isDisablePager());



    }

    private void setupAdapter() {
        // With zero quizzes no adapter is made and the empty tip is shown instead.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            mTipExtraHelper.showEmptyView();
        } else {
            // Builds the pager only once; later calls do nothing until ON_RESET_PROBLEM clears
            // mQuizPagerAdapter, which forces a rebuild with the new quiz count.
            if (mQuizPagerAdapter == null) {
                mQuizPagerAdapter = new QuizPagerAdapter(getSupportFragmentManager(), mProblemContext.getCurrentQuizCount());
                mVpQuizBody.setAdapter(mQuizPagerAdapter);
                // Removing before adding keeps the listener registered once even when the pager is
                // rebuilt after a reset.
                mVpQuizBody.removeOnPageChangeListener(mOnPageChangeListener);
                mVpQuizBody.addOnPageChangeListener(mOnPageChangeListener);
                // Jumps straight to the start position without a scroll animation.
                mVpQuizBody.setCurrentItem(mCurQuizPosition, false);
                mTipExtraHelper.dismissTipView();
            }
        }
    }

    private void showTitleBar() {
        // Both bars come from the same bar factory chosen by the factory config; a null factory
        // leaves both bars empty.
        AbsBarFactory barFactory = FactoryProvider.getBarFactory(mFactoryConfig);
        if (barFactory != null) {
            mTitleBarExtra = barFactory.getTitleBar(mProblemContext);
            if (mTitleBarExtra != null) {
                mTitleBarExtra.launch(this, mFlTitleBar, this, mProblemContext);
                mTitleBarExtra.onCreate(mBundle);
            }
        }

    }

    private void showBottomBar() {
        AbsBarFactory barFactory = FactoryProvider.getBarFactory(mFactoryConfig);
        if (barFactory != null) {
            mBottomBarExtra = barFactory.getBottomBar(mProblemContext);
            if (mBottomBarExtra != null) {
                mBottomBarExtra.launch(this, mFlBottomBar, this, mProblemContext);
                mBottomBarExtra.onCreate(mBundle);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ln.d("success");
        // Lifecycle calls are forwarded to each existing extra after the base class has handled
        // them.
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onResume();
        }

        if (mBottomBarExtra != null) {
            mBottomBarExtra.onResume();
        }

        if (mTipExtraHelper != null) {
            mTipExtraHelper.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Ln.d("success");
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onPause();
        }

        if (mBottomBarExtra != null) {
            mBottomBarExtra.onPause();
        }
        if (mTipExtraHelper != null) {
            mTipExtraHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Ln.d("success");
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onStop();
        }

        if (mBottomBarExtra != null) {
            mBottomBarExtra.onStop();
        }
        if (mTipExtraHelper != null) {
            mTipExtraHelper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ln.d("success");
        if (mTitleBarExtra != null) {
            mTitleBarExtra.onDestroy();
        }
        if (mBottomBarExtra != null) {
            mBottomBarExtra.onDestroy();
        }
        if (mTipExtraHelper != null) {
            mTipExtraHelper.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, result code and returned intent are wrapped into one event for the drama;
        // if the drama is not yet created the event is dropped, since postEvent buffers only
        // quiz-ready events.
        Arguments arguments = Arguments.create();
        arguments.putInt(KEY_REQUEST_CODE, requestCode);
        arguments.putInt(KEY_RESULT_CODE, resultCode);
        arguments.putParcelable(KEY_RESULT_DATA, data);
        postEvent(FlowEvent.create("problem.ON_ACTIVITY_RESULT", arguments.get()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a drama exists, Back is consumed and turned into ON_TRY_EXIT; the activity closes
        // only when the drama answers with ON_EXIT.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrama != null) {
                mDrama.postEvent("problem.ON_TRY_EXIT");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reports the new page first, then marks the page being left as done before updating
            // the stored position; for example a swipe from 2 to 3 posts a pager change for 3,
            // ON_QUIZ_DONE for 2, then stores 3. Selecting page 0 never posts a done event.
            postEvent("problem.ON_QUIZ_PAGER_CHANGE", position);
            if (position > 0 && mProblemContext.isNormalResponseType()) {
                int preQuizPos = mCurQuizPosition;
                postEvent("problem.core.ON_QUIZ_DONE", preQuizPos);//滑动切换后,通知之前的题目已完成
            }
            mCurQuizPosition = position;
        }

        // True from the start of a drag until the pager settles or goes idle; reaching idle while
        // still true means the drag ended without moving to another page.
        boolean mDragging = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            Ln.d("state=" + state);
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Closes the soft keyboard as soon as the user starts dragging between quizzes.
                KeyBoardUtil.hideSoftKeyBoard(mVpQuizBody);
            }

            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING: {
                    mDragging = true;
                    break;
                }
                case ViewPager.SCROLL_STATE_SETTLING: {
                    mDragging = false;
                    break;
                }
                case ViewPager.SCROLL_STATE_IDLE: {
                    //到达最后一页后再次拖动并松开
                    if (mQuizPagerAdapter != null && mVpQuizBody.getCurrentItem() == mQuizPagerAdapter.getCount() - 1 && mDragging) {
                        Ln.e("next");
                    }
                    mDragging = false;
                    break;
                }
            }
        }
    };


    @Override
    public ProblemContext getProblemContext() {
        return mProblemContext;
    }


    @Override
    public ProblemDataConfig getProblemDataConfig() {
        return mDataConfig;
    }

    @Override
    public ProblemFactoryConfig getProblemFactoryConfig() {
        return mFactoryConfig;
    }


    /**
     * Creates the buffer lazily and keeps events in arrival order for replay.
     */
    private void addFailEvent(IEvent iEvent) {
        if (mFailEvent == null) {
            mFailEvent = new ArrayList<IEvent>();
        }
        mFailEvent.add(iEvent);
    }

    /**
     * Replays and clears the buffer only once the drama exists; called from afterCreate right
     * after action().
     */
    private void ifHasFailEventPost() {
        if (mFailEvent != null && !mFailEvent.isEmpty()) {
            if (mDrama != null) {
                for (IEvent iEvent : mFailEvent) {
                    postEvent(iEvent);
                }
                mFailEvent.clear();
            }
        }
    }

    private void addFailViewer(DramaViewer dramaViewer) {
        if (mFailDramaViewerList == null) {
            mFailDramaViewerList = new ArrayList<DramaViewer>();
        }
        mFailDramaViewerList.add(dramaViewer);
    }

    /**
     * Registers each buffered viewer with the now-created drama, then clears the list so none is
     * registered twice.
     */
    private void ifHasFailDramaViewer() {
        if (mFailDramaViewerList != null && !mFailDramaViewerList.isEmpty()) {
            if (mDrama != null) {
                for (DramaViewer dramaViewer : mFailDramaViewerList) {
                    registerViewer(dramaViewer);
                }
                mFailDramaViewerList.clear();
            }
        }
    }

    @Override
    public int getCurrentQuizPosition() {
        return mCurQuizPosition;
    }

    @Override
    public void postEvent(IEvent iEvent) {
        // Before the drama exists, only ON_PREPARE_QUIZ_READY is kept for replay; any other event
        // is dropped.
        if (mDrama != null) {
            mDrama.postEvent(iEvent);
        } else {
            if ("problem.core.ON_PREPARE_QUIZ_READY".equals(iEvent.getName())) {
                addFailEvent(iEvent);
            }
        }
    }

    @Override
    public void postEvent(String eventName) {
        // Unlike the event overload, a name posted before the drama exists is dropped.
        if (mDrama != null) {
            mDrama.postEvent(eventName);
        }
    }

    @Override
    public void postEvent(final String eventName, final int position) {
        // Wraps the position under the core QUIZ_POSITION key, the same key the viewer below reads
        // back.
        postEvent(FlowEvent.create(eventName, Arguments.create().putInt("problem.core.QUIZ_POSITION", position).get()));
    }

    @Override
    public void registerViewer(DramaViewer viewer) {
        // Viewers registered before the drama exists are buffered and registered in afterCreate.
        if (mDrama != null) {
            mDrama.registerViewer(viewer);
        } else {
            addFailViewer(viewer);
        }
    }

    /**
     * 主体页面适配器
     */
    public class QuizPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page count fixed when the adapter is built; a changed quiz count needs a reset to
         * rebuild the adapter.
         */
        private int mCount;

        public QuizPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.mCount = count;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        @Override
        public Fragment getItem(int i) {
            // Each page is a new QuizBodyFragment for index i; as a state adapter, pages far from
            // the current one are destroyed and their state saved.
            return QuizBodyFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return mCount;
        }
    }

    /**
     * 接收练习事件的观察者
     */
    private DramaViewer mDramaViewer = new DramaViewer() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onReceiveEvent(final ProblemContext currentQuiz, IEvent iEvent) {
            switch (iEvent.getName()) {

                case "problem.core.ON_PREPARE_QUIZ_READY": {

                    // Only the first ready event sets the start position, so later ones cannot
                    // move the user; without a position in the event the restored position is
                    // kept.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        mCurQuizPosition = iEvent.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                        //防止跳转第几题超出题目的总数目的异常
                        if (mCurQuizPosition >= currentQuiz.getCurrentQuizCount()) {
                            // Clamps to the last quiz, e.g. a request for 12 with 10 quizzes
                            // becomes 9; with 0 quizzes it becomes -1, but setupAdapter then only
                            // shows the empty view.
                            mCurQuizPosition = currentQuiz.getCurrentQuizCount() - 1;
                        }
                        setupAdapter();
                    }
                    break;
                }
                case "problem.ON_QUIZ_POSITION_CHANGE": {
                    int position = iEvent.getData().getInt("problem.core.QUIZ_POSITION");
                    // Negative positions are ignored, and the pager must already be found by
                    // initView.
                    if (position >= 0 && mVpQuizBody != null) {
                        mVpQuizBody.setCurrentItem(position, false);
                    }
                    break;
                }
                case "problem.ON_RESET_PROBLEM":
                    // Drops the old adapter so setupAdapter builds a new one for the reset
                    // problem, starting at the given position or at 0.
                    mCurQuizPosition = iEvent.getData().getInt("problem.core.QUIZ_POSITION", 0);
                    mQuizPagerAdapter = null;
                    setupAdapter();
                    break;

                case "problem.ON_SHOW_ERROR_VIEW": {

                    //显示错误页面
                    Bundle bundle = iEvent.getData();
                    ProblemErrorEntry problemErrorEntry = (ProblemErrorEntry) bundle.getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    if (problemErrorEntry != null) {
                        String errorEventName = problemErrorEntry.getErrorEventName();
                        // Only errors raised while starting, creating or preparing quizzes replace
                        // the tip area; errors from any other event leave the screen as it is.
                        switch (errorEventName) {
                            case "problem.core.ON_START":
                            case "problem.core.ON_CREATE":
                                //只有在界面还没有加载数据之前,才可以改变Tip区域内容
                            case "problem.core.ON_PREPARE_QUIZ":
                                mTipExtraHelper.showErrorView(problemErrorEntry);
                                break;
                        }
                    }

                    break;
                }
                case "problem.ON_EXIT":
                    // Closes the activity once the drama has decided the exit, usually after the
                    // ON_TRY_EXIT sent by Back.
                    finish();
                default:
                    break;
            }
        }
    };


}
