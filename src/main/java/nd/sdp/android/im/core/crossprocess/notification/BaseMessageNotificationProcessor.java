/*
 * Base for processors that handle notifications about messages this side sent. getOriginMessage
 * reads the parcel stored under "MSG" in the notification bundle and finds the local copy in the
 * message cache by its local id. onMessageSendResult then records the send status on that copy,
 * saves it and notifies its conversation. On success it also marks the conversation read.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public abstract class BaseMessageNotificationProcessor extends BaseNotificationProcessor {
	
	public static final String TAG = "BaseMessageNotificationProcessor";
	
	/**
	 * Set once by the constructor, which rejects null, so subclasses can use it without a null
	 * check.
	 */
	protected ICacheOperator mCache = null;
	
	public BaseMessageNotificationProcessor(Context context, ICacheOperator cache, int code) {
		super(context, code);
		if (cache == null) {
			throw new IllegalArgumentException("Message Cache can not be null");
		}
		mCache = cache;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private BaseSdpMessage getSdpMessageFromBundle(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		// A bundle without the "MSG" entry gives null, which getOriginMessage treats as no
		// message.
		return bundle.getParcelable("MSG");
	}
	
	public IMessage getOriginMessage(Bundle bundle) {
		IMessage result = null;
		BaseSdpMessage msg = getSdpMessageFromBundle(bundle);
		if (msg != null) {
			 IMessage origin = mCache.getCacheMessage(msg.getLocalMsgID());
			// A cache miss is uploaded as an error log and the method returns null, so callers
			// must check the result.
			if (null == origin) {
				TransportLogUtils.UploadLogE(TAG, "Warnning!!! Can not find Origin Message, LocalMsgID:" + msg.getLocalMsgID());
			} else {
				result = origin;
			}
		}
		return result;
	}

    protected void onMessageSendResult(IMessage msg, MessageStatus status) {
        // Only SDPMessageImpl messages continue; SyncMessageImpl and TelMessageImpl are also left
        // out below, and any other type returns at once.
        if (!(msg instanceof SDPMessageImpl)) {
            return;
        }

        if (msg instanceof SyncMessageImpl || msg instanceof TelMessageImpl) {
            return;
        }
        SDPMessageImpl message = (SDPMessageImpl) msg;

        // The status is written to the database first and then pushed to the conversation through
        // setStatusAndNotify. A null conversation is passed on as null.
        message.setStatus(status);
        MessageDbOperator.saveOrUpdate(message);
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        IMSDKMessageUtils.setStatusAndNotify(status, message, (ConversationImpl) conversation);

        // The read mark runs only for a successful send of a message that is kept in the database.
        if (message.getStatus() == MessageStatus.SEND_SUCCESS && message.isSaveDb()) {

            // A conversation whose chatter URI equals this fixed value is skipped for the read
            // mark; a null conversation is not skipped.
            if(!(conversation != null && "281474976720003".equals(conversation.getChatterURI()))) {
                _IMManager.instance.getCoreOperator().markReadConvMessage(message);
            }
        }
    }

}
