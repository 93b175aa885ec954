/*
 * Runs a bound Android service that exposes a download engine through an IDownloadService binder.
 * Binder calls store settings through ServicePrefCache or NetworkManager, register repository
 * handlers and thread factories, and pass start, pause, re-download and delete requests for task
 * ids to a DownloadEmitterManager. Most of those requests first call beforeAction, which makes
 * sure a manager exists and that an Rx subscription is running it on a new thread. Unsubscribing
 * clears the manager, and the next request rebuilds it. onCreate sets up the database and resets
 * tasks left downloading by an unfinished earlier run, while a connectivity receiver reacts when
 * active work loses Wi-Fi.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.base.Events;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.utils.ConvertTypeUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HyDlGeneratedDatabaseHolder;

import java.util.Arrays;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 下载服务
 */
public class DownloadService extends Service {

    /**
     * Built from the runtime class name, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Drives the manager; when null or already unsubscribed, beforeAction builds a new one.
     */
    private Subscription mManagerSubscription;

    /**
     * Shared by the binder methods and the receiver; doOnUnsubscribe sets it to null, and
     * beforeAction or setMaxDownloadThreadCount creates it again when needed.
     */
    private DownloadEmitterManager mDownloadEmitterManager;
    /**
     * Non-null only while a receiver is registered, which lets unregister be called any number of
     * times.
     */
    private NetworkChangeReceiver mNetworkChangeReceiver;

