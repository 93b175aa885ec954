/*
 * Keeps a single process-wide registry of deleted messages, keyed by string, with storage
 * inherited from AbstractFactory.
 */
package nd.sdp.android.im.core.im.messagePool;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DeletedMessagePool extends AbstractFactory<String, ISDPMessage> {
	private static DeletedMessagePool instance = new DeletedMessagePool();

	private DeletedMessagePool() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static DeletedMessagePool getInstance() {
		return instance;
	}


	/**
	 * Registering first drops the message from the core operator's sending set, so the value must
	 * also implement IMessage or this cast throws.
	 */
	@Override
	public boolean register(String key, ISDPMessage value) {
		// 从正在发送的消息中移除
		_IMManager.instance.getCoreOperator().deleteSendingMessage((IMessage) value);
		return super.register(key, value);
	}
}
