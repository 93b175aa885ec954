/*
 * Exposes framework information to the JS bridge as a module named by MODULE_NAME. Both annotated
 * methods run synchronously and read from the AppFactory singleton. getAppInfo returns a JSON
 * string; getEnvironment returns a single plain value.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的框架信息：当前用户 id、应用 id、环境配置
 */
public class MafJsInterfaceImp implements IJsModule {

    /**
     * Holds two comma-separated names in one string, which getEntryName returns unchanged.
     */
    public static final String MODULE_NAME = "maf,sdp.maf";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * @return {"uid": 当前用户 id（未登录为 -1）, "appid": 应用 id}
     */
    @JsMethod(sync = true)
    public String getAppInfo(INativeContext context, JSONObject param) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("uid", AppFactory.instance().getUid());
        // A missing appid falls back to the empty-string default instead of null.
        result.put("appid", AppFactory.instance().getEnvironment("appid", ""));
        return result.toString();
    }

    /**
     * @param param key 环境配置名
     * @return 配置值，没有时为空串
     */
    @JsMethod(sync = true)
    public String getEnvironment(INativeContext context, JSONObject param) {
        // A null param and a missing key both end as an empty key, because optString gives "" for
        // an absent key. Either way the method returns "" without a lookup.
        String key = param != null ? param.optString("key") : null;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return AppFactory.instance().getEnvironment(key, "");
    }
}
