/*
 * Checked exception for authentication-related failures, carrying only a message text.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 认证相关异常
 */
public class TAuthException extends  Exception {
	public TAuthException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
