/*
 * Exposes one list data provider, chosen by name from the app factory's data center, to script
 * code. setConstructParam binds the provider, and each script method checks for it, returning a
 * default or calling fail when it is missing. query turns the where, page and size parameters into
 * a map and two ints and hands them to queryCore. queryCore sends all matching rows as one JSON
 * array and, on success, saves the parameters in queryParam so nextPage can repeat the query one
 * page further on. Observers get a random key, kept in mObserverMap so removeObserver can find
 * them again.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataObserver;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ListDataProvider js 模块
 */
public class ListDataProviderModule implements IJsNewInstance {
    private static final String TAG = ListDataProviderModule.class.getSimpleName();
    public static final String MODULE_NAME = "sdp.listDataProvider";
    /**
     * Marks a page or size that was not given or that Integer.valueOf rejects; -2 is passed to the
     * provider as it is, and queryCore never advances a saved page of -2.
     */
    private static final int NULL_VALUE = -2;
    private static final String JSON_WHERE = "where";
    private static final String JSON_PAGE = "page";
    private static final String JSON_SIZE = "size";
    private static final String PROVIDERNAME = "providerName";
    private static final String DEFAULT_RETURN = "";
    private static final String SIGN_AND = "&";
    private static final String SIGN_EQUAL = "=";

    //暂存上次query的参数
    private Map<String, Object> queryParam = new HashMap<>();
    //同步锁
    private final Object lock = new Object();
    //保存add的observer
    private Map<String, IListDataObserver> mObserverMap = new HashMap<String, IListDataObserver>();
    //提供ListDataProvider的Provider
    private ListDataProviderBase listDataProvider = null;

    public ListDataProviderModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setConstructParam(JSONObject param) {
        // A null param or empty providerName leaves any earlier binding in place. A lookup that
        // finds nothing still overwrites it with null, so later calls fail.
        if (null == param) {
            return;
        }
        String providerName = param.optString(PROVIDERNAME);
        if (TextUtils.isEmpty(providerName)) {
            Logger.e(TAG, "providerName is null， getKvDataProvider fail");
            return;
        }
        listDataProvider = getListDataProvider(providerName);
    }

    /**
     * 获取ListDataProvider
     *
     * @return ListDataProviderBase
     */
    public ListDataProviderBase getListDataProvider(String providerName) {
        // Returns null for an empty name or when the data center has no list provider under it.
        ListDataProviderBase result = null;
        if (TextUtils.isEmpty(providerName)) {
            Logger.e(TAG, "providerName is null， get ListDataProvider fail");
            return result;
        }
        ListDataProviderBase provider = (ListDataProviderBase) AppFactory.instance().getDataCenter()
                .getListProvider(providerName);
        if (null == provider) {
            Logger.e(TAG, "given providerName is " + providerName + ", and obtained ListDataProvider is null");
            return result;
        }
        result = provider;
        return result;
    }

