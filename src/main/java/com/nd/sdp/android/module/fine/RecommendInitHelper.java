/*
 * Sets up the recommendation channel on first use instead of at component start. initBuild stores
 * the context and component, then registers a deferred observable with LazyInitManager under the
 * channel's key. When that observable is subscribed, lazyInit creates the shared helper, resolves
 * the server host and initializes the DBFlow database, at most once, guarded by a synchronized
 * flag. The host comes from the config center when one is set; otherwise it comes from the
 * platform chosen for the runtime environment, and either way it is handed to the recommendation
 * SDK.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.android.module.fine.base.BundleKey;
import com.nd.sdp.android.module.fine.protocol.IPlatform;
import com.nd.sdp.android.module.fine.protocol.RecommendPlatfrom;
import com.nd.sdp.android.recom.sdk.config.EleRecomSdkConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.raizlabs.android.dbflow.config.FineRecommendGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class RecommendInitHelper extends HermesAppHelper {
    // 当前环境下的Platform
    public static IPlatform PLATFORM = RecommendPlatfrom.FORMAL;

    private static RecommendInitHelper helper = new RecommendInitHelper();

    public RecommendInitHelper() {
    }

    public static RecommendInitHelper getHelper() {
        return helper;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }

    private static String hostUrl;

    private static boolean initFlag = false;
    private static boolean afterInitFlag = false;
    /**
     * Set by initBuild and read by lazyInit, so initBuild must run before the ready observable is
     * subscribed.
     */
    private static LazyInitWrapper lazyInitWrapper;

    /**
     * Synchronized, and the flag is set last, so concurrent subscribers run the setup once; if
     * setup throws, the flag stays clear and a later subscription tries again.
     */
    private synchronized static void lazyInit() {
        if (!initFlag) {
            helper.create(lazyInitWrapper.getContext());
            init(lazyInitWrapper.getContext(), lazyInitWrapper.getComponentBase());
            initFlag = true;
        }
    }

    /**
     * 频道初始化，设计成懒加载。
     * */
    public static void initBuild(Context context, ComponentBase componentBase) {
        lazyInitWrapper = new LazyInitWrapper(context, componentBase);
        // This only registers the observable; nothing runs until it is subscribed.
        LazyInitManager.putReadyObservable(BundleKey.FINE_RECOM_KEY, ready());
    }

    /**
     * 配置初始化，数据库等的初始化工作
     * */
    public static void init(Context context, ComponentBase componentBase) {
        // 重置Hosturl
        initHostUrl(componentBase.getId());
        // 初始化DBFlow
        initDBFlow(context);
    }

    /**
     * 重置当前的Hosturl，优先使用配置的服务器地址，为空时按运行环境取平台地址
     *
     * @param componentId String
     */
    public static void initHostUrl(String componentId) {
        String host = EleConfigPropertyUtils.getServerHost(componentId, BundleKey.FINE_CHANNEL_KEY, BundleKey.FINE_HOST_KEY);
        // Example: in a TEST environment with no configured host, readRuntime picks the TEST
        // platform and hostUrl becomes its base URL.
        if (TextUtils.isEmpty(host)) {
            readRuntime();
        } else {
            hostUrl = host;
        }

        // Reached from both branches, so the SDK always receives the host that was just resolved.
        EleRecomSdkConfig.setHostUrl(hostUrl);
    }

    public static String getHostUrl() {
        return hostUrl;
    }

    public static void afterInit(Context context, ComponentBase componentBase) {
        // Only flips the flag; no further after-init work is done.
        if (!afterInitFlag) {
            afterInitFlag = true;
        }
    }

    private static void initDBFlow(Context context) {
        // DBFlow gets a default config for the context first, then this module's generated
        // database holder is registered.
        FlowManager.init(new FlowConfig.Builder(context)
                        .build()
        );

        FlowManager.initModule(FineRecommendGeneratedDatabaseHolder.class);
    }

    /**
     * 配置当前Platform信息
     *
     * @see com.nd.sdp.android.module.fine.protocol.IPlatform
     */
    private static void readRuntime() {
        ProtocolConstant.ENV_TYPE environment = AppFactory.instance().getConfigManager().getEnvironment();
        // Any environment other than the four listed falls back to FORMAL.
        if (environment.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
            PLATFORM = RecommendPlatfrom.PRE_FORMAL;
        } else if (environment.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
            PLATFORM = RecommendPlatfrom.FORMAL;
        } else if (environment.equals(ProtocolConstant.ENV_TYPE.DEV)) {
            PLATFORM = RecommendPlatfrom.DEV;
        } else if (environment.equals(ProtocolConstant.ENV_TYPE.TEST)) {
            PLATFORM = RecommendPlatfrom.TEST;
        } else {
            PLATFORM = RecommendPlatfrom.FORMAL;
        }

        hostUrl = PLATFORM.getBaseUrl();
    }

    private static Observable<Boolean> ready() {
        // defer holds back lazyInit until subscription; the work runs on an io thread and the true
        // result is delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                lazyInit();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
