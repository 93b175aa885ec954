/*
 * Keeps one static on/off switch that starts false, changed by setEnabled and read through
 * getEnabled.
 */
package com.nd.cloudatlas.debug;

import com.nd.sdp.imapp.fix.Hack;

public class DebugFlags {
	private static boolean enabled = false;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static boolean getEnabled() {
		return enabled;
	}
	public static void setEnabled(boolean enabled) {
		DebugFlags.enabled = enabled;
	}
}
