/*
 * Central process-wide singleton that keeps the app's configuration, its component and protocol
 * registries, and the hooks that other modules call. Callers get it through instance(), start it
 * with init(...), and after that most public methods just forward to one of the operation objects
 * created with the instance (page, event, component, data, JS, H5, application, protocol, other).
 * It also holds state those objects and callers share: the config map read by getEnvironment, the
 * provider-name and provider-filter maps, route and option maps, pending task lists and the weakly
 * held resumed Activity. Whether mApfConfig is null is what tells isInited and checkConfiguration
 * if init has run, and onDestroy sets it back to null while releasing everything else under the
 * class lock.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Receiver.HomeBtnReceiver;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.businessInterface.IExternalWebsiteHandler;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfData;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfH5;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfInitialize;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfJs;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfOther;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfProtocol;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSysNativeComponent;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ActivityLifeCycleImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfApplicationImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfComponentImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfDataImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfEventImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfH5Imp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfInitializeImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfJsImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfOtherImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfProtocolImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfSysNativeComponentImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.dataProvider.DataCenterImp;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.defaultfactorybusiness.IPerformSave;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceEventSave;
import com.nd.smartcan.appfactory.delegate.IApplicationCallback;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.appfactory.js.IMulInstanceDelegate;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.InitialTaskManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.appfactory.vm.event.AppFactoryEventManger;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * AppFactory类，管理整个Appfactory的配置信息，全局入口
 */
public final class AppFactory {

	private static final String TAG = "Appfactory";
	/**
	 * volatile so that the double-checked locking in instance() never hands another thread a
	 * reference to an object that is only partly built.
	 */
	private static volatile AppFactory mManager;

	/**
	 * Message of the IllegalStateException thrown by checkConfiguration, and so by
	 * getCurrentActivityContext, when mApfConfig is still null.
	 */
	private static final String ERROR_NOT_INIT = "Appfactory must be init with mApfConfig before using";

	public static final String WARNING_RE_INIT_CONFIG = "Try to initialize Appfactory which had already been initialized before. "
			+ "To re-init Appfactory with new mApfConfig call Appfactory.onDestroy() at first.";

	public static final String ERROR_INIT_CONFIG_WITH_NULL = "appfactory mApfConfig can not be initialized with null";

	public static final String LOG_INIT_CONFIG = "Initialize Appfactory with mApfConfig-------------------begin----------";
	public static final String LOG_INIT_CONFIG_END = "Initialize Appfactory with mApfConfig-------------------end----------";

	/**
	 * Public keys, event name and parameter names for the app-language feature, kept here so other
	 * modules can share the same strings.
	 */
	public static final String DEFAULT_APP_LANGUAGE = "default";
	static final String KEY_I18N = "i18n";
	public static final String KEY_LANGUAGE_ENABLE = "language_enable";
	public static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
	public static final String PARAM_NEW_APP_LANGUAGE = "new_app_language";
	public static final String PARAM_OLD_APP_LANGUAGE = "old_app_language";
	/**
	 * 用于记录用户信息
	 */
	private long mUid = -1L;

	/**
	 * Written only through setAppLanguageType(String) and read by getmAppLanguageType; it is a
	 * separate value from what getAppLanguageType returns, which comes from mApfApplication.
	 */
	private String mAppLanguageType;
	/**
	 * Its null-ness is the init flag: isInited and checkConfiguration test it, and onDestroy
	 * resets it to null. volatile lets a reader on any thread see the value last written by
	 * setApfConfig.
	 */
	private volatile AppFactoryConfig mApfConfig;
	private AppFactoryEventManger mAppFactoryEventManger;
	/**
	 * Full component list; the two lists below hold the normal and lazily initialized subsets,
	 * which only code in this package can set through the package-private setters.
	 */
	private List<ComponentEntry> componentEntries;
	private List<ComponentEntry> normalComponentEntries;
	private List<ComponentEntry> lazyInitComponentEntries;
	/**
	 * Set at most once, and only by a caller identifying itself as "ContainerApplication"; see
	 * setComponentEntryInterface.
	 */
	private IComponentEntryInterface componentEntryInterface;
	private ProtocolManager mProtocolManager;

	/**
	 * 标记协议对应的componentId
	 * <p>
	 * ProviderName ~ componentId
	 */
	private Map<String, String> mProviderName = new HashMap<String, String>();

	/**
	 * 标记协议过滤器对应的componentId列表，一个协议过滤器可能对应多个componentId
	 * <p>
	 * ProviderFilter ~ componentId(s)
	 */
	private Map<String, List<String>> mProviderFilter = new HashMap<String, List<String>>();
	/**
	 * Operation objects created eagerly with the instance. Every delegating facade method below
	 * relies on them being non-null, which holds from construction until onDestroy sets them to
	 * null.
	 */
	private IApfData mApfData = new ApfDataImp();
	private IApfApplication mApfApplication = new ApfApplicationImp();
	private ApfEventImp mApfEvent = new ApfEventImp();
	private IApfComponent mApfComponent = new ApfComponentImp();
	private IApfH5 mApfH5 = new ApfH5Imp();
	private IApfSysNativeComponent mApfSysNativeComponent = new ApfSysNativeComponentImp();
	private IApfInitialize mInitialize = new ApfInitializeImp();
	private IApfJs mApfJs = new ApfJsImp();
	private IApfPage mApfPage = new ApfPageImp();
	private IApfProtocol mApfProtocol = new ApfProtocolImp();
	private IApfOther mApfOther = new ApfOtherImp();
	private IActivityLifeCycle mActivityLifeCycle = new ActivityLifeCycleImp();
	/**
	 * Route table built in initializeConfig from the JSON factory's route data, keyed by route
	 * name.
	 */
	private Map<String, RouteBean> mRouteMap;

	/**
	 * configMap,通过这个获取appId等信息
	 */
	private Map<String, Object> mConfigMap;
	/**
	 * Built in initializeConfig from "/pages/pages.json" under the configuration's context;
	 * onDestroy calls its onDestory and drops it.
	 */
	private ConfigManager configManager;

