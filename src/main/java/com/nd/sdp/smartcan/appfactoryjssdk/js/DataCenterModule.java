/*
 * Gives JavaScript synchronous read access to the app's data center. It can read one string from a
 * named key-value provider, or list the names of key-value and list providers matching a filter.
 * Both methods fetch the data center from AppFactory on each call and treat its absence as an
 * empty result.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的数据中心：查询 key-value 数据与按过滤条件列出数据提供者
 */
public class DataCenterModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.dataCenter";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * @param param provider 提供者名称，key
     * @return 值，没有时为 null
     */
    @JsMethod(sync = true)
    public String getKvValue(INativeContext context, JSONObject param) {
        // Fetched on every call, so a data center set up later is still picked up.
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        String name = param != null ? param.optString("provider") : null;
        String key = param != null ? param.optString("key") : null;
        // optString never returns null for a non-null param, so a null key only means param was
        // null. An empty key is passed on to the provider.
        if (dataCenter == null || TextUtils.isEmpty(name) || key == null) {
            return null;
        }
        IKvDataProvider provider = dataCenter.getKvProvider(name);
        // An unknown provider name gives null, the same result as a missing key.
        return provider == null ? null : provider.getString(key);
    }

    /**
     * @param param filter 过滤条件
     * @return {"kv": [提供者名称], "list": [提供者名称]}
     */
    @JsMethod(sync = true)
    public String queryProviders(INativeContext context, JSONObject param) throws JSONException {
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        String filter = param != null ? param.optString("filter") : null;
        JSONArray kv = new JSONArray();
        JSONArray list = new JSONArray();
        // An empty or missing filter skips both queries and yields {"kv":[],"list":[]}.
        if (dataCenter != null && !TextUtils.isEmpty(filter)) {
            List<IKvDataProvider> kvProviders = dataCenter.queryKvProviderByFilter(filter);
            if (kvProviders != null) {
                for (IKvDataProvider provider : kvProviders) {
                    kv.put(provider.getProviderName());
                }
            }
            // Key-value and list providers are queried separately, and their names are placed in
            // separate arrays.
            List<IListDataProvider> listProviders = dataCenter.queryListProviderByFilter(filter);
            if (listProviders != null) {
                for (IListDataProvider provider : listProviders) {
                    list.put(provider.getProviderName());
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("kv", kv);
        result.put("list", list);
        return result.toString();
    }
}
