/*
 * Scans the database for every message not yet sent successfully and re-sends each one through its
 * conversation's sendMessage when this client sent it, it is under two weeks old by server time,
 * its status is SEND_FAIL and it allows auto resend. It is one static pass, logging each message
 * it looks at; messages from others, too old, in another status, or whose conversation cannot be
 * found are skipped and stay as they are.
 */
package nd.sdp.android.im.core.im;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息自动重发类
 * <br>
 * 查出所有处于发送中/失败状态的消息
 * 对处于发送失败状态，并消息未超时的消息进行重发
 */
public class MessageResender {

	public MessageResender() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 消息自动重发
     */
	public static void resendMessage()
	{
		List<ISDPMessage> unSendList = MessageDbOperator.getAllUnSuccessMessage();
		if (!ArrayUtils.isEmpty(unSendList)) {
			Log.w("autoResend","start autoResend");
			for(ISDPMessage message:unSendList) {
				Log.w("autoResend","resend msg:"+(message.getStatus())+","+message.getRawMessage());
				//不处理远端的消息
				if (!message.isFromSelf()){
					continue;
				}

				//检查是否超过发送时限（两周，单位秒）
				long serverTime = message.getTime() >> 32;
				// 1209600 seconds is 14 days (14 × 86400); a message exactly that old is already
				// skipped, because the test is >=.
				if (IMSGlobalVariable.getInstance().computeServertime() - serverTime >= 1209600L) {
					Log.w("autoResend","time exceed");
					continue;
				}
				
				//超时重发
				if (message.getStatus() == MessageStatus.SEND_FAIL) {
					String conId = message.getConversationId();
					final IConversation conversation =
							IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conId);
					// The message must be an SDPMessageImpl or the cast throws; if the manager has
					// no such conversation, or the message does not allow auto resend, it stays
					// unsent for this pass.
					if (conversation != null && ((SDPMessageImpl)message).isNeedAutoResend()) {
						conversation.sendMessage(message);
					}
				}
				
			}//end for
		}else {
			Log.w("autoResend","no message to resend");
		}
	}


}
