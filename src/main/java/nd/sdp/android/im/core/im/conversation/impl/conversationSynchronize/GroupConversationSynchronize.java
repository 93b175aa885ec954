/*
 * Limits the base conversation sync to group conversations, those whose entity group type value
 * equals the GROUP constant's value; null conversations are skipped.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class GroupConversationSynchronize extends AbstractConversationSynchronize {

	public GroupConversationSynchronize() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected boolean isValidConversation(IConversation conversation) {
		return conversation!= null && conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue();
	}
}
