/*
 * Connects the IM module to the host app-factory framework: its lifecycle hooks set up the IM SDK,
 * search, notifications, downloads and skins, start the IM kernel on login and tear it all down on
 * logout or destroy. Each lifecycle hook also fans out to the registered
 * ComponentLifeCycleCallback set, which is cleared on destroy. Page requests go to
 * CompPageFactory, incoming events go to ReceiveEventFactory, and the static helpers publish IM
 * events to other components through AppFactory. Configuration runs in afterInit, SDK start-up in
 * afterInitByAsyn, and the kernel starts only in loginEvent. When the user is forced offline,
 * notifyOffline either ends the process or turns on the send interceptor, whose intercept() then
 * shows the offline dialog.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.contentService.ContentService;
import com.nd.module_im.DataSyncHelper;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.ModuleInitializer;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.plugin.IMUIPluginManager;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.common.activity.ForceOfflineActivity;
import com.nd.module_im.common.helper.DownloadDataProcessor;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.ChatActivityStackManager;
import com.nd.module_im.common.singleton.SessionGuard;
import com.nd.module_im.common.singleton.SingletonRegistry;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.util.LifecycleHelper;
import com.nd.module_im.im.util.PrivilegeManager;
import com.nd.module_im.notification.NotificationHelper;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.module_im.search_v2.search_widget_provider.impl.AgentSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.impl.GroupSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.impl.MessageSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.impl.OrgNodeSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.impl.PspSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.impl.RecentSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.impl.ContactSearchProvider;
import com.nd.module_im.viewInterface.chat.bottom.DynamicMenuRegistry;
import com.nd.module_im.viewInterface.list.NavEntryRegistry;
import com.nd.module_im.viewInterface.menu.MenuItemRegistry;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinManager;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.core.CoreService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SendInterceptor;
import com.nd.smartcan.frame.AppDelegate;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.CustomeLoggerImpl;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.plugin.PluginManager;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * imcontrol组件
 */
public class IMComponent extends ComponentBase implements SendInterceptor {
    /**
     * Map key that getUid reads from login data and that notifyClickPortrait and
     * notifyPlaceErpOrder fill with a parsed long.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SYSTEM = "system";
    public static final String KEY_ID = "id";
    public static final String KEY_CUSTOM = "custom";
    private static final String KEY_TITLE = "title";
    private static final String KEY_UNAME = "uname";
    private static final String KEY_IMAGE = "image";
    /**
     * Menu id under which afterInitByAsyn registers the "send to friend" share entry.
     */
    private static final String MENU_ID_TO_FRIEND = "IM_CHAT_SHARE_TO_FRIEND";
    /**
     * Key under which this component registers itself as a send interceptor; notifyOffline
     * switches the status of this key to true.
     */
    public static final String OFFLINE_INTERCEPTOR = "offline_interceptor";
    public static final String KEY_IS_QRCODE = "isQrcode";
    /**
     * Event names sent to other components through AppFactory by the static notify and trigger
     * helpers below.
     */
    private static final String EVENT_CLICK_PORTRAIT = "im_click_portrait";
    private static final String EVENT_IM_CLICK_PLACEORDER = "im_click_placeOrder";
    private static final String EVENT_IM_CLICK_SENDFLOWER = "im_click_sendflower";
    private static final String EVENT_TRIGGER_IDENTIFY_QRCODE = "qrcode_detect";
    private static final String EVENT_TRIGGER_DECODE_QRCODE = "qrcode_decode";
    private static final String EVENT_COLLECTION_SAVE_EVENT = "collection_save_event";

    /**
     * Listeners told of every lifecycle, network and login/logout hook. Being a HashSet,
     * registering the same instance twice keeps one entry. Callbacks must not register or
     * unregister while a hook iterates the set, or HashSet throws ConcurrentModificationException.
     */
    private HashSet<ComponentLifeCycleCallback> mComponentLifeCycleCallbacks = new HashSet<>();
    /**
     * Handed to GroupFactory in successLogin, so it receives group icon changes only after a
     * successful login.
     */
    private GroupFactory.OnGroupIconChangeListener mOnGroupIconChangeListener = new GroupIconChangeListener(this);

