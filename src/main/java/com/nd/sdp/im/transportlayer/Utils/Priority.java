/*
 * Declaration order is rank: comparePriority compares ordinals, from NORMAL at 0 to HIGHEST at 3.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 常用的对象优先级
 */
public enum Priority {
	NORMAL,
	MIDDLE,
	HIGH,
	HIGHEST;

	Priority() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
