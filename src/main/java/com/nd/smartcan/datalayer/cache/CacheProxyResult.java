/*
 * Wraps one answer from the cache layer: a request status with message and exception, or data that
 * is either a list of row maps with its global variables and page, or a single record map. Static
 * factories create an instance, fill it from CacheProxyDb queries or from supplied data, and
 * return it; status-only results carry no data. Once a list is loaded, callers move through rows
 * with next or seek, which point mRecord and mKey at the current row so that stringForField,
 * intForField and rawKey read that row. The list loaders reset mCurrentIndex to -1 so the first
 * next() lands on row 0, and the database is looked up lazily through getDb.
 */
package com.nd.smartcan.datalayer.cache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.ListMapResult;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据缓冲结果
 */
public class CacheProxyResult {
    /**
     * 请求状态
     */
    public enum RequestStat {
        /** 从缓冲读的数据 */
        useCache,
        /** 从缓冲读的数据,但是需要更新 */
        useCacheNeedRefresh,
        /** 请求成功 */
        requestSuccess,
        /** 请求失败 */
        requestFailed,
        /** 需要登录状态 */
        needLogin,
        /** 权限拒绝 */
        permissionDeny,
        /** 网络连接失败 */
        connectFailed,
        /** 踢人状态 */
        kickOut,
        /** 服务器请求失败 */
        serverFailed,
        /** 数据不更新，使用原来缓存 */
        keepLocalCache,
        /** 增量获取数据中*/
        incrementNotFinish,
        /** 增量完成 */
        incrementFinish;

        RequestStat() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };

