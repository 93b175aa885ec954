/*
 * Checked exception for a send-failure code sent by the server, carrying only message text.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务器下发发送消息失败码报的异常
 */
public class TSendMsgFailedException extends Exception {
	public TSendMsgFailedException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
