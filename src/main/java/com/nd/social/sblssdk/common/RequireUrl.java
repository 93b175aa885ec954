/*
 * Holds the URL pieces the DAOs join: BASE_URL is prefixed directly to slbs or configs, with no
 * slash between them.
 */
package com.nd.social.sblssdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class RequireUrl {
	public static final String SLBS_URL = "slbs";
	public static final String CONFIG_URL = "configs";
	public static final String BASE_URL = "${slbs_baseURL}";

	public RequireUrl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
