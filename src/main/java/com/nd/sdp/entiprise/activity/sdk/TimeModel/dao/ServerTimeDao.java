/*
 * Fetches the server time as a TimeModel through RestDao, which calls the endpoint getResourceUri
 * builds from the configured base URL plus "server/time".
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 服务器时间数据访问层
 */
public class ServerTimeDao extends RestDao<TimeModel> {

    public ServerTimeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Supplies no parameter map, so the request target comes only from getResourceUri.
     */
    public TimeModel get() throws DaoException {
        return this.get(null);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "server/time";
    }


}
