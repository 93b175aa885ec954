/*
 * Fetches item production logs over REST. The base URI is derived lazily from the environment URL
 * unless set through setUrl. getItemLogList appends the /produce path and paging placeholders to
 * it, optionally adds a comma-joined log type filter, and maps the timed GET reply into
 * ItemLogList.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class ItemLogDao extends LoggableRestDao<ItemLog> {

    private String url;

    public ItemLogDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // TextUtils.isEmpty covers both null and empty, so setUrl(null) or setUrl("") brings back
        // the default on the next call.
        if (TextUtils.isEmpty(this.url)) {
            this.url = BackpackSdkConfig.getEnvironmentUrl() + "/c/itemlog";
        }
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取道具产出日志
     * @param logTypes  日志类型，多个以逗号拼接
     */
    public List<ItemLog> getItemLogList(String[] logTypes, int offset, int limit) throws DaoException {
        String urlTemp = getResourceUri() + "/produce" + "?$offset=${offset}&$limit=${limit}";
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty array adds no filter. Otherwise the types are joined in order; for
        // example, {"a","b","c"} becomes "a,b,c".
        if (logTypes != null && logTypes.length > 0) {
            StringBuilder logType = new StringBuilder(logTypes[0]);
            int size = logTypes.length;
            for (int i = 1; i < size; i++) {
                logType.append(",").append(logTypes[i]);
            }
            // The placeholder is appended only together with its value, so the template never
            // carries an unfilled ${log_type}.
            urlTemp = urlTemp + "&log_type=${log_type}";
            params.put("log_type", logType.toString());
        }

        params.put("offset", offset);
        params.put("limit", limit);
        ItemLogList itemLogList = get(urlTemp, params, ItemLogList.class);
        return itemLogList.getItems();
    }

}
