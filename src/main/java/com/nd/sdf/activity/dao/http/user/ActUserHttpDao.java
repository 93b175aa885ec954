/*
 * Fetches the current session from the images/sessions path under the configured base URL and,
 * when one comes back, stores it in ActGlobalVariable before returning it to the caller.
 */
package com.nd.sdf.activity.dao.http.user;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class ActUserHttpDao extends ActBaseHttpDao {

    public ActUserHttpDao() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public ActCSession getSession() throws ResourceException{
        //get url
        StringBuffer url = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl())
                .append("images").append("/").append("sessions");

        //get rest engine
        ClientResource cr = new ClientResource(url.toString());
        addContactHeader(cr);

        ActCSession res;
        res = cr.get(ActCSession.class);
        // A null result is returned as it is and leaves the stored global session unchanged. Only
        // a non-null session replaces it.
        if (res == null) {
            res = null;
        } else {
            ActGlobalVariable.getInstance().setCSession(res);
            url.setLength(0);
        }

        return res;
    }
}
