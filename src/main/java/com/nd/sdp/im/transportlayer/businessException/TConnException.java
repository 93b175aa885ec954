/*
 * Checked exception for service connection errors, carrying only a caller-supplied message.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务连接错误
 */
public class TConnException  extends  Exception {
	public TConnException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
