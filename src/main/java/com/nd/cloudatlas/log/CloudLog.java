/*
 * Sends log messages to a static LogcatLogger. Debug and warn output is dropped unless
 * setEnabled(true) has been called, while error and exception messages always pass through.
 */
package com.nd.cloudatlas.log;

import com.nd.sdp.imapp.fix.Hack;

public final class CloudLog {
	private static Logger logger = new LogcatLogger();
	private static boolean enabled = false;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void setEnabled(boolean val) {
		enabled = val;
	}
	
	public static void debug(String msg){
		if (enabled ) logger.debug(msg);
	}
	public static void warn(String msg) {
		if (enabled ) logger.warn(msg);
	}
	
	public static void error(String msg) {
		logger.error(msg);
	}
	
	public static void exception(String msg,Throwable cause) {
		logger.exception(msg, cause);
	}
}
