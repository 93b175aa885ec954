/*
 * Routes point-to-point conversation lookups. It derives the message entity from the uri and
 * forwards the call to the getter registered for that entity, covering persons, public numbers and
 * the agent kinds. A null uri, or a uri that maps to no entity, gives null.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationGetter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 个人会话获取器
 * 
 */
public class P2PConversationGetter implements IConversationGetter {
	/**
	 * Filled in the constructor with seven entries, one getter per entity, and not changed
	 * afterwards.
	 */
	private Map<MessageEntity, IConversationGetter> conversationGetterMap = new HashMap<MessageEntity, IConversationGetter>();
	
	P2PConversationGetter() {
		conversationGetterMap.put(MessageEntity.PERSON, new PersonConversationGetter());
		conversationGetterMap.put(MessageEntity.PUBLIC_NUMBER, new PspConversationGetter());
		conversationGetterMap.put(MessageEntity.APP_AGENT, new DefaultAgentConversationGetter());
		conversationGetterMap.put(MessageEntity.FILE_ASSISTANT, new FileAssistantConversationGetter());
		conversationGetterMap.put(MessageEntity.GROUP_AGENT, new GroupAgentConversationGetter());
		conversationGetterMap.put(MessageEntity.FRIEND_AGENT, new FriendAgentConversationGetter());
		conversationGetterMap.put(MessageEntity.PSP_AGENT, new PspAgentConversationGetter());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public IConversation getConversation(String uri) {
		IConversation conversation = null;
		if (uri != null) {
			// A null result means the uri matches no known entity, so no getter is asked.
			MessageEntity entity = MessageEntity.getType(uri);
			if (entity != null) {
				IConversationGetter getter = conversationGetterMap.get(entity);
				// The file-assistant, group-agent, friend-agent and psp-agent getters ignore this
				// uri and use their own fixed ones.
				conversation = getter.getConversation(uri);
			}
		}
		return conversation;
	}
}
