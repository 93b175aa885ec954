/*
 * Hosts the main tabbed screen: a bottom tab bar (FootTabBar) plus a frame into which the selected
 * tab's Fragment is swapped. onCreate reads the page id from the launching intent, builds the tab
 * bar, picks the starting tab (saved state, else the configured default adjusted to the tab
 * count), and registers a local broadcast receiver for finish, exit and tab-reset requests. Tab
 * taps arrive through onTabClicked and go to goNewTabPage, which either opens the tab's URL as a
 * separate page or calls startTargetActivity to create the tab's Fragment by reflection and
 * replace the frame. mCurrentIndex and mLastTagUri record which tab is shown; goTabPage, resetTags
 * and hasTabPage read them. Key events go to the shown fragment when it implements
 * IKeyEventInterface, otherwise to mCallKeyBack, and onCreate/onResume also report one-time
 * startup timings.
 */
package com.nd.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.defaultBusiness.CallForKeyCodeBackIsHomeImp;
import com.nd.component.utils.LocalActivityManagerHelper;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 业务主框架页
 */
public class FragmentContainerActivity extends FragmentActivity implements IContainInterface ,IContainerView{
    /**
     * Bundle key under which onSaveInstanceState stores mCurrentIndex and onCreate reads it back
     * on re-creation.
     */
    public static final String PARAM_INDEX = "index";
    private static final String TAG = "FragmentContainerActivity";

    private static final String STATES_KEY ="android:states";
    /**
     * Written only by setMainItem and by the restore in onCreate; goNewTabPage compares a tapped
     * index against it to decide whether the tab really changes.
     */
    private int mCurrentIndex = 0; //当前的主页
    FootTabBar mFootTabBar;
    private String mComPonentId = null;
    /**
     * Page URL of the tab last started by startTargetActivity; goTabPage ignores a request for
     * this same URL, and resetTags falls back to it when no source URI matches.
     */
    private String mLastTagUri = "";
    /**
     * Copied from the tapped tab's info in goNewTabPage; hasTabPage clears it and reports false
     * once while it is set.
     */
    private boolean mNotSwitchTab ;
    private boolean mIsUseDataAnalytics = true;//是否使用统计功能
    /**
     * Uses the runtime class, so a subclass reports its own simple name in the
     * onPageStart/onPageEnd analytics events.
     */
    private String pageName = getClass().getSimpleName();
    // 主广播接收器
    private BroadcastReceiver mReceiver;
    /**
     * Set in onCreate and nulled in onDestroy right after the receiver is unregistered.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    // 按键事件回调
    private ICallForKeyCodeBack mCallKeyBack;
    /**
     * Makes the first-tab timing in startTargetActivity be reported only once per activity
     * instance.
     */
    private boolean haveRecord = false;
    /**
     * Taken from the "pageid" extra, replaced by "tab" when that extra is missing, then passed
     * through getOptimizePageId before it builds the tab bar and the tag count.
     */
    private String mPageId = null;
    /**
     * Duration in ms of the first fragment switch; onResume subtracts it from the container
     * lifetime it reports.
     */
    private long firstTabInitTime = 0;

    /**
     * Set at the start of onCreate and zeroed after the first onResume report, so the startup
     * metrics are sent only once.
     */
    private long onCreateBeginTime = 0;
    /**
     * Marks the end of onCreate; the first onResume reports the time elapsed since then and sets
     * it back to 0.
     */
    long onCreateEndTime = 0;
    /**
     * Created in onCreate, exposed through getSkin and released in onDestroy.
     */
    private Skin mSkin;
    // 主页面框架
    private FrameLayout mContainer;
    private static final String preUrl = "http://portal.example/client";

