package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.os.Build;

import com.nd.smartcan.commons.util.system.SystemInfoUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shortcuts for recording events with {@link DataCollection}.
 */
public final class EventUtil {

    private EventUtil() {
    }

    /**
     * Records an error event: the log map is stored as JSON under the trace, named by the tag.
     */
    public static void e(Context context, String traceName, String tag, Map<String, Object> log) {
        // A null map is recorded as an empty JSON object.
        String text = log == null ? "{}" : new JSONObject(log).toString();
        DataCollection.methodTracing(context, traceName, tag, text);
    }

    /**
     * The device and app facts attached to error reports.
     */
    public static Map<String, Object> getSysInfo(Context context) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        // Stored as an Integer, not as text.
        info.put("sdk_int", Build.VERSION.SDK_INT);
        // Without a context, only the build facts are included.
        if (context != null) {
            info.put("app_name", SystemInfoUtil.getAppName(context));
            info.put("app_version", SystemInfoUtil.getVersionCode(context));
            info.put("network", SystemInfoUtil.getNetworkTypeName(context));
        }
        return info;
    }
}
