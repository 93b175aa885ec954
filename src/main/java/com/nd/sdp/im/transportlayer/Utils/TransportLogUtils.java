package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class TransportLogUtils {
	public static final String TRANSPORT_LOG = "TransportLog";

	public TransportLogUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void V(String message) {
		Log.v(TRANSPORT_LOG, message);
	}
	
	public static void W(String message) {
	}

	public static void E(String message) {
	}

	public static void I(String message) {
		Log.i(TRANSPORT_LOG, message);
	}
	
	public static void TestE(String tag, String message) {
		Log.d(tag, message);
	}
	
	public static void UploadLogV(String tag, String message) {
		Logger.v(tag, message);
	}
	
	public static void UploadLogE(String tag, String message) {
		Logger.e(tag, message);
	}
	
	public static void UploadLogW(String tag, String message) {
		Logger.w(tag, message);
	}

	public static void printInvokeStacks() {
		// The exception is never thrown; logging it prints the current call stack under the DEBUG
		// tag.
		Exception e = new Exception();
		Log.e("DEBUG", "Print stack trace.",e );
	}
}