	/**
	 * Strategy for finding the assets folder; replaced only when
	 * ConfigUtils.checkIGetAsertsStrategy accepts the change.
	 */
	private IGetAsertsStrategy mIGetAsertsStrategy;

	/**
	 * Helper that holds the language, environment, resource, protocol and registration logic the
	 * private methods near the end of this class forward to.
	 */
	private PrivateMethodForAppFactory mPrivateMethodForAppFactory = new PrivateMethodForAppFactory();
	/**
	 * volatile so a value written by setAllHaveInit on one thread is seen by isAllHaveInit on
	 * another.
	 */
	private volatile boolean allHaveInit = false;
	private PerformanceEventSave mPerformanceEventSave = null;
	/**
	 * Tasks registered to run after the main process launches; additions and removals lock on
	 * AppFactory.class, but getTask returns this live list without that lock.
	 */
	private ArrayList<IRunnableWithContext> mTask = new ArrayList<IRunnableWithContext>();
	private String country = null;
	private String lang = null;

	/**
	 * onDestroy unregisters this receiver from the configuration's context, so it must have been
	 * registered on that same context earlier.
	 */
	private HomeBtnReceiver receiver = new HomeBtnReceiver();
	/**
	 * Holds the last resumed Activity weakly, so this singleton never keeps a finished Activity
	 * from being collected.
	 */
	private WeakReference<Activity> mCurrentContext;
	private int mCurrentCompile = 0;
	private DataCenterImp dataCenterImp = new DataCenterImp();
	/**
	 * Guarded by locking on the list itself in registerApplicationCallback and
	 * unregisterApplicationCallback.
	 */
	private List<IApplicationCallback> callbackList = new ArrayList<IApplicationCallback>();
	private ArrayList<IActivityLifeCycle> mCommonActivityObserverList = new ArrayList<IActivityLifeCycle>();
	private ArrayList<IActivityLifeCycle> mContainerActivityObserverList = new ArrayList<IActivityLifeCycle>();
	/**
	 * Created lazily by getExecutor on first use.
	 */
	private Executor mDefaultTaskExecutor;
	/**
	 * Created lazily by the first setOption call, so getOption and getBuildOption can see null
	 * before that.
	 */
	private HashMap<String, Object> buildOption;
	/**
	 * Lifecycle callbacks that forward each Activity event to mActivityLifeCycle and keep
	 * mCurrentContext pointing at the resumed Activity; the object is exposed by
	 * getActivityLifecycleCallbacks and unregistered in onDestroy.
	 */
	private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			mActivityLifeCycle.onCreated(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			mActivityLifeCycle.onStarted(activity);
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// The old weak reference is cleared before being replaced, so any holder of the
			// previous reference sees null rather than a stale Activity.
			if (mCurrentContext != null) {
				mCurrentContext.clear();
			}
			mCurrentContext = new WeakReference<Activity>(activity);
			Logger.i("ActivityLifecycleCallbacks", "onActivityResumed, create new WeakReference activity context");
			mActivityLifeCycle.onResumed(activity);

		}

		@Override
		public void onActivityPaused(Activity activity) {
			// Clearing on pause means getCurrentActivityContext returns null from the moment one
			// Activity pauses until the next one resumes.
			if (mCurrentContext != null) {
				mCurrentContext.clear();
			}
			Logger.i("ActivityLifecycleCallbacks", "onActivityPaused, create new WeakReference activity context");
			mActivityLifeCycle.onPaused(activity);
		}

		@Override
		public void onActivityStopped(Activity activity) {
			mActivityLifeCycle.onStopped(activity);
		}

