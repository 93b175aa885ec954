/*
 * Checked exception for the server telling the client to retry a send, message only.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务器下发让客户端重试发送异常
 */
public class TSendMsgRetryException extends Exception {
	public TSendMsgRetryException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
