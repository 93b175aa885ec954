/*
 * Builds ClientResource objects for the netdisk API and stamps each one with the same fixed TENID
 * and TENKEY headers, zero retry attempts and a fixed connection timeout.
 */
package com.nd.android.sdp.netdisk.sdk.api;

import com.nd.smartcan.core.restful.ClientResource;

public class RestClientHelper{

	public static ClientResource createResource(String url){
		ClientResource clientResource = new ClientResource(url);
		applyDefaultHeaders(clientResource);
		return clientResource;
	}
	public static ClientResource createResource(StringBuffer url){
		return createResource(url.toString());
	}

	public static void applyDefaultHeaders(ClientResource clientResource) {
		// A null resource is ignored instead of raising an error.
		if( clientResource != null ){
			clientResource.setCustomRequestHead("TENID", Integer.toString(42012));
			clientResource.setCustomRequestHead("TENKEY", "0");
			clientResource.setRetryAttempts(0); // 不重试
			clientResource.setRetryDelay(1000);//1秒重试一次
			clientResource.setConnectionTimeout(1000 * 20);
		}
	}
}
