/*
 * Implements the conversation-creator interface by wrapping the given bean in a new point-to-point
 * conversation object.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationCreator;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationBean;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationCreator;

/**
 * 创建个人会话
 * 
 */
public class P2PConversationCreator implements IConversationCreator {

	public P2PConversationCreator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public ConversationImpl createConversation(ConversationBean bean) {
		// There is no lookup or caching here, so two calls with the same bean yield two separate
		// conversation objects.
		return new ConversationImpl_P2P(bean);
	}

}
