/*
 * Process-wide registry, held by the single enum constant, that maps search source codes to
 * provider classes and portal codes to lists of source codes, and starts the search screens.
 * Callers register providers and portals first; startSearchActivity then looks up the portal's
 * source codes at launch time. Both maps are plain HashMaps changed in place.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.stateless.IStateLessSearchCondition;
import com.nd.sdp.android.common.search_widget.stateless.StateLessSearchActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SearchManager {

    INSTANCE;

    private Map<String, Class<? extends ISearchProvider>> searchProviders
            = new HashMap<String, Class<? extends ISearchProvider>>();

    private Map<String, List<String>> searchPortals
            = new HashMap<String, List<String>>();

    SearchManager() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String,Class<? extends ISearchProvider>> getSearchProviderMap() {
        // Returns the live map itself, so changes made through it affect later lookups.
        return searchProviders;
    }

    public void startSearchActivity(Context context, String searchPortalCode) {
        String defaultKeyword = "";
        // An unregistered portal code yields null source codes here; this entry point always
        // starts with an empty keyword.
        SearchActivity.start(
            context, searchPortalCode, searchPortals.get(searchPortalCode), defaultKeyword);
    }

    public void startStateLessSearchActivity(Context context, List<String> sourceCodes,
                                             IStateLessSearchCondition condition) {
        StateLessSearchActivity.launch(context, sourceCodes, condition);
    }

    public void innerStartSearchActivity(Context context, List<String> sourceCodes, String keyword) {
        SearchActivity.startInner(context, sourceCodes, keyword);
    }

    public void registerSearchProvider(String searchSourceCode,
                                       Class<? extends ISearchProvider> searchProviderClass) {
        if (TextUtils.isEmpty(searchSourceCode)) {
            throw new IllegalArgumentException("searchSourceCode is empty.");
        }

        // First registration wins: a second call with the same code is ignored, so replacing a
        // provider needs unRegisterSearchProvider first.
        if (!searchProviders.keySet().contains(searchSourceCode)) {
            searchProviders.put(searchSourceCode, searchProviderClass);
        }
    }

    public void unRegisterSearchProvider(String searchSourceCode) {
        searchProviders.remove(searchSourceCode);
    }

    public void registerSearchPortal(String fromModule, List<String> searchSourceCodes) {
        // Unlike providers, a portal registered again overwrites its earlier list.
        searchPortals.put(fromModule, searchSourceCodes);
    }
}
