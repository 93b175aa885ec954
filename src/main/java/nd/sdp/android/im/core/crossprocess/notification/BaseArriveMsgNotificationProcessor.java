/*
 * Base for processors of arriving messages, turning an IArriveMessage into an SDPMessageImpl for
 * subclasses. castMessage drops messages owned by another user and decodes the content. A message
 * that fails to decode is acked, and a decoded one gets its delivery attributes copied on.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.core.aidl.IArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

public abstract class BaseArriveMsgNotificationProcessor extends BaseNotificationProcessor {

    public BaseArriveMsgNotificationProcessor(Context context, int code) {
        super(context, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    protected SDPMessageImpl castMessage(IArriveMessage data, MessageOrigin origin) {
        if (data == null) {
            return null;
        }
        // A message whose owner uid differs from the current uid is ignored and returns null,
        // before any decoding is attempted.
        if(data.getOwnerUid() != IMSDKGlobalVariable.getCurrentUid()){
            return null;
        }

        SDPMessageImpl msg = MessageDecoder.parseChatContent(data.getContent(), data.getSenderUri(), data.getMsgId(), data.getTime(),
                data.getInboxMsgId(), data.getConversationId(), data.isRead(), data.getConvType());

        // On decode failure, a placeholder holding only the time and inbox id is passed to
        // ackAndAddToInbox with a reason text. The caller still gets null, the same result as for
        // another user's message.
        if (msg == null) {
            Log.d("chatLog", "castMessage error:" + data.getInboxMsgId() + "," + data.toString());
            msg = new SDPMessageImpl();
            msg.setTime(data.getTime());
            msg.setInBoxMsgId(data.getInboxMsgId());
            IMSDKMessageUtils.ackAndAddToInbox(msg, "decode error:" + data.getInboxMsgId() + "," + data.toString());
            return null;
        }

        // Only the received recall flag is set here; a message that is not recalled keeps whatever
        // flag decoding gave it.
        if (data.isRecall()) {
            msg.setRecallFlag(RecallFlag.RECALL_RECEIVED.getValue());
        }
        msg.setPlatformType(data.getPlatformType());
        msg.setMessageOrigin(origin);
        // Every message that gets this far is marked RECEIVED and tagged with the origin the
        // caller passed in.
        msg.setStatus(MessageStatus.RECEIVED);
        msg.setMsgSeq(data.getMsgSeq());
        msg.setIsListen(data.isListen());
        msg.setQosFlag(data.getQosFlag());
        return msg;
    }
}
