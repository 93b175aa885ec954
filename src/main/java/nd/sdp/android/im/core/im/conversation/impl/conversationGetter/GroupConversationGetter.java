/*
 * Resolves a group conversation from a uri that carries the group id. It looks the group up among
 * the locally known groups. If that group has a conversation id, the conversation manager creates
 * the conversation with GROUP type and the GROUP_MEMBER entity.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群会话获取器
 * 
 */
class GroupConversationGetter implements IConversationGetter {

	GroupConversationGetter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IConversation getConversation(String uri) {
		// A null or empty uri skips the lookup and returns null.
		if (!TextUtils.isEmpty(uri)) {
			//groupId 放在uri里
			Group group = _IMManager.instance.getMyGroups()
					.getLocalGroupByGid(StringUtils.getLong(uri));
			// Null is returned when the group is not stored locally or has no conversation id.
			// Unlike the P2P getters, no server request is made here.
			if (group != null && !TextUtils.isEmpty(group.getConvid())) {
				return IMSDKInstanceHolder.INSTANCE.getConversationManager()
						.createNewConversation(group.getConvid(), uri,
								EntityGroupType.GROUP,
								MessageEntity.GROUP_MEMBER);
			}
		}
		return null;
	}

}
