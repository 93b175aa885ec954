/*
 * Jackson-bound result of a download authorization request, carrying content-service token data
 * and an id. Unknown JSON fields are skipped, and fields absent from the response keep their
 * defaults: a null token and an id of 0.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostDownloadAuth {
	@JsonProperty("cs_data")
	private TokenInfo cs_data;
	@JsonProperty("id")
	private long id;
	
	public ResultPostDownloadAuth() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public TokenInfo getCs_data() {
		return cs_data;
	}

	public long getId() {
		return id;
	}

	public void setCs_data(TokenInfo cs_data) {
		this.cs_data = cs_data;
	}

	public void setId(long id) {
		this.id = id;
	}

	
}
