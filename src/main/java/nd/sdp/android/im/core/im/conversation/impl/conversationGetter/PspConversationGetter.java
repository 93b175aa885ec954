/*
 * Resolves a public-number conversation. It finds the official account for the uri. When that
 * account carries a conversation id, it has the conversation manager create a P2P conversation
 * with the PUBLIC_NUMBER entity.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公众号会话获取方案
 * 
 */
public class PspConversationGetter implements IConversationGetter {

	public PspConversationGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IConversation getConversation(String uri) {
		// A null or empty uri returns null before any account lookup.
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		OfficialAccountDetail account = OfficialAccountWrapper.getOfficialAccountByUri(uri);
		// Null is returned when the account is unknown or has no conversation id. Unlike the
		// person path, no server request is made.
		if (account != null && account.getConv_id() != null) {
			return IMSDKInstanceHolder.INSTANCE.getConversationManager()
					.createNewConversation(account.getConv_id(), uri,
							EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
		}
		return null;
	}

}
