/*
 * Static wrappers that pass log lines to TransportLogUtils' upload methods. logDefaultError always
 * uses the tag "Trantor"; the other two take the caller's tag, at error or warning level.
 */
package com.nd.sdp.transport.log;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

public class TransportLogUtil {
	
	public static void logDefaultError(String log) {
		TransportLogUtils.UploadLogE("Trantor", log);
	}

	public static void logError(String tag, String log) {
		TransportLogUtils.UploadLogE(tag, log);
	}

	public static void logWarn(String tag, String log) {
		TransportLogUtils.UploadLogW(tag, log);
	}
}
