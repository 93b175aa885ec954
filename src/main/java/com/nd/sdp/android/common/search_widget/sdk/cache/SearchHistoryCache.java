/*
 * Persists a SearchHistory as JSON in SharedPreferences, with one preferences file per user id and
 * one key per portal code, which is the reverse of PortalCache's layout. Loading yields null when
 * nothing is stored. Saving keeps at most six items. Clearing removes only that portal's key.
 */
package com.nd.sdp.android.common.search_widget.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.prefs.SharedPrefsHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Collections;

public final class SearchHistoryCache {

    private static final String SP_NAME = "PortalSrchHisSharePref_";
    private static final String SP_KEY = "PortalSrchHisRaw_";
    private static final int HISTORY_SIZE = 6;

    public static SearchHistory loadHistory(Context context, String uid, String portalCode) throws Exception {
        String json = SharedPrefsHelper.getString(context, SP_NAME + uid, SP_KEY + portalCode);
        // An empty stored string, including the empty default from SharedPrefsHelper, yields null
        // instead of a parse attempt.
        return TextUtils.isEmpty(json) ? null : ClientResourceUtils.stringToObj(json, SearchHistory.class);
    }
    
    public static void saveHistory(Context context, String uid, String portalCode, SearchHistory history) throws Exception {
        final int size = history.items.size();
        // With eight items, sorting by HistoryItem.compareTo puts the newest first and the first
        // six are kept. With six or fewer items, the list is written in its current order.
        if (size > HISTORY_SIZE) {
            //对列表进行降序排序，确保获取的子列表是最近搜索的记录
            Collections.sort(history.items);
            history.items = history.items.subList(0,HISTORY_SIZE);
        }
        SharedPrefsHelper.putString(context, SP_NAME + uid, SP_KEY + portalCode, ClientResourceUtils.turnObjectToJsonParams(history));
    }

    public static void clearHistory(Context context, String uid, String portalCode) {
        SharedPrefsHelper.remove(context, SP_NAME + uid, SP_KEY + portalCode);
    }

}
