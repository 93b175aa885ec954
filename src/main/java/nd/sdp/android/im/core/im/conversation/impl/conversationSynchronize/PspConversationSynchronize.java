/*
 * Limits the base conversation sync to conversations whose chatter entity is PUBLIC_NUMBER. After
 * every sync it asks the conversation manager to announce a changed conversation list, even when
 * nothing was deleted.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspConversationSynchronize extends AbstractConversationSynchronize {

	public PspConversationSynchronize() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void syncConversation(List<String> conversationIdArray) {
		// Runs first so the refresh below sees the list after deletions.
		super.syncConversation(conversationIdArray);

		// 通知会话列表刷新
		IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
	}

	@Override
	protected boolean isValidConversation(IConversation conversation) {
		return conversation != null && conversation.getChatterEntity() == MessageEntity.PUBLIC_NUMBER;
	}
}