    /**
     * The one binder handed to every client; binder calls from other processes arrive on binder
     * threads, not the main thread.
     */
    IDownloadService.Stub mBinder = new IDownloadService.Stub() {

        @Override
        public void setRootDownloadDirectory(String directory) throws RemoteException {
            // Each call builds a fresh ServicePrefCache, so the root directory is kept there
            // rather than in service fields.
            ServicePrefCache cache = new ServicePrefCache(getApplicationContext());
            cache.setRootDir(directory);

            Logger.getLogger().info(TAG, "setRootDownloadDirectory path: " + directory);
        }

        @Override
        public String getRootDownloadDirectory() throws RemoteException {
            ServicePrefCache cache = new ServicePrefCache(getApplicationContext());
            return cache.getRootDir();
        }

        @Override
        public String getBroadcastActionFilter() throws RemoteException {
            return Events.ACTION_FILTER;
        }

        @Override
        public void setDefaultRepositoryHandler(AbsRepositoryHandler handler)
                throws RemoteException{
            Logger.getLogger().debug(TAG, "setDefaultRepositoryHandler " + handler);

            // Stored in the RepositoryManager singleton, so the handler is process-wide and stays
            // until finish(true) removes all handlers.
            RepositoryManager.getInstance().setDefaultHandler(handler);
        }

        @Override
        public void setRepositoryHandler(String repositoryType, AbsRepositoryHandler handler)
                throws RemoteException{
            Logger.getLogger().debug(TAG, "setRepositoryHandler " + repositoryType);

            RepositoryManager.getInstance().setHandler(repositoryType, handler);
        }

        @Override
        public boolean hasRepositoryHandler(String repositoryType) throws RemoteException {
            return RepositoryManager.getInstance().hasHandler(repositoryType);
        }

        @Override
        public void addDownloadThreadFactory(DownloadThreadFactory factory) throws RemoteException {
            Logger.getLogger().debug(TAG, "addDownloadThreadFactory " + factory);

            // Kept in the static DownloadThreadConfig registry, which finish(true) clears with
            // dispose.
            DownloadThreadConfig.addDownloadThreadFactory(factory);
        }

        @Override
        public DownloadThreadFactory getDownloadThreadFactory(String key) throws RemoteException {
            Logger.getLogger().debug(TAG, "getDownloadThreadFactory key = " + key);

            return DownloadThreadConfig.getDownloadThreadFactory(key);
        }

        @Override
        public void setLogger(ILogger logger)
                throws RemoteException{
            // This debug line still goes through the previous logger; only calls after init use
            // the new one.
            Logger.getLogger().debug(TAG, "setLogger " + logger);

            Logger.init(logger);
        }

        @Override
        public void add(long downloadTaskId) throws RemoteException {
            Logger.getLogger().info(TAG, "call add " + downloadTaskId);

            // Does not call beforeAction or touch the manager; the event is built by
            // EventDispatcher and sent with this service as context.
            new EventDispatcher()
                    .add(downloadTaskId)
                    .send(DownloadService.this);
        }

        @Override
        public void start(long id) throws RemoteException {
            // Single-id forms wrap the id in a one-element array and delegate, so start(5) runs
            // starts with [5].
            starts(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void starts(long[] ids) throws RemoteException {
            Logger.getLogger().info(TAG, "call starts " + Arrays.toString(ids));

            // Must run first, because the manager may have been released and the calls below
            // dereference it.
            beforeAction();

            ServicePrefCache cache = new ServicePrefCache(getApplicationContext());
            // In cut-in-line mode an ordinary start takes the same immediate path as
            // startRightNow; otherwise the ids go through continueDownloadThread.
            if (cache.isCutInLineMode()) {
                mDownloadEmitterManager.immediateDownloadThread(ConvertTypeUtil.convertType(ids));
            } else {
                mDownloadEmitterManager.continueDownloadThread(ConvertTypeUtil.convertType(ids));
            }
        }

        @Override
        public void startRightNow(long id) throws RemoteException {
            startRightNows(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void startRightNows(long[] ids) throws RemoteException {
            Logger.getLogger().info(TAG, "call startRightNows " + Arrays.toString(ids));

            beforeAction();

            // Always the immediate path, whatever the cut-in-line setting.
            mDownloadEmitterManager.immediateDownloadThread(ConvertTypeUtil.convertType(ids));
        }

        @Override
        public void pause(long id) throws RemoteException {
            pauses(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void pauses(long[] ids) throws RemoteException {
            Logger.getLogger().info(TAG, "call pauses " + Arrays.toString(ids));

            beforeAction();

            mDownloadEmitterManager.pauseThread(ConvertTypeUtil.convertType(ids));
        }

        @Override
        public void pauseAll() throws RemoteException {
            Logger.getLogger().info(TAG, "call pauseAll");

            beforeAction();

            mDownloadEmitterManager.pauseAllThread();
        }

        @Override
        public void reDownload(long id) throws RemoteException {
            reDownloads(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void reDownloads(long[] ids) throws RemoteException {
            Logger.getLogger().info(TAG, "call reDownloads " + Arrays.toString(ids));

            beforeAction();

            mDownloadEmitterManager.reDownloadThread(ConvertTypeUtil.convertType(ids));
        }

        @Override
        public void delete(long id, boolean alsoDelete) throws RemoteException {
            deletes(ConvertTypeUtil.convertType(id), alsoDelete);
        }

        @Override
        public void deletes(long[] ids, boolean alsoDelete) throws RemoteException {
            Logger.getLogger().info(TAG, "call deletes " + Arrays.toString(ids)
                    + ",deleteFile " + alsoDelete);

            beforeAction();

            // alsoDelete is passed to the manager unchanged.
            mDownloadEmitterManager.deleteDownloadThread(ConvertTypeUtil.convertType(ids), alsoDelete);
        }

        @Override
        public void setCutInLineMode(boolean cutInLineMode) throws RemoteException {
            Logger.getLogger().info(TAG, "call setCutInLineMode " + cutInLineMode);
            beforeAction();

        }

        @Override
        public int getDownloadingCount() throws RemoteException {
            // This and the other count calls skip beforeAction, so they report zero when the
            // manager has been released.
            DownloadEmitterManager manager = mDownloadEmitterManager;
            return manager == null ? 0 : manager.getDownloadingThreadCount();
        }

        @Override
        public int getWaitingCount() throws RemoteException {
            // The field is read once into a local, so a release between the null check and the
            // call cannot leave a null reference.
            DownloadEmitterManager manager = mDownloadEmitterManager;
            return manager == null ? 0 : manager.getWaitingThreadCount();
        }

        @Override
        public void setMaxDownloadThreadCount(int maxCount) throws RemoteException {
            Logger.getLogger().info(TAG, "call setMaxDownloadThreadCount " + maxCount);
            // Only a released manager is recreated, not started, since a running manager refuses
            // a new limit.
            if (mDownloadEmitterManager == null) {
                mDownloadEmitterManager = new DownloadEmitterManager(getApplicationContext());
            }
            mDownloadEmitterManager.setMaxDownloadThreadCount(maxCount);

        }

        @Override
        public void finish(boolean immediately) throws RemoteException {
            Logger.getLogger().info(TAG, "call finish, immediately " + immediately);

            // When immediately is false, the call only logs and nothing is released.
            if (immediately) {

                //停止下载线程中的任务
                disposeDownloadThreadManager();

                //移除所有仓库处理器
                if (RepositoryManager.getInstance().isReady()) {
                    // Removal is guarded by isReady, so RepositoryManager is not asked to remove
                    // handlers before it is ready.
                    RepositoryManager.getInstance().removeAll();
                }

                //释放所有线程要求的工厂类
                DownloadThreadConfig.dispose();

                //取消网络监听
                unregisterNetworkChangedReceiver();

                //清空白名单
                NetworkManager.clearWhiteList();

                // Called only after everything is released; onDestroy then repeats the disposal
                // and unregister steps, which do nothing the second time because their guards find
                // the fields already cleared.
                stopSelf();
            }
        }

        @Override
        public void addWhiteList(long id) throws RemoteException {
            Logger.getLogger().info(TAG, "call addWhiteList " + id);

            // The whitelist lives in static NetworkManager state, so the whitelist calls work
            // without beforeAction or a running manager.
            NetworkManager.addWhiteList(id);
        }

        @Override
        public void addWhiteLists(long[] ids) throws RemoteException {
            Logger.getLogger().info(TAG, "call addWhiteList " + Arrays.toString(ids));
            NetworkManager.addWhiteList(ConvertTypeUtil.convertType(ids));
        }

        @Override
        public void removeWhiteList(long id) throws RemoteException {
            Logger.getLogger().info(TAG, "call removeWhiteList " + id);
            NetworkManager.removeWhiteList(id);
        }

        @Override
        public void removeWhiteLists(long[] ids) throws RemoteException {
            Logger.getLogger().info(TAG, "call removeWhiteLists " + Arrays.toString(ids));
            NetworkManager.removeWhiteList(ConvertTypeUtil.convertType(ids));
        }

        @Override
        public void clearWhiteList() throws RemoteException {
            Logger.getLogger().info(TAG, "call removeWhiteList");
            NetworkManager.clearWhiteList();
        }

        @Override
        public boolean isInWhiteList(long id) throws RemoteException {
            Logger.getLogger().info(TAG, "call isInWhiteList " + id);
            return NetworkManager.isInWhiteList(id);
        }

        @Override
        public void setDownloadOnlyWifi(boolean downloadOnlyWifi) throws RemoteException {
            Logger.getLogger().info(TAG, "call setDownloadOnlyWifi " + downloadOnlyWifi);
            // Runs before the setting is stored, because checkNetworkTypeAvailable below
            // dereferences the manager.
            beforeAction();
            NetworkManager.setDownloadOnlyWifi(getApplicationContext(), downloadOnlyWifi);

            if (downloadOnlyWifi) {
                // Only turning Wi-Fi-only on can make running downloads invalid; turning it off
                // needs no check.
                checkNetworkTypeAvailable();
            }
        }

        @Override
        public boolean isDownloadOnlyWifi() throws RemoteException {
            Logger.getLogger().info(TAG, "call isDownloadOnlyWifi");
            return NetworkManager.isDownloadOnlyWifi(getApplicationContext());
        }

        @Override
        public void setPauseOnNetworkChange(boolean pauseOnChange) throws RemoteException {
            Logger.getLogger().info(TAG, "call setPauseOnNetworkChange " + pauseOnChange);
            beforeAction();

            // Stored via NetworkManager, and NetworkChangeReceiver reads it again on each
            // connectivity broadcast.
            NetworkManager.setPauseOnNetworkChange(getApplicationContext(), pauseOnChange);
        }

        @Override
        public boolean isPauseOnNetworkChange() throws RemoteException {
            Logger.getLogger().info(TAG, "call isPauseOnNetworkChange");
            return NetworkManager.isPauseOnNetworkChange(getApplicationContext());
        }

        @Override
        public void setAnalyzeDNS(boolean analyzeDNS) throws RemoteException {
            Logger.getLogger().info(TAG, "call setAnalyzeDNS " + analyzeDNS);
            beforeAction();

            NetworkManager.setAnalyzeDNS(getApplicationContext(), analyzeDNS);
        }

        @Override
        public boolean isAnalyzeDNS() throws RemoteException {
            Logger.getLogger().info(TAG, "call isAnalyzeDNS");
            return NetworkManager.isAnalyzeDNS(getApplicationContext());
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.getLogger().info(TAG, "onCreate");

        // Constants are initialised before the database and the cleanup task below use them.
        Constants.initConstants(this);

        // Dbflow Init
        com.raizlabs.android.dbflow.config.FlowManager
                .init(new FlowConfig.Builder(getApplicationContext()).build());
        // Registers the generated database holder after FlowManager.init; the DownloadTaskDao call
        // below needs this database to be set up.
        com.raizlabs.android.dbflow.config.FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);

        //检查是否完成了工作，如果没有，把状态都变更过来
        Observable
                .fromCallable(() -> {
                    // Runs on an io thread. A false finished flag means the previous run did not
                    // end cleanly, so tasks still marked as downloading are shut down. The flag is
                    // then set back to false, so the next start repeats this cleanup unless
                    // something sets the flag to true in between.
                    ServicePrefCache cache = new ServicePrefCache(DownloadService.this);

                    if (!cache.isFinished()) {
                        Logger.getLogger().info(TAG, "history is not finished, shutdownAllDownloadingTask");

                        DownloadTaskDao.shutdownAllDownloadingTask();
                    }

                    cache.setFinished(false);

                    return null;
                })
                .subscribeOn(Schedulers.io())
                .subscribe();

        // The manager is created but not yet run; the first beforeAction subscribes to it.
        mDownloadEmitterManager = new DownloadEmitterManager(getApplicationContext());
        registerNetworkChangedReceiver();
    }

    private synchronized void registerNetworkChangedReceiver() {
        Logger.getLogger().debug(TAG, "registerNetworkChangedReceiver");

        // Unregistering first keeps at most one receiver registered if this method is called
        // twice.
        unregisterNetworkChangedReceiver();

        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private synchronized void unregisterNetworkChangedReceiver() {
        if (mNetworkChangeReceiver != null) {
            Logger.getLogger().debug(TAG, "unregisterNetworkChangedReceiver");

            unregisterReceiver(mNetworkChangeReceiver);
            // Clearing the field makes repeat calls no-ops; Android throws
            // IllegalArgumentException when a receiver that is not registered is unregistered.
            mNetworkChangeReceiver = null;
        }
    }

    /**
     * Synchronized on the service instance, like the register and unregister methods, so these
     * teardown steps do not interleave.
     */
    private synchronized void disposeDownloadThreadManager() {
        // Unsubscribing triggers doOnUnsubscribe, which sets mDownloadEmitterManager to null;
        // later binder calls that skip beforeAction, such as getDownloadingCount, must
        // handle a null manager.
        if (mDownloadEmitterManager != null && mManagerSubscription != null) {
            Logger.getLogger().debug(TAG, "disposeDownloadThreadManager");

            mManagerSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.getLogger().info(TAG, "onDestroy");

        // Covers a service destroyed without finish(true); unlike finish, it leaves repository
        // handlers and thread factories in place.
        disposeDownloadThreadManager();
        unregisterNetworkChangedReceiver();
        NetworkManager.clearWhiteList();
    }

    /**
     * 每次开始调用
     */
    private void beforeAction() {
        if (mDownloadEmitterManager == null) {
            // Uses the service itself as context; the other creation sites use the application
            // context.
            mDownloadEmitterManager = new DownloadEmitterManager(this);
        }

        // Repeated calls reuse a running subscription. After finish(true) the field is still set
        // but isUnsubscribed returns true, so the next start builds both a new manager and a new
        // subscription.
        if (mManagerSubscription == null || mManagerSubscription.isUnsubscribed()) {
            // The manager is the emitter action of Observable.create, with buffered backpressure;
            // subscribeOn(newThread) runs it on its own thread. Items are ignored, and errors are
            // only printed.
            mManagerSubscription = Observable
                    .create(mDownloadEmitterManager, Emitter.BackpressureMode.BUFFER)
                    .doOnUnsubscribe(() -> mDownloadEmitterManager = null)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(voidObject -> {
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
        }
    }

    private void checkNetworkTypeAvailable() {
        Logger.getLogger().debug(TAG, "checkNetworkTypeAvailable");

        // The check happens only if some thread is downloading or waiting; with none active there
        // is nothing to stop.
        if (mDownloadEmitterManager.getDownloadingThreadCount() > 0
                || mDownloadEmitterManager.getWaitingThreadCount() > 0) {
            // For example, with one download running, when NetworkManager reports the current
            // network type is not available, the manager gets a network-type error.
            if (!NetworkManager.isNetworkTypeAvailable(getApplicationContext())) {
                Logger.getLogger().debug(TAG, "callOnNetworkTypeError");
                mDownloadEmitterManager.callOnNetworkTypeError();
            }
        }
    }

    /**
     * 网络改变接收器
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only CONNECTIVITY_ACTION broadcasts are handled, matching the filter registered
            // above.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Logger.getLogger().debug(TAG, "network state changed");

                // As in checkNetworkTypeAvailable, the receiver does nothing unless at least one
                // thread is downloading or waiting.
                if (mDownloadEmitterManager.getDownloadingThreadCount() > 0
                        || mDownloadEmitterManager.getWaitingThreadCount() > 0) {
                    // Only a network that is not Wi-Fi triggers a reaction; switching to Wi-Fi
                    // does nothing.
                    if (!NetworkManager.isNetworkOnWifi(getApplicationContext())) {

                        // Pause-on-change takes precedence: if both settings are on, only
                        // callOnNetworkChange fires and the Wi-Fi-only error is skipped.
                        if (NetworkManager.isPauseOnNetworkChange(getApplicationContext())) {
                            Logger.getLogger().debug(TAG, "callOnNetworkChange");
                            mDownloadEmitterManager.callOnNetworkChange();
                        } else if (NetworkManager.isDownloadOnlyWifi(getApplicationContext())) {
                            Logger.getLogger().debug(TAG, "callOnNetworkTypeError");
                            mDownloadEmitterManager.callOnNetworkTypeError();
                        }
                    }
                }
            }
        }
    }
}
