/*
 * Static helpers for the data provider layer: name and filter validation used at registration, a
 * guard against running queries on the main thread, and a flat JSON-to-string-map conversion.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.os.Looper;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataProviderUtils {

    public static final String SDOT = ".";

    public DataProviderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A name must be non-blank and contain a dot; each non-null filter must contain a dot, so an
     * empty filter string throws while a null one passes. Example: "a.b" with ["x.y", null]
     * passes, while "ab" throws.
     */
    public static void checkParamValid(String getProviderName, List<String> getProviderFilter) {//校验合法性
        if (getProviderName == null || getProviderName.trim().isEmpty()) {
            throw new IllegalStateException("name 值是null或者空串");
        }

        if (!getProviderName.contains(SDOT)) {
            throw new IllegalStateException("name 值必须用java取包名规则定义，并且至少有一个 . " + "  ");
        }

        if (getProviderFilter != null) {
            for (String filter : getProviderFilter) {
                if (filter != null && !filter.contains(SDOT)) {
                    throw new IllegalStateException("filterList 值如果不为空，那么必须以java "
                            + "包名规则定义，至少有一个 " + SDOT + " " + filter);
                }
            }
        }
    }

    /**
     * Throws when the current thread's Looper is the main Looper; a worker thread without a Looper
     * passes because myLooper returns null there.
     */
    public static void checkIsNotMianLoop() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("必须在工作线程调用 query方法 ");
        }
    }

    /**
     * Returns null for null or empty input and throws JSONException for malformed text. Each value
     * is stored in its String.valueOf form, so {"n":1,"o":{"k":2}} gives n="1" and o="{"k":2}".
     */
    public static HashMap<String, String> Json2Map(String str) throws JSONException {
        HashMap<String, String> data = null;

        if (!TextUtils.isEmpty(str)) {
            data = new HashMap<String, String>();
            JSONObject json = new JSONObject(str);
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                Object o = keys.next();
                String key = String.valueOf(o);
                String value = String.valueOf(json.get(key));
                data.put(key, value);
            }
        }

        return data;
    }

}
