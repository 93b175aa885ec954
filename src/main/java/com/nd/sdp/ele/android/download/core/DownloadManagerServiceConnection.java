/*
 * Reacts to the download service binding. On connect, it builds a proxy from the binder for the
 * manager's service type and copies every setting the manager holds onto that proxy. This work
 * runs on background threads, and only after it finishes is the proxy stored and mBound set. On
 * disconnect, the manager is switched to an invalid proxy at once and bound again, so its fields
 * are shared state written from both the binder callback thread and an Rx thread.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.service.proxy.InvalidDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.Collection;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Applies the manager's stored settings to the service proxy once the service is bound, and falls
 * back to an invalid proxy when binding fails or the service dies.
 */
class DownloadManagerServiceConnection implements ServiceConnection {

    /**
     * The manager whose package-private fields both callbacks read and write directly.
     */
    final DownloadManager manager;

    DownloadManagerServiceConnection(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.getLogger().info("DownloadManager", "onServiceConnected");
        // If building the proxy or applying a setting throws, the error action below only prints
        // the trace and the later steps are skipped, so mBound stays as it was.
        Logger.getLogger().info("DownloadManager", service.getClass().toString());

        // Building the proxy and pushing settings runs on a new thread, so manager fields change
        // off the caller's thread and mBound turns true only after this finishes.
        Observable.defer(() -> Observable.just(DownloadServiceProvider.provideDownloadServiceProxy(manager.getServiceType(), service)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(proxy -> {
                    // A null proxy comes from a wrong service configuration; an
                    // InvalidDownloadServiceProxy keeps calls on mDownloadService from hitting
                    // null.
                    if (proxy == null) {
                        // 外部配置错误，造成的Service绑定失败，此时，应该构建 InvalidDownloadServiceProxy 对象
                        Logger.getLogger().warn("DownloadManager", "create InvalidDownloadServiceProxy");
                        // On this path mBound stays false, so the manager still reads as unbound
                        // although calls now reach a proxy that exists.
                        manager.mDownloadService = new InvalidDownloadServiceProxy();
                    } else {

                        // Null means the setting was never configured, so the proxy is not called
                        // for it at all.
                        if (manager.mRootDownloadDirectory != null) {
                            Logger.getLogger().info("DownloadManager", "auto set RootDownloadDirectory: " + manager.mRootDownloadDirectory);
                            proxy.setRootDownloadDirectory(manager.mRootDownloadDirectory);
                        }

                        if (manager.mDefaultRepositoryHandler != null) {
                            Logger.getLogger().info("DownloadManager", "auto set default RepositoryHandler: " + manager.mDefaultRepositoryHandler);
                            proxy.setDefaultRepositoryHandler(manager.mDefaultRepositoryHandler);
                        }

                        // Handlers registered before binding are copied to the proxy here, so
                        // setup order against bind does not matter.
                        if (!manager.mHandlerMap.isEmpty()) {
                            // 自动映射
                            Logger.getLogger().info("DownloadManager", "auto set RepositoryHandlers");
                            // One setRepositoryHandler call is made per repository name, each with
                            // the handler mapped to that name.
                            Set<String> repoNameSet = manager.mHandlerMap.keySet();
                            for (String repoName : repoNameSet) {
                                Logger.getLogger().info("DownloadManager", "repository name: " + repoName);
                                proxy.setRepositoryHandler(repoName, manager.mHandlerMap.get(repoName));
                            }
                        }

                        if (!manager.mDownloadThreadFactoryMap.isEmpty()) {
                            // 自动映射
                            Logger.getLogger().info("DownloadManager", "auto set DownloadThreadFactories");
                            // Only the factories are passed on, without the map keys; each
                            // factory's getKey() is what the log shows.
                            Collection<DownloadThreadFactory> downloadThreadFactories = manager.mDownloadThreadFactoryMap.values();
                            for (DownloadThreadFactory downloadThreadFactory : downloadThreadFactories) {
                                Logger.getLogger().info("DownloadManager", "DownloadThreadFactory key: " + downloadThreadFactory.getKey());
                                proxy.addDownloadThreadFactory(downloadThreadFactory);
                            }
                        }

                        if (manager.mLogger != null) {
                            // 自动映射
                            Logger.getLogger().info("DownloadManager", "auto set Logger: " + manager.mLogger);
                            proxy.setLogger(manager.mLogger);
                        }

                        // Zero means not configured, so the service keeps its own default.
                        if (manager.mMaxDownloadThreadCount != 0) {
                            Logger.getLogger().info("DownloadManager", "auto set MaxDownloadThreadCount: " + manager.mMaxDownloadThreadCount);
                            // Only zero is skipped, so any other value, negative included, is
                            // passed to the proxy as is.
                            proxy.setMaxDownloadThreadCount(manager.mMaxDownloadThreadCount);
                        }

                        // These flags are always pushed, including false values, because booleans
                        // have no unset state here.
                        proxy.setDownloadOnlyWifi(manager.mDownloadOnlyWifi);
                        proxy.setPauseOnNetworkChange(manager.mPauseOnNetworkChanged);
                        proxy.setAnalyzeDNS(manager.mAnalyzeDNS);

                        // The proxy is published only after all settings are applied, and the
                        // event receiver is registered before mBound is set.
                        manager.mDownloadService = proxy;
                        // Registration goes through the static DownloadManager.sInstance rather
                        // than through the manager field.
                        DownloadManager.sInstance.registerDownloadEventReceiver();
                        manager.mBound = true;
                    }
                }, e -> e.printStackTrace(), () -> Logger.getLogger().info("DownloadManager", "onServiceConnected done"));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.getLogger().error("DownloadManager", "onServiceDisconnected");

        // 服务非正常死亡后，设置API调用为无效状态
        manager.mDownloadService = new InvalidDownloadServiceProxy();
        // Cleared before rebinding, so the manager reads as unbound until the next
        // onServiceConnected finishes its background work.
        manager.mBound = false;
        // Rebinds right away; each later disconnect repeats this step.
        manager.bindService(manager.mContext);
    }
}
