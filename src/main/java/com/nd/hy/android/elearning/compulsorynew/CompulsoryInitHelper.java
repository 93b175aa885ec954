/*
 * Sets up the compulsory-learning component and its environment. A single eager instance extends
 * HermesAppHelper: initBuild resets mInitState and calls create on it, and its onInitialize
 * override wires the DBFlow database, the two Dagger components, logging and user management.
 * Static helpers pick the platform for an environment type, cache the configured server host and
 * the new component mode in AppFactoryConfWrapper, and register AppFactory events. afterInit does
 * its work only on the first call in the process, guarded by an AtomicBoolean. componentDestory
 * and recycle both end in destroy on the same instance.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DaggerProDataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;
import com.nd.hy.android.elearning.compulsorynew.initial.ComplusoryPlatfrom;
import com.nd.hy.android.elearning.compulsorynew.inject.component.DaggerProLibsComponent;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.CompulsoryNewGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class CompulsoryInitHelper extends HermesAppHelper {
    public CompulsoryInitHelper() {
    }

    /**
     * Eager singleton; initBuild, getHelper and recycle all act on this one instance.
     */
    private static final CompulsoryInitHelper INSTANCE = new CompulsoryInitHelper();
    public static final int INITSTATE_INITING = 0x1;
    public static final int INITSTATE_SUCCESS = 0x2;
    public static final int INITSTATE_FAIL = 0x3;
    /**
     * Shared public static state, so any code can read it or write it; initBuild puts it back to
     * INITSTATE_INITING on every call.
     */
    public static int mInitState = INITSTATE_INITING;
    /**
     * Guards afterInit so that its body runs at most once per process; nothing here sets it back
     * to false.
     */
    private static AtomicBoolean initDo = new AtomicBoolean(false);

    public static void initBuild(Context context) {
        // Reset before create, so anything that reads mInitState while setup runs sees
        // INITSTATE_INITING.
        mInitState = INITSTATE_INITING;
        INSTANCE.create(context);
    }

    /**
     * 初始化数据库、依赖注入组件及用户管理
     */
    @Override
    protected void onInitialize(Context ctx) {
        // Runs the base class setup before this component's own setup.
        super.onInitialize(ctx);
        // The DBFlow config must be initialised before the generated database holder is registered
        // on the next line.
        FlowManager.init(new FlowConfig.Builder(ctx).build());
        FlowManager.initModule(CompulsoryNewGeneratedDatabaseHolder.class);
        // Both Dagger graphs are built and installed here, so code that reaches
        // LibsComponent.Instance or DataComponent.Instance must run after initialisation.
        LibsComponent.Instance.init(DaggerProLibsComponent.builder().build());
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
        HermesLogger.setDebug(HermesLogger.D);
        // Takes its context from AppContextUtils rather than from the ctx argument.
        UCManagerUtil.INSTANCE.init(AppContextUtils.getContext());
    }

    @Deprecated
    public static void init(Context context) {

    }

    @Deprecated
    public static void initCompulsoryEnv(ENV_TYPE envType) {

    }

    /**
     * 根据环境设置平台
     *
     * @param envType 环境
     */
    public static void initCompulsoryEnv(ENV_TYPE envType, ComponentBase bases) {

        // Maps the environment to a platform, e.g. TEST to ComplusoryPlatfrom.TEST. Any type not
        // listed, and null, falls through to FORMAL.
        if (envType == ENV_TYPE.FORMAL) {
            DataModule.setIPlatform(ComplusoryPlatfrom.FORMAL);
        } else if (envType == ENV_TYPE.PRE_FORMAL) {
            DataModule.setIPlatform(ComplusoryPlatfrom.PRE_FORMAL);
        } else if (envType == ENV_TYPE.TEST) {
            DataModule.setIPlatform(ComplusoryPlatfrom.TEST);
        } else if (envType == ENV_TYPE.AWS) {
            DataModule.setIPlatform(ComplusoryPlatfrom.AWS);
        } else if (envType == ENV_TYPE.PARTY_HOME) {
            DataModule.setIPlatform(ComplusoryPlatfrom.PARTY_HOME);
        } else {
            DataModule.setIPlatform(ComplusoryPlatfrom.FORMAL);
        }

    }

    /**
     * 读appfactory新框架的环境管理配置部分host
     */
    public static void initFactoryConf(ComponentBase mBase) {
        // If getId or getServerHost throws, nothing is cached and host stays empty.
        String host = "";
        Ln.d("initFactoryConf:getconf");
        boolean isUseNewCmpMode = false;
        try {
            Ln.d("componentBase.getId():" + mBase.getId());
            host = EleConfigPropertyUtils.getServerHost(mBase.getId(), "eforcelearn2", "host");
            Log.d("ele_compulsory_host2", "readAppfactoryConf host2=" + host);
            // A blank result, such as only whitespace, is stored as an empty string.
            if (StringUtil.isBlank(host)) {
                host = "";
            }
            AppFactoryConfWrapper.getInstance().cacheHost(host);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        // The mode is always true. Its own try block means a failure while caching the host does
        // not stop the mode from being cached.
        isUseNewCmpMode = true;
        try {
            AppFactoryConfWrapper.getInstance().cacheNewCmpMode(isUseNewCmpMode);
            Ln.d("isUseNewCmpMode:" + isUseNewCmpMode);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    public static CompulsoryInitHelper getHelper() {
        return INSTANCE;
    }

    /**
     * 防护事件
     */
    public static void initProtect(Context context, ComponentBase mBase) {
        // Reads the host configuration first. The drag-tab event is registered only when context
        // is non-null, and a failure is logged, not thrown.
        initFactoryConf(mBase);
        if (context != null) {
            try {
                AppFactory.instance().registerEvent(context, "event_send_drag_tab_count",
                        mBase.getId(), "event_send_drag_tab_count", true);
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }

    /**
     * 仅首次调用时初始化环境配置并注册事件
     */
    public static void afterInit(Context context, ENV_TYPE envTypes, String componentId, ComponentBase mBase) {
        // compareAndSet lets exactly one caller through, even when calls run at the same time.
        // Every later call logs and returns.
        if (initDo.compareAndSet(false, true)) {
            Ln.d("init first time do.");
        } else {
            Ln.d("init is done,ignore.");
            return;
        }
        try {
            // A failure here is only logged, so host caching and event registration still go
            // ahead.
            ElearningConfigs.init(envTypes);
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        initFactoryConf(mBase);
        try {
            // Both registrations share one try block, so if the first throws, ele_config is not
            // registered.
            AppFactory.instance().registerEvent(context, "event_send_drag_tab_count",
                    componentId, "event_send_drag_tab_count", true);
            AppFactory.instance().registerEvent(context, "ele_config", componentId,
                    "ele_config", true);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    protected void afterCreate() {
    }

    /**
     * Any exception from recycle is logged and swallowed.
     */
    public static void componentDestory() {
        try {
            CompulsoryInitHelper.recycle();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public static void recycle() {
        INSTANCE.destroy();
    }

}