    private CacheProxyResult(CacheProxyDb db) {
        mCacheDb = db;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @brief   获得请求异常，用于错误细分
     * @return  请求异常
     */
    public Exception getException() {
        return mException;
    }

    /**
     * Status-only result with no exception; the data fields keep their defaults, so count() is 0
     * and resultDictionary() is an empty map.
     */
    public static CacheProxyResult resultWithStat(RequestStat stat, String msg) {
        return resultWithStat(stat, msg, null);
    }

    public static CacheProxyResult resultWithStat(RequestStat stat, String msg,
            ResourceException exception) {
        // A null db makes getDb fall back to CacheProxyDb.instance() if a loader is later called
        // on this instance.
        CacheProxyResult result = new CacheProxyResult(null);
        result.mRequestStat = stat;
        result.mMessage = msg;
        result.mException = exception;
        return result;
    }

    public static CacheProxyResult listResultWithRequest(String baseUrl, Api api, String lastSeq, int page, CacheProxyDb db) {
        // Delegates with pageSize 0; how the database query treats 0 is up to CacheProxyDb.
        return listResultWithRequest(baseUrl, api, lastSeq, page, 0, db);
    }
    public static CacheProxyResult listResultWithData(List<Map<String, Object>> datas,
                                               Map<String, Object> global, int page) {
        CacheProxyResult result = new CacheProxyResult(null);
        // The results of these conversions are not kept, so they work on the given list and map
        // themselves, before they are stored as the list data and global variables.
        MapHelper.listMapValueLongToString(datas);
        MapHelper.mapValueLongToString(global);
        result.getListResult(datas, global, page);
        return result;
    }
    public static CacheProxyResult listResultWithRequest(String baseUrl, Api api, String lastSeq, int page, int pageSize, CacheProxyDb db) {
        CacheProxyResult result = new CacheProxyResult(db);
        result.getListResult(baseUrl, api, lastSeq, page, pageSize);
        return result;
    }
    public static CacheProxyResult detailResultWithRequest(String request, Api api, CacheProxyDb db) {
        CacheProxyResult result = new CacheProxyResult(db);
        result.getDetailResult(request);
        return result;
    }
    public static CacheProxyResult detailResultWithData(String content) {
        CacheProxyResult result = new CacheProxyResult(null);
        result.getDetailResultWithData(content);
        return result;
    }
    public static CacheProxyResult listRow(String sonUrl, Api api, CacheProxyDb db) {
        CacheProxyResult result = new CacheProxyResult(db);
        result.getListRowForKey(sonUrl,api);
        return result;
    }
    public static CacheProxyResult detailRow(String sonUrl, Api api, CacheProxyDb db) {
        CacheProxyResult result = new CacheProxyResult(db);
        result.getDetailResultForKey(sonUrl,api);
        return result;
    }
    public static CacheProxyResult listResultWithCondition(String request, Api api, boolean memberRestrict, int page, int pageSize, CacheProxyDb db) {
        CacheProxyResult result = new CacheProxyResult(db);
        result.getListResultWithCondition(request, api, memberRestrict, page, pageSize);
        return result;
    }
    public static CacheProxyResult listResultWithCondition(String request, Api api, int page, int pageSize, CacheProxyDb db) {
        CacheProxyResult result = new CacheProxyResult(db);
        result.getListResultWithCondition(request, api, false, page, pageSize);
        return result;
    }

    /**
     * Non-static form: reloads this instance with no member restriction and page and pageSize both
     * 0.
     */
    public void listResultWithCondition(String request, Api api) {
        getListResultWithCondition(request, api,false,0,0);
    }

    private void getListResultWithCondition(String request, Api api, boolean memberRestrict, int page, int pageSize) {
        mCurrentIndex = -1;
        mListData = getDb().listResultWithCondition(request, api,memberRestrict, page, pageSize);
        mCount = mListData.size();
        // The total comes from a separate count query with the same condition, so totalRows can
        // exceed count(); for example, 50 matches with pageSize 20 give mCount 20 and mTotal 50.
        mTotal = getDb().listResultCountWithCondition(request, api,memberRestrict);
        mPage = page;
    }

    /**
     * @brief   获得一个记录，记录保存为Map
     */
    public void getDetailResult(String request) {
        String content = getDb().detailCacheForRequest(request);
        getDetailResultWithData(content);
    }

    /**
     * @brief 获得一个有数据记录，该记录用数据形式定义(json String)
     *
     * @param jsonString 数据记录(json String)
     */
    public void getDetailResultWithData(String jsonString) {
        // mCount becomes 1 for any non-empty string, before any parsing is done, so it reflects
        // only that content existed.
        if (!StringUtils.isEmpty(jsonString)) {
            mCount = 1;
        } else {
            mCount = 0;
        }

        Json2Std jsonData = new Json2Std(jsonString);
        mRecord = jsonData.getResultMap();
        // Long values in the parsed record are turned into strings, matching what
        // listResultWithData does for list rows.
        MapHelper.mapValueLongToString(mRecord);
    }

    /**
     * 从缓冲中获得列表记录
     */
    public void getListResult(String request, Api api, String lastSeq, int page, int pageSize) {
        mCurrentIndex = -1;
        mListData = getDb().arrayOfListRequest(request, api, lastSeq, page, pageSize);
        // Global variables are fetched for the same request, lastSeq and page; totalRows and
        // lastSeq read _total and _last_seq from them.
        mGlobalVar = getDb().globalVarForListRequest(request, lastSeq, page);
        mCount = mListData.size();
        mPage = page;
    }

    /**
     * @brief 使用给出的列表数据和全局变量设置列表记录
     *
     * @param datas 列表数据
     * @param global 全局变量
     * @param page 当前页
     */
    public void getListResult(List<Map<String, Object>> datas, Map<String, Object> global, int page) {
        mCurrentIndex = -1;
        mListData = datas;
        mGlobalVar = global;
        mCount = mListData.size();
        mPage = page;
    }

    /**
     * @brief   将缓冲数据转换为rest请求数据
     * @return  rest请求数据
     */
    public ListMapResult makeDataResultFromList() {
        ListMapResult result = null;
        if (mListData != null) {
            // A loaded list takes precedence over the single record, and the list data is passed
            // on with true as the second argument.
            result = SdkManager.sharedManager().DataSourceFactory().makeListResult(mListData, true);
        } else {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            // Without a list, a non-empty record becomes a one-row list, and an empty or null
            // record gives an empty list, never a null result.
            if (mRecord != null && !mRecord.isEmpty()) {
                list.add(mRecord);
            }
            result = SdkManager.sharedManager().DataSourceFactory().makeListResult(list, true);
        }
        return result;
    }

    /**
     * @brief 获得列表的总个数(包括非缓存的)
     * @return int
     */
    public int totalRows() {
        // A positive condition count wins; otherwise _total is read from the global variables with
        // default 0. For example, mTotal 0 and _total 37 return 37.
        if (mTotal > 0) {
            return mTotal;
        } else {
            return mGlobalVar != null ? MapHelper.getIntValueByKey(mGlobalVar, "_total", 0) : 0;
        }
    }

    /**
     * @brief 获得最后更新序列
     * @return String
     */
    public String lastSeq() {
        // Returns an empty string when no global variables were loaded, but null when the map
        // exists without _last_seq.
        return mGlobalVar == null ? "" : (String) mGlobalVar.get("_last_seq");
    }

    /**
     * @brief 获得全局变量
     * @return Map
     */
    public Map<String, Object> getGlobalVar() {
        return mGlobalVar;
    }

    /**
     * @brief 获得缓冲数据库
     */
    public CacheProxyDb getDb() {
        // Created on first use, so instances built with a null db still reach the shared database.
        if (mCacheDb == null) {
            mCacheDb = CacheProxyDb.instance();
        }

        return mCacheDb;
    }

    /**
     * @brief 根据Key获得一个记录
     */
    public void getListRowForKey(String sonUrl, Api api) {
        mRecord = getDb().dataForListRequest(sonUrl, api);
        // Here the key is the given url, whereas seek takes it from the row's _key field.
        mKey = sonUrl;
        // mCount reflects whether the database found a row; a null mRecord then makes
        // stringForField return an empty string and intForField 0.
        if (mRecord != null) {
            mCount = 1;
        } else {
            mCount = 0;
        }
    }

    /**
     * @brief 根据Key获得一个记录
     */
    public void getDetailResultForKey(String sonUrl, Api api) {
        String content = getDb().detailCache(sonUrl, api);
        // Same key handling as getListRowForKey, but the record comes from parsing cached JSON
        // text, and Long values are not converted to strings here.
        mKey = sonUrl;
        if (!StringUtils.isEmpty(content)) {
            mCount = 1;
        } else {
            mCount = 0;
        }

        Json2Std jsonData = new Json2Std(content);
        mRecord = jsonData.getResultMap();
    }

    /**
     * @brief 下一条记录
     *
     * @return true 有新记录 false 没新记录
     */
    public boolean next() {
        // Starting from -1, the first call reads row 0; after the last row it returns false and
        // leaves the index unchanged.
        return seek(mCurrentIndex + 1);
    }

    /**
     * @brief 第rowIndex条记录
     *
     * @return true 有新记录 false 没新记录
     */
    public boolean seek(int rowIndex) {
        boolean status = false;
        // mCount bounds the index; after a detail or key lookup (mCount 1, no list) there is no
        // list to seek in, so false is returned.
        if (mListData != null && rowIndex >= 0 && rowIndex < mCount) {
            status = true;
            mCurrentIndex = rowIndex;
            mRecord = mListData.get(mCurrentIndex);
            // A row without _key gets the key "0".
            mKey = MapHelper.getStringValueByKey(mRecord, "_key", "0");
        }

        return status;
    }

    /**
     * 获得列表记录总个数
     */
    public int count() {
        return mCount;
    }

    /**
     * @brief 获得主键
     */
    public String rawKey() {
        return mKey;
    }

    /**
     * @brief 获得当前页
     * @return int
     */
    public int page() {
        return mPage;
    }

    /**
     * @brief   检测是否请求成功
     * @return  boolean
     */
    public boolean success() {
        // Only the success state and the two cache-use states count; any other state, or a result
        // that never got one (null, as after the data loaders), reports false.
        return mRequestStat == RequestStat.requestSuccess ||
               mRequestStat == RequestStat.useCache ||
               mRequestStat == RequestStat.useCacheNeedRefresh;
    }

    /**
     * 获得单个字符串数据
     * @param key 键
     * @return String
     */
    public String stringForField(String key) {
        return mRecord == null ? "" : (String)mRecord.get(key);
    }

    /**
     * 获得单个整型数据
     * @param key 键
     * @return int
     */
    public int intForField(String key) {
        return mRecord == null ? 0 : Integer.valueOf(mRecord.get(key).toString());
    }

    /**
     * 获得原始数据
     * @return Dictionary
     */
    public Map<String, Object> resultDictionary() {
        return mRecord;
    }

    /**
     * @brief   获得请求状态
     * @return  RequestStat
     */
    public RequestStat getRequestStat() {
        return mRequestStat;
    }

    /**
     * Set only through resultWithStat; the data factories leave it null.
     */
    RequestStat mRequestStat;
    String mMessage;
    List<Map<String,Object>> mListData = null;
    /**
     * Starts empty rather than null; getListRowForKey may still set it to null.
     */
    Map<String,Object> mRecord = new HashMap<String,Object>();
    Map<String,Object> mGlobalVar;
    /**
     * Index of the row held in mRecord; list loaders set it to -1 until the first next() or seek.
     */
    int mCurrentIndex;
    int mCount = 0;
    private int mPage = 0;
    private int mTotal = 0;
    String mKey;
    Exception mException;
    CacheProxyDb mCacheDb;
}
