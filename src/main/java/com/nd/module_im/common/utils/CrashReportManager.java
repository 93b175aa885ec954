/*
 * Forwards exceptions to the IM core's log reporter and prints any failure of the report instead
 * of throwing it; init does nothing.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.CustomerLogReportUtils;

public final class CrashReportManager {

	public CrashReportManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void init(Context context) {
	}

	public static void postException(Throwable ex) {
		try {
            CustomerLogReportUtils.reportException(ex);
		} catch (Exception inner) {
			inner.printStackTrace();
		}
	}
}
