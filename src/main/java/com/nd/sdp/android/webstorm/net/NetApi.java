/*
 * Fetches a session through RestDao. getCsSession puts the id under the key path in a parameter
 * map. It calls get on the caller's full URL and maps the response into SessionInfo.
 */
package com.nd.sdp.android.webstorm.net;

import com.nd.sdp.android.webstorm.model.SessionInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * rest接口 调用导航
 */
public class NetApi<T> extends RestDao<String> {

    @Override
    protected String getResourceUri() {
        // Returns no base resource URI, because getCsSession is given the complete URL.
        return null;
    }

    /**
     * Any failure from get reaches the caller as DaoException.
     */
    public SessionInfo getCsSession(String generateUrl, String id) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("path", id);
        return get(generateUrl, param, SessionInfo.class);
    }
}
