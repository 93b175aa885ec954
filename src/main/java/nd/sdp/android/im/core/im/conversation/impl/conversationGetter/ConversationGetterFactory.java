/*
 * Registers which getter resolves conversations for each entity group type: P2P goes to the
 * point-to-point getter, and GROUP and CNF go to group getters.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 会话获取器工厂
 * 
 */
public class ConversationGetterFactory extends AbstractFactory<EntityGroupType, IConversationGetter> {

	/**
	 * 构造函数
	 */
	public ConversationGetterFactory() {
		mMap.put(EntityGroupType.P2P, new P2PConversationGetter());
		mMap.put(EntityGroupType.GROUP, new GroupConversationGetter());
		// CNF gets its own GroupConversationGetter instance, so conference uris resolve through
		// the same group-id lookup as groups.
		mMap.put(EntityGroupType.CNF, new GroupConversationGetter());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
