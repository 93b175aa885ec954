package com.nd.android.socialshare.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Names each image's disk-cache file after the hash code of its URI, as the image loader's own
 * default naming does, so each image keeps its own file.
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
		return String.valueOf(imageUri.hashCode());
	}
}