    /**
     * Order matters here: the tab bar must exist before initComponent and getTabSize run, the
     * starting index must be settled before initComponentValue, and the receiver and key handler
     * are installed after the tabs are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        //记录初始化时间
        onCreateBeginTime = System.currentTimeMillis();

        setContentView(R.layout.maincomponent_activity_main_fragment_container);
        //  初始化系统 状态栏的颜色
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        //记录主页面页面是由哪个组件启动
        if(getIntent()!=null){
            mComPonentId = getIntent().getStringExtra("key_maincomponent_id");
            //pageid
            mPageId = getIntent().getStringExtra("pageid");
            // Only a missing "pageid" extra falls back to "tab"; when getIntent() is null the id
            // stays null and is passed on to getOptimizePageId as is.
            if(mPageId == null) {
                //使用默认的tab 页面id
                Logger.i(TAG,"mainContainer \u4f20\u5165\u7684\u53c2\u6570 mPageId \u662f null\uff0c\u5c06\u542f\u7528\u9ed8\u8ba4\u7684id tab");
                mPageId = "tab";
            }
            Logger.i(TAG,"\u5f53\u524d\u7684\u9875\u9762id \u662f" + mPageId);
        }

        //获取优化后的页面id
        mPageId = MainComponentUtils.getOptimizePageId(mPageId);

        //获取消息小红点数
        MainComponentTagsUtils.getNewTabCount(this, mPageId, MainContainerActivityHelper.isOpenSelf());
        // Resets the index to 0 before the tab bar exists, so any path below that does not assign
        // it leaves the first tab selected.
        setMainItem(0);
        Logger.i(TAG,"before init tab item");
         //初始化 tab item
        mFootTabBar = new FootTabBar(this, mPageId);
        Logger.i(TAG,"after init tab item");
        // app 校验
        if(checkConfig()) {
            initComponent();
            // A restored index takes precedence over the configured default, so re-creation
            // returns to the tab that was showing.
            if(savedInstanceState!=null){
                mCurrentIndex = savedInstanceState.getInt(PARAM_INDEX);
            }
            else{
                //初始化mCurrentIndex为正确的值
                int defaultTabIndex = getDefaultTabIndex();
                int tabSize = mFootTabBar.getTabSize();
                if(tabSize > 0){
                    // A default larger than the tab count wraps around: with default 7 and 3 tabs,
                    // 7 % 3 = 1. A default equal to the count is left as is, and
                    // startTargetActivity later maps any index at or beyond the count to 0.
                    if(defaultTabIndex > tabSize){
                        Logger.i(TAG,"\u6253\u5f00\u5e94\u7528\u65f6\u9ed8\u8ba4\u7684TAB\u4f4d\u7f6e\uff08\u4ece0\u5f00\u59cb\uff09\u503c\uff08"+defaultTabIndex+"\uff09\u5927\u4e8eTAB\u6570\uff08"+tabSize+")");
                        defaultTabIndex = defaultTabIndex%tabSize;
                        Logger.i(TAG,"\u6253\u5f00\u5e94\u7528\u65f6\u9ed8\u8ba4\u7684TAB\u4f4d\u7f6e\uff08\u4ece0\u5f00\u59cb\uff09\u503c\u5bf9TAB\u6570\u53d6\u4f59\u6570("+defaultTabIndex+")");
                    }
                    else if(defaultTabIndex < 0){
                        defaultTabIndex = 0;
                        Logger.i(TAG,"\u6253\u5f00\u5e94\u7528\u65f6\u9ed8\u8ba4\u7684TAB\u4f4d\u7f6e\uff08\u4ece0\u5f00\u59cb\uff09\u503c\uff08"+defaultTabIndex+"\uff09\u5c0f\u4e8e0\uff0c\u8bbe\u7f6e\u4e3a0");
                    }
                    mCurrentIndex = defaultTabIndex;
                }
                else{
                    Logger.i(TAG,"TAB\u6570\u4e3a0\uff0c\u4e0d\u8bbe\u7f6e\u6253\u5f00\u5e94\u7528\u65f6\u9ed8\u8ba4\u7684TAB\u4f4d\u7f6e");
                }
            }
            //初始化 显示页面
            mFootTabBar.initComponentValue();
        }
        // 注册主广播接收器（接收来自各栏目的结束消息事件）
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Three actions arrive on this one receiver: finish the container, finish and exit the
        // application, or rebuild the tabs.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY");
        filter.addAction("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION");
        filter.addAction("reset.tag.when.change");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both finish and exit close this activity; only the exit action then calls
                // doExitApplication, and the reset action passes the broadcast intent to resetTags
                // as the source of "source_uri".
                if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY")) {
                    // 结束主界面（刷新）
                    FragmentContainerActivity.this.finish();
                } else if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION")) {
                    // 结束主界面（退出）
                    FragmentContainerActivity.this.finish();
                    ProtocolUtils.doExitApplication();
                } else if(intent.getAction().equals("reset.tag.when.change")){
                    resetTags(intent);
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process are
        // received; onDestroy unregisters it.
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
        // Starts with CallForKeyCodeBackIsHomeImp and switches to any handler registered with
        // MainComManager; setCallKeyBack can replace it later.
        mCallKeyBack = new CallForKeyCodeBackIsHomeImp();
        ICallForKeyCodeBack haveRegister = MainComManager.instance().getCallForKeyCodeBack();
        if(haveRegister!=null)
            mCallKeyBack = haveRegister;
        // Hands this activity to the main component; destroyContext in onDestroy undoes it.
        saveContext();
        //调用统计
        useDataAnalytics();
        // Reports onCreate's duration in ms; onCreateEndTime below is the start point of the
        // onResume measurement.
        DataCollection.stopMethodTracing (this,"appFactoryPerformance","app_life_timetab_onCreate",(System.currentTimeMillis()-onCreateBeginTime)+"");
        onCreateEndTime = System.currentTimeMillis();
    }

    /**
     * 开启页面停留时长统计
     */
    private void useDataAnalytics(){
        MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        // Sends openActivityDurationTrack with false once per onCreate when analytics is on.
        if(mIsUseDataAnalytics){
            MainComponentUtils.sentDataAnalyticsEvent(FragmentContainerActivity.this, "openActivityDurationTrack",false);
        }
    }
    /**
     * 获取默认显示的tab索引位置
     * @return
     */
    private int getDefaultTabIndex(){
        // Falls back to 0 when the main component is missing; the property itself also defaults to
        // 0.
        int defaultTabIndex = 0;
        MainComponent mainComponent =  (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if (mainComponent != null) {
            defaultTabIndex = mainComponent.getPropertyInt("default_tab_index",0);
            Logger.d(TAG,"\u6253\u5f00\u5e94\u7528\u65f6\u9ed8\u8ba4\u7684TAB\u4f4d\u7f6e\uff08\u4ece0\u5f00\u59cb\uff1a"+defaultTabIndex);
        }
        return defaultTabIndex;
    }
    /**
     * onCreate reads this value back only when it receives a non-null savedInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前tab位置
        outState.putInt(PARAM_INDEX,mCurrentIndex);
    }
    /***
     * 初始化控件内容
     */
    private void initComponent() {
        // 初始化视图
        mFootTabBar.getTabSize();
        // 底层框架
        mContainer = (FrameLayout) findViewById(R.id.main_frame_layout);
        // 隐藏底部导航条
        ComponentBase mainComponent =  AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        // The tab bar is hidden only when "is_show_tab" is explicitly false; the default is true.
        if (mainComponent != null) {
        	boolean isShowTab = mainComponent.getPropertyBool("is_show_tab", true);
        	if(!isShowTab){
                mFootTabBar.setVisibility(View.GONE);
            }
            IConfigBean iConfigBean = mainComponent.getComponentConfigBean();
            if (iConfigBean != null) {
                String windowSoftInputMode = (iConfigBean.getProperty("window_soft_input_mode",null));
                //当没有设置 windowSoftInputMode 时，使用AndroidManifest配置文件中的属性
                int mode = MainComponentUtils.getWindowSoftInputMode(windowSoftInputMode);
                // getWindowSoftInputMode returns -1 when "window_soft_input_mode" is not
                // configured; the window then keeps the manifest setting.
                if(mode != -1){    //有设置
                    //mode 由adjustUnspecified state 并且 不含 adjust flag时，添加 AndroidManifest 中配置的 adjust
                    if((mode&0xf0) == 0){
                        //由adjustUnspecified state 并且 不含 adjust flag
                        ActivityInfo info = null;
                        // On NameNotFoundException info stays null and the configured mode is
                        // applied without the manifest's adjust bits.
                        try {
                            info = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.e(TAG, "get Activity Info fail");
                        }
                        if(info != null){
                            // 0xf0 is the adjust mask; when the configured mode has no adjust
                            // bits, the manifest's softInputMode is ORed in, e.g. configured
                            // stateHidden 0x2 with manifest adjustResize 0x10 gives 0x12.
                            mode |= info.softInputMode;
                        }
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | mode);
                }
                else{
                    Logger.i(TAG,"\u6ca1\u6709\u8bbe\u7f6e\u8f6f\u952e\u76d8\u5c5e\u6027-------");
                }
            }
            else{
                Logger.w(TAG,"\u65e0\u6cd5\u8bfb\u53d6XML\u7f16\u8f91\u5668\u8f6f\u952e\u76d8\u914d\u7f6e-------");
            }
		}
        // Runs whether or not the main component was found.
        mFootTabBar.initComponent();

    }


    /** app 校验 */
    private boolean checkConfig() {
        // Returns true, so onCreate and resetTags always run their initialisation branch.
        return true;

    }
    /**
     * 初始化底部导航视图 并监听
     */
    private void initOrResetFootView() {
        mFootTabBar.initOrResetFootView();

    }

    /**
     * The only method that changes mCurrentIndex after onCreate.
     */
    private void setMainItem(int mainIndex) {
        mCurrentIndex = mainIndex;
    }

    /**
     * 进入新页面
     */
    private void goNewTabPage(int newIndex) {
        // An index with no tab info leaves acId and pageUri null and keeps mNotSwitchTab at its
        // previous value.
        TabItemInfo tabItemInfo =  mFootTabBar.getTabItemInfo(newIndex);
        String acId = null;
        PageUri pageUri = null;
        if(tabItemInfo!=null){
            acId = tabItemInfo.getId();
            pageUri = tabItemInfo.getCurrentUrl();
            mNotSwitchTab = tabItemInfo.isNotSwitchTab();
        }
        // A non-switching tab opens its URL as a separate page via goPage; the current fragment
        // stays and is told isChange=false.
        if(mNotSwitchTab){
            //不做页面切换，主动跳转二级页面
            String newUrl = MainComponentUtils.resetUrlParam(pageUri);
            AppFactory.instance().goPage(this,newUrl);
            noticeOnClick(false,acId);
        }
        else {
            // 当前索引不等于新索引是代表切换页面
            if (newIndex == mCurrentIndex) {
                //避免当前选中请求重复数据
                noticeOnClick(false,acId);
            } else {
                // 根据新的索引刷新页面
                startTargetActivity(newIndex);
                // Runs after startTargetActivity has executed its transactions, so the listener
                // found here is the newly created fragment and receives isChange=true.
                noticeOnClick(true,acId);
            }
        }
    }

    /**
     * Shows the tab at index: hides the keyboard, updates mCurrentIndex and mLastTagUri, creates
     * the tab's Fragment from its class name, merges its arguments, replaces the frame
     * synchronously, records the first-switch timing, then refreshes the tab bar and status bar
     * color.
     */
    private void startTargetActivity(int index) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden only when a focused view with a window token exists.
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        long beginTimemills ;
        int nTabItemCount = mFootTabBar.getTabSize();
        // With no tabs nothing is shown or changed.
        if(nTabItemCount > 0) {
            Fragment fragment = null;
            // 索引不能越界
            if (index >= nTabItemCount) {
                // An out-of-range index falls back to the first tab, e.g. index 5 with 3 tabs
                // shows tab 0.
                index = 0;
            }
            setMainItem(index);
            TabItemInfo tabItemInfo = mFootTabBar.getTabItemInfo(index);
            if (tabItemInfo != null) {
                // mCurrentIndex and mLastTagUri are updated before the fragment is created, so
                // they change even when the class below cannot be instantiated.
                mLastTagUri = tabItemInfo.getCurrentUrl().getPageUrl();
                FragmentManager fragmentManager = getSupportFragmentManager();
                PageWrapper wrapper = tabItemInfo.getPageWrapper();
                try {
                    // Reflection needs a class with an accessible no-argument constructor; any of
                    // the caught exceptions is logged and leaves fragment null, so the frame is
                    // not replaced.
                    Class className = Class.forName(tabItemInfo.getClassName());
                    Object object = className.newInstance();
                    if (object instanceof Fragment) {
                        fragment = (Fragment) className.newInstance();
                    } 
                } catch (ClassNotFoundException e) {
                    Logger.e(TAG, e.getMessage());
                } catch (InstantiationException e) {
                    Logger.e(TAG, e.getMessage());
                } catch (IllegalAccessException e) {
                    Logger.e(TAG, e.getMessage());
                }
                if (fragment != null) {
                    // Extras from the page wrapper's intent go in first and the tab's own bundle
                    // after, so on a duplicate key the tab bundle's value wins.
                    Bundle bundle = new Bundle();
                    Intent intent = wrapper.getIntent();
                    if (intent != null && intent.getExtras() != null) {
                        bundle.putAll(intent.getExtras());
                    }
                    if (tabItemInfo.getBundle() != null) {
                        bundle.putAll(tabItemInfo.getBundle());
                    }
                    fragment.setArguments(bundle);
                    // Looked up before the replace so the previous fragment can still be found and
                    // removed afterwards.
                    Fragment preFragment = fragmentManager.findFragmentById(R.id.main_frame_layout);

                    beginTimemills = System.currentTimeMillis();
                    // The fragment is tagged with the tab id.
                    fragmentManager.beginTransaction().replace(R.id.main_frame_layout, fragment,tabItemInfo.getId()).commit();
                    if (preFragment != null) {
                        fragmentManager.beginTransaction().remove(preFragment).commit();
                    }
                    // Runs both commits now instead of later, so findFragmentById in noticeOnClick
                    // and setStatusBarColor returns the new fragment.
                    fragmentManager.executePendingTransactions();
                    // beginTimemills covers only the transactions; the first switch's duration is
                    // kept in firstTabInitTime for onResume.
                    if(!haveRecord) {
                        // 记录状态到第一个tab 切换时间
                        DataCollection.stopMethodTracing (this, "appFactoryPerformance", "startTabView", ProtocolUtils.getPerInfo("startTabView", tabItemInfo.getClassName(), false,beginTimemills +""));
                        firstTabInitTime = (System.currentTimeMillis()-beginTimemills);
                        DataCollection.stopMethodTracing (this, "appFactoryPerformance", "app_life_timetab_startActivity", firstTabInitTime +"");
                        haveRecord = true;

                    }
                    initOrResetFootView();
                    //设置状态栏颜色
                    setStatusBarColor(tabItemInfo.getId());
                }
            }
        }
    }

