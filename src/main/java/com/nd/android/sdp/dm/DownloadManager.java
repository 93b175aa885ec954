/*
 * Runs each url download on one of three pool threads, blocking on the Observable returned by
 * DownloadService, while a per-url Subscriber turns progress into listener callbacks and an
 * optional progress notification. mRunning keeps a url from being queued twice, and mTasks holds
 * the subscriber of each active download so that pause and cancel can unsubscribe it. Every public
 * entry point calls init first, which binds the context, the store and the service once; later
 * contexts are ignored.
 */
package com.nd.android.sdp.dm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.processor.HttpDataProcessor;
import com.nd.android.sdp.dm.service.download.DownloadService;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;

/**
 * 下载管理：在后台线程下载url到指定目录，记录每个任务的状态，并把进度、完成和失败通知给监听
 */
public enum DownloadManager implements IDownloadManager {
    /**
     * The single instance of this enum.
     */
    INSTANCE;

    /** 非HTTP错误（网络、IO、md5校验失败）的错误码 */
    public static final int ERROR_CODE_LOCAL = -1;

    private static final String CHANNEL_ID = "nd_download";

    /**
     * Set once by init; every store and notification access depends on it.
     */
    private Context mContext;
    private DownloadInfoStore mStore;
    private DownloadService mService;
    /**
     * Volatile because it is written by init and read through getDataProcessor, possibly from
     * other threads.
     */
    private volatile Class<? extends DataProcessor> mDataProcessorClass;
    private final DownloadObserver mObserver = new DownloadObserver();
    /**
     * At most three downloads run at once; further start calls wait in the executor queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    /**
     * Urls that are queued or running; a url is added before it is submitted and removed in a
     * finally block once its download ends.
     */
    private final Set<String> mRunning = Collections.synchronizedSet(new HashSet<String>());
    /** 正在下载的任务，按url */
    private final Map<String, Subscriber<BaseDownloadInfo>> mTasks = new ConcurrentHashMap<String, Subscriber<BaseDownloadInfo>>();

    /**
     * Synchronized and effective only on the first call, so concurrent first calls create a single
     * store and service.
     */
    public synchronized void init(Context context) {
        if (mContext == null) {
            // Falls back to the given context when it has no application context.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mStore = new DownloadInfoStore(mContext);
            mService = new DownloadService(mStore);
        }
    }

