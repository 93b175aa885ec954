/*
 * Carries out JavaScript REST requests through the shared JsWidgetRestDao and returns the response
 * body as text. request starts doRequest on a new thread. doRequest converts the data, param and
 * options objects to maps, picks the HTTP verb, and completes the native context with success or a
 * RestDaoUtils error.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.smartcan.appfactoryjssdk.dao.RestDaoUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 给 js 的 REST 请求：method（get、post、put、patch、delete）、url、data、param、options，结果为响应文本
 */
public class JsRestDaoInterface implements IJsModule {

    public static final String MODULE_NAME = "sdp.restDao";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * Copies only top-level entries and maps JSONObject.NULL to Java null; nested objects and
     * arrays stay as org.json types. A null object gives an empty map.
     */
    static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        }
        return map;
    }

    /**
     * 发出请求并以响应文本回复
     */
    static void doRequest(INativeContext context, JSONObject param) {
        String url = param != null ? param.optString("url") : null;
        if (TextUtils.isEmpty(url)) {
            // Also reached when param itself is null, since url is then null.
            context.fail(ProtocolUtils.getErrorMessage(false, "url is empty"));
            return;
        }
        // Verbs are matched ignoring case, and anything unrecognized falls through to GET.
        // Example: "PATCH" reaches patchByUri, while "head" becomes a GET.
        String method = param.optString("method", "get");
        Map<String, Object> data = toMap(param.optJSONObject("data"));
        Map<String, Object> query = toMap(param.optJSONObject("param"));
        Map<String, Object> options = toMap(param.optJSONObject("options"));
        JsWidgetRestDao dao = JsWidgetRestDao.instance();
        try {
            String result;
            if ("post".equalsIgnoreCase(method)) {
                result = dao.postByUri(url, data, query, String.class, options);
            } else if ("put".equalsIgnoreCase(method)) {
                result = dao.putByUri(url, data, query, String.class, options);
            } else if ("patch".equalsIgnoreCase(method)) {
                result = dao.patchByUri(url, data, query, String.class, options);
            } else if ("delete".equalsIgnoreCase(method)) {
                // DELETE sends no body, so the data map is ignored for this verb.
                result = dao.deleteByUri(url, query, String.class, options);
            } else {
                result = dao.getByUri(url, query, String.class, options);
            }
            // A null response body is reported as an empty string rather than null.
            context.success(result == null ? "" : result);
        } catch (DaoException e) {
            // No trace id is available here, so the error carries none.
            context.fail(RestDaoUtils.returnError(e, null));
        }
    }

    @JsMethod
    public void request(final INativeContext context, final JSONObject param) {
        // Network work runs on a new thread so the JavaScript caller is not blocked; the result
        // returns through the context callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doRequest(context, param);
            }
        }, "JsRestDaoRequest").start();
    }
}
