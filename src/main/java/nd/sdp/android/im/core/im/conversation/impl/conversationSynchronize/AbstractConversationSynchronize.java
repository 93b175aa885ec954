/*
 * Reconciles the local recent-conversation list with the conversation ids sent by the server, for
 * the kind of conversation a subclass accepts through isValidConversation. Matched conversations
 * are kept, and their pending messages go through the shared unknown-message pool. Unmatched ones
 * are deleted, and their pooled messages are dropped. Server ids with no local conversation still
 * have their pooled messages processed.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public abstract class AbstractConversationSynchronize implements IConversationSynchronize {
	protected boolean mIsSynchronizeFinished = false;

	public AbstractConversationSynchronize() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void syncConversation(List<String> conversationIdArray) {
		// Works on a copy so matched ids can be struck off without changing the caller's list; a
		// null list becomes empty.
		List<String> ids = new ArrayList<>();
		if (conversationIdArray != null) ids.addAll(conversationIdArray);

		// The flag is set as soon as a sync starts, whether or not any conversation is touched.
		mIsSynchronizeFinished = true;
		Log.d(getClass().getName(), "Synchronize Finished");

		List<IConversation> recentConversations = IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllRecentConversations();
		// With no recent conversations the method returns before the pool is used, so no server id
		// is processed.
		if (ArrayUtils.isEmpty(recentConversations)) {
			return;
		}

		UnknownMessagePool unknownMessagePool = IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool();

		for (IConversation conversation : recentConversations) {
			//只处理本类型的会话
			if (!isValidConversation(conversation)) continue;
			String conversationId = conversation.getConversationId();
			//如果服务器返回的列表中有此ConversationId，就不用删除，同时去未知消息池中处理对应消息；
			// 如果没有，需要移除conversation，并丢弃未知消息池中对应的消息
			if (ids.contains(conversationId)) {
				// Striking matches leaves only server ids with no local conversation, e.g. server
				// [a, b] and local [a, c] leaves [b].
				ids.remove(conversationId);
				unknownMessagePool.processMessage(conversationId);
			} else {// invalid conversation
				Log.d(getClass().getName(), "remove invalid conversation:" + conversation.toString());
				((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
				unknownMessagePool.abandonMessage(conversationId);
			}
		}
		// Ids left here, such as b in the example above, still get their pooled messages
		// processed.
		if( !ids.isEmpty() ){
			for(String id: ids){
				unknownMessagePool.processMessage(id);
			}
		}
	}

	@Override
	public boolean isSynchronizeFinished() {
		return mIsSynchronizeFinished;
	}

	/**
	 * 此Conversation是否属于本同步器处理的类型
	 *
	 * @param conversation 待判断Conversation
	 * @return true为需要同步处理，false则跳过
	 */
	protected abstract boolean isValidConversation(IConversation conversation);
}