    /**
     * 返回String 型 filters
     */
    @JsMethod(sync = true)
    public String getFilters(INativeContext context, JSONObject param) {
        // Every failure path returns "[]", the text of an empty JSON array: no provider, a null or
        // empty filter list, or a failed conversion.
        String defaultResutlt = new JSONArray().toString();
        if (null == listDataProvider) {
            Logger.e(TAG, "listDataProvider is null， get filters fail");
            return defaultResutlt;
        }
        List<String> filterList = listDataProvider.getProviderFilter();
        if (null == filterList || filterList.isEmpty()) {
            Logger.e(TAG, "get filters is empty");
            return defaultResutlt;
        }
        String result = defaultResutlt;
        try {
            result = JsonUtils.list2jsonStr(filterList);
        } catch (IOException e) {
            Logger.e(TAG, "list cast jsonstr fail" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取 ListDataProvider名称
     */
    @JsMethod(sync = true)
    public String getName(INativeContext context, JSONObject param) {
        // Falls back to the empty string when no provider is bound, its name is null or empty, or
        // getProviderName throws.
        String name = DEFAULT_RETURN;
        if (null == listDataProvider) {
            Logger.e(TAG, "listDataProvider is null, get providerName fail");
            return name;
        }
        try {
            name = listDataProvider.getProviderName();
            if (TextUtils.isEmpty(name)) {
                Logger.e(TAG, "providerName is null");
                name = DEFAULT_RETURN;
            }
        } catch (Exception e) {
            Logger.e(TAG, " get providerName fail");
        }
        return name;
    }

    /**
     * 查询方法
     */
    @JsMethod(sync = false)
    public void query(INativeContext context, JSONObject param) {
        if (null == context) {
            Logger.e(TAG, "INativeContext is null，  query fail");
            return;
        }
        // checkParam returns an error string for a missing provider or a null param, and null when
        // both are present; param is only read after this.
        String returnMessage = checkParam(param);
        if (null != returnMessage) {
            context.fail(returnMessage);
            return;
        }
        String whereParam = param.optString(JSON_WHERE);
        Map<String, String> whereCon;
        // An empty where, or one getWhere cannot parse, becomes an empty map, so the query runs
        // unfiltered. For example "a=1&b" drops even the valid a=1.
        if (TextUtils.isEmpty(whereParam)) {
            Logger.i(TAG, "where is null");
            whereCon = new HashMap<>();
        } else {
            whereCon = getWhere(whereParam);
            if (null == whereCon || whereCon.isEmpty()) {
                Logger.i(TAG, "where parse fail");
                whereCon = new HashMap<>();
            }
        }
        int page;
        // optString gives "" for a missing key and the text "3" for the number 3. A missing page
        // and a non-numeric one such as "two" both become NULL_VALUE; size follows the same rules.
        String pageParam = param.optString(JSON_PAGE);
        if (TextUtils.isEmpty(pageParam)) {
            Logger.i(TAG, "page is null, don't pass the param---page");
            page = NULL_VALUE;
        } else {
            try {
                page = Integer.valueOf(pageParam);
            } catch (NumberFormatException e) {
                Logger.w(TAG, "param----page " + pageParam + "is unformat, set the default vaule");
                page = NULL_VALUE;
            }
        }
        int size;
        String sizeParam = param.optString(JSON_SIZE);
        if (TextUtils.isEmpty(sizeParam)) {
            Logger.i(TAG, "size is null, set default value, don't pass the param---size");
            size = NULL_VALUE;
        } else {
            try {
                size = Integer.valueOf(sizeParam);
            } catch (NumberFormatException e) {
                Logger.w(TAG, "Param---page " + sizeParam + " is unformat, set the default vaule");
                size = NULL_VALUE;
            }
        }
        queryCore(context, whereCon, page, size);
    }

    /**
     * Any failure calls fail with code -1: an empty or missing cursor, a row that fails JSON
     * conversion, or an exception. Otherwise all rows go out in one notify, followed by success.
     * Returns true only then; the finally block closes the cursor on every path.
     */
    private boolean queryCore(final INativeContext context, Map<String, String> whereCon, int page, int size) {
        ICursor cursor = null;
        boolean ok = false;
        try {
            JSONArray resultArray = new JSONArray();
            cursor = listDataProvider.query(whereCon, page, size);
            // Zero rows count as failure, and queryParam is left alone, so a nextPage past the
            // last page fails and keeps the last good parameters.
            if (null == cursor || cursor.getCount() <= 0) {
                Logger.e(TAG, "the data of this query is empty. where "
                        + whereCon + " page " + page + " size " + size);
                context.fail(getJsSdkErrorMsg(-1));
            } else {
                // The first row that cannot be converted aborts the whole query, and rows already
                // collected are not sent.
                while (cursor.moveToNext()) {
                    Map<String, String> result = cursor.toMap();
                    JSONObject json;
                    try {
                        json = JsonUtils.map2jsonObj(result);
                    } catch (Exception e) {
                        Logger.e(TAG, "map cast json fail" + e.getMessage());
                        context.fail(getJsSdkErrorMsg(-1));
                        return ok;
                    }
                    resultArray.put(json);
                }
                Logger.i(TAG, "the count of this query has get  " + cursor.getCount() + "=-----="
                        + resultArray.toString());
                context.notify(resultArray.toString());
                context.success(ProtocolUtils.getSuccessMessage(true));
                //QUERY成功才记录参数
                queryParam.put(JSON_WHERE, whereCon);
                try {
                    // The saved page is one past the page just read: after page 2, nextPage asks
                    // for 3. NULL_VALUE is saved unchanged, so nextPage repeats the same unpaged
                    // query.
                    if (NULL_VALUE == page) {
                        queryParam.put(JSON_PAGE, page);
                    } else {
                        queryParam.put(JSON_PAGE, page + 1);
                    }
                } catch (NumberFormatException e) {
                    Logger.w(TAG, "Param---page   is unformat, set the default vaule "
                            + e.getMessage());
                }
                if (NULL_VALUE == size) {
                    queryParam.put(JSON_SIZE, size);
                } else {
                    queryParam.put(JSON_SIZE, size);
                }
                ok = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, "query fail " + e.getMessage());
            context.fail(getJsSdkErrorMsg(-1));
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ok;
    }

    /**
     * 查询下一页
     */
    @JsMethod(sync = false)
    public void nextPage(final INativeContext context, JSONObject param) {
        // A null context returns silently; a missing provider or no successful query yet (empty
        // queryParam) gets fail with -1.
        if (null == context) {
            Logger.e(TAG, "INativeContext is null，  query fail");
            return;
        }
        if (null == listDataProvider) {
            Logger.e(TAG, "listDataProvider is null, query fail");
            context.fail(getJsSdkErrorMsg(-1));
            return;
        }
        if (queryParam.isEmpty()) {
            Logger.e(TAG, "please query， then nextPage，  nextPage fail");
            context.fail(getJsSdkErrorMsg(-1));
            return;
        }
        try {
            // Rebuilds where, page and size from the last successful query and reruns it.
            // NULL_VALUE is the fallback for page and size. Because queryCore saves again on
            // success, each further nextPage moves one page on.
            Map<String, String> where = MapHelper.cast(MapHelper.getMapByKey(queryParam, JSON_WHERE));
            int page = MapHelper.getIntValueByKey(queryParam, JSON_PAGE, NULL_VALUE);
            int size = MapHelper.getIntValueByKey(queryParam, JSON_SIZE, NULL_VALUE);
            queryCore(context, where, page, size);
        } catch (Exception e) {
            Logger.e(TAG, "prepare data error" + e.getMessage());
            context.fail(getJsSdkErrorMsg(-1));
        }
    }

    /**
     * 添加observer
     */
    @JsMethod(sync = false)
    public void addObserver(final INativeContext context, JSONObject param) {
        if (null == context) {
            Logger.e(TAG, "INativeContext is null，  addObserver fail");
            return;
        }
        if (null == listDataProvider) {
            Logger.e(TAG, "listDataProvider is null， addObserver fail");
            context.fail(getJsSdkErrorMsg(-1));
            return;
        }
        // The script learns this key only from the observerKey field of each onChange
        // notification, because this method never calls success.
        final String randomKey = UUID.randomUUID().toString();
        IListDataObserver listDataObserver = new IListDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(ListDataProviderBase listDataProvider) {
                // Only the key is sent, not the changed rows, so the script reads the new data
                // with its own call.
                JSONObject result = new JSONObject();
                try {
                    result.put("observerKey",randomKey);
                } catch (JSONException e) {
                    Logger.e(TAG, "json put fail " + e.getMessage());
                    context.fail(getJsSdkErrorMsg(-1));
                    return;
                }
                context.notify(result);
            }
        };
        try {
            // The observer is stored in the map only after the provider accepts it and
            // notifyChange returns; if either throws, fail is called and nothing is stored.
            listDataProvider.addObserver(listDataObserver);
            listDataProvider.notifyChange();
        } catch (Exception e) {
            Logger.e(TAG, "  addObserver fail " + e.getMessage());
            context.fail(getJsSdkErrorMsg(-1));
            return;
        }
        // The map is recreated if null, and the write happens under the lock so writes from add
        // and remove do not interleave.
        synchronized (lock) {
            if (null == mObserverMap) {
                mObserverMap = new HashMap<>();
            }
            mObserverMap.put(randomKey, listDataObserver);
        }
    }

    /**
     * 删除observer
     */
    @JsMethod(sync = true)
    public String removeObserver(INativeContext context, JSONObject param) {
        // Answers by return value, not through the context. It returns "" when no provider is
        // bound or param is null, -3 for an empty or unknown key, and -1 when the map is empty or
        // the provider's removal throws.
        String result;
        if (null == listDataProvider || null == param) {
            return DEFAULT_RETURN;
        }
        String key = param.optString("key");
        if (TextUtils.isEmpty(key)) {
            Logger.e(TAG, "key is null，  remove observer fial");
            result = getJsSdkErrorStr(-3);
            return result;
        }
        if (null == mObserverMap || mObserverMap.isEmpty()) {
            Logger.e(TAG, "hasn't addObserver， please addObserve");
            result = getJsSdkErrorStr(-1);
            return result;
        }
        IListDataObserver wantRemoveObserver = mObserverMap.get(key);
        if (null == wantRemoveObserver) {
            Logger.e(TAG, "observer which key matched  isn't exist");
            result = getJsSdkErrorStr(-3);
            return result;
        }
        try {
            // The key leaves the map only after the provider's removal succeeds, so a failed
            // removal can be retried with the same key.
            listDataProvider.removeObserver(wantRemoveObserver);
        } catch (Exception e) {
            Logger.e(TAG, "  removeObserver fail "  + e.getMessage());
            result = getJsSdkErrorStr(-1);
            return result;
        }
        synchronized (lock) {
            mObserverMap.remove(key);
        }
        result = ProtocolUtils.getSuccessMessage(true);
        return result;
    }

    /**
     * Parses "k1=v1&k2=v2" into a map. A pair without a value, such as "type=", or text with
     * neither sign gives null. Text after a second "=" is dropped, so "a=1=2" gives {a=1}, and a
     * repeated key keeps its last value.
     */
    private Map<String, String> getWhere(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        String[] kv;
        String[] strings;
        Map<String, String> where = new HashMap<>();
        if (param.contains(SIGN_AND)) {
            kv = param.split(SIGN_AND);
            for (String pair : kv) {
                strings = pair.split(SIGN_EQUAL);
                if (strings.length < 2) {
                    return null;
                }
                where.put(strings[0], strings[1]);
            }
        } else if (param.contains(SIGN_EQUAL)) {
            strings = param.split(SIGN_EQUAL);
            if (strings.length < 2) {
                return null;
            }
            where.put(strings[0], strings[1]);
        } else {
            where = null;
        }
        return where;
    }

    /**
     * A missing provider selects -1, but a null param overrides it with -3.
     */
    private String checkParam(JSONObject param) {
        String returnMessage = null;
        if (null == listDataProvider) {
            Logger.e(TAG, "listDataProvider is null，get fail");
            returnMessage = getJsSdkErrorStr(-1);
        }
        if (null == param) {
            Logger.e(TAG, "param is null");
            returnMessage = getJsSdkErrorStr(-3);
            return returnMessage;
        }
        return returnMessage;
    }

    /**
     * The JSONObject form feeds context.fail; the string form below is its text, for methods that
     * return strings.
     */
    private JSONObject getJsSdkErrorMsg(int code) {
        return JsSdkError.getStdErrMsg(code, MODULE_NAME);
    }

    private String getJsSdkErrorStr(int code) {
        return JsSdkError.getStdErrMsg(code, MODULE_NAME).toString();
    }

}
