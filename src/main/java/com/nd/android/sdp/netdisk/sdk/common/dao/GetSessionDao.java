package com.nd.android.sdp.netdisk.sdk.common.dao;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.Session;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * REST DAO for the network disk's content-service session, rooted at the configured base URL.
 */
public class GetSessionDao extends RestDao<Session> {

    @Override
    protected String getResourceUri() {
        // The base URL is read on every request, so a later change to NetDiskConfig applies to the
        // next call.
        return NetDiskConfig.INSTANCE.getBaseUrl() + "/session";
    }
}
