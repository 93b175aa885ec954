/*
 * Checked exception for an internal crash that takes a given stack trace instead of the one
 * captured at construction.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 内部崩溃异常
 */
public class TCrashException extends  Exception {
	public TCrashException(String message, StackTraceElement[] stackTrace) {
		super(message);
		setStackTrace(stackTrace);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
