/*
 * Stores and restores one SearchPortal as JSON in SharedPreferences. There is one preferences file
 * per portal code and one key per user id, so each user keeps a separate copy of each portal.
 */
package com.nd.sdp.android.common.search_widget.sdk.cache;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.prefs.SharedPrefsHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;

public final class PortalCache {

    private static final String SP_NAME = "PortalSharePref_";
    private static final String SP_KEY = "PortalRaw_";

    /**
     * Unlike SearchHistoryCache.loadHistory, the stored string goes to
     * ClientResourceUtils.stringToObj as it is, even when SharedPrefsHelper returned its empty
     * default.
     */
    public static SearchPortal loadPortal(Context context, String portalCode, String uid) throws Exception {
        String json = SharedPrefsHelper.getString(context, SP_NAME + portalCode, SP_KEY + uid);
        return ClientResourceUtils.stringToObj(json, SearchPortal.class);
    }

    public static void savePortal(Context context, String portalCode, String uid, SearchPortal portal) throws Exception {
        SharedPrefsHelper.putString(context, SP_NAME + portalCode, SP_KEY + uid, ClientResourceUtils.turnObjectToJsonParams(portal));
    }
}
