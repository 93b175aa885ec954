/*
 * Checked exception for a message send that timed out, carrying only a message.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送消息超时
 */
public class TSendMsgOvertimeException extends Exception {
	public TSendMsgOvertimeException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
