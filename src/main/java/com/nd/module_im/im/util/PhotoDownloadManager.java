/*
 * Bridges the photo viewer's download interface to the shared DownloadManager. startDownload
 * stores the viewer callback under its URL, and the download events that come back look up that
 * URL to forward progress, completion and errors. Before a download, confirmDownload checks the
 * network and may show a dialog warning that Wi-Fi is off. A static flag, shared with
 * NetworkChangeReceiver and the dialog callbacks, controls whether that dialog is shown. The
 * constructor registers a download listener and a broadcast receiver, and unregister must be
 * called later to remove them.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewDownloaderCallback;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * @brief 大图片和视频的下载管理器
 * 
 * @see ExtraDownloader
 */
public class PhotoDownloadManager implements ExtraDownloader, DownloadObserver.OnDownloadLisener {
    /**
     * Shared by all instances and all threads that touch it. NetworkChangeReceiver clears it on
     * Wi-Fi connect and sets it on disconnect, and the dialog's continue button clears it.
     */
    static boolean              wifiAlertEnabled = true;

    /**
     * One callback per URL. Starting a download again for the same URL replaces the earlier
     * callback, and events for URLs with no callback are ignored.
     */
    private HashMap<String, PhotoViewDownloaderCallback>             callbacks = new HashMap<String, PhotoViewDownloaderCallback>();

    /**
     * Built with this manager, registered in the constructor and unregistered in unregister.
     */
    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private Context context;
    public PhotoDownloadManager(@NonNull Context context) {
        this.context = context;
        // This registration and the receiver below stay active until unregister is called on the
        // same instance.
        DownloadManager.INSTANCE.registerDownloadListener(context, this);
        // Supplicant connection change broadcasts carry the "connected" extra that
        // NetworkChangeReceiver reads.
        context.registerReceiver(networkReceiver, new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startDownload(@NonNull String url, @NonNull File saveTo, @Nullable String fileKey, @NonNull PhotoViewDownloaderCallback callback) {
        // Stored before the download starts, so events that arrive right after start can already
        // find the callback.
        callbacks.put(url, callback);
        // The target file is split into its name and parent directory. An existing file is
        // overwritten, no notification is shown, and temp files get the video suffix.
        DownloadOptions options = new DownloadOptionsBuilder()
                .fileName(saveTo.getName())
                .parentDirPath(saveTo.getParent())
                .downloadLogger(DownloadLogger.INSTANCE)
                .forceOverride(true)
                .needNotificationBar(false)
                .tempFileNameStragedy(new VideoTempFileNameStrategy())
                .build();
        DownloadManager.INSTANCE.start(context, url, fileKey, options);
    }

    @Override
    public void cancelCallBack(@NonNull String key) {
        // The key is the download URL, because callbacks are stored under the URL in
        // startDownload. The download itself keeps running.
        callbacks.remove(key);
    }

    @Override
    public void confirmDownload(Context context, PhotoViewConfirmDownloadCallback callback) {
        // Network availability is checked on the constructor's context, while the toast and the
        // dialog use the context passed in. With no network, the callback is neither confirmed nor
        // dismissed.
        if (!NetWorkUtils.isNetworkAvaiable(this.context)) {
            ToastUtils.display(context, R.string.im_chat_connect_failuer_toast);
            return;
        }

        showWifiDialog(context, callback);
    }

    @Override
    public void onPause(String url) {
        PhotoViewDownloaderCallback lisener = callbacks.get(url);
        if (lisener != null) {
            lisener.onPause(url);
        }
    }

    @Override
    public void onComplete(String url) {
        PhotoViewDownloaderCallback lisener = callbacks.get(url);
        if (lisener != null) {
            lisener.onComplete(url);
        }
    }

    @Override
    public void onProgress(String url, long progress, long total) {
        PhotoViewDownloaderCallback lisener = callbacks.get(url);
        if (lisener != null) {
            lisener.updateProgress(url, progress, total);
        }
    }

    @Override
    public void onCancel(String url) {
        PhotoViewDownloaderCallback lisener = callbacks.get(url);
        if (lisener != null) {
            // A cancelled download reaches the viewer as an error with code 0, because the viewer
            // callback has no separate cancel method.
            lisener.onError(url, 0);
        }
    }

    @Override
    public void onError(String url, int errCode) {
        PhotoViewDownloaderCallback lisener = callbacks.get(url);
        if (lisener != null) {
            lisener.onError(url, errCode);
        }
    }

    /**
     * The file of this url was found for a message opened from the list: its viewer callback, if
     * any, is told the file is ready.
     */
    public void onMessage(String url) {
        // Reuses onComplete, so nothing happens when no callback is stored for the URL.
        onComplete(url);
    }

    public void unregister() {
        // Removes both registrations made in the constructor. Stored callbacks are not cleared.
        DownloadManager.INSTANCE.unregisterDownloadListener(this);
        context.unregisterReceiver(networkReceiver);
    }

    public void cancelDownload(String url) {
        // Only asks DownloadManager to cancel. The stored callback stays and receives the onCancel
        // error.
        DownloadManager.INSTANCE.cancel(context, url);
    }

    private void showWifiDialog(Context context, final PhotoViewConfirmDownloadCallback callback) {
        // Confirms right away when Wi-Fi is active or the warning was turned off, for example
        // after the user chose to continue on mobile data once.
        if (CommonUtils.isWiFiActive(context) || !wifiAlertEnabled) {
            callback.confirm();
            return;
        }

        // The positive button opens Wi-Fi settings and dismisses the request, the negative button
        // confirms the download, and cancelling dismisses the request.
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_continue_to_download_video_in_none_wifi_net)
                .positiveText(R.string.im_chat_download_confirm_open_wifi)
                .positiveColorRes(android.R.color.holo_green_light)
                .negativeText(R.string.im_chat_download_confirm_continue_download)
                .callback(new WifiSettingsDialogCallback(this, callback, context))
                .cancelListener(new DownloadCancelListener(this, callback))
                .show();
    }

    /**
     * Keeps the MD5-based temp name from the parent class and only adds a suffix.
     */
    public static class VideoTempFileNameStrategy extends Md5TempFileNameStragedy {
        public VideoTempFileNameStrategy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getTempFileName(String url) {
            // The parent's name for the URL gets "_vdtemp" added at its end.
            return super.getTempFileName(url) + "_vdtemp";
        }
    }
}
