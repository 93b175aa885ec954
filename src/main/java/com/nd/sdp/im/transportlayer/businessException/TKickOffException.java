/*
 * Checked exception for a connection that was kicked offline, carrying only message text.
 */
package com.nd.sdp.im.transportlayer.businessException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 连接被踢下线
 */
public class TKickOffException  extends Exception {
	public TKickOffException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
