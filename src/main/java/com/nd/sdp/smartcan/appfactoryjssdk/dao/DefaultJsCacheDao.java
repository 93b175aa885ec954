/*
 * Reads a JS cache configuration into protected fields for subclasses. It answers every cache
 * operation by failing the native context with a "not supported" message, so a subclass overrides
 * only the operations its mode offers. prepareUriParamMap and prepareOptions turn the param and
 * options objects of a JS call into plain maps, with JSON null turned into Java null. getTraceId
 * gives null.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * js 缓存数据访问的基类：解析构造参数（apiId、api、expire、pagesize、key_field、sort_field、languageSensitive），
 * 不支持的操作回复失败。列表与详情由子类实现。
 */
public class DefaultJsCacheDao implements ICacheDaoJsInterface {

    protected String _apiId_ns = "";
    protected String _apiId_name = "";
    protected boolean _languageSensitive = false;
    protected String _url = "";
    protected long _expire = 0;
    protected int _pagesize = 20;
    protected String _key_field = "";
    protected String _sort_field = "";

    public DefaultJsCacheDao(JSONObject config) {
        // A null config keeps every field at its default: empty strings, no expiry and a page size
        // of 20.
        if (config == null) {
            return;
        }
        JSONObject apiId = config.optJSONObject("apiId");
        if (apiId != null) {
            _apiId_ns = apiId.optString("ns");
            _apiId_name = apiId.optString("name");
            // Read from apiId first, then overridden by a top-level languageSensitive key when
            // present; for example, apiId false with top-level true ends as true.
            _languageSensitive = apiId.optBoolean("languageSensitive", false);
        }
        _languageSensitive = config.optBoolean("languageSensitive", _languageSensitive);
        _url = config.optString("api");
        // Missing keys fall back: expire to 0 and pagesize to 20, while api, key_field and
        // sort_field become empty strings.
        _expire = config.optLong("expire", 0);
        _pagesize = config.optInt("pagesize", _pagesize);
        _key_field = config.optString("key_field");
        _sort_field = config.optString("sort_field");
    }

    /**
     * @return 请求地址参数：param 对象中的键值
     */
    protected Map<String, Object> prepareUriParamMap(JSONObject json) {
        return toMap(json != null ? json.optJSONObject("param") : null);
    }

    /**
     * @return 请求选项：options 对象中的键值，默认按 UTF-8 解码
     */
    protected Map<String, Object> prepareOptions(JSONObject json) {
        Map<String, Object> options = toMap(json != null ? json.optJSONObject("options") : null);
        // A charset the caller gives is kept; only a missing one becomes UTF-8.
        if (!options.containsKey("default_decode_charset")) {
            options.put("default_decode_charset", "UTF-8");
        }
        return options;
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                // JSONObject.NULL is replaced by Java null, so callers see an ordinary null value.
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        }
        return map;
    }

    private static void notSupported(INativeContext context) {
        // With no context there is nothing to answer, so the call is dropped silently.
        if (context != null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "not supported, check the mode of the cacheDao"));
        }
    }

    @Override
    public void list(INativeContext context, JSONObject param) {
        notSupported(context);
    }

    @Override
    public void nextPage(INativeContext context, JSONObject param) {
        notSupported(context);
    }

    @Override
    public void get(INativeContext context, JSONObject param) {
        notSupported(context);
    }

    @Override
    public void clearListCache(INativeContext context, JSONObject param) {
        notSupported(context);
    }

    @Override
    public void clearDetailCache(INativeContext context, JSONObject param) {
        notSupported(context);
    }

    @Override
    public String getTraceId() {
        return null;
    }
}
