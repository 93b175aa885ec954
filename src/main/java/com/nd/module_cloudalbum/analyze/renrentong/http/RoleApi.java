/*
 * Fetches the user's roles with a blocking GET on the configured base URL plus /users/roles and
 * maps the body to RolesResponse.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import com.nd.module_cloudalbum.analyze.renrentong.model.RolesResponse;
import com.nd.module_cloudalbum.sdk.operation.ResourceConfigurer;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class RoleApi {

	/**
	 * 获取用户角色
	 * 
	 * @return RolesResponse
	 * @throws ResourceException
	 */
	public static RolesResponse fetchRoles() throws ResourceException {
		StringBuffer sb = new StringBuffer(RenrentongHttpConfig.INSTANCE.getBaseUrl() + "/users/roles");
		ClientResource clientResource = new ClientResource(sb.toString());
		// Configuration is applied before the request is sent, and request failures propagate to
		// the caller as ResourceException.
		ResourceConfigurer.configure(clientResource);
		return clientResource.get(RolesResponse.class);
	}
}
