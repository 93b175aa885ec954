/*
 * Gives the short-URL manager its base URL by reading ShareComponent's static short-URL field on
 * every call, so it returns null until afterInit sets it.
 */
package com.nd.android.socialshare.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.commonsdk.IShortUrlConfig;

class ShortUrlConfigAdapter implements IShortUrlConfig {

	final ShareComponent component;
	
	ShortUrlConfigAdapter(ShareComponent component) {
		this.component = component;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getBaseUrl() {
		return ShareComponent.mShortUrl;
	}
}
