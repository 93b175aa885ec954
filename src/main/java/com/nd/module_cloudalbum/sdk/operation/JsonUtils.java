/*
 * Static fastjson wrappers that turn JSON text into typed objects and objects into JSON text,
 * logging and swallowing the expected failures instead of throwing them.
 */
package com.nd.module_cloudalbum.sdk.operation;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JsonUtils {
    public JsonUtils() {
    }

    /**
     * An empty string yields a fresh instance, which needs an accessible no-arg constructor. Parse
     * or instantiation errors are logged and give null.
     */
    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        try {
            // TextUtils.isEmpty also treats null as empty; parse errors that are not JSONException
            // are not caught and reach the caller.
            return TextUtils.isEmpty(jsonStr)?clazz.newInstance():JSON.parseObject(jsonStr, clazz);
        } catch (InstantiationException e) {
            Log.e("FastJsonUtils", "isEmpty", e);
        } catch (IllegalAccessException e) {
            Log.e("FastJsonUtils", "isEmpty", e);
        } catch (JSONException e) {
            Log.e("FastJsonUtils", "parseObj error-->", e);
        }

        return null;
    }

    public static String toJson(Object obj) {
        // Strings are returned unchanged, not quoted. Null lists and strings are written as empty
        // values.
        return obj == null?null:(obj instanceof String?obj.toString():JSON.toJSONString(obj, new SerializerFeature[]{SerializerFeature.WriteNullListAsEmpty, SerializerFeature.WriteNullStringAsEmpty}));
    }
}
