/*
 * Exposes a cache-backed data access object to JavaScript as a module. Each @JsMethod reads named
 * fields from the incoming JSON, rejects missing or invalid required ones with an error message,
 * and then forwards the call to one shared JSCacheDao. Synchronous methods return the wrapped
 * result string directly. Asynchronous ones report through the native context: each cache or
 * server payload goes out via callListener, completion via success, and errors via fail. List and
 * detail reads share the same validation pattern and differ only in which fields are required,
 * while the search, clear and recycle calls act on the same DAO instance.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.IJSDataRetrieveListener;
import com.nd.smartcan.frame.dao.JSCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.nd.smartcan.appfactory.utils.ProtocolUtils.getErrorMessage;
import static com.nd.smartcan.appfactory.utils.ProtocolUtils.getSuccessMessage;

@Deprecated
public class JsCacheDaoInterface implements IJsModule {

    /**
     * The only instance state: one JSCacheDao built in the constructor and shared by every JS
     * method below, so list, get, search, clear and recycle calls all act on the same object; it
     * is never reassigned.
     */
    private JSCacheDao mJsCacheDao;
    private static final String TAG = "JsCacheDaoInterface";
    /**
     * Returned by getEntryName; being a constant, every instance reports the same module name.
     */
    private static final String MODULE_NAME = "Maf-CacheDao";

    public JsCacheDaoInterface() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Assigned in the constructor, so the DAO exists before any JS method can be invoked on
        // this object.
        mJsCacheDao = new JSCacheDao();
    }

    /**
     * 获取列表数据 同步的
     *
     * @param ctx
     * @param param ：
     *              uri 必填
     *              uriParam   uri 参数
     *              reqParam   必填 获取列表数据的时候需要的参数
     *              guid       必填 缓存唯一标识
     *              isForce    是否强制更新
     */
    @JsMethod(sync = true)
    public String syncList(INativeContext ctx, JSONObject param) {
        // A null param is rejected before any field is read, because the optString calls below
        // would fail on null.
        if (null == param) {
            Logger.w(TAG, "param is null");
            return getErrorMessage(false, "param is null"); //参数为空
        }
        // optString yields an empty string and optBoolean yields false for absent keys, so missing
        // fields reach the emptiness checks below instead of throwing, and isForce defaults to not
        // forcing an update.
        String strUri = param.optString("uri");
        String strUriParam = param.optString("uriParam");
        String strReqParam = param.optString("reqParam");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");

        // Checks run in this order, so a param missing reqParam, uri and guid reports only
        // "reqParam is null"; uriParam is optional and may be passed on empty.
        if (TextUtils.isEmpty(strReqParam)) {
            Logger.w(TAG, "reqParam is null");
            return getErrorMessage(false, "reqParam is null"); //传入错误
        }

        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return getErrorMessage(false, "uri is null"); //传入错误
        }

        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return getErrorMessage(false, "guid is null"); //传入错误
        }

        try {
            String result = mJsCacheDao.list(strUri, strUriParam, strReqParam, isForce, guid);
            // An empty or null string from the DAO is treated as failure, so the caller never
            // receives a success message with no payload.
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "fail to get result,please check the param");
                return getErrorMessage(false, "fail to get result,please check the param");
            }
            // The DAO result string is wrapped by getSuccessMessage under the key returnMessage
            // without being parsed here.
            return getSuccessMessage(true, "returnMessage", result);
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            return getErrorMessage(false, e.getMessage());
        }
    }

    /**
     * 获取列表数据 异步的
     *
     * @param ctx
     * @param param ：
     *              uri 必填         请求的uri 与syncList接口一致
     *              uriParam         uri参数
     *              reqParam         必填 获取列表数据的时候需要的参数
     *              guid             必填 缓存唯一标识
     *              isForce 是否强制更新
     * 备注  数据通过 callListener 回调，格式为：{"listData":"，
     * "globalField":"，
     * "expire":true/false}（expire 仅缓存数据有）
     * 结束时调用 success
     */
    @JsMethod(sync = false)
    public void asyncList(final INativeContext ctx, JSONObject param) {
        // Unlike syncList, errors here go to ctx.fail and the method returns, since an async
        // method has no return value; the DAO is never touched when validation fails.
        if (null == param) {
            Logger.w(TAG, "param is null");
            ctx.fail(getErrorMessage(false, "param is null")); //参数为空
            return;
        }
        String strUri = param.optString("uri");
        String strUriParam = param.optString("uriParam");
        String strReqParam = param.optString("reqParam");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");

        // Same required fields and the same check order as syncList: reqParam, then uri, then
        // guid.
        if (TextUtils.isEmpty(strReqParam)) {
            Logger.w(TAG, "reqParam is null");
            ctx.fail(getErrorMessage(false, "reqParam is null")); //传入错误
            return;
        }

        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            ctx.fail(getErrorMessage(false, "uri is null")); //传入错误
            return;
        }

        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            ctx.fail(getErrorMessage(false, "guid is null")); //传入错误
            return;
        }

        try {
            // The listener turns each DAO callback into a call on ctx, which is why ctx must be
            // final: the anonymous class captures it.
            IJSDataRetrieveListener listener = new IJSDataRetrieveListener() {
                {
                    // Boolean.FALSE unboxes to false, so this initializer's branch never runs when
                    // a listener is created.
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Cached data carries an extra expire flag; for example listData "[1]",
                // globalField "{}" and expire true become
                // {"listData":"[1]","globalField":"{}","expire":true}, which is serialized to text
                // and sent through callListener.
                @Override
                public void onCacheDataRetrieve(String strListData, String strGlobalField, boolean expire) {

                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData", strListData);
                        json.put("globalField", strGlobalField);
                        json.put("expire", expire);
                    } catch (JSONException e) {
                        ctx.fail(getErrorMessage(false, e.getMessage())); // JSONObject 出错
                    }
                    ctx.callListener(getSuccessMessage(true, "returnMessage", json.toString()));

                }

                // Server data carries no expire key, so JS can tell a server payload from a cached
                // one by that key's absence.
                @Override
                public void onServerDataRetrieve(String strListData, String strGlobalField) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData", strListData);
                        json.put("globalField", strGlobalField);
                    } catch (JSONException e) {
                        ctx.fail(getErrorMessage(false, e.getMessage())); // JSONObject 出错
                    }
                    ctx.callListener(getSuccessMessage(true, "returnMessage", json.toString()));
                }

                // done is the only place that calls ctx.success, ending the async call after the
                // listener messages; the success message carries no payload.
                @Override
                public void done() {
                    ctx.success(getSuccessMessage(true));
                }

                // Exceptions raised inside the DAO's asynchronous work arrive here rather than in
                // the catch block below.
                @Override
                public void onException(Exception e) {
                    ctx.fail(getErrorMessage(false, e.getMessage()));
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    return null;
                }

            };

            // This overload takes the listener right after the uri, before uriParam; a
            // DaoException thrown synchronously by the call itself is caught below.
            mJsCacheDao.list(strUri, listener, strUriParam, strReqParam, isForce, guid);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            ctx.fail(getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * 本地查询 根据 guid
     *
     * @param ctx
     * @param param whereCondition, page, pageSize, guid
     * @return 查询结果的 JSON 数组字符串
     */
    @JsMethod(sync = true)
    public String searhListCache(INativeContext ctx, JSONObject param) {
        // Same null guard as the other entry points, returning an error string instead of
        // throwing.
        if (null == param) {
            Logger.w(TAG, "param is null");
            return getErrorMessage(false, "param is null"); //参数为空
        }
        // optInt returns 0 for a missing key, so an absent page passes as page 0, while an absent
        // pageSize fails the pageSize check.
        String whereCondition = param.optString("whereCondition");
        int page = param.optInt("page");
        int pageSize = param.optInt("pageSize");
        String guid = param.optString("guid");


        if (TextUtils.isEmpty(whereCondition)) {
            Logger.w(TAG, "whereCondition is null");
            return getErrorMessage(false, "whereCondition is null"); //传入错误
        }


        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return getErrorMessage(false, "guid is null"); //传入错误
        }

        // Page 0 is allowed and pageSize must be at least 1; for example page 0 with pageSize 20
        // passes, while pageSize 0 returns "pageSize <= 0".
        if (page < 0) {
            Logger.w(TAG, "page < 0");
            return getErrorMessage(false, "page < 0"); //传入错误
        }

        if (pageSize <= 0) {
            Logger.w(TAG, "pageSize <= 0");
            return getErrorMessage(false, "pageSize <= 0"); //传入错误
        }
        try {
            // Unlike the list and get methods, no DaoException is caught here; only JSONException
            // from the array puts is handled.
            List<String> listStr = mJsCacheDao.searhListCache(whereCondition, page, pageSize, guid);
            JSONArray jsonArray = new JSONArray();
            // index starts at 0 and rises by one per item, so put(index, item) fills the array in
            // the DAO list's order, the same as appending: a list of "a" then "b" becomes
            // ["a","b"].
            int index = 0;
            for (String item : listStr) {
                jsonArray.put(index++, item);
            }
            // The array is serialized to a string before wrapping, so returnMessage holds JSON
            // text, not a nested array.
            return getSuccessMessage(true, "returnMessage", jsonArray.toString());
        } catch (JSONException e) {
            Logger.e(TAG, "Json put 操作出错" + e.getMessage());
            return getErrorMessage(false, e.getMessage());
        }

    }

    /**
     * 获取单条详情数据  同步的
     *
     * @param ctx
     * @param param ：
     *              uri 必填         请求的uri
     *              param            param值
     *              guid 必填 缓存标识
     *              isForce  是否强制更新
     */
    @JsMethod(sync = true)
    public String syncGet(INativeContext ctx, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            return getErrorMessage(false, "param is null"); //参数为空
        }
        String strUri = param.optString("uri");
        // Only uri and guid are required for a detail fetch; param may be empty, and there is no
        // reqParam here.
        String strParam = param.optString("param");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");

        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return getErrorMessage(false, "uri is null"); //传入错误
        }

        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return getErrorMessage(false, "guid is null"); //传入错误
        }

        try {
            // Same empty-result rule as syncList: an empty string from the DAO becomes an error
            // message.
            String result = mJsCacheDao.get(strUri, strParam, isForce, guid);
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "fail to get result,please check the param");
                return getErrorMessage(false, "fail to get result,please check the param");
            }
            return getSuccessMessage(true, "returnMessage", result);
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            return getErrorMessage(false, e.getMessage());
        }
    }

    /**
     * 获取单条详情数据  异步的
     *
     * @param ctx
     * @param param ：
     *              uri 必填         请求的uri
     *              param            param值
     *              guid 必填 缓存标识
     *              isForce  是否强制更新
     * 备注  数据通过 callListener 回调，格式为：{"listData":"，
     * "globalField":"，
     * "expire":true/false}（expire 仅缓存数据有）
     * 结束时调用 success
     */
    @JsMethod(sync = false)
    public void asyncGet(final INativeContext ctx, JSONObject param) {
        // Same validation as syncGet, but each failure is reported through ctx.fail followed by
        // return.
        if (null == param) {
            Logger.w(TAG, "param is null");
            ctx.fail(getErrorMessage(false, "param is null")); //参数为空
            return;
        }
        String strUri = param.optString("uri");
        String strParam = param.optString("param");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");

        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            ctx.fail(getErrorMessage(false, "uri is null")); //传入错误
            return;
        }

        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            ctx.fail(getErrorMessage(false, "guid is null")); //传入错误
            return;
        }

        try {
            // Identical to the listener in asyncList, so detail results reach JS under the same
            // listData, globalField and expire keys.
            IJSDataRetrieveListener listener = new IJSDataRetrieveListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCacheDataRetrieve(String strListData, String strGlobalField, boolean expire) {

                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData", strListData);
                        json.put("globalField", strGlobalField);
                        json.put("expire", expire);
                    } catch (JSONException e) {
                        ctx.fail(getErrorMessage(false, e.getMessage())); // JSONObject 出错
                    }
                    ctx.callListener(getSuccessMessage(true, "returnMessage", json.toString()));

                }

                @Override
                public void onServerDataRetrieve(String strListData, String strGlobalField) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData", strListData);
                        json.put("globalField", strGlobalField);
                    } catch (JSONException e) {
                        ctx.fail(getErrorMessage(false, e.getMessage())); // JSONObject 出错
                    }
                    ctx.callListener(getSuccessMessage(true, "returnMessage", json.toString()));
                }

                @Override
                public void done() {
                    ctx.success(getSuccessMessage(true));
                }

                @Override
                public void onException(Exception e) {
                    ctx.fail(getErrorMessage(false, e.getMessage()));
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    return null;
                }

            };

            // In this overload the listener comes second, between uri and param.
            mJsCacheDao.get(strUri, listener, strParam, isForce, guid);

        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            ctx.fail(getErrorMessage(false, e.getMessage()));
        }


    }

    /**
     * 清除列表缓存
     */
    @JsMethod(sync = true)
    public String clearListCache(INativeContext ctx, JSONObject param) {
        // ctx and param are unused; any Exception, not only DaoException, is caught and turned
        // into an error message.
        try {
            mJsCacheDao.clearListCache();
            return getSuccessMessage(true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return getErrorMessage(false, e.getMessage());
        }
    }

    /**
     * 清除详情缓存
     */
    @JsMethod(sync = true)
    public String clearDetailCache(INativeContext ctx, JSONObject param) {
        // Same handling as clearListCache, calling the detail counterpart on the shared DAO.
        try {
            mJsCacheDao.clearDetailCache();
            return getSuccessMessage(true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return getErrorMessage(false, e.getMessage());
        }
    }

    /**
     * 回收资源
     */
    @JsMethod(sync = true)
    public String recycle(INativeContext ctx, JSONObject param) {
        // Acts on the shared DAO field, which later calls on this module keep using because it is
        // never replaced.
        try {
            mJsCacheDao.recycle();
            return getSuccessMessage(true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return getErrorMessage(false, e.getMessage());
        }

    }

    /**
     * The name comes from the constant rather than the class name, so renaming the class does not
     * change what is reported.
     */
    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

}
