/*
 * Keeps a single process-wide registry of messages being sent, keyed by string, with storage and
 * lookup inherited from AbstractFactory.
 */
package nd.sdp.android.im.core.im.messagePool;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SendingMessagePool extends AbstractFactory<String, ISDPMessage> {

	private static SendingMessagePool instance = new SendingMessagePool();

	private SendingMessagePool() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static SendingMessagePool getInstance() {
		return instance;
	}
}
