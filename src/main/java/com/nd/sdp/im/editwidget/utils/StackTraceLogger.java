/*
 * Logs the current call stack as one warning, one frame per line, taken from the stack trace of a
 * newly created exception. logCallStack logs every frame under a fixed tag.
 */
package com.nd.sdp.im.editwidget.utils;

import android.util.Log;

public class StackTraceLogger {
	public static void logCallStack() {
		logStackTrace("devuser", 0);
	}
	
	public static void logStackTrace(String tag, int depth) {
		StringBuilder sb = new StringBuilder("");
		
		StackTraceElement[] traces = new Exception("hhhhhhhhhhhhhhhhhhh").getStackTrace();
		// Depth 0 or less means all frames; a larger depth is clamped, so depth 50 with 12 frames
		// prints 12. The first frame printed is logStackTrace itself.
		if (depth <= 0) {
			depth = traces.length;
		} else {
			if (traces.length < depth) {
				depth = traces.length;
			}
		}
		for (int i = 0; i < depth; i++) {
			sb.append(" " + traces[i] + "\n");
		}
		
		Log.w(tag, sb.toString());
	}
}
