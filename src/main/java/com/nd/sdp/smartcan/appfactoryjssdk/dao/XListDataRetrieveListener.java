/*
 * Bridges CacheDao list callbacks to a JavaScript native context. Cached rows and server rows are
 * each serialized by toJson and pushed through notify, so one request can produce several
 * notifications. done then ends the call with success, and onException ends it with fail. The
 * CacheDao is held only to read its trace id for errors.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import android.os.Handler;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把缓存列表数据交给 js：缓存数据与服务端数据都以 notify 发出（{"items":[...], 分页信息, "isExpired"}），
 * 完成时 success，出错时 fail
 */
public class XListDataRetrieveListener implements IListDataRetrieveListener {

    static final String TAG = XListDataRetrieveListener.class.getSimpleName();

    private final INativeContext mContext;
    private final CacheDao mCacheDao;

    public XListDataRetrieveListener(INativeContext context, CacheDao cacheDao) {
        mContext = context;
        mCacheDao = cacheDao;
    }

    /**
     * Each non-null item's toString is parsed as a JSON object, and text that does not parse is
     * kept as a plain string. pageInfo entries are merged at top level after "items", so a page
     * key named "items" would replace the array. Example: items ["{\"a\":1}"], pageInfo {total=5},
     * isExpired false give {"items":[{"a":1}],"total":5,"isExpired":false}.
     */
    private String toJson(List list, Map<String, Object> pageInfo, Boolean isExpired) {
        JSONObject result = new JSONObject();
        try {
            JSONArray items = new JSONArray();
            if (list != null) {
                for (Object item : list) {
                    if (item == null) {
                        continue;
                    }
                    String text = item.toString();
                    try {
                        items.put(new JSONObject(text));
                    } catch (JSONException e) {
                        items.put(text);
                    }
                }
            }
            result.put("items", items);
            if (pageInfo != null) {
                for (Map.Entry<String, Object> entry : pageInfo.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            // The null case is the server path, where the isExpired key is left out entirely.
            if (isExpired != null) {
                result.put("isExpired", isExpired);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "toJson error " + e.getMessage());
        }
        return result.toString();
    }

    @Override
    public void onCacheDataRetrieve(List list, Map pageInfo, boolean isExpired) {
        mContext.notify(toJson(list, pageInfo, isExpired));
    }

    @Override
    public void onServerDataRetrieve(List list, Map pageInfo) {
        // Passes null for isExpired so server results carry no expiry flag, which lets JavaScript
        // tell them apart from cached ones.
        mContext.notify(toJson(list, pageInfo, null));
    }

    @Override
    public void done() {
        mContext.success(ProtocolUtils.getSuccessMessage(true));
    }

    @Override
    public void onException(Exception e) {
        // The JSON is assembled by hand. JSONObject.quote escapes both values, and a missing
        // CacheDao yields the text "null" as trace_id.
        String errorJson = "{\"result\":false,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage()))
                + ",\"trace_id\":" + JSONObject.quote(String.valueOf(mCacheDao != null ? mCacheDao.getTraceId() : null)) + "}";
        mContext.fail(errorJson);
    }

    @Override
    public Handler getCallBackLooperHandler() {
        // No handler is supplied to CacheDao.
        return null;
    }
}
