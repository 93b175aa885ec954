/*
 * Gives JavaScript a synchronous in-memory string cache that is shared process-wide and evicts the
 * least recently used entries. Contents are lost when the process ends.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;
import android.util.LruCache;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 给 js 的内存缓存（最近最少使用淘汰），应用内所有页面共用
 */
public class LRUCacheModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.lruCache";
    /**
     * With LruCache's default size of 1 per entry, this caps the cache at 200 entries regardless
     * of string length.
     */
    private static final int MAX_ENTRIES = 200;
    /**
     * Static, so every module instance and page shares one cache. LruCache synchronizes its own
     * operations.
     */
    private static final LruCache<String, String> sCache = new LruCache<String, String>(MAX_ENTRIES);

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod(sync = true)
    public String set(INativeContext context, JSONObject param) {
        String key = param != null ? param.optString("key") : null;
        if (TextUtils.isEmpty(key)) {
            return ProtocolUtils.getErrorMessage(false, "key is empty");
        }
        // optString never returns null, so a missing value is stored as "". This matters because
        // LruCache rejects null values.
        sCache.put(key, param.optString("value"));
        return ProtocolUtils.getSuccessMessage(true);
    }

    @JsMethod(sync = true)
    public String get(INativeContext context, JSONObject param) {
        String key = param != null ? param.optString("key") : null;
        // Returns null for an empty key, a key never set, or one already evicted.
        return TextUtils.isEmpty(key) ? null : sCache.get(key);
    }

    @JsMethod(sync = true)
    public String remove(INativeContext context, JSONObject param) {
        String key = param != null ? param.optString("key") : null;
        if (!TextUtils.isEmpty(key)) {
            sCache.remove(key);
        }
        return ProtocolUtils.getSuccessMessage(true);
    }

    @JsMethod(sync = true)
    public String clear(INativeContext context, JSONObject param) {
        // Empties the whole shared cache, including entries other pages stored.
        sCache.evictAll();
        return ProtocolUtils.getSuccessMessage(true);
    }
}