    /**
     * Added to _IMManager in afterInitByAsyn and again in loginEvent, and removed in logOutEvent
     * and onDestroy.
     */
    private IIMObserver mIIMObserver = new IMStatusObserver(this);

    private static final int DEFAULT = Integer.MAX_VALUE;

    public IMComponent() {
        if(false){System.out.println(Hack.class);}
    }

    /**
     * Does only light work: the test hook plus the callbacks. Environment setup waits for
     * afterInit, and SDK start-up waits for afterInitByAsyn.
     */
    @Override
    public void onInit() {
        Logger.d("IMCOMPONET", "onInit");
        if (testComponentInterface != null) {
            testComponentInterface.initialize();
        }

        for (ComponentLifeCycleCallback callback : mComponentLifeCycleCallbacks) {
            callback.onInit(this);
        }
    }

    /**
     * Called from afterInit inside a try, so any exception here is logged and does not stop the
     * component. A missing config manager or service bean only logs a warning, and the file path
     * and org-tree provider are still set.
     */
    private void initComponent() {
        Logger.d("IMComponent", "Component onInit");

        //set IM eviromane
        IConfigManager configMananger = AppFactory.instance().getConfigManager();
        if (configMananger != null) {
            // The service bean is looked up by this component's id; pluginInitEnv repeats the same
            // lookup for the plugin manager.
            IConfigBean bean = configMananger.getServiceBean(getId());
            if (bean != null) {
                EnvironmentConfig.setEnvinmentConfig(bean);
            } else {
                Logger.w("imComponent", "getServiceBean return null");
            }
        } else {
            Logger.w("imComponent", "getConfigManager return null");
        }
        // Gives the SDK's FilePathManager the IM base directory before any file work starts in
        // afterInitByAsyn.
        FilePathManager.setSDCardDir(IMComConfig.getImBaseFilePath());
        configOrgTree();

    }

    private void configOrgTree() {
        // Gives the contact org module a provider backed by this component, so org-tree settings
        // come from here.
        OrgConfig.setProvider(new OrgConfigProvider(this));
    }


