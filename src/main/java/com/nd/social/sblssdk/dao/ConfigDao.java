/*
 * Fetches the user configuration: getResourceUri joins BASE_URL and configs into
 * ${slbs_baseURL}configs, and getConfigInfo passes that URL to the inherited get with
 * UserConfigInfo as the response type.
 */
package com.nd.social.sblssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;
import com.nd.social.sblssdk.common.RequireUrl;

public class ConfigDao extends RestDao<UserConfigInfo> {

    public ConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RequireUrl.BASE_URL + RequireUrl.CONFIG_URL;
    }

    public UserConfigInfo getConfigInfo() throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // No extra parameters are passed, and any DaoException from get reaches the caller.
        return get(url.toString(), null, UserConfigInfo.class);
    }
}
