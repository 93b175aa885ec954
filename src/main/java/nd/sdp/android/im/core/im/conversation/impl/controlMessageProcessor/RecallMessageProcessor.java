/*
 * Applies a received recall control message. It looks up the original message in the conversation
 * by timestamp, flags it as received-recalled, queues asynchronous database writes, then notifies
 * the conversation and the global dispatcher. A recalled message that was still unread is also
 * turned into a read one: the conversation's unread count drops and the message leaves the
 * @-mention list.
 */
package nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.DeleteMessagePictureKeyAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessageAction;
import nd.sdp.android.im.core.im.dbAction.impl.UpdateConversationAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Recall;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 撤回消息处理器
 * 
 */
public class RecallMessageProcessor implements IControlMessageProcessor {

	public RecallMessageProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean processControlMessage(ISDPMessage message, ConversationImpl conversation) {
		
		if (message == null || conversation == null) {
			return false;
		}
		
		// 1. 从数据库中根据消息时间查找原消息
		// 2. 将原消息置为撤回消息状态
		// 3. 静默更新数据库
		// 4. 抛撤回事件通知给界面
		long messageTime = ((ControlMessage_Recall) message).getMessageTime();
		SDPMessageImpl theMessage = MessageDbOperator.getMessageByTime(
				conversation.getConversationId(), messageTime);
		// No stored message with that time means there is nothing to recall, yet the control
		// message still counts as handled.
		if (theMessage == null) {
			return true;
		}
		// The flag is set in memory before any action is queued, so the SaveMessageAction created
		// below persists it.
		theMessage.setRecallFlag(RecallFlag.RECALL_RECEIVED.getValue());
		
		/* 被撤回的未读消息，标记为已读 */
		if(!theMessage.isRead()) {
			// Lowers the unread count by one; for example, 3 unread before the recall leaves 2,
			// and the conversation row is then queued for an update with that count.
			conversation.getBean().addUnreadCount(-1);
			
			UpdateConversationAction updateConversationAction = new UpdateConversationAction(conversation, false);
			// Actions are queued under the control message's local id, not the recalled message's,
			// so every write from one recall shares that key.
			DbActionExecutor.INSTANCE.addAction(message.getLocalMsgID(), updateConversationAction);
			
			theMessage.setRead(true);
			
			// The @-mention extension may be absent or not valid; in either case no mention entry
			// is removed.
			IConversationExt_At at = conversation.getExtraInfo(IConversationExt_At.class);
			
			if(at != null) {
				if(at.isValid()) {
					((ConversationExt_At) at).removeAtMsg(theMessage);
				}				
			}			
		}
		
		// 3. 投递异步数据库任务
		SaveMessageAction saveMessageAction = new SaveMessageAction(theMessage);
		DbActionExecutor.INSTANCE.addAction(message.getLocalMsgID(), saveMessageAction);
		// The picture-key record is removed only for messages that saved one.
		if (theMessage.isSavePictureKey()) {
			DeleteMessagePictureKeyAction deleteMessageKeyAction = new DeleteMessagePictureKeyAction(theMessage);
			DbActionExecutor.INSTANCE.addAction(message.getLocalMsgID(), deleteMessageKeyAction);
		}
		// 4. 抛撤回事件
		conversation.onMessageRecalled(theMessage);
		MessageDispatcher.instance.onMessageRecalled(theMessage);
		
		return true;
	}
}