    @Override
    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        init(context);
        mObserver.register(listener);
    }

    @Override
    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        mObserver.unregister(listener);
    }

    /**
     * 取url的下载记录，没有记录时返回null
     */
    @Override
    public <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> clazz, String url)
            throws IllegalAccessException, InstantiationException {
        init(context);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A fresh instance is created on each call and filled by the store; if the store has no
        // record, null is returned. Exceptions from newInstance are passed to the caller.
        T info = clazz.newInstance();
        return mStore.load(url, info) ? info : null;
    }

    /**
     * 开始下载，不校验md5
     */
    public void start(Context context, String url, DownloadOptions options) {
        start(context, url, null, options);
    }

    /**
     * 开始下载；同一url正在下载时不重复启动
     *
     * @param md5 文件的md5，非空时下载完成后校验
     */
    @Override
    public void start(Context context, final String url, final String md5, final DownloadOptions options) {
        init(context);
        // add returns false when the url is already queued or running, so a duplicate start is
        // dropped without any callback.
        if (TextUtils.isEmpty(url) || !mRunning.add(url)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, md5, options);
                } finally {
                    // Runs even when download throws, so the url can be started again.
                    mRunning.remove(url);
                }
            }
        });
    }

    private void download(final String url, String md5, DownloadOptions options) {
        // The directory defaults to the cache directory; the name defaults to the url's last path
        // segment, so a url ending in /files/app.apk gives app.apk.
        String dir = options != null && !TextUtils.isEmpty(options.getParentDirPath())
                ? options.getParentDirPath() : mContext.getCacheDir().getPath();
        String name = options != null && !TextUtils.isEmpty(options.getFileName())
                ? options.getFileName() : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // A url with no path segment, for example a bare host, is named after its hash code.
            name = String.valueOf(url.hashCode());
        }
        // When no options are given, a default set is built before the resolved directory and name
        // are applied.
        final DownloadOptions opts = (options != null ? options : new DownloadOptionsBuilder().build())
                .withDefaults(dir, name);
        final String title = name;
        final boolean notify = opts.isNeedNotificationBar();
        // One-element arrays let the anonymous subscriber update these values; -1 makes sure the
        // first percent is always shown.
        final int[] lastPercent = {-1};
        // Holds [time of last progress in ms, byte count at that time] for the speed estimate.
        final long[] lastSpeedMark = {System.currentTimeMillis(), 0};
        // Runs on this executor thread: the pipeline is synchronous apart from its retry timers.
        Subscriber<BaseDownloadInfo> task = new Subscriber<BaseDownloadInfo>() {
            @Override
            public void onCompleted() {
                cancelNotification(notify, url);
                mObserver.notifyComplete(url);
            }

            @Override
            public void onError(Throwable e) {
                // Saves an ERROR record with no md5, size 0 and total -1 at the resolved file
                // path.
                mStore.save(url, State.ERROR, null, new File(opts.getParentDirPath(), opts.getFileName()).getAbsolutePath(), 0, -1);
                cancelNotification(notify, url);
                // Errors that DownloadService cannot map to an HTTP code are reported as
                // ERROR_CODE_LOCAL.
                mObserver.notifyError(url, DownloadService.errorCode(e, ERROR_CODE_LOCAL));
            }

            @Override
            public void onNext(BaseDownloadInfo info) {
                if (info.state == State.DOWNLOADING) {
                    long now = System.currentTimeMillis();
                    // Elapsed time is at least 1 ms, which avoids division by zero; for example,
                    // 50,000 new bytes in 250 ms gives 200,000 bytes per second. A byte count that
                    // falls is clamped to a speed of 0.
                    long elapsed = Math.max(1, now - lastSpeedMark[0]);
                    long speed = Math.max(0, (info.currentSize - lastSpeedMark[1]) * 1000 / elapsed);
                    lastSpeedMark[0] = now;
                    lastSpeedMark[1] = info.currentSize;
                    mObserver.notifyProgress(url, info.currentSize, info.totalSize, speed);
                    if (notify && info.totalSize > 0) {
                        // For example, 3,500,000 of 10,000,000 bytes gives 35; the notification is
                        // updated only when the percent changes, and never when the total is
                        // unknown.
                        int percent = (int) (info.currentSize * 100 / info.totalSize);
                        if (percent != lastPercent[0]) {
                            lastPercent[0] = percent;
                            showNotification(url, title, percent);
                        }
                    }
                }
            }
        };
        // Registered before subscribing so that pause and cancel can find it, and removed in
        // finally however the download ends.
        mTasks.put(url, task);
        try {
            // toBlocking holds this pool thread until the download completes, fails or is
            // unsubscribed.
            mService.start(url, md5, opts).toBlocking().subscribe(task);
        } finally {
            mTasks.remove(url);
        }

    }

    /**
     * 设置默认的数据处理器类（每个下载用它的新实例，除非下载选项自带处理器）
     */
    public void init(Context context, Class<? extends DataProcessor> dataProcessorClass) {
        // Sets the default processor class even if the context was already bound by an earlier
        // init.
        init(context);
        mDataProcessorClass = dataProcessorClass;
    }

    /**
     * 默认的数据处理器：init 时设置的类的新实例，未设置时为 HttpDataProcessor
     */
    public DataProcessor getDataProcessor() throws IllegalAccessException, InstantiationException {
        Class<? extends DataProcessor> clazz = mDataProcessorClass;
        // A new instance is returned on every call.
        return clazz == null ? new HttpDataProcessor() : clazz.newInstance();
    }

    private void showNotification(String url, String title, int percent) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Download", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setProgress(100, percent, false)
                .setOngoing(true);
        // The url's hash code is the notification id, so cancelNotification can find it; two urls
        // with the same hash share one notification.
        nm.notify(url.hashCode(), builder.build());
    }

    private void cancelNotification(boolean notify, String url) {
        // Downloads that never showed a notification skip this call.
        if (!notify) {
            return;
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(url.hashCode());
        }
    }

    /**
     * 暂停url的下载：停止任务，记录为暂停，并通知监听
     */
    public void pause(Context context, String url) {
        init(context);
        // Only an active download can be paused; a url still waiting in the executor queue is not
        // in mTasks and is left alone.
        Subscriber<BaseDownloadInfo> task = TextUtils.isEmpty(url) ? null : mTasks.remove(url);
        if (task == null) {
            return;
        }
        task.unsubscribe();
        BaseDownloadInfo info = new BaseDownloadInfo();
        if (mStore.load(url, info)) {
            // Keeps the stored sizes so that the record shows how far the download got.
            mStore.save(url, State.PAUSING, info.getMd5(), info.getFilePath(), info.getCurrentSize(), info.getTotalSize());
        }
        mObserver.notifyPause(url);
    }

    /**
     * 暂停所有正在进行的下载
     */
    public void pauseAll(Context context) {
        // Iterates over a copy of the keys because pause removes entries from mTasks.
        for (String url : new java.util.ArrayList<String>(mTasks.keySet())) {
            pause(context, url);
        }
    }

    /**
     * 取消url的下载：停止任务，记录为取消，并通知监听
     */
    public void cancel(Context context, String url) {
        init(context);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Unlike pause, cancel saves and notifies even when no task is running, and it resets the
        // current size to 0.
        Subscriber<BaseDownloadInfo> task = mTasks.remove(url);
        if (task != null) {
            task.unsubscribe();
        }
        BaseDownloadInfo info = new BaseDownloadInfo();
        if (mStore.load(url, info)) {
            mStore.save(url, State.CANCEL, info.getMd5(), info.getFilePath(), 0, info.getTotalSize());
        }
        mObserver.notifyCancel(url);
    }

    /**
     * url的下载记录：.first 是否有记录，.second 记录（没有时为null）
     */
    public <T extends IDownloadInfo> Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfoObs(final Context context,
                                                                                             final Class<T> clazz,
                                                                                             final String url) {
        // Lazy: the lookup runs only on subscription, on the subscriber's thread, and exceptions
        // reach onError.
        return Observable.fromCallable(new Callable<Pair<Boolean, IDownloadInfo>>() {
            @Override
            public Pair<Boolean, IDownloadInfo> call() throws Exception {
                T info = getDownloadInfo(context, clazz, url);
                return Pair.create(info != null, (IDownloadInfo) info);
            }
        });
    }

    /**
     * 这些url的下载记录，按url；没有记录的url不在其中
     */
    public <T extends IDownloadInfo> ArrayMap<String, IDownloadInfo> getDownloadInfos(Context context, Class<T> clazz,
                                                                                      String... urls)
            throws IllegalAccessException, InstantiationException {
        // Empty urls and urls with no record are left out, so the result can be smaller than the
        // input.
        ArrayMap<String, IDownloadInfo> result = new ArrayMap<String, IDownloadInfo>();
        if (urls != null) {
            for (String url : urls) {
                T info = getDownloadInfo(context, clazz, url);
                if (info != null) {
                    result.put(url, info);
                }
            }
        }
        return result;
    }

    /**
     * 已下载完成的、md5相同的文件：.first 是否找到，.second 文件
     */
    public Observable<Pair<Boolean, File>> getDownloadedFileObs(final Context context, final String md5) {
        return Observable.fromCallable(new Callable<Pair<Boolean, File>>() {
            @Override
            public Pair<Boolean, File> call() {
                init(context);
                // An empty md5 always gives "not found" without querying the store.
                String path = TextUtils.isEmpty(md5) ? null : mStore.findFinishedPath(md5);
                return path == null ? Pair.create(false, (File) null) : Pair.create(true, new File(path));
            }
        });
    }
}
