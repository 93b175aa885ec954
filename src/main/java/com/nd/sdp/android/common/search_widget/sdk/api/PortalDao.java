/*
 * Builds the portal-configuration request and fetches it through the inherited RestDao machinery,
 * which decodes the response into a SearchPortalList. getResourceUri supplies the base address
 * from SdkConfig, and getPortalsByCodes adds the portals path and a comma-joined code list before
 * calling the inherited get.
 */
package com.nd.sdp.android.common.search_widget.sdk.api;

import com.nd.sdp.android.common.search_widget.sdk.SdkConfig;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortalList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 门户搜索接口
 */

public class PortalDao extends RestDao<SearchPortalList> {

    public PortalDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SdkConfig.getBaseUrl();
    }

    /**
     * 根据门户代码，获取搜索配置信息
     *
     * @param portalCodes 门户代码
     * @return SearchPortalList
     * @throws DaoException
     */
    public SearchPortalList getPortalsByCodes(String... portalCodes) throws DaoException {
        // Codes are joined with commas and no trailing separator: the codes a, b and c give
        // portal_codes=a,b,c. An empty array leaves the parameter value empty.
        StringBuilder uriBuilder = new StringBuilder(getResourceUri());
        uriBuilder.append("/api/portals?portal_codes=");
        final int length = portalCodes.length;
        for (int i = 0; i < length; i++) {
            uriBuilder.append(portalCodes[i]);
            if (i != length - 1) {
                uriBuilder.append(",");
            }
        }
        return get(uriBuilder.toString(), null, SearchPortalList.class);
    }

}
