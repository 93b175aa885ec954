/*
 * Drives the one-time startup of the AppFactory singleton and the hooks that follow it. Both init
 * overloads lock on AppFactory.class and reject a null config. When no config is stored yet, they
 * run buildBefore, AppFactory.nativeBuild and buildAfter in that order, and return early if the
 * native build reports false. buildBefore prepares executors, starts skin loading on its own
 * thread and stores the config, while buildAfter reads the JSON configuration, initializes
 * components through the ProtocolManager and starts the initial-task countdown.
 * initializeAppFacAfter then sets DNS, logging, exception reporting, the app-id request header and
 * lifecycle callbacks, and records timings under the "appFactoryPerformance" name that buildBefore
 * registers.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.ExceptionReporter;
import com.nd.android.exception.ExceptionUploader;
import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.datacollection.DataCollectionHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfInitialize;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceEventSave;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceOption;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.tools.SdkEnvironment;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.webview.utils.WebViewWrapperInitUtils;
import com.velsavan.android.executor.pool.ShareExecutors;

import java.util.List;
import java.util.Locale;

public class ApfInitializeImp implements IApfInitialize {

    private static final String TAG = "IInitializeImp";

    /**
     * Service key whose config bean supplies the exception upload host in initExceptionReporter.
     */
    private static final String MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";

    /**
     * Environment key read by isOpenDns.
     */
    private static final String DNS_ENABLE = "dns_enable";
    /**
     * Property of the MAIN_COMPONENT bean; when it is absent or empty, the reporter's host is not
     * changed.
     */
    private static final String EXCEPTION_COLLECTION_HOST = "exception_collection_host";

    public ApfInitializeImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Locking on AppFactory.class serializes this with the other overload and with
     * ApfOtherImp.callTask, which takes the same lock. If a config is already stored, the build
     * steps are skipped with a warning but initializeAppFacAfter still runs. If the native build
     * returns false, the method returns before buildAfter and initializeAppFacAfter without
     * throwing.
     */
    @Override
    public void init(AppFactoryConfig configuration) {
        synchronized (AppFactory.class) {
            // The start time is taken before the build, so the "app_life_timeend_appfactory" value
            // recorded in initializeAppFacAfter covers buildBefore, the native build and
            // buildAfter.
            long beginTimeAll = System.currentTimeMillis();

            if (configuration == null) {
                throw new IllegalArgumentException("appfactory mApfConfig can not be initialized with null");
            }
            AppFactoryConfig config = AppFactory.instance().getApfConfig();
            if (config == null) {
                AppFactory.instance().buildBefore(configuration);

                if (AppFactory.nativeBuild(AppFactory.instance().getApplicationContext(),
                        AppFactory.instance())) {
                    AppFactory.instance().buildAfter(configuration);
                }else{
                    return;
                }
            } else {
                Log.w(TAG, "Try to initialize Appfactory which had already been initialized before. To re-init Appfactory with new" +
                        " mApfConfig call Appfactory.onDestroy() at first.");
            }

            initializeAppFacAfter(configuration, beginTimeAll);
        }
    }

    @Override
    public void init(AppFactoryConfig configuration, List<ComponentEntry> componentEntries) {
        synchronized (AppFactory.class) {
            // The entries reach AppFactory before the null-config check, so they are set even when
            // this call then throws IllegalArgumentException; the remaining steps match the
            // single-argument init.
            AppFactory.instance().componentEntriesNotNull(componentEntries);

            long beginTimeAll = System.currentTimeMillis();

            if (configuration == null) {
                throw new IllegalArgumentException("appfactory mApfConfig can not be initialized with null");
            }
            AppFactoryConfig config = AppFactory.instance().getApfConfig();
            if (config == null) {
                AppFactory.instance().buildBefore(configuration);

                if (AppFactory.nativeBuild(AppFactory.instance().getApplicationContext(),
                        AppFactory.instance())) {
                    AppFactory.instance().buildAfter(configuration);
                }else{
                    return;
                }
            } else {
                Log.w(TAG, "Try to initialize Appfactory which had already been initialized before. To re-init Appfactory with new" +
                        " mApfConfig call Appfactory.onDestroy() at first.");
            }

            initializeAppFacAfter(configuration, beginTimeAll);
        }
    }

    /**
     * Runs after every init that is not stopped by a failed native build, including repeat calls
     * where the build was skipped. Each such call therefore registers the exception observer,
     * request handler and lifecycle callbacks again, and setAllHaveInit(true) is reached only
     * after those registrations.
     */
    @Override
    public void initializeAppFacAfter(final AppFactoryConfig configuration, long beginTimeAll) {
        boolean isOpenDns = isOpenDns();
        LogHandler.i(TAG, "is open DNS " + isOpenDns);
        ClientResourceOption.enableNetworkConverter(isOpenDns);

        // Log level setup runs on its own background-priority thread, so the caller does not wait
        // for it. isProduct picks the level, and any exception only logs a warning.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    ProtocolUtils.setLogConfig(isProduct());
                } catch (Exception e) {
                    Log.w(TAG, "1:设置log4j级别放到异步线程中-------------------------出现问题，不影响其它功能");
                }
            }
        }, "ProtocolUtils.setLogConfig").start();
        initExceptionReporter();
        initialHttpHandler();

        ((Application) configuration.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(AppFactory.instance()
                .getActivityLifecycleCallbacks());

        ProtocolUtils.addClientErrorHandler();
        AppFactory.instance().setAllHaveInit(true);
        // The first record measures the time since beginTimeAll; the second reports the MAF init
        // time read from AppContextUtils rather than measuring it here.
        DataCollection.stopMethodTracing(configuration.getContext(), "appFactoryPerformance",
                "app_life_timeend_appfactory", "" + (System.currentTimeMillis() - beginTimeAll));
        DataCollection.stopMethodTracing(configuration.getContext(), "appFactoryPerformance",
                "app_life_timeend_maf", "" + AppContextUtils.getMafInitMilTime());

    }

    /**
     * Fails fast on a null context and loads the config map from the JSON factory when one is set.
     * It reads the saved "local_config" environment and falls back to "default" when that value is
     * null or empty. It stores the device locale's country and language on AppFactory and returns
     * the language name ConfigUtils gives for that environment; with nothing saved, for example,
     * getEnableLanguageName("default") is returned.
     */
    @Override
    public String getLangBeforeInit(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("appfactory mApfConfig can not be initialized with null");
        }

        IJsonFactory jsonParse = AppFactory.instance().getJsonFactory();
        if(jsonParse != null) {
            AppFactory.instance().setConfigMap(Json2JavaUtil.getConfigJson(jsonParse));
        }
        SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
        String env = sp.getString("local_config");
        Logger.i(TAG, "getLangBeforeInit, env = " + env);
        if (TextUtils.isEmpty(env)) {
            env = "default";
        }
        AppFactory.instance().setCountry(Locale.getDefault().getCountry());
        AppFactory.instance().setLang(Locale.getDefault().getLanguage());
        LogHandler.i(TAG, "当前国家是 " + Locale.getDefault().getCountry() + "当前语言环境是 " + Locale.getDefault().getLanguage());
        return ConfigUtils.getEnableLanguageName(env);
    }


    /**
     * The thread pool is initialized first. initSkin then acquires its initial-task sequence on
     * this thread, before buildAfter starts the countdown. The PerformanceEventSave is registered
     * under "appFactoryPerformance", the name every stopMethodTracing call here uses, and the
     * config is stored last.
     */
    @Override
    public void buildBefore(AppFactoryConfig configuration) {
        Log.i(TAG, "Initialize Appfactory with mApfConfig-------------------begin----------");
        Log.i(TAG, "ShareExecutors 自定义的线程池 初始化 ---- begin -----");
        long begin_time = System.currentTimeMillis();
        ShareExecutors.init();
        Log.i(TAG, "ShareExecutors 自定义的线程池 初始化 ---- end -----,耗费时间=" + (System.currentTimeMillis() - begin_time) + "ms");
        initSkin(configuration.context.getApplicationContext());
        PerformanceEventSave performanceEventSave = new PerformanceEventSave(configuration.context.getApplicationContext());
        DataCollectionHandler.addEventSave("appFactoryPerformance", performanceEventSave);
        AppFactory.instance().setPerformanceEventSave(performanceEventSave);
        AppFactory.instance().setApfConfig(configuration);
    }

    /**
     * LightAppFactory is initialized before build reads configs and initializes components. The
     * countdown starts after build, and only afterBuild is timed into
     * "app_life_timeend_business_com_after_init".
     */
    @Override
    public void buildAfter(AppFactoryConfig configuration) {
        LightAppFactory.init(AppFactory.instance().getApplicationContext());
        build(configuration);
        AppFactory.instance().startInitialTaskCountdown();
        long beginTimemills = System.currentTimeMillis();
        afterBuild(configuration);

        long allTimemill = System.currentTimeMillis() - beginTimemills;
        DataCollection.stopMethodTracing(configuration.getContext(), "appFactoryPerformance",
                "app_life_timeend_business_com_after_init", "" + allTimemill);
        Log.d(TAG, "Initialize Appfactory with mApfConfig-------------------end----------");
    }

    /**
     * Without a ProtocolManager, both the component afterBuild pass and the
     * ACTION_CLOSE_SYSTEM_DIALOGS receiver registration on the config's context are skipped.
     */
    private void afterBuild(AppFactoryConfig configuration) {
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (null == protocolManager) {
            Logger.w(TAG, "ProtocolManager is null");
            return;
        } else {
            protocolManager.afterBuild(AppFactory.instance().getNormalComponentEntries());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            configuration.getContext().registerReceiver(AppFactory.instance().getReceiver(), intentFilter);
        }
    }


    /**
     * Compares case-sensitively after trimming: " true " enables the converter, while "TRUE",
     * "yes" or a missing value do not.
     */
    private boolean isOpenDns() {
        final String isOpenDns = AppFactory.instance().getEnvironment(DNS_ENABLE);
        return isOpenDns != null && Boolean.TRUE.toString().equals(isOpenDns.trim());
    }


    /**
     * Lowercases and trims the "stage" value before comparing, so " Release " counts as release; a
     * null or empty stage gives false.
     */
    private boolean isProduct() {
        String currentStage = AppFactory.instance().getEnvironment("stage");
        if (!TextUtils.isEmpty(currentStage))
            currentStage = currentStage.toLowerCase().trim();
        return "release".equals(currentStage);
    }

    private boolean isAwsProduct() {
        String currentEnv = AppFactory.instance().getEnvironment("env");
        if (!TextUtils.isEmpty(currentEnv))
            currentEnv = currentEnv.toLowerCase().trim();
        return "10".equals(currentEnv);
    }


    /**
     * 设置httpclient 在请求头中设置应用的id
     */
    private void initialHttpHandler() {
        {
            // Encoded once here and captured by the handler, so each request gets the same value;
            // Uri.encode turns "my app" into "my%20app", for example.
            final String appId = AppFactory.instance().getEnvironment("appid", "");
            final String haveEncodeAppId = Uri.encode(appId);
            Logger.i(TAG, "get current appId is=[" + appId + "] haveEnCodeAppId=[" + haveEncodeAppId + "]");

            SecurityDelegate.getInstance().addBeforeSendHandler(new BeforeSendHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handle(IRequestDelegate requestDelegate) throws ResourceException {
                    // A null request delegate is skipped without setting any header.
                    if (null != requestDelegate) {
                        requestDelegate.setRequestHead("sdp-app-id", haveEncodeAppId);
                    }
                }
            });
        }
    }

    /**
     * Registers a lifecycle observer named after ExceptionUploader, whose only active callback is
     * onStopped, then updates the ExceptionReporter host when one is configured.
     */
    private void initExceptionReporter() {
        // 应用切到后台时触发异常信息上报
        AppFactory.instance().registerLifeCycleObserver(new IActivityLifeCycle() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getName() {
                return ExceptionUploader.class.getName();
            }

            @Override
            public void onCreated(Context context) {

            }

            @Override
            public void onStarted(Context context) {

            }

            @Override
            public void onResumed(Context context) {

            }

            @Override
            public void onPaused(Context context) {

            }

            @Override
            public void onStopped(Context context) {
                // A stop while SdkEnvironment still reports the app in the foreground starts no
                // upload; otherwise the upload service runs on AppFactory's executor.
                if (!SdkEnvironment.isAppOnForeground()) {
                    Logger.i(TAG, "应用切换到后台，触发异常信息上报");
                    ExceptionUploader.startUploadService(AppFactory.instance().getExecutor());
                }
            }

            @Override
            public void onDestroyed(Context context) {

            }
        }, true);

        // 获取异常日志上报接口地址并更新
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // The config manager is set by initializeConfig during buildAfter, which on a first init
        // runs before this. The host changes only when the manager, the MAIN_COMPONENT bean and a
        // non-empty exception_collection_host property all exist.
        if (null != configManager) {
            IConfigBean configBean = configManager.getServiceBean(MAIN_COMPONENT);
            if (null != configBean) {
                String exceptionHost = configBean.getProperty(EXCEPTION_COLLECTION_HOST, null);
                if (!ProtocolUtils.isEmpty(exceptionHost)) {
                    Logger.i(TAG, "由应用框架根据当前服务环境设置异常上报地址 host = " + exceptionHost);
                    ExceptionReporter.setHost(exceptionHost);
                }
            }
        }
    }

    /**
     * The sequence id is acquired on the calling thread before the "initSkin" thread starts.
     * onSuccess and onFailed both release it, so a failed skin load still frees its slot.
     */
    private void initSkin(final Context context) {

        final int initialTaskSeqId = AppFactory.instance().acquireInitialTaskSep("AppFactory");
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Skin.init(context, new DynamicSkinConfig(context), new ILoaderListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        AppFactory.instance().releaseInitailTaskSep(initialTaskSeqId);
                    }

                    @Override
                    public void onFailed() {
                        AppFactory.instance().releaseInitailTaskSep(initialTaskSeqId);
                    }
                });
            }
        }, "initSkin").start();

    }

    /**
     * Configs are read before WebView setup and component initialization; only initializeComponent
     * is timed into "app_life_timeend_business_com_on_init".
     */
    private void build(AppFactoryConfig setConfiguration) {
        initializeConfig(setConfiguration, AppFactory.instance().getComponentEntries());
        WebViewWrapperInitUtils.init(AppFactory.instance().getApplicationContext());
        long beginTimemills = System.currentTimeMillis();
        initializeComponent();
        long allTimemill = System.currentTimeMillis() - beginTimemills;
        DataCollection.stopMethodTracing(setConfiguration.getContext(), "appFactoryPerformance",
                "app_life_timeend_business_com_on_init", "" + allTimemill);
    }

    /**
     * With no ProtocolManager, neither strict mode nor component initialization happens.
     * Components receive the config map that getLangBeforeInit stores when a JSON factory exists.
     */
    private void initializeComponent() {
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (null == protocolManager) {
            Logger.w(TAG, "ProtocolManager is null");
            return;
        } else {
            ProtocolUtils.startStrictMode(AppFactory.instance().getApfConfig().getContext());
            protocolManager.initialize(AppFactory.instance().getNormalComponentEntries(), AppFactory.instance().getConfigMap());
        }
    }

    /**
     * The route map is parsed from the JSON factory first. A ConfigManager for "/pages/pages.json"
     * is then published on AppFactory before its sections load. Component config loads only for
     * non-null entries, while service, widget and data source configs always load.
     */
    private void initializeConfig(AppFactoryConfig setConfiguration, List<ComponentEntry> componentEntries) {
        Logger.i("appPerformance", "主线程json配置文件读取开始----------------------");
        String routeJsonString = "/pages/pages.json";
        AppFactory.instance().setRouteMap(ProtocolUtils.parseRouteToRouteBean(AppFactory.instance().getJsonFactory()));
        ConfigManager configManager = new ConfigManager(setConfiguration.context, routeJsonString);
        AppFactory.instance().setConfigManager(configManager);

        if (null != componentEntries) {
            configManager.initComponentConfig(componentEntries);
        }

        configManager.initServiceComponentConfig();
        configManager.initWidgetConfig();
        configManager.initDataSourceConfig();


        // Page config and attributes share one try block: if initPageConfig throws,
        // initPageAttributes is skipped, only a warning is logged, and the sections loaded above
        // stay in place.
        try {
            configManager.initPageConfig();
            configManager.initPageAttributes();
        }catch(Exception e){
            Log.w(TAG,"初始化IConfigManager 中页面数据-----------------");
        }
        Logger.i("appPerformance", "主线程json配置文件读取结束----------------------");
    }

}
