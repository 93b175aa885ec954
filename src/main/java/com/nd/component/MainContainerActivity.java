/*
 * Shows the tab bar and hosts each tab's page as an embedded activity. startTargetActivity
 * launches the page through the LocalActivityManager and moves its window's decor view into the
 * page container. onCreate reads the component and page id extras, builds FootTabBar, picks the
 * starting index and then calls initComponentValue, after which the tab at mCurrentIndex is opened
 * through startTargetPage. mCurrentIndex and mLastTagUri track the shown tab and are reused by
 * resetTags, goTabPage and hasTabPage. Local broadcasts finish the activity, exit the app or
 * rebuild the tabs, and key events go to the tab page or to an ICallForKeyCodeBack handler.
 */
package com.nd.component;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.defaultBusiness.CallForKeyCodeBackIsHomeImp;
import com.nd.component.utils.LocalActivityManagerHelper;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Map;

/**
 * 应用主界面：底部是 tab 栏（由页面配置 "tab" 给出），上面是当前 tab 的页面。
 * tab 页面是 Activity，由本界面的 LocalActivityManager 启动，其窗口内容放在页面容器中。
 */
public class MainContainerActivity extends ActivityGroup implements IContainInterface, IContainerView {

    /**
     * Key under which onSaveInstanceState keeps the shown tab index; onCreate reads it back.
     */
    public static final String PARAM_INDEX = "index";
    private static final String TAG = "MainContainerActivity";
    /**
     * Request code matched in onActivityResult; an OK result carrying it rebuilds the tabs.
     */
    private static final int REQUEST_CODE_SET_TAB = 101;