    /**
     * Each provider class is registered under a type key, and then a single portal is defined that
     * lists those keys in a fixed order: recent, contact, org node, group, agent, psp, chat.
     */
    private void registerSearchPortal() {
        //在此配置SearchManager
        SearchManager.INSTANCE.registerSearchProvider("im_recent",
                RecentSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("im_contact",
                ContactSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("im_group",
                GroupSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("im_agent",
                AgentSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("im_psp",
                PspSearchProvider.class);
        // The org-node provider is registered only when the org tree is configured as visible.
        if (CompPage_OrgTree.getOrgTreeVisable()) {
            SearchManager.INSTANCE.registerSearchProvider("im_org_node",
                    OrgNodeSearchProvider.class);
        }

        SearchManager.INSTANCE.registerSearchProvider("im_chat",
                MessageSearchProvider.class);

        // The portal's type list always holds all seven keys, in the order the portal is given
        // them.
        List<String> types = new ArrayList<>();
        types.add("im_recent");
        types.add("im_contact");
        types.add("im_org_node");
        types.add("im_group");
        types.add("im_agent");
        types.add("im_psp");
        types.add("im_chat");

        SearchManager.INSTANCE.registerSearchPortal("im_recent_contact_portal",
                types);
    }

    /**
     * Acts only when the map holds "key_is_network_connection" as a Boolean. With a null map, a
     * missing key or any other type, neither super nor the callbacks are told.
     */
    @Override
    public void onNetWorkChange(MapScriptable mapScriptable) {
        if (mapScriptable != null) {
            Object obj = mapScriptable.get("key_is_network_connection");
            if (obj != null && (obj instanceof Boolean)) {
                Logger.d("chatLog", "is_network_connection:" + obj);
                super.onNetWorkChange(mapScriptable);
                boolean isNetWorkConnect = (Boolean) obj;
                for (ComponentLifeCycleCallback callback : mComponentLifeCycleCallbacks) {
                    callback.onNetworkChange(this, isNetWorkConnect);
                }
            }
        }
    }

    /**
     * The test hook and the callbacks run before initComponent. Callbacks therefore see the
     * component before EnvironmentConfig and the file path are set.
     */
    @Override
    public void afterInit() {
        Logger.d("imComponent", "afterInit begin");
        if (testComponentInterface != null) {
            testComponentInterface.release();
        }
        for (ComponentLifeCycleCallback callback : mComponentLifeCycleCallbacks) {
            callback.afterInit(this);
        }

        try {
            initComponent();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("imComponent", "afterInit error : " + e.toString());
        }
    }

    /**
     * Gives the plugin manager the same service bean that initComponent passes to
     * EnvironmentConfig. If the config manager, the bean or the plugin manager is null, the step
     * is skipped without a log.
     */
    private void pluginInitEnv() {
        IConfigManager configMananger = AppFactory.instance().getConfigManager();
        if (configMananger != null) {
            IConfigBean bean = configMananger.getServiceBean(getId());
            if (bean != null) {
                PluginManager pluginManager = IMSDKInstanceHolder.INSTANCE.getPluginManager();
                if (pluginManager != null) {
                    pluginManager.initEnvironment(bean);
                }
            }
        }
    }

    /**
     * The order matters: plugin environment, then IM SDK, then module initializer, then the
     * registries that depend on them. Event handlers are registered before the init-finish event
     * is broadcast, and the callbacks run only after all setup is done.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        Context context = getContext();

        // Runs before _IMManager.init so the plugin manager already has its environment when the
        // SDK starts.
        pluginInitEnv();

        _IMManager.instance.init(getContext());//初始化IM SDK
        ModuleInitializer.instance.init(getContext());
        // 注册SearchPortal
        registerSearchPortal();

        NavEntryRegistry.getInstance().warmUp();
        IMUIPluginManager.INSTANCE.init(getContext());

        IChatActivitySkinFunction function = PluginFunctions.getChatActivitySkinFunction();
        if (function != null) {
            function.onAfterInit();
        }

        //事件接收处 注册处
        ReceiveEventFactory.getInstance().registerDefaultEvent(context, getId());

        // Sent after ReceiveEventFactory has registered the default events, so components that
        // answer this broadcast can already reach IM's event handlers.
        notifyIMInitFinish(context);

        //初始化Rember框架
        Remember.init(context, context.getPackageName());
        initEmotion();

        // Registers the observer even before any login. loginEvent adds it again after starting
        // the kernel.
        _IMManager.instance.addIMObserver(mIIMObserver);
        NotificationHelper.INSTANCE.subscribe2(context);

        // From here on, this component's intercept() is the one reached through
        // OFFLINE_INTERCEPTOR.
        AppDelegate.registerSendInterceptor(OFFLINE_INTERCEPTOR, this);
        EventAspect.init(context);

        //初始化ImageLoader
        ImageLoaderIniter.INSTANCE.init();

        initContentService(context);
        DownloadLogger.INSTANCE.init(context);
        DownloadManager.INSTANCE.init(context, DownloadDataProcessor.class);

        // Installs UcLoginActivityWatcher on the Application's activity lifecycle.
        // handleLoginForShare resumes the pending share flow after login.
        fixShareJumpToLogin(context);
        SessionGuard.INSTANCE.init(context);

        ChatActivityStackManager.INSTANCE.init(context);

        // 初始化WebViewManager
        WebViewManager.init(context);

        //初始化上传大图前的生成小图逻辑
        initUploadManager();

        initFontPref();
        initLanguageManager();


        // Callbacks run only after every subsystem above is initialized, so they can use the SDK,
        // search, notifications and downloads.
        for (ComponentLifeCycleCallback callback : mComponentLifeCycleCallbacks) {
            callback.afterInitByAsyc(this);
        }
        //初始化生命周期管理
        LifecycleHelper.INSTANCE.init(getContext());
        // The share entry fires the event name reported by ReceiveEvent_ShareToFriend, which
        // ReceiveEventFactory handles when the entry is chosen.
        ShareComponentUtil.registerShareMenu(context, MENU_ID_TO_FRIEND, R.string.im_chat_send_to_friend,
                R.drawable.general_bottompopup_icon_tofriends, new ReceiveEvent_ShareToFriend().getEventName(), false);
        initSdCardUtils(context);
        LogUtils.setCustomLogger(new CustomeLoggerImpl());
    }

    /**
     * Both calls are made only for their side effects; their return values are thrown away.
     */
    private void initSdCardUtils(Context context) {
        SdCardUtils.isSdCardExist();
        SdCardUtils.getSDCardCacheDir(context);
    }

    /**
     * A failure here is logged and swallowed, so the rest of afterInitByAsyn still runs.
     */
    private void initContentService(Context context) {
        try {
            ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), context);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("imComponent", "afterInit ContentService init error : " + e.toString());
        }
    }

    /**
     * Sets the font preference user id only when a user is already logged in. Any exception, such
     * as a null inner user, is swallowed. successLogin sets the same id from the login uid.
     */
    private void initFontPref() {
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                FontPref.setUserId(String.valueOf(user.getUser().getUid()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LanguageManager gets its locale from a provider backed by this component.
     */
    private void initLanguageManager() {
        LanguageManager.getInstance().setLocale(new LocaleProvider(this));
    }


    /**
     * The upload manager calls ThumbCreateCallback to make a thumbnail before a large image is
     * uploaded.
     */
    private void initUploadManager() {
        UploadManagerFactory.INSTANCE.init(new ThumbCreateCallback(this));
    }

    /**
     * Does the same teardown as logout, then notifies the callbacks and clears them. A callback
     * registered earlier gets no hooks after destroy unless it registers again.
     */
    @Override
    public void onDestroy() {
        Logger.d("imComponent", "onDestroy");
        if (testComponentInterface != null) {
            testComponentInterface.refresh();
        }
        SessionGuard.INSTANCE.clear();
        logoutIM();
        _IMManager.instance.removeIMObserver(mIIMObserver);
        NotificationHelper.INSTANCE.unsubscribe();
        AgentUserManager.initAgentUser();
        for (ComponentLifeCycleCallback callback : mComponentLifeCycleCallbacks) {
            callback.onDestory(this);
        }
        mComponentLifeCycleCallbacks.clear();
        LifecycleHelper.INSTANCE.release();
    }


    /**
     * Static and shared by onDestroy, logOutEvent and notifyOffline. All steps sit in one try, so
     * if one step throws, every step after it is skipped and only the stack trace is printed.
     */
    private static void logoutIM() {
        try {
            _IMManager.instance.stopIM();//注销IMKernel
            NotificationHelper.INSTANCE.cancelNotification();
            SingletonRegistry.getInstance().clear();
            DataSyncHelper.resetSyncFlag();
            MenuItemRegistry.getInstance().reset();
            ContactCacheManagerProxy.getInstance().clear();
            BusinessNickNameCacheManager.getInstance().clear();
            // Resets the global uid to 0, the same value getUid returns when no uid is present.
            IMGlobalVariable.setUid(0);
            GroupManager.getInstance().logout();
            GroupCacheManager.getInstance().clear();
            PspCacheManager.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu registries are cleared on every login event, even when no valid uid arrives. The IM
     * kernel starts only for a uid above 0, but super and the callbacks are called in either case.
     * For example, {"uid":"12345"} starts IM for uid 12345, while a missing uid gives 0 and skips
     * the start.
     */
    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        DynamicMenuRegistry.INSTANCE.clear();
        MenuItemRegistry.getInstance().reset();

        Logger.d("imComponent", "loginEvent");
        long uid = getUid(mapScriptable);
        if (uid > 0) {
            Context context = getContext();

            // The sync flag is reset before the manager is bound to the new uid, so data sync runs
            // again for this account.
            DataSyncHelper.resetSyncFlag();
            _IMManager.instance.setIMManager(uid, context);
            _IMManager.instance.startIM();//启动IMKernel
            //IM Kernel
            _IMManager.instance.addIMObserver(mIIMObserver);
            NotificationHelper.INSTANCE.subscribe2(context);
            IMGlobalVariable.setUid(uid);
            // LoginOnSubscribe runs on an RxJava io thread with this uid, so login work off the UI
            // thread does not block the login hook. VoidSubscriber receives the result.
            Observable.create(new LoginOnSubscribe(this, uid))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new VoidSubscriber(this));
        }
        super.loginEvent(mapScriptable);
        for (ComponentLifeCycleCallback callback : mComponentLifeCycleCallbacks) {
            callback.loginEvent(this, mapScriptable);
        }
    }

    /**
     * super runs first. All teardown sits in one try, so an exception in any step also skips the
     * callbacks' logoutEvent.
     */
    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        Log.d("imComponent", "loginOutEvent");
        try {
            SessionGuard.INSTANCE.clear();
            logoutIM();
            _IMManager.instance.removeIMObserver(mIIMObserver);
            NotificationHelper.INSTANCE.unsubscribe();
            DownloadManager.INSTANCE.pauseAll(getContext());
            PrivilegeManager.getInstance().cancel();
            DynamicMenuRegistry.INSTANCE.clear();
            IChatActivitySkinFunction function = PluginFunctions.getChatActivitySkinFunction();

            if (function != null) {
                function.onLogoutEvent();
            }

            // Stops org sync polling under the same flag that successLogin checks to start it.
            if (CompPage_OrgTree.getOrgIncrementEnable()) {
                PollingUtils.stopPollingService(getContext(), OrgSyncService.class);
            }

            for (ComponentLifeCycleCallback callback : mComponentLifeCycleCallbacks) {
                callback.logoutEvent(this, mapScriptable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The test hook is called even when pageUri is null. Only a non-null uri is routed to
     * CompPageFactory.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (testComponentInterface != null) {
            testComponentInterface.openPage(context, pageUri);
        }
        if (pageUri != null) {
            Logger.d("imComponent", "go page:" + pageUri.getPageName());
            CompPageFactory.getInstance().goPage(context, pageUri);
        }
    }

    /**
     * A null uri returns null without calling the test hook. Otherwise the factory builds the page
     * first, then the test hook is told, and the factory's wrapper is returned, possibly null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        } else {
            Logger.d("imComponent", "get page:" + pageUri.getPageName());
            PageWrapper wrapper = CompPageFactory.getInstance().getPage(context, pageUri);
            if (testComponentInterface != null) {
                testComponentInterface.createPageView(context, pageUri);
            }
            return wrapper;
        }
    }

    /**
     * As in goPage, the listener goes to CompPageFactory only when pageUri is non-null.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        if (testComponentInterface != null) {
            testComponentInterface.openPageWithCallback(pageUri, listener);
        }
        if (pageUri != null) {
            Logger.d("imComponent", "goPageForResult:" + pageUri.getPageName());
            CompPageFactory.getInstance().goPageForResult(pageUri, listener);
        }
    }

    /**
     * An event known to ReceiveEventFactory returns that factory's result. An empty or null name,
     * or an unknown event, falls through to the base component.
     */
    @Override
    public MapScriptable receiveEvent(Context context, String EventName, final MapScriptable mapScriptable) {
        if (testComponentInterface != null) {
            testComponentInterface.callComponentMethod(context, EventName, mapScriptable);
        }
        if (!TextUtils.isEmpty(EventName)) {
            Logger.d("imComponent", "receiveEvent:" + EventName);
            if (ReceiveEventFactory.getInstance().containsEvent(EventName)) {
                return ReceiveEventFactory.getInstance().onReceiveEvent(context, EventName, mapScriptable);
            }
        }
        return super.receiveEvent(context, EventName, mapScriptable);
    }

    /**
     * Post-login setup: the font user id, the group icon listener, a pending share, org polling,
     * agent user state, a fresh contact cache, then the chat skin.
     */
    final void successLogin(long uid) {
        FontPref.setUserId(String.valueOf(uid));
        GroupFactory.setmIconChangeListener(mOnGroupIconChangeListener);
        handleLoginForShare();
        if (CompPage_OrgTree.getOrgIncrementEnable()) {
            PollingUtils.startPollingService(getContext(), OrgSyncService.class);
        }
        AgentUserManager.initAgentUser();
        ContactCacheManagerProxy.getInstance().clear();

        checkChatActivitySkin(getContext());
    }

    /**
     * PartialSkinManager is initialized with the component's own context, while SkinLoadCallback
     * gets the context argument. The skin plugin's callback is added before onLoginEvent so it is
     * in place for that call.
     */
    private void checkChatActivitySkin(Context context) {
        PartialSkinManager.INSTANCE.init(getContext(), "");
        IChatActivitySkinFunction function = PluginFunctions.getChatActivitySkinFunction();
        if (function != null) {
            function.addCallback(new SkinLoadCallback(this, context));
            function.onLoginEvent();
        }
    }


    /**
     * 获得SDK uid
     */
    private long getUid(MapScriptable mapScriptable) {
        // Returns 0 for a null or empty map or a missing key. Otherwise the value's toString() is
        // parsed, so both Long 42 and "42" give 42.
        long imuid = 0;
        if (mapScriptable != null && !mapScriptable.isEmpty()) {
            Object obj = mapScriptable.get(KEY_UID);
            if (obj != null) {
                imuid = StringUtils.getLong(obj.toString());
            }
        }
        return imuid;
    }

    /**
     * A null or empty uid is ignored. Any other uid must parse as a long, or Long.parseLong throws
     * NumberFormatException. For example, "abc" throws before the event is sent.
     */
    public static void notifyClickPortrait(Context context, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            Logger.d("imComponent", "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);
            MapScriptable mapScriptable = new MapScriptable<>();
            mapScriptable.put(KEY_UID, Long.parseLong(uid));
            AppFactory.instance().triggerEvent(context, EVENT_CLICK_PORTRAIT, mapScriptable);
        }
    }

    /**
     * No emptiness check is made, so a null or non-numeric uid throws NumberFormatException and
     * the event is not sent.
     */
    public static void notifyPlaceErpOrder(Context context, String uid, String uname, String title) {
        MapScriptable mapScriptable = new MapScriptable<>();
        mapScriptable.put(KEY_UID, Long.parseLong(uid));
        mapScriptable.put(KEY_UNAME, uname);
        mapScriptable.put(KEY_TITLE, title);
        AppFactory.instance().triggerEvent(context, EVENT_IM_CLICK_PLACEORDER, mapScriptable);
    }

    /**
     * Synchronous: returns the listeners' result maps under the image key, or null if context or
     * bitmap is null.
     */
    public static MapScriptable[] triggerQRCodeDetect(Context context,
                                                      Bitmap b) {
        if (context != null && b != null) {
            MapScriptable mapScriptable = new MapScriptable<>();
            mapScriptable.put(KEY_IMAGE,
                    b);
            MapScriptable[] scriptableArr = AppFactory.instance()
                    .triggerEventSync(
                            context, EVENT_TRIGGER_IDENTIFY_QRCODE,
                            mapScriptable);
            return scriptableArr;
        }
        return null;
    }

    /**
     * Asynchronous counterpart of triggerQRCodeDetect, with the same null checks and no result.
     */
    public static void triggerDecodeQRCode(Context context, Bitmap b) {
        if (context != null && b != null) {
            MapScriptable mapScriptable = new MapScriptable<>();
            mapScriptable.put(KEY_IMAGE,
                    b);
            AppFactory.instance().triggerEvent(context, EVENT_TRIGGER_DECODE_QRCODE, mapScriptable);
        }
    }

    /**
     * A null context does nothing, not even the IM logout. Otherwise IM state is cleared first. If
     * SessionGuard asks for the process to end, CoreService is stopped and the process exits. If
     * not, the offline status is turned on and the dialog is shown.
     */
    final void notifyOffline(Context context) {
        Logger.d("imComponent", "notifyOffline");
        if (context != null) {
            logoutIM();
            if (SessionGuard.INSTANCE.shouldKillProcess()) {
                try {
                    // 停止核心组件并杀死进程
                    context.stopService(new Intent(context, CoreService.class));
                    SessionGuard.INSTANCE.clear();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 阻塞应用Request，弹强制下线对话框
                AppDelegate.registerSendInterceptorStatus(OFFLINE_INTERCEPTOR, true);
                showOfflineDialog(context);
            }

        }
    }

    /**
     * EmotionManager loads its data with the component context. Emotion errors are then reported
     * through EmotionErrorLogger2.
     */
    private void initEmotion() {
        EmotionManager.getInstance().initData(this.getContext());
        EmotionErrorLogger.setErrorLogger(new EmotionErrorLogger2(this));
    }

    /**
     * Always returns true. Each call posts a new OfflineDialogRunnable to the UI handler, so
     * dialog display runs on the main thread.
     */
    @Override
    public boolean intercept() {
        AppFactory.instance().getUiHandler().post(new OfflineDialogRunnable(this));
        return true;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because callers may pass a non-Activity context, such as
     * the application context.
     */
    static void showOfflineDialog(Context context) {
        Intent intent = new Intent(context, ForceOfflineActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The chat theme is turned into a style name: Birthday gives "flower_send_button_style_birth"
     * plus isBirthday=true, Friend gives "..._friend", and any other theme gives "..._normal".
     * Only the first result's "widget" is used. A missing result or a failed cast gives null.
     */
    public static View triggerEventGetFlowerCircleView(Context context, long uid, boolean showRecFlower,
                                                       boolean showReqFlowerMsg, ChatTheme theme) {
        Logger.d("imComponent", "triggerEventGetFlowerCircleView");
        MapScriptable eventData = new MapScriptable<>();
        eventData.put("uid", uid);
        eventData.put("showRecFlower", showRecFlower);
        eventData.put("showReqFlowerMsg",showReqFlowerMsg);
        if (theme == ChatTheme.Birthday)
        {
            eventData.put("isBirthday",true);
            eventData.put("customerTheme","flower_send_button_style_birth");
        }
        else if(theme == ChatTheme.Friend)
        {
            eventData.put("customerTheme","flower_send_button_style_friend");
        }
        else
        {
            eventData.put("customerTheme","flower_send_button_style_normal");
        }
        try {
            MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(context, "f_get_flower_circle_view", eventData);
            if (scriptables != null && scriptables.length > 0) {
                return (View) scriptables[0].get("widget");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("triggerEventGetFlowerCircleView", "get flower circle view error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Sends the new font style from the application context, then opens the main component page
     * with restart=true. A null context does nothing.
     */
    public static void onFontSizeChanged(Context context, int fontStyle) {
        if (context != null) {
            MapScriptable eventData = new MapScriptable<>();
            eventData.put("currentFontStyle", fontStyle);
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "fontSizeChanged", eventData);
            String mCurrentIP = "cmp://com.nd.smartcan.appfactory.demo.main_component/main?restart=true";
            AppFactory.instance().goPage(context, mCurrentIP);
        }
    }

    /**
     * Returns the listener's "close_cnffile" only when exactly one result map comes back. Zero
     * results, two or more, or no such key give false. The cast assumes the stored value is a
     * non-null Boolean.
     */
    public static boolean onShareFileSelected(Context context, String filePath, String fileName, String fileMd5,
                                              String dentryId,
                                              String conversationId,
                                              String gid,
                                              String session,
                                              long size) {
        MapScriptable dataScriptable = new MapScriptable<>();
        dataScriptable.put("path", filePath);
        dataScriptable.put("md5", fileMd5);
        dataScriptable.put("dentryId", dentryId);
        dataScriptable.put("name", fileName);
        dataScriptable.put("conversationId", conversationId);
        dataScriptable.put("gid", gid);
        dataScriptable.put("session", session);
        dataScriptable.put("size", size);

        MapScriptable[] mapScripts = AppFactory.instance().triggerEventSync(
                context, "syncMessageSelectFile", dataScriptable);
        if (mapScripts!= null && mapScripts.length == 1) {
            MapScriptable mapScript = mapScripts[0];
            if (mapScript.containsKey("close_cnffile")) {
                boolean close = (boolean) mapScript.get("close_cnffile");
                return close;
            }
        }
        return false;
    }

    /**
     * The event's "name" field carries the file path, not a separate file name.
     */
    public static void onChatFileSelected(Context context, String filePath, String fileMd5, String dentryId, String
            mime) {
        MapScriptable dataScript = new MapScriptable<>();
        dataScript.put("md5", fileMd5);
        dataScript.put("dentryId", dentryId);
        dataScript.put("name", filePath);
        dataScript.put("mime", mime);
        AppFactory.instance().triggerEvent(context, "selectChatFile", dataScript);
    }

    /**
     * As in onChatFileSelected, "name" carries the local path.
     */
    public static void onFileUploadSuccess(Context context, String dentryId, String path, String md5) {
        MapScriptable dataScriptable = new MapScriptable<>();
        dataScriptable.put("dentryId", dentryId);
        dataScriptable.put("name", path);
        dataScriptable.put("md5", md5);
        AppFactory.instance().triggerEvent(context, "uploadFileSuccess", dataScriptable);
    }

    public static void onCnfFileDeleteSuccess(Context context, String dentryId, String name) {
        MapScriptable dataScriptable = new MapScriptable<>();
        dataScriptable.put("dentryId", dentryId);
        dataScriptable.put("name", name);
        AppFactory.instance().triggerEvent(context, "deleteCnfFileSuccess", dataScriptable);
    }

    /**
     * Passes the caller's map through unchanged under the collection-save event.
     */
    public static void saveMessageToCollection(Context context, MapScriptable eventData) {
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, eventData);
    }

    /**
     * Wraps the JSON message under "message" and sends the same collection-save event as
     * saveMessageToCollection.
     */
    public static void saveMessageToCollection2(Context context, JSONObject jsonObject) {
        MapScriptable eventData = new MapScriptable<>();
        eventData.put("message", jsonObject);
        AppFactory.instance().triggerEvent(context, EVENT_COLLECTION_SAVE_EVENT, eventData);
    }

    /**
     * Registers the watcher only when the application context is an Application. Otherwise the
     * share-after-login flow has no watcher.
     */
    private void fixShareJumpToLogin(Context context) {
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                    new UcLoginActivityWatcher(this));
        }
    }

    /**
     * Acts only while ShareInSelectContactActivity is waiting for login. The share step is posted
     * to the UI handler and is skipped if that handler is null.
     */
    private void handleLoginForShare() {
        if (ShareInSelectContactActivity.waitingForLogin) {
            Handler handler = AppFactory.instance().getUiHandler();
            if (handler != null)
                handler.post(new ShareContactRunnable(this));
        }
    }

    /**
     * Sent with a null payload; listeners learn only that IM init has finished.
     */
    public static void notifyIMInitFinish(Context context) {
        AppFactory.instance().triggerEvent(context, "im_event_init_finish", null);
    }

    /**
     * Reports whether the uid was found in the conversation, under the check field.
     */
    public static void notifyUidInConversation(Context context, String conversationId, String uid, boolean check) {
        MapScriptable eventData = new MapScriptable<>();
        eventData.put("conversationId", conversationId);
        eventData.put("uid", uid);
        eventData.put("check", check);
        AppFactory.instance().triggerEvent(context, "im_event_check_conversation_member_result", eventData);
    }

    /**
     * Reports the IM connection status as an int; the mapping of its values is not set here.
     */
    public static void notifyImConnectState(Context context, int status) {
        MapScriptable eventData = new MapScriptable<>();
        eventData.put("status", status);
        AppFactory.instance().triggerEvent(context, "im_event_query_connect_status_result", eventData);
    }

    /**
     * Reports a friend-request operation code together with its result code.
     */
    public static void notifyFriendOpResult(Context context, int operate, int result) {
        MapScriptable eventData = new MapScriptable<>();
        eventData.put("operate", operate);
        eventData.put("result", result);
        AppFactory.instance().triggerEvent(context, "im_event_operate_friend_request_result", eventData);
    }

    /**
     * 自定义插件接口
     */
    public static PageRouter testComponentInterface;

    /**
     * Adding an instance already in the set has no effect. Registered callbacks get every hook
     * until they are unregistered or onDestroy clears the set.
     */
    public void registerComponentLifeCycle(ComponentLifeCycleCallback componentLifeCycleCallback) {
        mComponentLifeCycleCallbacks.add(componentLifeCycleCallback);
    }

    /**
     * Removing an instance that is not registered does nothing.
     */
    public void unregisterComponentLifeCycle(ComponentLifeCycleCallback componentLifeCycleCallback) {
        mComponentLifeCycleCallbacks.remove(componentLifeCycleCallback);
    }
}
