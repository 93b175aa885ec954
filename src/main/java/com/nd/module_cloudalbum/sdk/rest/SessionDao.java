/*
 * A REST access object for Session resources, pointing the generic RestDao at the configured cloud
 * album base URL plus "/session".
 */
package com.nd.module_cloudalbum.sdk.rest;

import com.nd.module_cloudalbum.sdk.CloudalbumConfig;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

public class SessionDao extends RestDao<Session> {

    public SessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CloudalbumConfig.INSTANCE.getBaseUrl() + "/session";
    }
}
