/*
 * Fetches the default activity model from the server with a REST GET.
 */
package com.nd.sdf.activity.dao.http.Model;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ActivityModelDao extends RestDao<ActivityModule> {
    public ActivityModelDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Shared resource root, the base URL plus models, which getDefaultActivityModel extends.
        return ActSdkCfg.getInstance().getBaseUrl() + "models";
    }

    /**
     * 获取默认的ActModel
     * @return ActModel
     * @throws DaoException
     */
    public ActivityModel getDefaultActivityModel() throws DaoException {
        // Requests the base URL plus models/default with no extra parameters and maps the response
        // onto ActivityModel; request failures reach the caller as DaoException.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/default");
        return get(url.toString(), null, ActivityModel.class);
    }

}
