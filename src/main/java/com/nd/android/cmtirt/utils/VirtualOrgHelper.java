/*
 * Appends orgId and vorgId query parameters to a URL; the String overload returns its input
 * unchanged when it is empty or either id is -1, otherwise it delegates to the StringBuilder
 * overload.
 */
package com.nd.android.cmtirt.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class VirtualOrgHelper {
	public VirtualOrgHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static String addVirtualOrg(StringBuilder url, long orgId, long virtualOrgId) {
		if (url == null) {
			return null;
		}
		
		if (TextUtils.isEmpty(url) || (orgId == -1L) || (virtualOrgId == -1L)) {
			return url.toString();
		}
		
		// Example: "a/b" with ids 5 and 7 becomes "a/b?orgId=5&vorgId=7", while "a?x=1" gets
		// "&orgId=5&vorgId=7".
		if (url.indexOf("?") == -1) {
			url.append("?");
		} else {
			url.append("&");
		}
		
		url.append("orgId").append("=").append(orgId);
		url.append("&");
		url.append("vorgId").append("=").append(virtualOrgId);
		
		return url.toString();
	}
	
	public static String addVirtualOrg(String url, long orgId, long virtualOrgId) {
		if (TextUtils.isEmpty(url) || (orgId == -1L) || (virtualOrgId == -1L)) {
			return url;
		}

		return addVirtualOrg(new StringBuilder(url), orgId, virtualOrgId);
	}
}
