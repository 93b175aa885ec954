package com.nd.android.socialshare.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Returns the same name for every URI, so all images share one disk-cache file and each write
 * replaces the previous image.
 */
class DiskCacheFileNameGenerator implements FileNameGenerator {

	final ShareComponent component;
	
	DiskCacheFileNameGenerator(ShareComponent component) {
		this.component = component;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String generate(String imageUri) {
		return "share";
	}
}
