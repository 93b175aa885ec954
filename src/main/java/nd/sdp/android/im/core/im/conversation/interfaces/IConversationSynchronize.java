/*
 * Contract for reconciling local conversations against server ids and reporting whether that has
 * happened.
 */
package nd.sdp.android.im.core.im.conversation.interfaces;

import java.util.List;

public interface IConversationSynchronize {

	/**
	 * 与服务器返回的conversationId同步，删除本地不在其中的会话数据
	 * @param idsFromServer 服务器返回的conversationIds
	 */
	void syncConversation(List<String> idsFromServer);

	/**
	 * @return true表示会话列表同步完成了
	 */
	boolean isSynchronizeFinished();
}
