/*
 * Checked exception for a message that could not be parsed, carrying only message text.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息解析失败
 */
public class TCodecException extends Exception {
	public TCodecException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
