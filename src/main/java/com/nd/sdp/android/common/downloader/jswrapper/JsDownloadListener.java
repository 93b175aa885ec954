/*
 * Forwards download-manager callbacks to every registered JS native context as JSON events. Each
 * observer method funnels into call, which builds one object holding the event type and the
 * download key as url, then notifies each context in mNativeContexts in turn. Contexts join
 * through addNativeContext, which returns a random UUID key, and leave when that key is passed to
 * removeNativeContext. Errors while building the JSON or loading download info reach every context
 * through fail instead of notify.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.android.common.downloader.jswrapper.pojo.EventType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载回调监听
 */
public class JsDownloadListener implements DownloadObserver.OnDownloadLisener {
    private Context mContext;
    private IDownloadManager mDownloadManager;

    /**
     * Registered listeners, keyed by the UUID string handed out in addNativeContext; with an empty
     * map, events are still built but nobody receives them.
     */
    private ArrayMap<String, INativeContext> mNativeContexts = new ArrayMap<>();

    public JsDownloadListener(Context context, IDownloadManager downloadManager) {
        mContext = context;
        mDownloadManager = downloadManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPause(String downloadKey) {
        call(EventType.PAUSE, downloadKey, 0, 0, null, 0);
    }

    @Override
    public void onComplete(String downloadKey) {
        try {
            // Completion reports the stored current size, total size and file path; if no record
            // exists for the key, no context is told anything.
            IDownloadInfo downloadInfo = mDownloadManager.getDownloadInfo(mContext, BaseDownloadInfo.class, downloadKey);
            if (downloadInfo != null) {
                call(EventType.COMPLETE, downloadKey, downloadInfo.getCurrentSize(), downloadInfo.getTotalSize(), downloadInfo.getFilePath(), 0);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().fail("Native Error");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().fail("Native Error");
            }
        }
    }

    @Override
    public void onProgress(String downloadKey, long currentSize, long totalSize) {
        call(EventType.PROGRESS, downloadKey, currentSize, totalSize, null, 0);
    }

    @Override
    public void onCancel(String downloadKey) {
        call(EventType.CANCEL, downloadKey, 0, 0, null, 0);
    }

    @Override
    public void onError(String downloadKey, int httpCode) {
        call(EventType.ERROR, downloadKey, 0, 0, null, httpCode);
    }

    private void call(EventType eventType, @NonNull String downloadKey, long current, long total, @Nullable String path, int httpCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventType", eventType.toString());
            jsonObject.put("url", downloadKey);
            // Zero counts as absent: pause and cancel pass zeros and a null path, so they send
            // only eventType and url, and a real size of zero is left out as well.
            if (current != 0) {
                jsonObject.put("current", current);
            }
            if (total != 0) {
                jsonObject.put("total", total);
            }
            if (!TextUtils.isEmpty(downloadKey)) {
                jsonObject.put("path", path);
            }
            // httpCode is nonzero only on the error path, e.g. onError(key, 404) adds "httpCode":
            // 404.
            if (httpCode != 0) {
                jsonObject.put("httpCode", httpCode);
            }

            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().notify(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            for (Map.Entry<String, INativeContext> entry : mNativeContexts.entrySet()) {
                entry.getValue().fail("Json Error");
            }
        }
    }

    public String addNativeContext(INativeContext nativeContext) {
        // Each registration gets a fresh random key, so the same context added twice is stored
        // twice and notified twice per event.
        String key = UUID.randomUUID().toString();
        mNativeContexts.put(key, nativeContext);
        return key;
    }

    public INativeContext removeNativeContext(String nativeContextKey) {
        return mNativeContexts.remove(nativeContextKey);
    }
}
