/*
 * Requests the nation-level area list from the base URL plus "/areas/nations" through RestDao and
 * returns it as a GetNationsResult.
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取指定的行政区域
 *
 */
public class GetNations extends RestDao<GetNationsResult> {

    public GetNations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetNationsResult get() throws DaoException {

        // An empty, non-null map is passed, so this class adds no parameters.
        Map<String, Object> param = new HashMap<>();

        return super.get(param);
    }

    @Override
    protected String getResourceUri() {

        return ActSdkCfg.getInstance().getBaseUrl()+"/areas/nations";
    }
}
