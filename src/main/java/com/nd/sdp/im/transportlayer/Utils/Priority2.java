package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 常用的对象优先级
 */
public enum Priority2 {
	NORMAL,
	MIDDLE,
	HIGH,
	HIGHEST;

	/**
	 * Never prints; Boolean.FALSE unboxes to false. Declaration order fixes the ordinals, from
	 * NORMAL (0) to HIGHEST (3).
	 */
	Priority2() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
