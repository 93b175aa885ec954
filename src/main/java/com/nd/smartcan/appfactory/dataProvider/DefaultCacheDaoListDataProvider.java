/*
 * Fetches a list from a configured URL and returns it as a cursor of string maps, caching each
 * result by the full request URL. query builds the URL from filter params and paging, reuses a
 * cached result younger than the expiry, and otherwise GETs the body, parses it into rows and
 * stores them. A failed fetch falls back to cached rows of any age. The cache map is shared across
 * threads and guarded by locking on itself.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从网络地址取列表数据的提供者：结果按查询条件缓存，超过过期时间（秒）后重新获取。
 * 服务端返回 json 数组，或带 "items" 数组的 json 对象；每一项的字段成为一行。
 */
public class DefaultCacheDaoListDataProvider extends ListDataProviderBase {

    private static final String TAG = "DefaultCacheDaoListDataProvider";

    private final String mName;
    private final List<String> mFilterList;
    private final String mUrl;
    private final long mExpireMillis;
    /**
     * Keyed by the full request URL, so each distinct filter and page combination is cached
     * separately; entries stay until onDestroy.
     */
    private final Map<String, CacheEntry> mCache = new HashMap<String, CacheEntry>();

    private static final class CacheEntry {
        final long time;
        final List<HashMap<String, String>> rows;

        CacheEntry(long time, List<HashMap<String, String>> rows) {
            this.time = time;
            this.rows = rows;
        }
    }

    /**
     * @param expireTime 缓存的有效时间，单位秒
     */
    public DefaultCacheDaoListDataProvider(String name, List<String> filterList, String url, long expireTime) {
        DataProviderUtils.checkParamValid(name, filterList);
        mName = name;
        // Copied here and again in getProviderFilter, so neither the caller's list nor the
        // returned one can change the stored filter.
        mFilterList = filterList != null ? new ArrayList<String>(filterList) : null;
        mUrl = url;
        // Seconds to milliseconds, e.g. 300 becomes 300000; zero or less makes every cached entry
        // count as stale.
        mExpireMillis = expireTime * 1000L;
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilterList != null ? new ArrayList<String>(mFilterList) : null;
    }

    @Override
    public ICursor query() {
        return query(null, 0, 0);
    }

    @Override
    public ICursor query(Map<String, String> map, int countPage, int currentPage) {
        DataProviderUtils.checkIsNotMianLoop();
        String url = buildUrl(map, countPage, currentPage);
        // The lock covers only map access; the network fetch runs unlocked, so two threads missing
        // the same URL may both fetch and the later put wins.
        synchronized (mCache) {
            CacheEntry entry = mCache.get(url);
            // Fresh means younger than the expiry: stored at t=1000 with a 60000 ms expiry, a
            // query at t=50000 reuses it and one at t=61000 refetches.
            if (entry != null && System.currentTimeMillis() - entry.time < mExpireMillis) {
                return new ListCursor(entry.rows);
            }
        }
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        try {
            String body = new ClientResource(url).get();
            rows = parseRows(body);
            synchronized (mCache) {
                mCache.put(url, new CacheEntry(System.currentTimeMillis(), rows));
            }
        } catch (Exception e) {
            Log.w(TAG, "query " + url + " error " + e.getMessage());
            synchronized (mCache) {
                CacheEntry entry = mCache.get(url);
                if (entry != null) {
                    rows = entry.rows;
                }
            }
        }
        return new ListCursor(rows);
    }

    private String buildUrl(Map<String, String> map, int countPage, int currentPage) {
        StringBuilder sb = new StringBuilder(mUrl == null ? "" : mUrl);
        boolean hasQuery = sb.indexOf("?") >= 0;
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (TextUtils.isEmpty(e.getKey())) {
                    continue;
                }
                sb.append(hasQuery ? '&' : '?');
                hasQuery = true;
                sb.append(android.net.Uri.encode(e.getKey())).append('=')
                        .append(android.net.Uri.encode(e.getValue() == null ? "" : e.getValue()));
            }
        }
        if (countPage > 0) {
            sb.append(hasQuery ? '&' : '?').append("$offset=").append(currentPage * countPage)
                    .append("&$limit=").append(countPage);
        }
        return sb.toString();
    }

    /**
     * An empty body gives no rows; a top-level array is used as is; an object contributes its
     * items array, or is itself the only row when it has none. Non-object elements are skipped,
     * JSON null becomes a null value, and other values are stored as their string form.
     */
    private static List<HashMap<String, String>> parseRows(String body) throws Exception {
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        if (TextUtils.isEmpty(body)) {
            return rows;
        }
        String trimmed = body.trim();
        JSONArray array;
        if (trimmed.startsWith("[")) {
            array = new JSONArray(trimmed);
        } else {
            JSONObject object = new JSONObject(trimmed);
            array = object.optJSONArray("items");
            if (array == null) {
                array = new JSONArray();
                array.put(object);
            }
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            HashMap<String, String> row = new HashMap<String, String>();
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                row.put(key, item.isNull(key) ? null : String.valueOf(item.opt(key)));
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void onDestroy() {
        synchronized (mCache) {
            mCache.clear();
        }
        super.onDestroy();
    }
}
