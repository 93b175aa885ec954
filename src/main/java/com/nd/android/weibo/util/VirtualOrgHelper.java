/*
 * Appends orgId and vorgId query parameters to a URL, unless the URL is empty or either id is -1.
 */
package com.nd.android.weibo.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class VirtualOrgHelper {

    public VirtualOrgHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
    /**
     * This overload appends to the caller's builder itself; for example "a/b" with 5 and 7 becomes
     * "a/b?orgId=5&vorgId=7", and "a?x=1" becomes "a?x=1&orgId=5&vorgId=7".
     */
    public static String addVirtualOrg(StringBuilder builder, long uid, long vorgId) {
    	if (builder == null) {
    		return null;
    	}
        if (TextUtils.isEmpty(builder) || uid == -1 || vorgId == -1) {
            return builder.toString();
        }
        if (builder.indexOf("?") == -1) {
            builder.append("?");
        } else {
            builder.append("&");
        }
        return builder.append("orgId=").append(uid)
                .append("&vorgId=").append(vorgId).toString();
    }

    /**
     * An empty or null url, or a -1 id, returns the argument itself.
     */
    public static String addVirtualOrg(String url, long uid, long vorgId) {
        if (TextUtils.isEmpty(url) || uid == -1 || vorgId == -1) {
            return url;
        }
        return addVirtualOrg(new StringBuilder(url), uid, vorgId);
    }
}
