/*
 * Resolves a person-to-person conversation. It maps the uri to a conversation id through the
 * friends list and reuses an existing conversation with that id, otherwise creating one. When the
 * server conversation id is still missing, it requests it.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationRequester;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 个人会话获取方案
 * 
 */
public class PersonConversationGetter implements IConversationGetter {
	public PersonConversationGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IConversation getConversation(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		IConversation conversation;
		// Whatever the friends lookup returns is used both for finding an existing conversation
		// and for creating a new one.
		String conv_id = _IMManager.instance.getMyFriends().getConversationId(uri);
		conversation = _IMManager.instance.getConversation(conv_id);
		if (conversation == null) {
			conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conv_id, uri, EntityGroupType.P2P,
					MessageEntity.PERSON);
		}

		// Applies to both reused and new conversations. The request is not awaited, so the
		// returned conversation may still lack its server id.
		if (conversation instanceof IConversation_P2P && ((IConversation_P2P) conversation).getServerConversationId() == null) {
			ConversationRequester.getConversationByEntityFromServer(uri, MessageEntity.PERSON);
		}
		return conversation;
	}
}