		// State saving has nothing to forward, so this callback is left empty.
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			// 不处理
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			mActivityLifeCycle.onDestroyed(activity);
		}
	};
	// Json配置工厂
	private IJsonFactory mJsonFactory = null;
	private IExternalWebsiteHandler mExternalWebsiteHandler = null;
	/**
	 * Hands out sequence numbers for per-component initial tasks
	 * (acquireInitialTaskSep/releaseInitailTaskSep) and runs the countdown started by
	 * startInitialTaskCountdown.
	 */
	private InitialTaskManager mInitialTaskManager = new InitialTaskManager();
	/**
	 * A no-argument Handler binds to the Looper of the creating thread, so the first instance()
	 * call must come from a thread that has a Looper, usually the main thread, or construction
	 * throws.
	 */
	private Handler mHandler = new Handler();

	static {
		// Any Throwable from loading the native library is swallowed, so class initialization
		// still succeeds when the library is missing.
		try {
			System.loadLibrary("apfSecurity");
		} catch (Throwable ex) {
		}
	}

	/**
	 * Double-checked lazy singleton: the unlocked check avoids taking the lock on every call, and
	 * the second check inside the lock stops two threads from both creating an instance.
	 */
	public static AppFactory instance() {
		if (mManager == null) {
			synchronized (AppFactory.class) {
				if (mManager == null) {
					mManager = new AppFactory();
				}
			}
		}
		return mManager;
	}

	/**
	 * Private so that instance() is the only way to obtain the object.
	 */
	private AppFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return 用户ID
	 */
	public long getUid() {
		return mUid;
	}

	/**
	 * 设置用户ID
	 */
	public void setUid(long uid) {
		this.mUid = uid;
	}

	/**
	 * 是否已经初始化
	 *
	 * @return
	 */
	public boolean isInited() {
		// Takes the same class lock that onDestroy holds while tearing down, so this check waits
		// for a teardown in progress to finish before reading.
		synchronized (AppFactory.class) {
			return mApfConfig != null;
		}
	}

	/**
	 * @return 是否AppFactory已全部初始化
	 */
	public boolean isAllHaveInit() {
		return allHaveInit;
	}

	public AppFactoryEventManger getAppFactoryEventManger() {
		return mAppFactoryEventManger;
	}

	/**
	 * 获取public数据目录
	 *
	 * @return
	 */
	public String getPublicDataDir() {
		// Resolves the shared data directory by passing "public" as the directory id to
		// ProtocolUtils.getDataDir, using the application context supplied by mApfApplication.
		return ProtocolUtils.getDataDir(instance().getApplicationContext(), "public");
	}

	/**
	 * 设置componentEntries列表
	 */
	public void componentEntriesNotNull(List<ComponentEntry> componentEntries) {
		if (componentEntries == null && componentEntries.isEmpty()) {
			throw new IllegalArgumentException("第二个参数不能为空");
		}
		this.componentEntries = componentEntries;
	}

	public List<ComponentEntry> getNormalComponentEntries() {
		return normalComponentEntries;
	}

	/**
	 * Package-private, so only code in this package decides which entries count as normal.
	 */
	void setNormalComponentEntries(List<ComponentEntry> normalComponentEntries) {
		this.normalComponentEntries = normalComponentEntries;
	}

	public List<ComponentEntry> getLazyInitComponentEntries() {
		return lazyInitComponentEntries;
	}

	/**
	 * Package-private counterpart for the lazily initialized entries.
	 */
	void setLazyInitComponentEntries(List<ComponentEntry> lazyInitComponentEntries) {
		this.lazyInitComponentEntries = lazyInitComponentEntries;
	}

	// 配置信息 pages.json ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	public final IConfigManager getConfigManager() {
		return configManager;
	}

	/**
	 * 获取相应环境名称下的key对应的Value，类似java的System.getProperty。
	 *
	 * @param key
	 *            读取的环境配置key，如：”UrlConfig.Base.url”
	 * @return 配置value
	 */
	public final String getEnvironment(String key) {
		// An empty or null key returns null without touching the map; otherwise the whole config
		// map and the key go to Json2JavaUtil.queryString, which resolves path keys like the one
		// in the javadoc example.
		return TextUtils.isEmpty(key) ? null : Json2JavaUtil.queryString(mConfigMap, key);
	}

	/**
	 * 获取相应环境名称下的key对应的Value，类似java的System.getProperty。
	 *
	 * @param key
	 *            读取的环境配置key
	 * @return 配置value
	 */
	public final Object getEnvironmentObject(String key) {
		// An empty key only logs a warning; the lookup still runs below.
		Object resultObject = null;
		if (TextUtils.isEmpty(key)) {
			Logger.w(TAG, "your key is null");
		}
		// Unlike getEnvironment this is a plain map get, so a key is matched only against
		// top-level entries by its exact name; a null or empty config map gives null.
		if (mConfigMap != null && !mConfigMap.isEmpty()) {
			resultObject = mConfigMap.get(key);
		}
		return resultObject;
	}

	/**
	 * 获取相应环境名称下的key对应的Value，类似java的System.getProperty。
	 *
	 * @param key
	 *            读取的环境配置key，如：”UrlConfig.Base.url”
	 * @param defaultValue
	 *            默认value
	 * @return 配置value
	 */
	public final String getEnvironment(String key, String defaultValue) {
		// Falls back to defaultValue both for an empty key and for a lookup that yields null; for
		// example getEnvironment("", "x") and a key missing from the map both return "x".
		if (!TextUtils.isEmpty(key)) {
			String resultValue = Json2JavaUtil.queryString(mConfigMap, key);
			return resultValue == null ? defaultValue : resultValue;
		}

		return defaultValue;
	}

	/**
	 * {@link #getConfigManager()}
	 *
	 * @return 获取configManager的实现类
	 */
	@Deprecated
	public ConfigManager getConfigManagerImp() {
		return configManager;
	}

	/**
	 * @return 获得语言设置
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * @return 获得国家设置
	 */
	public String getCountry() {
		return country;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public IGetAsertsStrategy getIGetAsertsStrategy() {
		return mIGetAsertsStrategy;
	}

	/**
	 * 设置查找assets文件夹的策略
	 */
	public boolean setIgetAsertsStrategy(String who, IGetAsertsStrategy iGgetAsertsStrategy) {
		Logger.i(TAG, who + " 触发了设置读取assets文件夹策略");
		// The current and the proposed strategy both go to ConfigUtils, which decides whether a
		// replacement is allowed; the boolean tells the caller whether the new strategy took
		// effect.
		if (ConfigUtils.checkIGetAsertsStrategy(this.mIGetAsertsStrategy, iGgetAsertsStrategy)) {
			this.mIGetAsertsStrategy = iGgetAsertsStrategy;
			return true;
		}
		return false;
	}

	/**
	 * {@link #getAppSupportedLanguagesMap()}
	 *
	 * @return appSupportedLanguages
	 */
	@Deprecated
	public JSONObject getAppSupportedLanguages() {
		Map<String, Object> mapLanguages = getAppSupportedLanguagesMap();
		// Wraps the language map in a new JSONObject; when the application object has no map, the
		// result is null instead of an empty object.
		return mapLanguages != null ? new JSONObject(mapLanguages) : null;
	}

	/**
	 * 获取协议对应的componentId
	 *
	 * @param providerName
	 *            协议
	 * @return componentId
	 */
	public String getComIdByProviderName(final String providerName) {
		// Returns null for a provider name that was never registered through addProviderNameMap.
		return mProviderName.get(providerName);
	}

	/**
	 * 添加协议对应的componentId
	 *
	 * @param providerName
	 *            协议名称
	 * @param componentId
	 *            协议名称对应的componentId
	 */
	public void addProviderNameMap(final String providerName, final String componentId) {
		// Empty names or ids are rejected with a warning and nothing is stored; registering an
		// existing providerName again replaces its earlier componentId.
		if (ProtocolUtils.isEmpty(providerName) || ProtocolUtils.isEmpty(componentId)) {
			Logger.w(TAG, "传入的providerName为空或者componentId为空");
			return;
		}

		mProviderName.put(providerName, componentId);
	}

	/**
	 * 获取协议过滤器对应的componentId列表
	 *
	 * @param filterName
	 *            协议过滤器名称
	 * @return componentId列表
	 */
	public List<String> getComIdListByProviderFilter(final String filterName) {
		return mProviderFilter.get(filterName);
	}

	/**
	 * 为列表中的每个协议过滤器添加对应的componentId
	 *
	 * @param filterList
	 *            协议过滤器名称列表
	 * @param componentId
	 *            对应的componentId
	 */
	public void addProviderFilterMap(final List<String> filterList, final String componentId) {
		// componentId is checked before the list; after that, each filter name goes through the
		// single-name overload, which skips empty names one at a time.
		if (ProtocolUtils.isEmpty(componentId)) {
			Logger.w(TAG, "传入的filterName为空");
			return;
		}

		if (filterList == null || filterList.size() == 0) {
			Logger.w(TAG, "传入的filterList为空");
			return;
		}

		for (String filterName : filterList) {
			addProviderFilterMap(filterName, componentId);
		}
	}

	/**
	 * 添加协议过滤器对应的componentId
	 *
	 * @param filterName
	 *            协议过滤器名称
	 * @param componentId
	 *            对应的componentId
	 */
	public void addProviderFilterMap(final String filterName, final String componentId) {
		if (ProtocolUtils.isEmpty(filterName) || ProtocolUtils.isEmpty(componentId)) {
			Logger.w(TAG, "传入的filterName为空或者componentId为空");
			return;
		}

		// Fetch the existing list or start a new one; the put below is what stores a newly created
		// list in the map.
		List<String> filterList = mProviderFilter.get(filterName);
		if (filterList == null) {
			filterList = new ArrayList<String>();
		}

		// No duplicate check, so registering the same filter/id pair twice stores [id, id] and
		// getComIdListByProviderFilter returns both.
		filterList.add(componentId);

		mProviderFilter.put(filterName, filterList);
	}

	public IPerformSave getPerformSave() {
		return mPerformanceEventSave;
	}


	/**
	 * 设置IComponentEntryInterface对象，仅ContainerApplication且尚未设置时生效
	 *
	 * @param who
	 *            谁调用了此方法
	 * @param entryInterface
	 *            IComponentEntryInterface对象
	 */
	public void setComponentEntryInterface(String who, IComponentEntryInterface entryInterface) {
		Logger.i(TAG, who + " 调用了 setComponentEntryInterface");
		// Only an exact "ContainerApplication" caller can set the interface, and only while it is
		// still null, so the first such call wins and any later call only logs.
		if ("ContainerApplication".equals(who) && this.componentEntryInterface == null) {
			this.componentEntryInterface = entryInterface;
		}
	}

	/**
	 * 设置APP语言
	 *
	 * @param context
	 *            上下文对象
	 * @param ewd
	 *            语言
	 * @return 是否成功
	 */
	public boolean setAppLanguageType(Context context, final String ewd) {
		// Forwards to the helper with a fixed false third argument; the helper decides whether the
		// change is accepted.
		return mPrivateMethodForAppFactory.setAppLanguageType(context, ewd, false);
	}

	/**
	 * 创建jsObject的新对象
	 *
	 * @param moduleName
	 *            模块名称
	 * @param params
	 *            参数
	 * @return 创建jsObject的新对象
	 */
	public IMulInstanceDelegate newInstance(String moduleName, JSONObject params) {
		return InvokeJsMethodUtils.getNewInstance(moduleName, params);
	}

	/**
	 * 添加React包
	 *
	 * @param reactPackage
	 *            包
	 * @return AppFactory对象
	 */
	public AppFactory addReactPackage(ReactPackage reactPackage) {
		// Returns this so that registrations can be chained, e.g.
		// addReactPackage(p).addReactViewManagerCreator(c).
		NdReactInstanceManager.getInstance().addReactPackage(reactPackage);
		return this;
	}

	/**
	 * 添加React自定义view的创建器
	 *
	 * @return AppFactory 返回AppFactory对象
	 */
	public AppFactory addReactViewManagerCreator(ReactViewManagerCreator creator) {
		NdReactInstanceManager.getInstance().addReactViewManagerCreator(creator);
		return this;
	}

	/**
	 * 初始化AppFactory
	 *
	 * @param setConfiguration
	 */
	public void init(AppFactoryConfig setConfiguration) {
		// Initialization logic lives in mInitialize; these init methods and the build hooks below
		// only forward to it.
		mInitialize.init(setConfiguration);
	}

	/**
	 * 初始化AppFactory
	 *
	 * @param setConfiguration
	 * @param componentEntries
	 */
	public void init(AppFactoryConfig setConfiguration, List<ComponentEntry> componentEntries) {
		mInitialize.init(setConfiguration, componentEntries);
	}

	/**
	 * 初始化AppFactory后续操作
	 *
	 * @param setConfiguration
	 * @param beginTimeAll
	 */
	public void initializeAppFacAfter(AppFactoryConfig setConfiguration, long beginTimeAll) {
		mInitialize.initializeAppFacAfter(setConfiguration, beginTimeAll);
	}

	/**
	 * 获取初始化之前的语言
	 *
	 * @param context
	 *            上下文
	 * @return 语言
	 */
	public String getLangBeforeInit(Context context) {
		return mInitialize.getLangBeforeInit(context);
	}

	/**
	 * 构建前的操作
	 */
	public void buildBefore(AppFactoryConfig setConfiguration) {
		mInitialize.buildBefore(setConfiguration);
	}

	/**
	 * 构建后的操作
	 */
	public void buildAfter(AppFactoryConfig setConfiguration) {
		mInitialize.buildAfter(setConfiguration);
	}

	/**
	 * @return 获取页面操作实例
	 */
	public IApfPage getIApfPage() {
		return mApfPage;
	}

	/**
	 * 跳转页面
	 *
	 * @param context
	 *            上下文
	 * @param url
	 *            页面地址
	 */
	@Deprecated
	public void goPage(Context context, String url) {
		// Deprecated shortcuts like this one behave exactly like calling the same method on the
		// matching operation object, here getIApfPage().
		mApfPage.goPage(context, url);
	}

	/**
	 * 获取页面
	 *
	 * @param context
	 * @param uri
	 *            页面uri
	 * @return
	 */
	@Deprecated
	public PageWrapper getPage(Context context, PageUri uri) {
		return mApfPage.getPage(context, uri);
	}

	/**
	 * 跳转页面并等待返回结果
	 *
	 * @param pageUri
	 *            PageUri
	 * @param icallBackListener
	 *            ICallBackListener
	 */
	@Deprecated
	public void goPageForResult(PageUri pageUri, ICallBackListener icallBackListener) {
		mApfPage.goPageForResult(pageUri, icallBackListener);
	}

	/**
	 * @param pageUri
	 *            PageUri
	 * @return 是否为有效url
	 */
	@Deprecated
	public boolean isValidPageUrl(PageUri pageUri) {
		return mApfPage.isValidPageUrl(pageUri);
	}

	/**
	 * 判断服务是否存在
	 */
	@Deprecated
	public boolean urlAvailable(String serverUrl) {
		return mApfPage.urlAvailable(serverUrl);
	}

	/**
	 * 获取事件操作实例
	 */
	public IApfEvent getIApfEvent() {
		return mApfEvent;
	}

	/**
	 * 注册事件 监听一个事件
	 *
	 * @param eventName
	 *            事件名
	 * @param componentId
	 *            组件id
	 * @param callback
	 */
	@Deprecated
	public void registerEvent(Context context, String eventName, String componentId, String callback) {
		// Deprecated event shortcuts; registration, removal and both sync and async triggering all
		// go to mApfEvent.
		mApfEvent.registerEvent(context, eventName, componentId, callback);
	}

	/**
	 * 注册事件，sync表示是否为同步事件
	 */
	@Deprecated
	public void registerEvent(Context context, String eventName, String componentId, String callback, boolean sync) {
		mApfEvent.registerEvent(context, eventName, componentId, callback, sync);
	}

	@Deprecated
	public void unRegisterEvent(Context context, String eventName, String componentId, String callbackString,
			boolean isSync) {
		mApfEvent.unRegisterEvent(context, eventName, componentId, callbackString, isSync);
	}

	@Deprecated
	public void triggerEvent(Context context, String eventName, MapScriptable params) {
		mApfEvent.triggerEvent(context, eventName, params);
	}

	@Deprecated
	public void triggerEventAsync(Context context, String eventName, MapScriptable params) {
		mApfEvent.triggerEventAsync(context, eventName, params);
	}

	/**
	 * 同步触发事件
	 */
	@Deprecated
	public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable params) {
		// The synchronous trigger returns the array of results produced by mApfEvent for this
		// event.
		return mApfEvent.triggerEventSync(context, eventName, params);
	}

	/**
	 * @return 组件实例
	 */
	public IApfComponent getIApfComponent() {
		return mApfComponent;
	}

	/**
	 * @param componentId
	 *            组件id
	 * @return 组件是否存在
	 */
	@Deprecated
	public boolean componentExist(String componentId) {
		return mApfComponent.componentExist(componentId);
	}

	/**
	 * @return 数据实例
	 */
	public IApfData getIApfData() {
		return mApfData;
	}

	/**
	 * 获取数据中心
	 *
	 * @return
	 */
	@Deprecated
	public IDataCenter getDataCenter() {
		// Deprecated data shortcuts forward to mApfData; the list and detail data sources use the
		// same four lookup arguments.
		return mApfData.getDataCenter();
	}

	/**
	 * 获取列表数据源
	 *
	 * @return
	 */
	@Deprecated
	public IListDataSource getListDataSource(String widgetId, String groupName, String propertyName, int index) {
		return mApfData.getListDataSource(widgetId, groupName, propertyName, index);
	}

	/**
	 * @see #getListDataSource
	 */
	@Deprecated
	public IDetailDataSource getDetailDataSource(String widgetId, String groupName, String propertyName,
			int index) {
		return mApfData.getDetailDataSource(widgetId, groupName, propertyName, index);
	}

	public IApfSysNativeComponent getIApfSysNativeComponent() {
		return mApfSysNativeComponent;
	}

	@Deprecated
	public boolean registerLifeCycleObserver(IActivityLifeCycle observer) {
		// Lifecycle observers are registered through mApfSysNativeComponent; the boolean reports
		// whether it accepted the observer.
		return mApfSysNativeComponent.registerLifeCycleObserver(observer);
	}

	@Deprecated
	public boolean registerLifeCycleObserver(IActivityLifeCycle observer, boolean onlyRunInContainerProcess) {
		return mApfSysNativeComponent.registerLifeCycleObserver(observer, onlyRunInContainerProcess);
	}

	@Deprecated
	public boolean unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
		return mApfSysNativeComponent.unRegisterLifeCycleObserver(observer);
	}

	public IApfApplication getIApfApplication() {
		return mApfApplication;
	}

	@Deprecated
	public void registerApplicationCallback(IApplicationCallback callback) {
		// Locks on the list itself; a null callback or one already present is ignored, so each
		// callback appears at most once.
		synchronized (callbackList) {
			if (callback != null && !callbackList.contains(callback))
				callbackList.add(callback);
		}
	}

	@Deprecated
	public void unregisterApplicationCallback(IApplicationCallback callback) {
		synchronized (callbackList) {
			// Only removes a callback that is present; null is ignored.
			if (callback != null && callbackList.contains(callback))
				callbackList.remove(callback);
		}
	}

	/**
	 * {@link #getConfigManager()}
	 *
	 * @return
	 */
	@Deprecated
	public Map<String, Object> getAppSupportedLanguagesMap() {
		return mApfApplication.getAppSupportedLanguagesMap();
	}

	/**
	 * 获取组件的数据目录
	 *
	 * @param componentId
	 *            组件id
	 * @return 组件的数据目录
	 */
	public String getDataDir(String componentId) {
		// Data directories are resolved by mApfApplication; getPublicDataDir reaches the same
		// helper through ProtocolUtils with the fixed id "public".
		return mApfApplication.getDataDir(componentId);
	}

	/**
	 * @param context
	 *            上下文
	 * @return 应用在SD卡上的根目录
	 */
	@Deprecated
	public String getAppRootSdCardDir(Context context) {
		return mApfApplication.getAppRootSdCardDir(context);
	}

	@Deprecated
	public Handler getUiHandler() {
		return mApfApplication.getUiHandler();
	}

	/**
	 * @return ApplicationContext
	 */
	@Deprecated
	public Context getApplicationContext() {
		return mApfApplication.getApplicationContext();
	}

	/**
	 * @return appLanguageType
	 */
	@Deprecated
	public String getAppLanguageType() {
		// Comes from mApfApplication and is separate from the mAppLanguageType field returned by
		// getmAppLanguageType.
		return mApfApplication.getAppLanguage();
	}

	/**
	 * 登录之后调用
	 *
	 * @param uid
	 *            用户ID
	 * @param loaderListener
	 *            加载监听
	 */
	public void afterLogin(long uid, final ILoaderListener loaderListener) {
		// Post-login handling, including the skin loader listener, is done by mApfOther.
		mApfOther.afterLogin(uid, loaderListener);
	}

	public void callTask(Context context) {
		mApfOther.callTask(context);
	}

	public ComponentBase getComponent(String componentId) {
		return mApfOther.getComponent(componentId);
	}

	public IResourceProtocol getProtocol(String classname) {
		// Protocol lookups by class name, by protocol type or by key all go to mApfProtocol.
		return mApfProtocol.getProtocol(classname);
	}

	public IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL subTypeProtocol) {
		return mApfProtocol.getProtocol(subTypeProtocol);
	}

	public boolean existProtocol(String key) {
		return mApfProtocol.existProtocol(key);
	}


	public IApfJs getIApfJs() {
		return mApfJs;
	}

	/**
	 * 注册JS模块
	 *
	 * @param jsModule
	 *            JavaScript模块
	 */
	@Deprecated
	public void registerScriptMethod(final IJsModule jsModule) {
		// Unlike the other JS shortcuts this one bypasses mApfJs and registers straight with the
		// JsBridgeManager singleton.
		JsBridgeManager.getInstance().registerJsBirdge(jsModule);
	}

	/**
	 * 向JS上下文中添加一个模块
	 *
	 * @param module
	 *            js 接口
	 */
	@Deprecated
	public void injectJsModule(IJsModule module) {
		mApfJs.injectJsModule(module);
	}

	/**
	 * 向JS传递创建一个新实例的java类的class
	 *
	 * @param injectName
	 *            被js调用的对象（不是js类，而是全局变量名）
	 * @param clazz
	 *            被js调用的类(class),必须是实现IJsNewInstance的接口
	 */

	@Deprecated
	public void injectClassToJs(String injectName, Class<? extends IJsNewInstance> clazz) {
		mApfJs.injectClassToJs(injectName, clazz);
	}

	/**
	 * 异步调用JS方法
	 *
	 * @param moduleName
	 *            模块名
	 * @param methodName
	 *            对应js脚本中的方法名
	 * @param params
	 *            json形式的参数
	 * @param callBack
	 *            用于返回结果
	 */

	@Deprecated
	public void invokeJsSDKAsync(SmcContext context, String moduleName, String methodName, JSONObject params,
			IJsCallBack callBack) {
		// Async calls deliver their result through callBack; the sync variant below returns the JS
		// result directly.
		mApfJs.invokeJsSDKAsync(context, moduleName, methodName, params, callBack);
	}

	/**
	 * 同步调用JS方法
	 *
	 * @param context
	 *            当前环境的context
	 * @param moduleName
	 *            模块名
	 * @param methodName
	 *            方法
	 * @param params
	 *            传递的参数
	 * @return 执行结果
	 */
	@Deprecated
	public Object invokeJsSDKSync(SmcContext context, String moduleName, String methodName, JSONObject params) {
		return mApfJs.invokeJsSDKSync(context, moduleName, methodName, params);
	}

	/**
	 * H5WebView关联的IApfH5
	 *
	 * @return IApfH5
	 */
	public IApfH5 getIApfH5() {
		return mApfH5;
	}

	/**
	 * 注册WebView应用菜单
	 *
	 * @param menu
	 *            菜单项
	 */
	@Deprecated
	public void registerWebViewMenu(final IWebViewMenuItem menu) {
		// Deprecated H5 shortcuts; menu and WebView observer registration are handled by mApfH5.
		mApfH5.registerWebViewMenu(menu);
	}

	@Deprecated
	public void unRegisterWebViewMenu(String who, String menuId) {
		mApfH5.unRegisterWebViewMenu(who, menuId);
	}

	@Deprecated
	public boolean regiesterWebviewObserver(String url, WebviewObserver webviewObserver) {
		return mApfH5.regiesterWebviewObserver(url, webviewObserver);
	}

	@Deprecated
	public boolean unRegiesterWebviewObserver(String url) {
		return mApfH5.unRegiesterWebviewObserver(url);
	}

	public void setAppFactoryEventManger(AppFactoryEventManger appFactoryEventManger) {
		this.mAppFactoryEventManger = appFactoryEventManger;
	}

	public void setCurrentCompile(int currentCompile) {
		this.mCurrentCompile = currentCompile;
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Both observer getters return the live lists, not copies; onDestroy clears them and sets them
	 * to null.
	 */
	public ArrayList<IActivityLifeCycle> getContainerActivityObserverList() {
		return mContainerActivityObserverList;
	}

	public ArrayList<IActivityLifeCycle> getCommonActivityObserverList() {
		return mCommonActivityObserverList;
	}

	public IComponentEntryInterface getComponentEntryInterface() {
		return componentEntryInterface;
	}

	public void setAppLanguageType(String appLanguageType) {
		this.mAppLanguageType = appLanguageType;
	}

	public AppFactoryConfig getApfConfig() {
		return mApfConfig;
	}

	public void setApfConfig(AppFactoryConfig apfConfig) {
		this.mApfConfig = apfConfig;
	}

	public ProtocolManager getProtocolManager() {
		return mProtocolManager;
	}

	public void setProtocolManager(ProtocolManager protocolManager) {
		this.mProtocolManager = protocolManager;
	}

	public List<ComponentEntry> getComponentEntries() {
		return componentEntries;
	}

	public void setComponentEntries(List<ComponentEntry> componentEntries) {
		this.componentEntries = componentEntries;
	}

	public Map<String, RouteBean> getRouteMap() {
		return mRouteMap;
	}

	public void setRouteMap(Map<String, RouteBean> routeMap) {
		this.mRouteMap = routeMap;
	}

	/**
	 * Returns the live task list; callers that modify it bypass the class lock used by
	 * registerTaskAfterMainProcessLaunch.
	 */
	public ArrayList<IRunnableWithContext> getTask() {
		return mTask;
	}

	/**
	 * 获取configJson
	 *
	 * @return
	 */
	@Deprecated
	public JSONObject getConfigJsonObject() {
		// Builds a fresh JSONObject from the current config map on each call, so later edits to
		// the returned object do not write back into mConfigMap.
		JSONObject jsonObject = new JSONObject(mConfigMap);
		return jsonObject;
	}

	public void setConfigMap(Map<String, Object> configMap) {
		this.mConfigMap = configMap;
	}

	public Map<String, Object> getConfigMap() {
		return mConfigMap;
	}

	/**
	 * 这个一般提供给框架使用的
	 *
	 * @param configManager
	 */
	public void setConfigManager(ConfigManager configManager) {
		this.configManager = configManager;
	}

	/**
	 * @param saver
	 *            性能保存器
	 */
	public void setPerformanceEventSave(PerformanceEventSave saver) {
		mPerformanceEventSave = saver;
	}

	public HomeBtnReceiver getReceiver() {
		return receiver;
	}

	/**
	 * 校验AppFactory是否已经初始化
	 */
	public void checkConfiguration() {
		// Guard for methods that need init to have run; it throws rather than returning a flag.
		if (mApfConfig == null) {
			throw new IllegalStateException(ERROR_NOT_INIT);
		}
	}

	/**
	 * @param componentId
	 *            组件id
	 * @return 标志位
	 */
	public int acquireInitialTaskSep(String componentId) {
		// The returned sequence number must be passed back to releaseInitailTaskSep once that
		// component's initial task is done.
		return mInitialTaskManager.acquire(componentId);
	}

	/**
	 * @param acquireInitialTaskseq
	 *            acquireInitialTaskSep()的返回值
	 */
	public void releaseInitailTaskSep(int acquireInitialTaskseq) {
		mInitialTaskManager.releas(acquireInitialTaskseq);
	}

	/**
	 * Order matters: routes come first from the JSON factory, then the pages.json manager loads
	 * components (only when a list is given), service components, widgets and data sources.
	 */
	private void initializeConfig(AppFactoryConfig setConfiguration, List<ComponentEntry> componentEntryList) {
		// 初始化路由
		mRouteMap = ProtocolUtils.parseRouteToRouteBean(AppFactory.instance().getJsonFactory());
		configManager = new ConfigManager(setConfiguration.context, "/pages/pages.json");
		if (componentEntryList != null) {
			configManager.initComponentConfig(componentEntryList);
		}
		configManager.initServiceComponentConfig();
		configManager.initWidgetConfig();
		configManager.initDataSourceConfig();
		// Page config and page attributes are loaded last inside a try, so a failure there only
		// logs a warning and leaves the already loaded component, widget and data-source config in
		// place.
		try {
			configManager.initPageConfig();
			configManager.initPageAttributes();
		} catch (Exception e) {
			Log.w(TAG, "初始化IConfigManager 中页面数据-----------------");
		}
	}

	/**
	 * 开始初始化任务倒计时
	 */
	public void startInitialTaskCountdown() {
		// Starts the countdown of mInitialTaskManager; the listener set through
		// setInitialTaskListener is the hook for observing its outcome.
		mInitialTaskManager.startCountdown();
	}

	/**
	 * 设置初始化任务监听器
	 */
	public void setInitialTaskListener(InitialTaskManager.IInitailTaskListener listener) {
		mInitialTaskManager.setInitialTaskListener(listener);
	}

	public Context getCurrentActivityContext() {
		// Throws before init; otherwise returns null when no Activity is resumed (for example
		// between a pause and the next resume) or when the weakly held Activity has been
		// collected.
		checkConfiguration();
		return mCurrentContext != null ? mCurrentContext.get() : null;
	}

	public Executor getExecutor() {
		// Fast path returns an executor already created; the lock and second null check below
		// ensure concurrent first callers create only one.
		if (mDefaultTaskExecutor != null) {
			return mDefaultTaskExecutor;
		}
		synchronized (AppFactory.class) {
			if (mDefaultTaskExecutor == null) {
				mDefaultTaskExecutor = DefaultConfigurationFactory.createExecutor(5, 3,
						AppFactoryConfig.Builder.DEFAULT_TASK_PROCESSING_TYPE);
			}
			return mDefaultTaskExecutor;
		}
	}

	/**
	 * 注册主进程启动的时候需要执行的任务
	 *
	 * @param runnable
	 *            任务
	 */
	public void registerTaskAfterMainProcessLaunch(IRunnableWithContext runnable) {
		// A null task is ignored; the class lock serializes additions, and adding the same task
		// twice keeps two entries.
		if (runnable != null) {
			synchronized (AppFactory.class) {
				mTask.add(runnable);
			}
		}
	}

	/**
	 * 从主进程启动后运行的队列中去除该任务
	 *
	 * @param runnable
	 *            任务
	 */
	public void unRegisterTaskAfterMainProcessLaunch(IRunnableWithContext runnable) {
		// ArrayList.remove drops only the first matching entry, so a task registered twice needs
		// two calls to be fully removed.
		if (runnable != null) {
			synchronized (AppFactory.class) {
				mTask.remove(runnable);
			}
		}
	}

	/**
	 * Creates the map on first use; setting an existing key replaces its value.
	 */
	public void setOption(String key, Object value) {
		if (buildOption == null) {
			buildOption = new HashMap<String, Object>();
		}
		buildOption.put(key, value);
	}

	public Object getOption(String key) {
		// Returns null before any option is set and for an empty key, without a lookup.
		if (buildOption != null && !TextUtils.isEmpty(key)) {
			return buildOption.get(key);
		}
		return null;
	}

	public HashMap<String, Object> getBuildOption() {
		return buildOption;
	}

	/**
	 * The app must register this object with its Application for mCurrentContext and
	 * mActivityLifeCycle to receive events; onDestroy unregisters it from the configuration's
	 * Application.
	 */
	public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
		return mActivityLifecycleCallbacks;
	}

	/**
	 * 释放AppFactory持有的资源
	 */
	public void onDestroy() {
		LogHandler.w(TAG, "AppFactory  onDestroy 方法被调用--------------------------------");
		// Runs under the same class lock as isInited, instance creation and task registration, so
		// those calls see either the state before teardown or the state after it.
		synchronized (AppFactory.class) {
			try {
				if (this.mProtocolManager != null) {
					mProtocolManager.onDestroy();
				}

				// Both unregister calls use mApfConfig's context, so they must run before
				// mApfConfig is set to null below. If either throws, for example because the
				// receiver was never registered on this context, the catch logs it and every later
				// step in this block is skipped.
				mApfConfig.getContext().unregisterReceiver(this.receiver);
				((Application) mApfConfig.getContext().getApplicationContext())
						.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
				mActivityLifecycleCallbacks = null;
				receiver = null;
				mProtocolManager = null;
				this.mApfConfig = null;
				country = null;
				lang = null;
				if (componentEntries != null) {
					componentEntries.clear();
				}
				componentEntries = null;
				mIGetAsertsStrategy = null;

				if (this.configManager != null) {
					this.configManager.onDestory();
				}
				configManager = null;
				// The data center is destroyed only when it is the DataCenterImp implementation;
				// any other IDataCenter is left as it is.
				if (mApfData != null) {
					IDataCenter dataCenter = mApfData.getDataCenter();
					if (dataCenter != null && dataCenter instanceof DataCenterImp) {
						((DataCenterImp) dataCenter).onDestroy();
					}
				}

				if (mPerformanceEventSave != null) {
					mPerformanceEventSave.onDestroy();
				}

				if (mCurrentContext != null) {
					mCurrentContext.clear();
				}

				mCurrentContext = null;
				if (mContainerActivityObserverList != null) {
					mContainerActivityObserverList.clear();
				}

				mContainerActivityObserverList = null;
				if (mCommonActivityObserverList != null) {
					mCommonActivityObserverList.clear();
				}

				mCommonActivityObserverList = null;
				// The executor reference is only dropped; Executor has no shutdown method, so
				// tasks it already accepted keep running.
				if (mDefaultTaskExecutor != null) {
					mDefaultTaskExecutor = null;
				}

				if (mTask != null) {
					mTask.clear();
					mTask = null;
				}
				if (mRouteMap != null) {
					mRouteMap.clear();
					mRouteMap = null;
				}
				if (buildOption != null) {
					buildOption.clear();
					buildOption = null;
				}
				if (callbackList != null) {
					callbackList.clear();
					callbackList = null;
				}
				// Operation objects are dropped last, after the data center, which is reached
				// through mApfData, has been destroyed.
				mApfData = null;
				mApfApplication = null;
				mApfEvent = null;
				mApfComponent = null;
				mApfH5 = null;
				mApfSysNativeComponent = null;
				mInitialize = null;
				mApfJs = null;
				mApfPage = null;
				mApfProtocol = null;
				mApfOther = null;
			} catch (Exception ex) {
				LogHandler.w(TAG, "onDestroy error " + ex.getMessage());
			}
		}
	}

	/**
	 * Returns the same list that registerApplicationCallback and unregisterApplicationCallback
	 * lock on, so iterating callers can synchronize on it the same way.
	 */
	public List<IApplicationCallback> getApplicationCallback() {
		return this.callbackList;
	}

	/**
	 * Declared native; its implementation has to come from a loaded native library.
	 */
	public static native boolean nativeBuild(Context ctx, AppFactory appFactory);

	/**
	 * These private methods forward to mPrivateMethodForAppFactory, which holds the matching
	 * logic.
	 */
	private void alertHacked() {
		mPrivateMethodForAppFactory.alertHacked();
	}

	private boolean isEnvProduct() {
		return mPrivateMethodForAppFactory.isEnvProduct();
	}

	private boolean isProduct() {
		return mPrivateMethodForAppFactory.isProduct();
	}

	private boolean isAwsProduct() {
		return mPrivateMethodForAppFactory.isAwsProduct();
	}

	private ComponentBase getComponentInstance(String className) {
		return mPrivateMethodForAppFactory.getComponentInstance(className);
	}

	private void initializeEventManeger() {
		// Builds the event manager from the current mApfConfig, so it has to run after the
		// configuration has been set.
		mAppFactoryEventManger = new AppFactoryEventManger(mApfConfig);

	}

	private void initializeCurrentEvn() { //初始化当前的环境
		mPrivateMethodForAppFactory.initializeCurrentEvn();
	}

	private void initializeResource() { //初始化资源
		mPrivateMethodForAppFactory.initializeResource();
	}

	private void initializeProtocol() { //初始化协议
		mPrivateMethodForAppFactory.initializeProtocol();
	}

	private void registerComponent() {
		mPrivateMethodForAppFactory.registerComponent();
	}


	/**
	 * 初始化语言
	 */
	private void initOrRecoverAppLanguage() {
		mPrivateMethodForAppFactory.initOrRecoverAppLanguage();
	}

	/**
	 * 获取自定义Json工厂
	 */
	public IJsonFactory getJsonFactory() {
		// Consumed by initializeConfig when it parses routes, so it should be set before
		// initialization reaches that step.
		return mJsonFactory;
	}

	/**
	 * 设置自定义Json工厂
	 */
	public void setJsonFactory(IJsonFactory mJsonFactory) {
		this.mJsonFactory = mJsonFactory;
	}


	public IExternalWebsiteHandler getExternalWebsiteHandler() {
		return mExternalWebsiteHandler;
	}

	/**
	 * 设置外部网址处理器
	 *
	 * @param externalWebsiteHandler 外部网址处理器
	 */
	public void setExternalWebsiteHandler(IExternalWebsiteHandler externalWebsiteHandler) {
		this.mExternalWebsiteHandler = externalWebsiteHandler;
	}

	/**
	 * Returns the field written by setAppLanguageType(String), not the value from mApfApplication
	 * that getAppLanguageType returns.
	 */
	public String getmAppLanguageType() {
		return mAppLanguageType;
	}

	public void setAllHaveInit(Boolean b) {
		// The Boolean argument is auto-unboxed here, so passing null throws NullPointerException.
		allHaveInit=b;
	}
}
