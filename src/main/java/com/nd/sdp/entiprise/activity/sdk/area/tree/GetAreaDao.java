/*
 * Fetches a flat list of areas from the activity service base URL, using one shared instance that
 * is created on the first request.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class GetAreaDao extends RestDao<AreaNodeList>{
    private static GetAreaDao instance = null;
    private static final String GET_AREA = "areas";

    private GetAreaDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GetAreaDao getInstance(){
        // The null check and the creation both run under the class lock, so concurrent first calls
        // create only one instance.
        synchronized (GetAreaDao.class){
            if(instance == null)
                instance = new GetAreaDao();
        }
        return instance;
    }

    public AreaNodeList getAreaByAreaId(Map<String, String> params) throws DaoException {
        // The query built from params is joined straight after "areas" with no separator added, so
        // the base URL must end where that path can follow directly.
        return get(getResourceUri() + GET_AREA + ActParamUtils.mapToString(params), null, AreaNodeList.class);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }
}