    /**
     * Index of the shown tab. startTargetActivity resets it to 0 when it is out of range.
     */
    private int mCurrentIndex = 0;
    FootTabBar mFootTabBar;
    private String mComponentId = null;
    private String mPageId = null;
    /**
     * Page URL of the last opened tab. goTabPage uses it to ignore a repeat request, and resetTags
     * falls back to it.
     */
    private String mLastTagUri = "";
    /**
     * Set when a tab that opens a separate page is clicked; hasTabPage reads it and clears it
     * once.
     */
    private boolean mNotSwitchTab;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private ICallForKeyCodeBack mCallKeyBack;
    private Skin mSkin;
    private FrameLayout mContainer;
    /**
     * Start time of onCreate for the timing records. It is zeroed after the first onResume so that
     * duration is reported only once.
     */
    private long mOnCreateBeginTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnCreateBeginTime = System.currentTimeMillis();
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_activity_main_container);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        Intent intent = getIntent();
        if (intent != null) {
            mComponentId = intent.getStringExtra(MainContainerConstant.KEY_MAINCOMPONENT_ID);
            mPageId = intent.getStringExtra(MainContainerConstant.KEY_PAGE_ID);
        }
        // A missing page id extra means the default tab page, and getOptimizePageId is then
        // applied in either case.
        if (mPageId == null) {
            Logger.i(TAG, "no pageid given, use default page id " + MainContainerConstant.DEFAULT_TAB_PAGE_ID);
            mPageId = MainContainerConstant.DEFAULT_TAB_PAGE_ID;
        }
        mPageId = MainComponentUtils.getOptimizePageId(mPageId);

        MainComponentTagsUtils.getNewTabCount(this, mPageId, MainContainerActivityHelper.isOpenSelf());
        // FootTabBar must exist before initComponent, which may hide it and always calls its
        // initComponent.
        mFootTabBar = new FootTabBar(this, mPageId);
        initComponent();
        // A restored index takes precedence over the configured default, so a recreated activity
        // keeps the same tab.
        if (savedInstanceState != null) {
            mCurrentIndex = savedInstanceState.getInt(PARAM_INDEX);
        } else {
            mCurrentIndex = getDefaultTabIndex(mFootTabBar.getTabSize());
        }
        // 设置 tab 的值，并打开当前 tab 的页面（startTargetPage）
        mFootTabBar.initComponentValue();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MainContainerConstant.ACTION_FINISH_MAINCONTAINERACTIVITY);
        filter.addAction(MainContainerConstant.ACTION_EXIT_APPLICATION);
        filter.addAction(MainContainerConstant.ACTION_RESET_TAGS_WHEN_CHANGE);
        // Finish only closes this screen. Exit also calls ProtocolUtils.doExitApplication. Reset
        // rebuilds the tabs using the intent's source_uri.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (MainContainerConstant.ACTION_FINISH_MAINCONTAINERACTIVITY.equals(action)) {
                    finish();
                } else if (MainContainerConstant.ACTION_EXIT_APPLICATION.equals(action)) {
                    finish();
                    ProtocolUtils.doExitApplication();
                } else if (MainContainerConstant.ACTION_RESET_TAGS_WHEN_CHANGE.equals(action)) {
                    resetTags(intent);
                }
            }
        };
        // Registered on LocalBroadcastManager, so only broadcasts sent through it inside this
        // process arrive. It is unregistered in onDestroy.
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

        // The default back handler behaves like Home; a handler registered with MainComManager
        // replaces it.
        mCallKeyBack = new CallForKeyCodeBackIsHomeImp();
        ICallForKeyCodeBack registered = MainComManager.instance().getCallForKeyCodeBack();
        if (registered != null) {
            mCallKeyBack = registered;
        }
        saveContext();
        DataCollection.stopMethodTracing(this, "appFactoryPerformance", MainContainerConstant.APP_LIFE_END_TAB_ON_CREATE,
                (System.currentTimeMillis() - mOnCreateBeginTime) + "");
    }

    /**
     * 打开应用时默认显示的 tab（主组件属性 default_tab_index），超出范围时取余，小于 0 时为 0
     */
    private int getDefaultTabIndex(int tabSize) {
        int index = 0;
        MainComponent mainComponent = getMainComponent();
        if (mainComponent != null) {
            index = mainComponent.getPropertyInt(MainContainerConstant.KEY_DEFAULT_TAB_INDEX, 0);
        }
        // Example: with 4 tabs, index 6 gives 6 % 4 = 2; index -1 or zero tabs give 0.
        if (tabSize <= 0 || index < 0) {
            return 0;
        }
        return index >= tabSize ? index % tabSize : index;
    }

    private MainComponent getMainComponent() {
        ComponentBase component = AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT);
        // Null when the registered component is missing or is not a MainComponent; callers then
        // skip its properties.
        return component instanceof MainComponent ? (MainComponent) component : null;
    }

    private void initComponent() {
        mContainer = (FrameLayout) findViewById(R.id.main_frame_layout);
        ComponentBase mainComponent = getMainComponent();
        if (mainComponent != null) {
            // The tab bar is shown unless this property is explicitly false.
            if (!mainComponent.getPropertyBool(MainContainerConstant.KEY_IS_SHOW_TAB, true)) {
                mFootTabBar.setVisibility(View.GONE);
            }
            int mode = MainComponentUtils.getWindowSoftInputMode(
                    mainComponent.getProperty(MainContainerConstant.WINDOW_SOFT_INPUT_MODE, null));
            // A mode of -1 from getWindowSoftInputMode means none is configured, and the window
            // keeps its own mode.
            if (mode != -1) {
                getWindow().setSoftInputMode(mode);
            }
        }
        mFootTabBar.initComponent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the same tab after recreation.
        outState.putInt(PARAM_INDEX, mCurrentIndex);
    }

    /**
     * 点击 tab：不切换的 tab 直接打开其页面；点击当前 tab 只通知页面
     */
    private void goNewTabPage(int newIndex) {
        // A not-switch tab opens its URL as a separate page and leaves the shown tab in place.
        // Clicking the shown tab only notifies its page with isChange false. Any other tab is
        // opened and its page is notified with true.
        TabItemInfo tabItemInfo = mFootTabBar.getTabItemInfo(newIndex);
        PageUri pageUri = null;
        if (tabItemInfo != null) {
            pageUri = tabItemInfo.getCurrentUrl();
            mNotSwitchTab = tabItemInfo.isNotSwitchTab();
        }
        if (mNotSwitchTab) {
            AppFactory.instance().goPage(this, MainComponentUtils.resetUrlParam(pageUri));
            noticeOnClick(false);
        } else if (newIndex == mCurrentIndex) {
            noticeOnClick(false);
        } else {
            startTargetActivity(newIndex);
            noticeOnClick(true);
        }
    }

    /**
     * 打开第 index 个 tab 的页面
     */
    private void startTargetActivity(int index) {
        // Hides the focused view's soft keyboard before switching.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        int tabCount = mFootTabBar.getTabSize();
        if (tabCount <= 0) {
            return;
        }
        // Out-of-range indexes fall back to the first tab; for example, index 7 with 5 tabs opens
        // tab 0.
        if (index >= tabCount || index < 0) {
            index = 0;
        }
        mCurrentIndex = index;
        TabItemInfo tabItemInfo = mFootTabBar.getTabItemInfo(index);
        if (tabItemInfo == null) {
            return;
        }
        if (tabItemInfo.getCurrentUrl() != null) {
            mLastTagUri = tabItemInfo.getCurrentUrl().getPageUrl();
        }
        long begin = System.currentTimeMillis();
        Intent intent = buildTabIntent(tabItemInfo);
        if (intent != null) {
            try {
                // The tab id keys the LocalActivityManager record, so the same tab reuses its
                // activity. With FLAG_ACTIVITY_SINGLE_TOP, a changed intent is delivered to that
                // activity instead of restarting it.
                Window window = getLocalActivityManager().startActivity(tabItemInfo.getId(), intent);
                View decorView = window != null ? window.getDecorView() : null;
                if (decorView != null && mContainer != null) {
                    mContainer.removeAllViews();
                    // A view can have only one parent, so the decor view is detached from any
                    // previous one; otherwise addView throws.
                    if (decorView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) decorView.getParent()).removeView(decorView);
                    }
                    mContainer.addView(decorView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } catch (Exception e) {
                // A failure is only logged; the footer and status bar are still updated below.
                Logger.e(TAG, "start tab page " + tabItemInfo.getClassName() + " error " + e.getMessage());
            }
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", MainContainerConstant.APP_LIFE_END_TAB_STARTACTIVITY,
                    (System.currentTimeMillis() - begin) + "");
        }
        mFootTabBar.initOrResetFootView();
        setStatusBarColor();
    }

    /**
     * tab 页面的 Intent：类名来自页面包装，参数为页面包装 Intent 中的参数加上 tab 配置的参数
     */
    private Intent buildTabIntent(TabItemInfo tabItemInfo) {
        String className = tabItemInfo.getClassName();
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(this, className);
        PageWrapper wrapper = tabItemInfo.getPageWrapper();
        // Tab bundle extras go in after the wrapper's, so the tab configuration wins on a shared
        // key.
        if (wrapper != null && wrapper.getIntent() != null && wrapper.getIntent().getExtras() != null) {
            intent.putExtras(wrapper.getIntent().getExtras());
        }
        Bundle bundle = tabItemInfo.getBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private void noticeOnClick(boolean isChange) {
        // isChange tells the page whether this click switched to it.
        Activity current = getCurrentActivity();
        if (current instanceof ItemOnClickListener) {
            ((ItemOnClickListener) current).itemOnClick(isChange);
        }
    }

    /**
     * 当前 tab 页面要求的状态栏颜色（主组件属性 set_status_bar_color 打开时）
     */
    private void setStatusBarColor() {
        // Window.setStatusBarColor exists from API 21 only.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        MainComponent mainComponent = getMainComponent();
        if (mainComponent == null || !mainComponent.getPropertyBool(MainContainerConstant.SET_STATUS_BAR_COLOR, false)) {
            return;
        }
        Activity current = getCurrentActivity();
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        if (current instanceof IStatusBarInterface) {
            int color = ((IStatusBarInterface) current).getStatusBarColor();
            if (mainLayout != null) {
                mainLayout.setBackgroundColor(color);
            }
            getWindow().setStatusBarColor(color);
        } else {
            // Pages that do not supply a color get a transparent layout background and a black
            // status bar.
            if (mainLayout != null) {
                mainLayout.setBackgroundColor(0);
            }
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppFactory.instance().triggerEvent(this, MainContainerConstant.EVENT_SEND_OPEN_TAB_ACTIVITY, null);
        // Marks component init as finished once the main screen has resumed.
        ComponentManager.isInitFinished = true;
        // Reported only on the first resume after onCreate; zeroing the start time stops later
        // resumes from reporting.
        if (mOnCreateBeginTime > 0) {
            DataCollection.stopMethodTracing(this, "appFactoryPerformance", MainContainerConstant.APP_LIFE_END_TAB_ON_RESUME,
                    (System.currentTimeMillis() - mOnCreateBeginTime) + "");
            mOnCreateBeginTime = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppFactory.instance().triggerEvent(this, MainContainerConstant.EVENT_SEND_CLOSE_TAB_ACTIVITY, null);
    }

    @Override
    protected void onDestroy() {
        // Listeners and views are released before super.onDestroy. destroyContext makes the
        // component's getContainerContext return null from then on.
        if (mFootTabBar != null) {
            mFootTabBar.onDestroy();
        }
        if (mReceiver != null && mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        mLocalBroadcastManager = null;
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        if (mSkin != null) {
            mSkin.destory();
        }
        destroyContext();
        LocalActivityManagerHelper.onDestroy(this);
        mCallKeyBack = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the tab-settings request rebuilds the tabs; every other result is
        // ignored.
        if (requestCode == REQUEST_CODE_SET_TAB && resultCode == Activity.RESULT_OK) {
            resetTags(data);
        }
    }

    /**
     * tab 设置改变后重建 tab 栏，并打开原来的（或 source_uri 指定的）tab
     */
    private void resetTags(Intent data) {
        // Prefers the source_uri extra and falls back to the last opened tab URL. The lookup runs
        // after onResetTags, so it searches the tab list as it is then, and an unmatched URL picks
        // tab 0.
        String uri = data != null ? data.getStringExtra("source_uri") : null;
        if (TextUtils.isEmpty(uri)) {
            uri = mLastTagUri;
        }
        mFootTabBar.onResetTags();
        int index = getTabIndex(uri);
        mCurrentIndex = index < 0 ? 0 : index;
        // Repeated so that visibility and soft input mode are applied again and the tab at the new
        // index is opened.
        initComponent();
        mFootTabBar.initComponentValue();
    }

    private int getTabIndex(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return -1;
        }
        int count = mFootTabBar.getTabSize();
        for (int i = 0; i < count; i++) {
            TabItemInfo info = mFootTabBar.getTabItemInfo(i);
            // Matches the exact page URL string and returns the first tab that matches.
            if (info != null && info.getCurrentUrl() != null && TextUtils.equals(uri, info.getCurrentUrl().getPageUrl())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A tab page implementing IKeyEventInterface receives every key event, and the back
        // handler is then skipped. Otherwise the back handler is tried. An event that neither
        // consumes goes to normal dispatch.
        boolean isConsume = false;
        Activity current = getCurrentActivity();
        if (current instanceof IKeyEventInterface) {
            isConsume = ((IKeyEventInterface) current).ndDispatchKeyEvent(event);
        } else if (isCallKeyBack() && mCallKeyBack != null) {
            isConsume = mCallKeyBack.callForKeyCodeBack(this, event);
        }
        return isConsume || super.dispatchKeyEvent(event);
    }

    /**
     * @return 是否由返回键处理（ICallForKeyCodeBack）接管返回键
     */
    boolean isCallKeyBack() {
        // Always true here, so the back handler is consulted whenever the tab page does not take
        // key events itself.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isCallKeyBack() && mCallKeyBack != null && mCallKeyBack.callForKeyCodeBack(this, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setCallKeyBack(ICallForKeyCodeBack call) {
        // Replaces the back handler chosen in onCreate; null leaves key events to the default
        // handling.
        mCallKeyBack = call;
    }

    private void saveContext() {
        MainComponent mainComponent = getMainComponent();
        if (mainComponent != null) {
            mainComponent.saveContext(this);
            LogHandler.i(TAG, "save MainContainerActivity context");
        }
    }

    private void destroyContext() {
        MainComponent mainComponent = getMainComponent();
        if (mainComponent != null) {
            mainComponent.destroyContext();
        }
    }

    @Override
    public boolean hasTabPage(String uri) {
        // Answers false once, right after a not-switch tab has opened its page. It then clears the
        // flag so later calls look up the URL normally.
        if (mNotSwitchTab) {
            mNotSwitchTab = false;
            return false;
        }
        return getTabIndex(uri) >= 0;
    }

    @Override
    public void goTabPage(String uri) {
        // A request for the tab last opened is ignored. An unknown URL opens tab 0 through the
        // normal click path.
        if (!TextUtils.isEmpty(mLastTagUri) && TextUtils.equals(mLastTagUri, uri)) {
            Logger.w(TAG, "same tab uri, nothing to do: " + uri);
            return;
        }
        int index = getTabIndex(uri);
        goNewTabPage(index < 0 ? 0 : index);
    }

    @Override
    public IContainInterface.CATEGORY getCategory() {
        return IContainInterface.CATEGORY.DEFAULT;
    }

    @Override
    public Map<String, Object> getContainAttributes() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getComponentId() {
        return mComponentId;
    }

    @Override
    public void startTargetPage() {
        startTargetActivity(mCurrentIndex);
    }

    @Override
    public void onTabClicked(int index) {
        goNewTabPage(index);
    }

    @Override
    public int getCurrentTabIdx() {
        return mCurrentIndex;
    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }
}
