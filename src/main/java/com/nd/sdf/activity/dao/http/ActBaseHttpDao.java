/*
 * Base for the HTTP DAOs: addContactHeader sets retry and connection-timeout values on a
 * ClientResource and returns that same instance.
 */
package com.nd.sdf.activity.dao.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public class ActBaseHttpDao {

	public ActBaseHttpDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ClientResource addContactHeader(ClientResource cr)
    {
		cr.setRetryDelay(1000);
		cr.setRetryAttempts(0);
		cr.setConnectionTimeout(20000);
        return cr;
    }
}