    /**
     * Forwards a tab tap to the fragment now in the frame when it implements ItemOnClickListener;
     * isChange is true only when startTargetActivity has just replaced it.
     */
    private void noticeOnClick(boolean isChange,String acId){
        Fragment fragment =  getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        boolean isShould = fragment instanceof ItemOnClickListener;
        LogHandler.d(TAG, "\u8c03\u7528\u5b50\u754c\u9762\u54cd\u5e94\u70b9\u51fb\u4e8b\u4ef6 \u8c03\u7528 " + isShould+" the class is "+(fragment != null ? fragment.getClass().getName() : "currentFragment is null") + " isChange =" + isChange);
        if(isShould) {
            ItemOnClickListener lis = (ItemOnClickListener) fragment;
            lis.itemOnClick(isChange);
        }
    }


    @Override
    public void onResume() {
        // onCreateEndTime is non-zero only on the first resume after onCreate; zeroing it keeps
        // this report from repeating.
        if(onCreateEndTime>0) {
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_timetab_onResume", System.currentTimeMillis() - onCreateEndTime + "");
            DataCollection.stopAllMethodTracing();
            onCreateEndTime = 0;
        }
        // Reloads the current user before super.onResume so the fragments resuming after it can
        // see a user.
        resetUser();
        super.onResume();
        AppFactory.instance().triggerEvent(this,"event_send_open_tab_activity",null);
        //发送消息小红点个数
        MapScriptable table = new MapScriptable<>();
        int newCount;
        try {
            newCount = MainComponentTagsUtils.getNewCountFromMore(this);
            table.put("new_tab_num", newCount);
            table.put("show_red_msg", newCount > 0);
            AppFactory.instance().triggerEvent(this, "event_send_new_tab_count", table);
        } catch (Exception e) {
            Logger.w(TAG,"trigger event for new tab count fail!");
        }

        //检查版本升级
        AppUpdate.instance().beginCheckUpdate(this, new DefaultAppUpdateListener(this, false)
                , false, false,this.getClass().getName());
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(FragmentContainerActivity.this, "onPageStart",pageName);
            MainComponentUtils.sentDataAnalyticsEvent(FragmentContainerActivity.this, "onresume",null);
        }
        //标记组件初始化完成
        ComponentManager.isInitFinished = true;
        if(onCreateBeginTime>0) {
            // Time from onCreate start minus the first tab switch, e.g. onCreate at 0 ms, now at
            // 1500 ms, first switch 300 ms gives 1200.
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_time_main_container_activity", System.currentTimeMillis() - onCreateBeginTime-firstTabInitTime + "");
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", "startApp", ProtocolUtils.getPerInfo("startApp", "startApp", false, "" + MainComponentUtils.getBeginTimeMills()));
            DataCollection.stopAllMethodTracing();
            onCreateBeginTime = 0;
        }
        Logger.i("appPerformance"," end FragmentContainerActivity  onResume ");
    }

    /**
     * Loads the user from the database only when no current user is set.
     */
    private void resetUser() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            UCManager.getInstance().initCurrentUserFromDBIfExisted();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the onPageStart/onresume events sent in onResume.
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(FragmentContainerActivity.this, "onPageEnd",pageName);
            MainComponentUtils.sentDataAnalyticsEvent(FragmentContainerActivity.this, "onpause",null);
        }
        AppFactory.instance().triggerEvent(this,"event_send_close_tab_activity",null);
    }

    /**
     * The receiver is unregistered before the container views, skin and component context are
     * released, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        mFootTabBar.onDestroy();
        //反注册广播接收器
        if(mReceiver!=null) {
            if(mLocalBroadcastManager!=null){
                mLocalBroadcastManager.unregisterReceiver(mReceiver);
                mLocalBroadcastManager = null;
            }
            mReceiver = null;
        }
        //取消升级更新检查
        cancelCheckUpdate();
        AppUpdate.instance().destroy();
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mSkin.destory();
        destroyContext();
        LocalActivityManagerHelper.onDestroy(this);
        mCallKeyBack = null;
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK rebuilds the tabs from the returned intent's
        // "source_uri".
        if(requestCode == 101 && resultCode == Activity.RESULT_OK){
            resetTags(data);
        }
    }

    /**
     * 重置底部 tabs
     * @param data 传递过来的参数
     */
    private void resetTags(Intent data) {
        // Index 0 stands both for "no match" and for the first tab, so a source URI matching tab 0
        // still falls through to the mLastTagUri lookup below.
        int index = 0;
        if(data!=null) {
            String uri1 = data.getStringExtra("source_uri");
            // The extra is compared as given against URL-encoded tab URLs, so it matches only when
            // it arrives already encoded.
            if (!TextUtils.isEmpty(uri1)) {
                index = getCurIndex(uri1);
            }
        }
        if((index == 0)
                && (!TextUtils.isEmpty(mLastTagUri))){
            try {
                // mLastTagUri is encoded first because getCurIndex compares encoded forms, e.g. "a
                // b" becomes "a+b" on both sides.
                index = getCurIndex(URLEncoder.encode(mLastTagUri, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG ,"resetTags  UnsupportedEncodingException "+e.getMessage());
            }
        }
        // The tab bar is reset and the component re-initialised after the index is chosen, so the
        // rebuilt tabs start from it.
        setMainItem(index);

        //重置tab
        mFootTabBar.onResetTags();

        // app 校验
        if(checkConfig()) {
            initComponent();
            mFootTabBar.initComponentValue();
        }
    }

    //通过url 编码 匹配当前下标
    private int getCurIndex(String uri1) {
        // Returns the first tab whose UTF-8 URL-encoded page URL equals uri1, or 0 when none does
        // or there are no tabs.
        int nTabCount = mFootTabBar.getTabSize();
        for (int i = 0; i < nTabCount; i++) {
            try {
                String uri2 = URLEncoder.encode(mFootTabBar.getTabItemInfo(i).getCurrentUrl().getPageUrl(), "utf-8");
                if (TextUtils.equals(uri1, uri2)) {
                    return i;
                }
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG ,"getCurIndex()  UnsupportedEncodingException "+e.getMessage());
            }
        }
        return 0;
    }

    /**
     * A fragment implementing IKeyEventInterface gets every key event and mCallKeyBack is skipped;
     * otherwise mCallKeyBack is asked. With no fragment in the frame neither is asked, and any
     * unconsumed event continues to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsume = false;
        FragmentManager mgr = getSupportFragmentManager();
        // 获取当前页面
        Fragment fragment = mgr.findFragmentById(R.id.main_frame_layout);
        if (fragment != null) {
            if (fragment instanceof IKeyEventInterface) {
                IKeyEventInterface iKeyEventInterface = (IKeyEventInterface)fragment;
                isConsume = iKeyEventInterface.ndDispatchKeyEvent(event);
            } else if(isCallKeyBack() && mCallKeyBack != null) {
                isConsume = mCallKeyBack.callForKeyCodeBack(this, event);
            }
        }
        return isConsume || super.dispatchKeyEvent(event);
    }

    /**
     * Package-private hook that currently enables mCallKeyBack in both key paths.
     */
    boolean isCallKeyBack(){
        return true ;
    }

    /**
     * Reached only when dispatchKeyEvent did not consume the event, through
     * super.dispatchKeyEvent, so mCallKeyBack may be asked a second time about the same key-up.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(isCallKeyBack()){
            boolean result = mCallKeyBack.callForKeyCodeBack(this,event);
            if(result)
                return true;
        }
       return super.onKeyUp(keyCode,event);
    }

    /**
     * 设置keyback 回调接口
     * @param call
     */
    public void setCallKeyBack (ICallForKeyCodeBack call){
        // Replaces the handler chosen in onCreate.
        this.mCallKeyBack = call;
    }



    /**
     * 取消检查版本升级
     */
    private void cancelCheckUpdate(){
        // Only a task still RUNNING is cancelled and dropped.
        if(mUpdateAsyncTask !=null){
            if(mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
                mUpdateAsyncTask.cancel(true);
                mUpdateAsyncTask = null;
            }
        }
    }
    private AsyncTask mUpdateAsyncTask;

    /**
     * Stores this activity in the main component; paired with destroyContext in onDestroy.
     */
    private void saveContext(){
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if(mainComponent!=null){
            mainComponent.saveContext(this);
            LogHandler.i(TAG,"save FragmentContainerActivity context");
        }
    }
    private void destroyContext(){
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if(mainComponent!=null){
            mainComponent.destroyContext();
            LogHandler.i(TAG,"destroy FragmentContainerActivity context");
        }
    }


    /**
     * True only when some tab's current page URL equals uri exactly (not encoded); tabs without a
     * URL are skipped. With no tabs it is false, and while mNotSwitchTab is set the flag is
     * cleared and false is returned once.
     */
    @Override
    public boolean hasTabPage(String uri) {
        Logger.i(TAG,"\u5224\u65ad\u6846\u67b6\u9875\u9762\u4e2d\u662f\u5426\u542b\u6709\u8be5tab\u9875\u9762\uff0c uri = "+ uri);
        boolean bHasTabPage = false;
        int nTabSize = mFootTabBar.getTabSize();
        if(nTabSize <= 0){
            Logger.w(TAG,"tab\u4fe1\u606f\u96c6\u5408\u4e3a\u7a7a\uff0c\u65e0\u6cd5gopage");
        }else{
            if(mNotSwitchTab) {
                mNotSwitchTab = false;
                Logger.i(TAG,"\u8be5tab\u9875\u9762\u4e0d\u505a\u5207\u6362\uff0c\u76f4\u63a5\u8df3\u8f6c\u4e8c\u7ea7\u9875\u9762");
            }else {
                for (int i = 0; i < nTabSize; i++) {
                    String uri2 = null;
                    if(mFootTabBar.getTabItemInfo(i).getCurrentUrl()!=null) {
                        uri2 = mFootTabBar.getTabItemInfo(i).getCurrentUrl().getPageUrl();
                        if (TextUtils.equals(uri, uri2)){
                            bHasTabPage = true;
                            Logger.i(TAG,"\u6846\u67b6\u9875\u9762\u4e2d\u542b\u6709\u8be5tab\u9875\u9762");
                            break;
                        }
                    }
                }
                if(bHasTabPage == false){
                    Logger.w(TAG,"\u6846\u67b6\u9875\u9762\u4e2d\u4e0d\u542b\u6709\u8be5tab\u9875\u9762\uff0c\u65e0\u6cd5gopage");
                }
            }
        }
        return bHasTabPage;
    }

    /**
     * 跳转到 uri 对应的 tab 页面
     */
    @Override
    public void goTabPage(String uri) {
        Logger.i(TAG,"\u901a\u8fc7\u5e94\u7528\u5de5\u5382gopage\u65b9\u5f0f\u8fdb\u884ctab\u9875\u9762\u8df3\u8f6c\uff0c uri = "+ uri);
        // A request for the URL already shown is ignored; otherwise an unmatched URL selects index
        // 0, so the first tab opens.
        if(TextUtils.isEmpty(mLastTagUri) || !TextUtils.equals(mLastTagUri, uri)) {
            //跳转tab
            int nTabSize = mFootTabBar.getTabSize();
            int index = 0;
            for (int i = 0; i < nTabSize; i++) {
                String uri2 = mFootTabBar.getTabItemInfo(i).getCurrentUrl().getPageUrl();
                if (TextUtils.equals(uri, uri2)) {
                    index = i;
                    break;
                }
            }
            // goNewTabPage still compares against mCurrentIndex, so a match on the current tab
            // only notifies the fragment.
            goNewTabPage(index);
        }else {
            Logger.w(TAG,"\u65b0\u65e7uri\u76f8\u540c\uff0c\u4e0d\u505a\u5904\u7406");
        }
    }

    @Override
    public IContainInterface.CATEGORY getCategory() {
        return IContainInterface.CATEGORY.DEFAULT;
    }

    /**
     * Returns null, so callers must handle a missing attribute map.
     */
    @Override
    public Map<String, Object> getContainAttributes() {
        return null;
    }

    /**
     *  设置 状态栏颜色值
     *
     * @param acId tab 唯一 id
     */
    private void setStatusBarColor(String acId){
        // Window.setStatusBarColor exists only from API 21, so older devices return here.
        if (Build.VERSION.SDK_INT < 21){
            LogHandler.d(TAG,"\u5f53\u524dAPI\u7248\u672c\u5c0f\u4e8e21\uff0c\u4e0d\u505a\u72b6\u6001\u680f\u6539\u8272\u5904\u7406");
            return;
        }
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if(mainComponent == null){
            return;
        }

        // A missing config bean leaves the feature off. The feature is off unless
        // "set_status_bar_color" is true.
        IConfigBean statusBarConfigBean = mainComponent.getComponentConfigBean();
        boolean isOpenSetStatusBarColor = statusBarConfigBean != null && statusBarConfigBean.getPropertyBool("set_status_bar_color", false);
        if(!isOpenSetStatusBarColor){
            LogHandler.d(TAG, "\u672a\u6253\u5f00\u72b6\u6001\u680f\u6539\u8272\u5f00\u5173");
            return;
        }

        //根据 当前显示的 TAB页面 设置 状态栏颜色值
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        if (fragment == null){
            LogHandler.d(TAG, "\u83b7\u53d6 fragment \u5931\u8d25" );
            return;
        }
        // A fragment implementing IStatusBarInterface supplies the color for both the main layout
        // background and the status bar; an exception while applying it is only logged.
        boolean isShould = fragment instanceof IStatusBarInterface;
        LogHandler.d(TAG, "\u8bbe\u7f6e\u72b6\u6001\u680f\u989c\u8272, the class is "+(fragment != null ? fragment.getClass().getName() : "fragment is null") + ", \u662f\u5426\u5b9e\u73b0\u4e86\u63a5\u53e3 : " + isShould);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

        if(isShould) {
            IStatusBarInterface imp = (IStatusBarInterface)fragment;
            try {
                mainLayout.setBackgroundColor(imp.getStatusBarColor());
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(imp.getStatusBarColor());
                }
            }
            catch (Exception e){
                LogHandler.e(TAG, "\u8bbe\u7f6e\u72b6\u6001\u680f\u989c\u8272\u51fa\u73b0\u5f02\u5e38 "+e.getMessage());
            }
        }
        else{
            // A fragment without the interface gets a transparent (0) layout background and a
            // black status bar.
            mainLayout.setBackgroundColor(0);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.BLACK);
            }
        }
    }

    @Override
    public String getComponentId() {
        // Taken from the "key_maincomponent_id" extra; null when it was missing or the intent was
        // null.
        return mComPonentId;
    }

    @Override
    public void onTabClicked(int idx) {
        // Tab-bar taps take the same path as gopage requests, including the non-switching and
        // same-index cases.
        goNewTabPage(idx);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getCurrentTabIdx() {
        return mCurrentIndex;
    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }

    @Override
    public void startTargetPage() {
        // Calls startTargetActivity directly, skipping goNewTabPage's same-index check, so the
        // current tab's fragment is always rebuilt.
        startTargetActivity(mCurrentIndex);
    }


}
