/*
 * Gives callers one static entry point that checks the portal codes and then fetches them through
 * a new PortalDao on each call.
 */
package com.nd.sdp.android.common.search_widget.sdk.facade;

import com.nd.sdp.android.common.search_widget.sdk.api.PortalDao;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortalList;

/**
 * 外观类
 */
public class PortalFetcher {

    /**
     * 从网络拉取门户搜索配置信息
     *
     * @param portalCodes 门户代码
     * @return SearchPortalList
     */
    public static SearchPortalList fetchPortals(String... portalCodes) throws Exception {
        // A null array or more than 20 codes is rejected before any request is made. An empty
        // array passes.
        if(portalCodes == null || portalCodes.length > 20){
            throw new IllegalArgumentException("max size is 20");
        }
        return new PortalDao().getPortalsByCodes(portalCodes);
    }
}
