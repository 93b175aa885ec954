/*
 * Runs one favorite's file download on its own thread. run resolves the dentry id and local target
 * file, creates missing parent folders, asks ContentService for the download URL and hands the
 * transfer to DataTransfer, whose listener then reports progress and results. Any exception before
 * the hand-off is posted to the main thread as onTransmitFailed. pause is meant to be called from
 * another thread, which is why taskId and paused are volatile.
 */
package com.nd.module_collections.sdk.util.Transmit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.NetworkUtil;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;

/**
 * 下载收藏的文件到本地收藏目录（LocalFileUtil.getPath）；进度与结果交给下载监听，启动失败交给 TransmitListener
 */
public class DownloadTransmiter extends Thread {

    /**
     * Called on the main looper, and only for exceptions thrown in run before or during the
     * downFile call, not for failures reported later by the transfer.
     */
    public interface TransmitListener {
        void onTransmitFailed(Favorite favorite, Exception e);
    }

    private final Context context;
    private final Favorite favorite;
    private final IDataProcessListener listener;
    private TransmitListener mTransmitListener;
    private volatile String taskId;
    private volatile boolean paused;

    public DownloadTransmiter(Context context, Favorite favorite, IDataProcessListener listener) {
        // Only the application context is kept, so the thread does not hold the caller's context;
        // a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.favorite = favorite;
        this.listener = listener;
    }

    public void setmTransmitListener(TransmitListener listener) {
        this.mTransmitListener = listener;
    }

    @Override
    public void run() {
        try {
            String dentryId = Favorite.getDentryIdString(favorite);
            if (TextUtils.isEmpty(dentryId)) {
                throw new IllegalArgumentException("favorite has no file");
            }
            File target = LocalFileUtil.getPath(context, favorite);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            String url = ContentService.instance.getDownloadFileUrl(dentryId);
            // A pause that lands before this check means the transfer is never started.
            if (!paused) {
                taskId = DataTransfer.getInstance().downFile(url, target.getAbsolutePath(), listener);
            }
        } catch (final Exception e) {
            // Copied to a local so the posted Runnable uses the listener that was set when the
            // failure happened.
            final TransmitListener l = mTransmitListener;
            if (l != null) {
                // Posting to the main looper lets the listener update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        l.onTransmitFailed(favorite, e);
                    }
                });
            }
        }
    }

    /**
     * 暂停：停止下载任务并保留临时文件，下次可断点续传
     */
    public void pause() {
        paused = true;
        // Before run has stored a task id, only the flag is set, which stops a later run from
        // starting the transfer.
        if (!TextUtils.isEmpty(taskId)) {
            DataTransfer.getInstance().stop(taskId, false);
        }
    }

    /**
     * 下载失败时给用户看的原因
     */
    public static String getDownloadError(Context context, Exception e) {
        // Without a context no resource strings can be read, so the raw message is used;
        // String.valueOf turns a null message into "null".
        if (context == null) {
            return e == null ? "" : String.valueOf(e.getMessage());
        }
        // Order matters: a missing network wins over the exception text, and the generic tip
        // covers a null exception or an empty message.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return context.getString(R.string.collections_network_unavailable);
        }
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.collections_loadfailed_tip);
    }
}
