/*
 * Fronts a download service for app code: a process-wide singleton, created once by init, forwards
 * task operations (add, start, pause, delete, whitelist) and settings to an IDownloadServiceProxy,
 * and turns the service's broadcast events into DownloadListener callbacks on the main thread.
 * Until a real proxy is in place the proxy is an InvalidDownloadServiceProxy, so most setters keep
 * their value in a field and forward it only when the proxy is not the invalid one. Events flow
 * from DownloadEventReceiver, which copies intent extras into a Message, to
 * DownloadListenerHandler, which reads the event type from the Bundle and calls each listener that
 * is still reachable. Listeners are held through weak references in a copy-on-write list guarded
 * by one lock. init must run before getInstance, which throws otherwise.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.notification.NotificationManager;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.NetworkManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.service.proxy.IDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.proxy.InvalidDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HyDlGeneratedDatabaseHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 下载变量管理工具类
 */
public class DownloadManager implements IDownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Set only by init and never cleared in this class, so after finish a new init call only logs
     * a warning and keeps the same instance.
     */
    static DownloadManager sInstance = null;
    /**
     * Weak references let a listener that nothing else holds be collected without an explicit
     * remove; dispatch skips cleared references and removeDownloadListener prunes them. The
     * copy-on-write list gives every iteration its own snapshot.
     */
    private List<WeakReference<DownloadListener>> mDownloadListeners = new CopyOnWriteArrayList<>();
    /**
     * Created on the main looper, so every listener callback runs on the main thread whatever
     * thread delivered the broadcast.
     */
    private DownloadListenerHandler mDownloadListenerHandler = new DownloadListenerHandler();
    /**
     * Starts as the invalid proxy and no method in this class replaces it; being package-private,
     * it can be swapped by other code in this package. Every forwarding call reads it through
     * getDownloadService.
     */
    IDownloadServiceProxy mDownloadService;
    /**
     * Together with the two maps below, mirrors what the setters were given, so the values exist
     * even while the proxy is invalid. The maps are keyed by repository name and factory key; a
     * second put under the same key replaces the earlier entry.
     */
    AbsRepositoryHandler mDefaultRepositoryHandler;
    Map<String, AbsRepositoryHandler> mHandlerMap;
    Map<String, DownloadThreadFactory> mDownloadThreadFactoryMap;
    ILogger mLogger;
    Context mContext;

    private DownloadEventReceiver mDownloadEventReceiver;
    private Lock mListenerReadLock;
    private ReadWriteLock mListenerLock;
    private Lock mListenerWriteLock;

    /**
     * These fields record the last value passed to each setter, even while the proxy is invalid;
     * the matching getters read the proxy, not these fields.
     */
    String mRootDownloadDirectory;
    int mMaxDownloadThreadCount;
    boolean mDownloadOnlyWifi;
    boolean mPauseOnNetworkChanged;
    boolean mAnalyzeDNS;
    private final ServiceType mServiceType;
    /**
     * finish unbinds only while this is true and clears it first, so a second finish does not
     * unbind again.
     */
    boolean mBound = false;

    /**
     * The same connection object is passed to bindService and to unbindService in finish, which
     * the platform requires for the unbind to match.
     */
    private ServiceConnection mServiceConnection = new DownloadManagerServiceConnection(this);

    /**
     * Private; only init calls it. The order matters: the invalid proxy and both maps exist before
     * binding starts, and mServiceType is set before bindService, which reads it through
     * getServiceType.
     */
    private DownloadManager(Context context, ServiceType serviceType) {
        mDownloadService = new InvalidDownloadServiceProxy();
        mHandlerMap = new HashMap<>();
        mDownloadThreadFactoryMap = new HashMap<>();
        mListenerLock = new ReentrantReadWriteLock();
        // The dispatch takes the same reentrant lock as add and remove, so a listener may add or
        // remove listeners from inside its callback; a read lock there could never be raised to
        // the write lock that they wait for.
        mListenerReadLock = mListenerLock.writeLock();
        mListenerWriteLock = mListenerLock.writeLock();
        Logger.getLogger().info(TAG, "DownloadManager serviceType " + serviceType);
        mContext = context;
        mServiceType = serviceType;
        // Binding is asynchronous; on return the proxy is still the invalid one, which is why
        // init's later calls take the invalid-proxy branches.
        bindService(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * DownloadServiceProvider builds the intent for the current service type; a null intent means
     * no bind is attempted and mBound stays false. BIND_AUTO_CREATE makes the platform create the
     * service if it is not running.
     */
    final void bindService(Context context) {
        Intent intent = DownloadServiceProvider.provideBindConnectionIntent(this.getServiceType(), context);
        if (intent != null) {
            context.bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Uses the remote service type by default.
     */
    public static void init(Context context) {
        init(context, ServiceType.REMOTE);
    }

    /**
     * Only the first call does anything; later calls just log, and their serviceType is ignored.
     * The application context is stored so the singleton does not hold an Activity. DBFlow is set
     * up first so DownloadTaskDao queries have a database, then the manager, constants, default
     * directory and notifications follow.
     */
    public static void init(Context context, ServiceType serviceType) {
        if (sInstance == null) {
            Context applicationContext = context.getApplicationContext();
            FlowManager.init(new FlowConfig.Builder(applicationContext).build());
            FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);
            sInstance = new DownloadManager(applicationContext, serviceType);
            sInstance.initConstants(applicationContext);
            // Passing null deliberately takes the empty-path branch, which picks the default
            // directory; the warning it logs is expected here.
            sInstance.setRootDownloadDirectory(null);
            NotificationManager.init(applicationContext);
        } else {
            Logger.getLogger().warn(TAG, "DownloadManager has already been initialized.");
        }

    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("DownloadManager hasn't been initialized! Pls call init() method at first.");
        } else {
            return sInstance;
        }
    }

    private void initConstants(Context context) {
        Constants.initConstants(context);
    }

    /**
     * Any earlier receiver is unregistered before a new one is made, so at most one receiver from
     * this manager stays registered. On failure the field is nulled so finish does not try to
     * unregister a receiver that was never registered.
     */
    final void registerDownloadEventReceiver() {
        if (this.mContext != null) {
            // 反注册旧的Broadcast
            if (this.mDownloadEventReceiver != null) {
                DownloadServiceProvider.unregisterDownloadEventReceiver(this.getServiceType(), this.mContext, this.mDownloadEventReceiver);
            }

            this.mDownloadEventReceiver = new DownloadEventReceiver();
            // 注册新的Broadcast
            if (!DownloadServiceProvider.registerDownloadEventReceiver(this.getServiceType(), this.mContext, this.mDownloadEventReceiver)) {
                Logger.getLogger().error(TAG, "registerDownloadEventReceiver fail");
                this.mDownloadEventReceiver = null;
            }
        }

    }

    /**
     * Returns true only for a non-empty path that ends up as a directory, existing or newly
     * created. An empty path, an existing non-directory file or a failed mkdirs all fall back to
     * the default directory and return false. Example: "/sdcard/dl" missing but creatable is
     * created, its absolute path is recorded and forwarded, and the result is true.
     */
    @Override
    public boolean setRootDownloadDirectory(String rootPath) {
        boolean result = false;
        if (TextUtils.isEmpty(rootPath)) {
            Logger.getLogger().warn(TAG, "setRootDownloadDirectory fail due to empty path");
            this.setDefaultRootDownloadDirectory();
        } else {
            File root = new File(rootPath);
            if (root.exists()) {
                if (!root.isDirectory()) {
                    Logger.getLogger().error(TAG, root.getAbsolutePath() + " already exists and is not a directory");
                    this.setDefaultRootDownloadDirectory();
                    return false;
                }
            } else if (!root.mkdirs()) {
                Logger.getLogger().error(TAG, "Unable to create directory: " + root.getAbsolutePath());
                this.setDefaultRootDownloadDirectory();
                return false;
            }
            this.setServiceDownloadDirectory(root.getAbsolutePath());
            result = true;
        }

        return result;
    }

    /**
     * Reads from the proxy, not mRootDownloadDirectory, so while the proxy is invalid this returns
     * whatever the invalid proxy reports.
     */
    @Override
    public String getRootDownloadDirectory() {
        return this.getDownloadService().getRootDownloadDirectory();
    }

    /**
     * Does nothing when a real proxy already reports a non-empty directory, so the fallback never
     * overwrites one already set in the service. It prefers getExternalCacheDir and, when that is
     * null, builds a path under the external storage root from the package name. If the directory
     * can be neither found nor created, only an error is logged and mRootDownloadDirectory keeps
     * its old value.
     */
    private void setDefaultRootDownloadDirectory() {
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy || TextUtils.isEmpty(this.getDownloadService().getRootDownloadDirectory())) {
            StringBuilder sb = new StringBuilder();
            File root = this.mContext.getExternalCacheDir();
            if (root != null) {
                sb.append(root.getAbsolutePath()).append(File.separator);
            } else {
                sb.append(Environment.getExternalStorageDirectory().getPath())
                        .append("/Android/data/")
                        .append(this.mContext.getPackageName())
                        .append("cache")
                        .append(File.separator);
            }

            File dlRootDir = new File(sb.toString());
            // && binds tighter than ||, so this is (exists and isDirectory) or mkdirs; mkdirs is
            // tried only when no directory is already there.
            if (dlRootDir.exists() && dlRootDir.isDirectory() || dlRootDir.mkdirs()) {
                this.setServiceDownloadDirectory(dlRootDir.getAbsolutePath());
            } else {
                Logger.getLogger().error(TAG, "setDefaultRootDownloadDirectory failed, path: " + dlRootDir.getAbsolutePath());
            }
        }

    }

    /**
     * The field is written first, so the chosen path is kept even when forwarding is skipped for
     * the invalid proxy.
     */
    private void setServiceDownloadDirectory(String rootDir) {
        this.mRootDownloadDirectory = rootDir;
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setRootDownloadDirectory, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().setRootDownloadDirectory(rootDir);
        }
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

    @Override
    public ServiceType getServiceType() {
        return this.mServiceType;
    }

    @Override
    public String getBroadcastActionFilter() {
        return this.getDownloadService().getBroadcastActionFilter();
    }

    /**
     * A non-null existing handler is replaced with a warning; the new one is forwarded only to a
     * real proxy.
     */
    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler repositoryHandler) {
        if (this.mDefaultRepositoryHandler != null) {
            Logger.getLogger().warn(TAG, "setDefaultRepositoryHandler, Default repositoryHandler is not null, the original one will be replace");
        }

        this.mDefaultRepositoryHandler = repositoryHandler;
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setDefaultRepositoryHandler, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().setDefaultRepositoryHandler(repositoryHandler);
        }

    }

    /**
     * Replaces any handler already stored under the same name, with a warning, and forwards only
     * to a real proxy.
     */
    @Override
    public void setRepositoryHandler(String repositoryName, AbsRepositoryHandler repositoryHandler) {
        if (this.mHandlerMap.containsKey(repositoryName)) {
            Logger.getLogger().warn(TAG,
                    "setRepositoryHandler, RepositoryName " + repositoryName + " already exists, the original one will be replace");
        }

        this.mHandlerMap.put(repositoryName, repositoryHandler);
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setRepositoryHandler, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().setRepositoryHandler(repositoryName, repositoryHandler);
        }

    }

    /**
     * Asks the proxy, not mHandlerMap, so a handler that was only cached while the proxy was
     * invalid is not reported here.
     */
    @Override
    public boolean hasRepositoryHandler(String repoName) {
        return this.getDownloadService().hasRepositoryHandler(repoName);
    }

    /**
     * The factory must be non-null because getKey is called on it before any check; its key
     * decides which cached entry it replaces.
     */
    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        String key = downloadThreadFactory.getKey();
        if (this.mDownloadThreadFactoryMap.containsKey(key)) {
            Logger.getLogger().warn(TAG,
                    "setDownloadThreadFactory, DownloadThreadFactory " + key + " already exists, the original one will be replace");
        }

        this.mDownloadThreadFactoryMap.put(key, downloadThreadFactory);
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setDownloadThreadFactory, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().addDownloadThreadFactory(downloadThreadFactory);
        }

    }

    @Override
    public DownloadThreadFactory getDownloadThreadFactory(String key) {
        return this.getDownloadService().getDownloadThreadFactory(key);
    }

    /**
     * The replacement warning goes through the previous logger; after Logger.init, later messages,
     * including the invalid-proxy warning, go to the new one.
     */
    @Override
    public void setLogger(@NonNull ILogger logger) {
        if (this.mLogger != null) {
            Logger.getLogger().warn(TAG, "setLogger, IDownloadLogger is not null, the original one will be replace");
        }

        Logger.init(logger);
        this.mLogger = logger;
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setLogger, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().setLogger(logger);
        }

    }

    /**
     * The task is built by the creator, its id is registered with the service, and then it is
     * either started at once or left paused. Only a task whose status is still UNDEFINED is
     * switched to PAUSE and saved with update; any other status is kept as the creator set it.
     */
    @Override
    public DownloadTask add(TaskCreator taskCreator) {
        DownloadTask downloadTask = taskCreator.create();
        this.getDownloadService().add(downloadTask.getTaskId());
        if (taskCreator.isStartDirectly()) {
            this.start(downloadTask.getTaskId());
        } else {
            Logger.getLogger().debug(TAG, downloadTask.getTaskId() + " add, isStartDirectly is false, set to STATUS_PAUSE");
            if (downloadTask.getStatus() == DownloadStatus.STATUS_UNDEFINED) {
                downloadTask.setStatus(DownloadStatus.STATUS_PAUSE);
                downloadTask.update();
            }
        }
        return downloadTask;
    }

    @Override
    public void start(long taskId) {
        this.getDownloadService().start(taskId);
    }

    /**
     * This and the other list overloads ignore a null list silently instead of forwarding it.
     */
    @Override
    public void start(List<Long> taskIds) {
        if (taskIds != null) {
            this.getDownloadService().start(taskIds);
        }

    }

    @Override
    public void startRightNow(long taskId) {
        this.getDownloadService().startRightNow(taskId);
    }

    @Override
    public void startRightNow(List<Long> taskIds) {
        if (taskIds != null) {
            this.getDownloadService().startRightNow(taskIds);
        }

    }

    @Override
    public void pause(long taskId) {
        this.getDownloadService().pause(taskId);
    }

    @Override
    public void pause(List<Long> taskIds) {
        if (taskIds != null) {
            this.getDownloadService().pause(taskIds);
        }

    }

    @Override
    public void pauseAll() {
        this.getDownloadService().pauseAll();
    }

    @Override
    public void reDownload(long taskId) {
        this.getDownloadService().reDownload(taskId);
    }

    @Override
    public void reDownload(List<Long> taskIds) {
        if (taskIds != null) {
            this.getDownloadService().reDownload(taskIds);
        }

    }

    /**
     * isDeleteFile is passed through unchanged; what it removes is decided by the service.
     */
    @Override
    public void delete(long taskId, boolean isDeleteFile) {
        this.getDownloadService().delete(taskId, isDeleteFile);
    }

    @Override
    public void delete(List<Long> taskIds, boolean isDeleteFile) {
        if (taskIds != null) {
            this.getDownloadService().delete(taskIds, isDeleteFile);
        }

    }

    /**
     * Reads the database through DownloadTaskDao instead of the proxy, so it answers without a
     * connection, but only after init has set up FlowManager.
     */
    @Override
    public DownloadTask getDownloadTask(long taskId) {
        return DownloadTaskDao.getTask(taskId);
    }

    /**
     * customFilter goes straight to the DAO; its format is whatever DownloadTaskDao.getTasks
     * accepts.
     */
    @Override
    @Deprecated
    public List<DownloadTask> getDownloadTasks(String customFilter) {
        return DownloadTaskDao.getTasks(customFilter);
    }

    /**
     * null is ignored, and a listener already present is not added twice; the match is by
     * identity, not equals. Entries whose referent was collected are not cleared here.
     */
    @Override
    public void addDownloadListener(DownloadListener listener) {
        if (listener != null) {
            for (int i = 0; i < this.mDownloadListeners.size(); ++i) {
                WeakReference<DownloadListener> wrf = this.mDownloadListeners.get(i);
                if (wrf != null && wrf.get() == listener) {
                    Logger.getLogger().debug(TAG, "listener has already been added.");
                    return;
                }
            }

            this.mListenerWriteLock.lock();
            this.mDownloadListeners.add(new WeakReference<>(listener));
            this.mListenerWriteLock.unlock();
        }

    }

    /**
     * Removes the given listener and also every entry whose referent was collected. Calling remove
     * on the list inside the loop is allowed because the copy-on-write iterator walks a snapshot;
     * WeakReference does not override equals, so remove drops that exact entry.
     */
    @Override
    public void removeDownloadListener(DownloadListener listener) {
        if (listener != null) {
            this.mListenerWriteLock.lock();
            Iterator<WeakReference<DownloadListener>> iterator = this.mDownloadListeners.iterator();

            while (iterator.hasNext()) {
                WeakReference<DownloadListener> wrf = iterator.next();
                DownloadListener temp = wrf.get();
                if (temp == listener || temp == null) {
                    this.mDownloadListeners.remove(wrf);
                }
            }

            this.mListenerWriteLock.unlock();
        }

    }

    /**
     * Reads the stored preference, not the proxy, so it answers even without a connection.
     */
    @Override
    public boolean isCutInLineMode() {
        return new ServicePrefCache(this.mContext).isCutInLineMode();
    }

    /**
     * The preference is written before forwarding, so the choice persists across restarts; unlike
     * the other setters this one forwards without checking for the invalid proxy.
     */
    @Override
    public void setCutInLineMode(boolean cutInLine) {
        ServicePrefCache settings = new ServicePrefCache(this.mContext);
        if (settings.isCutInLineMode() != cutInLine) {
            Logger.getLogger().warn(TAG, "setCutInLineMode, CutInLineMode configuration is changed to " + cutInLine);
        }

        settings.setDownloadCutInLine(cutInLine);
        this.getDownloadService().setCutInLineMode(cutInLine);
    }

    /**
     * Reads mDownloadService directly, which is the same object getDownloadService returns.
     */
    @Override
    public int getDownloadingCount() {
        return this.mDownloadService.getDownloadingCount();
    }

    @Override
    public int getWaitingCount() {
        return this.mDownloadService.getWaitingCount();
    }

    /**
     * Zero or a negative count throws and leaves the field unchanged; for example 0 throws, 3 is
     * stored and forwarded when the proxy is real.
     */
    @Override
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        if (maxDownloadThreadCount <= 0) {
            throw new IllegalArgumentException("maxDownloadThreadCount cannot be less than or equal to zero.");
        } else {
            this.mMaxDownloadThreadCount = maxDownloadThreadCount;
            if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
                Logger.getLogger().warn(TAG, "setMaxDownloadThreadCount, DownloadService is invalid, will auto set when connected");
            } else {
                this.getDownloadService().setMaxDownloadThreadCount(maxDownloadThreadCount);
            }

        }
    }

    /**
     * pauseAll runs first, while the proxy can still act, then the finished flag is stored.
     * Unbinding happens only if bound, with mBound cleared first, followed by the service's own
     * finish. The receiver is unregistered and nulled, notifications are disposed if ready, and
     * the logger is disposed last so the earlier steps can still log.
     */
    @Override
    public void finish() {
        this.getDownloadService().pauseAll();
        ServicePrefCache settings = new ServicePrefCache(this.mContext);
        settings.setFinished(true);
        if (this.mBound) {
            this.mBound = false;
            this.mContext.unbindService(this.mServiceConnection);
            this.getDownloadService().finish(true);
        }

        if (this.mContext != null && this.mDownloadEventReceiver != null) {
            DownloadServiceProvider.unregisterDownloadEventReceiver(this.getServiceType(), this.mContext, this.mDownloadEventReceiver);
            this.mDownloadEventReceiver = null;
        }

        if (NotificationManager.isReady()) {
            NotificationManager.getInstance().dispose();
        }
        Logger.dispose();
    }

    @Override
    public void addWhiteList(long taskId) {
        this.getDownloadService().addWhiteList(taskId);
    }

    @Override
    public void addWhiteList(@NonNull List<Long> taskIds) {
        if (taskIds != null) {
            this.getDownloadService().addWhiteList(taskIds);
        }

    }

    @Override
    public void removeWhiteList(long taskId) {
        this.getDownloadService().removeWhiteList(taskId);
    }

    @Override
    public void removeWhiteList(@NonNull List<Long> taskIds) {
        if (taskIds != null) {
            this.getDownloadService().removeWhiteList(taskIds);
        }

    }

    @Override
    public void clearWhiteList() {
        this.getDownloadService().clearWhiteList();
    }

    @Override
    public boolean isInWhiteList(long taskId) {
        return this.getDownloadService().isInWhiteList(taskId);
    }

    /**
     * Reads the proxy, not mDownloadOnlyWifi.
     */
    @Override
    public boolean isDownloadOnlyWifi() {
        return this.mDownloadService.isDownloadOnlyWifi();
    }

    /**
     * The warning compares against the value NetworkManager reads for this context, not against
     * mDownloadOnlyWifi; it only logs, and the new value is stored and forwarded either way.
     */
    @Override
    public void setDownloadOnlyWifi(boolean downloadOnlyWifi) {
        if (NetworkManager.isDownloadOnlyWifi(this.mContext) != downloadOnlyWifi) {
            Logger.getLogger().warn(TAG, "setDownloadOnlyWifi, DownloadOnlyWifi configuration is changed to " + downloadOnlyWifi);
        }

        this.mDownloadOnlyWifi = downloadOnlyWifi;
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setDownloadOnlyWifi, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().setDownloadOnlyWifi(this.mDownloadOnlyWifi);
        }

    }

    @Override
    public boolean isPauseOnNetworkChange() {
        return this.mDownloadService.isPauseOnNetworkChange();
    }

    /**
     * Same pattern as setDownloadOnlyWifi: NetworkManager's current value only decides whether to
     * log, and the field is always updated.
     */
    @Override
    public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {
        if (NetworkManager.isPauseOnNetworkChange(this.mContext) != pauseOnNetworkChange) {
            Logger.getLogger().warn(TAG, "setPauseOnNetworkChange, PauseOnNetworkChange configuration is changed to " + pauseOnNetworkChange);
        }

        this.mPauseOnNetworkChanged = pauseOnNetworkChange;
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setPauseOnNetworkChange, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().setPauseOnNetworkChange(this.mPauseOnNetworkChanged);
        }

    }

    @Override
    public boolean isAnalyzeDNS() {
        return this.mDownloadService.isAnalyzeDNS();
    }

    /**
     * Same pattern again, for the DNS option.
     */
    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        if (NetworkManager.isAnalyzeDNS(this.mContext) != analyzeDNS) {
            Logger.getLogger().warn(TAG, "setAnalyzeDNS, AnalyzeDNS configuration is changed to " + analyzeDNS);
        }

        this.mAnalyzeDNS = analyzeDNS;
        if (this.getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setAnalyzeDNS, DownloadService is invalid, will auto set when connected");
        } else {
            this.getDownloadService().setAnalyzeDNS(this.mAnalyzeDNS);
        }

    }

    /**
     * Single point through which forwarding calls reach the current proxy.
     */
    private IDownloadServiceProxy getDownloadService() {
        return this.mDownloadService;
    }

    /**
     * Bound to the main looper, so messages sent from the receiver are handled on the main thread
     * in arrival order.
     */
    private class DownloadListenerHandler extends Handler {
        public DownloadListenerHandler() {
            super(Looper.getMainLooper());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Exactly one event type is dispatched per message, tested in this order. Each branch
            // holds the listener lock while it iterates, so add and remove from other threads wait
            // until the dispatch finishes; the list's iterator is a snapshot, so a callback's own
            // add or remove takes effect from the next event.
            Bundle data = msg.getData();
            if (EventDispatcher.isAdd(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onAdd(EventDispatcher.getTaskId(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isStart(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onStart(EventDispatcher.getTaskId(data), EventDispatcher.getTaskProgress(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isPrepared(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onPrepared(EventDispatcher.getTaskId(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isPause(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                // The status is read once before the loop, so every listener receives the same
                // status object.
                DownloadStatus status = EventDispatcher.getPauseStatus(data);
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onPause(EventDispatcher.getTaskId(data), status);
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isError(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        // A fresh ErrorType is built for each listener from the same message text.
                        listenerRef.get().onError(EventDispatcher.getTaskId(data), new ErrorType(EventDispatcher.getErrorMessage(data)));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isCompleted(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onComplete(EventDispatcher.getTaskId(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isProgress(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onProgress(EventDispatcher.getTaskId(data), EventDispatcher.getTaskProgress(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isWait(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onWait(EventDispatcher.getTaskId(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isSpeed(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onSpeed(EventDispatcher.getTaskId(data), EventDispatcher.getTaskSpeed(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isDeleted(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onDeleted(EventDispatcher.getTaskId(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else if (EventDispatcher.isReDownload(data)) {
                DownloadManager.this.mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : DownloadManager.this.mDownloadListeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onReDownload(EventDispatcher.getTaskId(data));
                    }
                }

                DownloadManager.this.mListenerReadLock.unlock();
            } else {
                Logger.getLogger().debug(TAG, "unknown event type: " + EventDispatcher.getEventType(data));
            }

        }
    }

    /**
     * Inner class, so it reaches the handler of the manager that created it; registered and
     * unregistered through DownloadServiceProvider.
     */
    private class DownloadEventReceiver extends BroadcastReceiver {
        private DownloadEventReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that fail this check are dropped without a message.
            if (EventDispatcher.isDownloadEvent(context, intent)) {
                // The extras Bundle becomes the message data, which is exactly what handleMessage
                // reads the event type and values from.
                Message message = new Message();
                message.setData(intent.getExtras());
                DownloadManager.this.mDownloadListenerHandler.sendMessage(message);
            }

        }
    }
}
