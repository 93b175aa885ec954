/*
 * A singleton that reports downloader retries to DataCollection as JSON under the IM_DOWNLOADER
 * tag. init must run first; while appContext is null, both log methods do nothing. Each method
 * builds a request object from the url, headers and try count, adds device info from EventUtil,
 * and passes the serialized string to methodTracing. Any failure is only printed, so logging never
 * interrupts a download.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 下载日志记录
 * </pre>
 */
public enum DownloadLogger implements DownloaderLogger {
    INSTANCE;

    private Context appContext;

    DownloadLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context appContext) {
        // The application context is stored instead of the caller's context, so an Activity passed
        // to init is not retained by this singleton.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public void logRetry(String url, Map<String, String> headers, Throwable e, int n) {
        if (appContext != null) {
            try {
                JSONObject root = new JSONObject();
                JSONObject request = new JSONObject();
                request.put("url", url);
                JSONObject headersJson = toJson(headers);
                if (headersJson != null){
                    request.put("headers", headersJson);
                }
                // n is the retry count reported by the downloader; it is recorded as try_times.
                request.put("try_times", n);
                request.put("date", System.currentTimeMillis());
                request.put("uid", IMGlobalVariable.getCurrentUid());
                root.put("request", request);
                // The full stack trace of the failure is stored as a string under "error".
                root.put("error", Log.getStackTraceString(e));
                JSONObject sysInfoJson = toJson(EventUtil.getSysInfo(appContext));
                if (sysInfoJson != null){
                    root.put("sysInfo", sysInfoJson);
                }
                DataCollection.methodTracing(appContext, "appfactoryfile", "IM_DOWNLOADER", root.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * A null map yields null, which callers use to omit the key entirely. Otherwise each entry is
     * copied as-is, so an empty map gives an empty object.
     */
    @Nullable private JSONObject toJson(@Nullable Map<String, ?> errorInfo) throws JSONException {
        JSONObject result;
        if (errorInfo == null) {
            result = null;
        } else {
            result = new JSONObject();
            for (String key:errorInfo.keySet()) {
                result.put(key, errorInfo.get(key));
            }
        }
        return result;
    }

    @Override
    public void logRetrySuccess(String url, HashMap<String, String> headers, int n) {
        if (appContext != null) {
            try {
                JSONObject root = new JSONObject();
                JSONObject request = new JSONObject();
                request.put("url", url);
                JSONObject headersJson = toJson(headers);
                if (headersJson != null){
                    request.put("headers", headersJson);
                }
                request.put("try_times", n);
                // Unlike a retry record, a success record has no date, uid or error, and is marked
                // with lastStatus "success".
                request.put("lastStatus", "success");
                JSONObject sysInfoJson = toJson(EventUtil.getSysInfo(appContext));
                if (sysInfoJson != null){
                    root.put("sysInfo", sysInfoJson);
                }
                root.put("request", request);
                DataCollection.methodTracing(appContext, "appfactoryfile", "IM_DOWNLOADER", root.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
