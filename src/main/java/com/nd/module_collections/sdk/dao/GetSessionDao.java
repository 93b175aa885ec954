/*
 * Gives the RestDao for Session objects its resource URI: the base URL from CollectionsConfig with
 * "/session" appended.
 */
package com.nd.module_collections.sdk.dao;

import com.nd.module_collections.sdk.CollectionsConfig;
import com.nd.module_collections.sdk.bean.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

public class GetSessionDao extends RestDao<Session>
{
    public GetSessionDao()
    {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
    
    @Override
    protected String getResourceUri()
    {
        // The base URL is read on each call rather than stored in a field.
        return CollectionsConfig.INSTANCE.getBaseUrl() + "/session";
    }
}
