/*
 * Handles a burn-after-reading control message. It finds the referenced message in the local
 * database by its timestamp and deletes it through the conversation, unless that message has
 * already been recalled.
 */
package nd.sdp.android.im.core.im.conversation.impl.controlMessageProcessor;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IControlMessageProcessor;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Burn;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚控制消息处理器
 * 
 */
public class BurnMessageProcessor implements IControlMessageProcessor {

	public BurnMessageProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean processControlMessage(ISDPMessage message, ConversationImpl conversation) {
		
		// Returns false only when either argument is null or the message is not a burn control
		// message. Every other path returns true, even when no stored message matches the time.
		if (message == null || conversation == null ||
				!(message instanceof ControlMessage_Burn)) {
			return false;
		}
		
		// 1. 从数据库中根据消息时间查找阅后即焚消息
		long messageTime = ((ControlMessage_Burn) message).getMessageTime();
		SDPMessageImpl theMessage = MessageDbOperator.getMessageByTime(
				conversation.getConversationId(), messageTime);
		if (theMessage != null) {
			// A message flagged as recalled, either RECALL_SUCCESS or RECALL_RECEIVED, is left in
			// place. Any other flag value leads to deletion through the conversation.
			if (theMessage.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue()
					|| theMessage.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue()) {
				// 消息被撤回，不做本地删除
			} else {
				// 2. 调用conversation的删除消息函数
				conversation.deleteMessage(theMessage);
			}
		}
		
		return true;
	}
}
