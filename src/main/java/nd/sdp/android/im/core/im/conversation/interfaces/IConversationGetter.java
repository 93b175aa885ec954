package nd.sdp.android.im.core.im.conversation.interfaces;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * description： 获取数据库的conversation对象
 */

public interface IConversationGetter {

	/**
	 * 通过唯一id获取Conversation对象
	 * @param conversationId 数据库中的唯一id
	 * @return 如果存在，返回对应Conversation，否则返回null
	 */
	IConversation getConversation(String conversationId);

}
