/*
 * Checked exception for the server's reply that sending a message is forbidden, message only.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务器返回发送消息禁止
 */
public class TSendMsgForbiddenException extends Exception {
	public TSendMsgForbiddenException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
