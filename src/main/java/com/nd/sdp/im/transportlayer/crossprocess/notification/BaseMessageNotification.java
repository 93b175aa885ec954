/*
 * Base for notifications that carry one BaseSdpMessage; it rejects a null message, so subclasses
 * can put mMessage into their Bundle without checking it.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseMessageNotification extends BaseNotification {

	protected BaseSdpMessage mMessage;
	
	public BaseMessageNotification(BaseSdpMessage message) {
		if (message == null) {
			throw new IllegalArgumentException("Message can not be null.");
		}
		
		mMessage = message;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
