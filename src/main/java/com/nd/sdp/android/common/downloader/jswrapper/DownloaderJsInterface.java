package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The "Downloader" object of the JS SDK: pages start downloads into their sandbox, read a
 * download's state, and listen to progress, completion and failure events.
 */
public class DownloaderJsInterface {

    private final Context mContext;
    private final IDownloadManager mDownloadManager;
    private final IFileStragedy mFileStragedy;
    private final JsDownloadListener mListener;

    public DownloaderJsInterface(Context context, IDownloadManager downloadManager, IFileStragedy fileStragedy) {
        // The application context is kept when there is one, since this object outlives single
        // pages.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDownloadManager = downloadManager;
        mFileStragedy = fileStragedy;
        mListener = new JsDownloadListener(mContext, downloadManager);
        // Events for every download go to this one listener, which passes them on to the pages
        // added through addEventListener.
        mDownloadManager.registerDownloadListener(mContext, mListener);
    }

    /**
     * {"url": source, "path": file inside the page's sandbox, "md5": optional checksum}; answers
     * {"url", "path"} once the download has started. Progress goes to the event listeners.
     */
    @JsMethod(sync = false)
    public void start(INativeContext context, JSONObject param) {
        // optString with a null fallback keeps a missing key null, so the emptiness check catches
        // it.
        String url = param == null ? null : param.optString("url", null);
        String path = param == null ? null : param.optString("path", null);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            context.fail("url and path are required");
            return;
        }
        String target;
        try {
            // A path the strategy rejects with IllegalArgumentException fails the call with its
            // message.
            target = mFileStragedy.getAbsolutePath(context, path);
        } catch (IllegalArgumentException e) {
            context.fail(e.getMessage());
            return;
        }
        File file = new File(target);
        // The manager's notification bar stays off; pages follow progress through events instead.
        DownloadOptions options = new DownloadOptionsBuilder()
                .fileName(file.getName())
                .parentDirPath(file.getParent())
                .needNotificationBar(false)
                .build();
        // Started before answering, so success means the download began, not that it finished. A
        // missing md5 is passed as null.
        mDownloadManager.start(mContext, url, param.optString("md5", null), options);
        try {
            JSONObject result = new JSONObject();
            result.put("url", url);
            result.put("path", target);
            context.success(result);
        } catch (JSONException e) {
            // Only reached if building the answer fails, after the download has already started.
            context.fail("Json Error");
        }
    }

    /**
     * {"url"}: the download's {"state", "path", "current", "total"}, or {} when it is unknown.
     */
    @JsMethod(sync = true)
    public String getInfo(INativeContext context, JSONObject param) {
        String url = param == null ? null : param.optString("url", null);
        JSONObject result = new JSONObject();
        try {
            // An empty url skips the lookup and answers "{}".
            IDownloadInfo info = TextUtils.isEmpty(url) ? null
                    : mDownloadManager.getDownloadInfo(mContext, BaseDownloadInfo.class, url);
            if (info != null) {
                // The state is sent as text, not as a number.
                result.put("state", String.valueOf(info.getState()));
                result.put("path", info.getFilePath());
                result.put("current", info.getCurrentSize());
                result.put("total", info.getTotalSize());
            }
        } catch (IllegalAccessException | InstantiationException | JSONException e) {
            // A lookup or JSON failure also answers "{}", the same as an unknown download.
            return "{}";
        }
        return result.toString();
    }

    /**
     * Registers the calling page for download events, which arrive through notify; answers the
     * key that removes it again.
     */
    @JsMethod(sync = true)
    public String addEventListener(INativeContext context, JSONObject param) {
        // The param is not read; the key returned is the only way to remove this page again.
        return mListener.addNativeContext(context);
    }

    /**
     * {"key"}: stops sending events to the page registered under it.
     */
    @JsMethod(sync = true)
    public String removeEventListener(INativeContext context, JSONObject param) {
        String key = param == null ? null : param.optString("key", null);
        // Answers "true" only when a page was registered under the key; a missing key answers
        // "false".
        return String.valueOf(key != null && mListener.removeNativeContext(key) != null);
    }
}
