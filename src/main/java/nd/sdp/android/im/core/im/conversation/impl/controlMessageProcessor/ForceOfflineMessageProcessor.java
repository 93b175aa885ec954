/*
 * Reacts to a force-offline control message by notifying the shared message dispatcher and
 * reporting the message as handled.
 */
package nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 强制下线控制消息处理器
 * 
 */

public class ForceOfflineMessageProcessor implements IControlMessageProcessor {

	public ForceOfflineMessageProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean processControlMessage(ISDPMessage message, ConversationImpl conversation) {
		// Neither argument is inspected, so this runs even with a null message or conversation,
		// and the result is always true.
		MessageDispatcher.instance.onForceOffLine();
		return true;
	}

	
}
