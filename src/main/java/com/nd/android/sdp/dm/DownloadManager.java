package com.nd.android.sdp.dm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.dm.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：在后台线程下载url到指定目录，记录每个任务的状态，并把进度、完成和失败通知给监听
 */
public enum DownloadManager implements IDownloadManager {
    INSTANCE;

    /** 非HTTP错误（网络、IO、md5校验失败）的错误码 */
    public static final int ERROR_CODE_LOCAL = -1;

    private static final String CHANNEL_ID = "nd_download";
    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int TIMEOUT_MS = 30 * 1000;

    private Context mContext;
    private DownloadInfoStore mStore;
    private final DownloadObserver mObserver = new DownloadObserver();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Set<String> mRunning = Collections.synchronizedSet(new HashSet<String>());

    public synchronized void init(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mStore = new DownloadInfoStore(mContext);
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
        if (TextUtils.isEmpty(url) || !mRunning.add(url)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, md5, options);
                } finally {
                    mRunning.remove(url);
                }
            }
        });
    }

    private void download(String url, String md5, DownloadOptions options) {
        String dir = options != null && !TextUtils.isEmpty(options.getParentDirPath())
                ? options.getParentDirPath() : mContext.getCacheDir().getPath();
        String name = options != null && !TextUtils.isEmpty(options.getFileName())
                ? options.getFileName() : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        boolean notify = options != null && options.isNeedNotificationBar();
        File destFile = new File(dir, name);
        File tempFile = new File(dir, name + ".tmp");
        long current = 0;
        long total = -1;
        HttpURLConnection connection = null;
        try {
            File parent = destFile.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            mStore.save(url, State.DOWNLOADING, md5, destFile.getAbsolutePath(), 0, -1);
            connection = (HttpURLConnection) new URL(withUrlParams(url, options)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                mStore.save(url, State.ERROR, md5, destFile.getAbsolutePath(), 0, -1);
                cancelNotification(notify, url);
                mObserver.notifyError(url, code);
                return;
            }
            total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                int lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    mObserver.notifyProgress(url, current, total);
                    if (notify && total > 0) {
                        int percent = (int) (current * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showNotification(url, name, percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!TextUtils.isEmpty(md5)) {
                String fileMd5 = MD5Utils.getFileMd5(tempFile.getAbsolutePath());
                if (!md5.equalsIgnoreCase(fileMd5)) {
                    throw new IOException("md5 mismatch for " + url);
                }
            }
            if (destFile.exists() && !destFile.delete()) {
                throw new IOException("cannot replace " + destFile);
            }
            if (!tempFile.renameTo(destFile)) {
                throw new IOException("cannot rename " + tempFile);
            }
            mStore.save(url, State.FINISHED, md5, destFile.getAbsolutePath(), current, current);
            cancelNotification(notify, url);
            mObserver.notifyComplete(url);
        } catch (Exception e) {
            tempFile.delete();
            mStore.save(url, State.ERROR, md5, destFile.getAbsolutePath(), current, total);
            cancelNotification(notify, url);
            mObserver.notifyError(url, ERROR_CODE_LOCAL);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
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
        nm.notify(url.hashCode(), builder.build());
    }

    private void cancelNotification(boolean notify, String url) {
        if (!notify) {
            return;
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(url.hashCode());
        }
    }

    /**
     * 把选项里的查询参数附加到url上（值做url编码）
     */
    private static String withUrlParams(String url, DownloadOptions options) {
        if (options == null || options.getUrlParams().isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (java.util.Map.Entry<String, String> param : options.getUrlParams().entrySet()) {
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
