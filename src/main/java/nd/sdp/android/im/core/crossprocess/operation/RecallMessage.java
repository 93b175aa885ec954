/*
 * Sends a recall request for a message to the IM service. The message is wrapped in a
 * BaseSdpMessage, cached through the inherited cache operator, and put under "MSG" in a bundle
 * carried by a started-service intent.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.IMTransportOperationType;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.enumConst.ConcreteMessageType;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 发送撤回消息
 */
public class RecallMessage extends BaseMessageOperation {
	public RecallMessage(Context context, ICacheOperator cache, IMessage msg) {
		super(context, cache, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {
		// 发送消息
		BaseSdpMessage sedMsg = new BaseSdpMessage(msg);
		// For an SDPMessageImpl the operation type and concrete type are set in two separate
		// calls; any other IMessage is sent with whatever types BaseSdpMessage gives it.
		if(msg instanceof SDPMessageImpl){
			sedMsg.setOperationType(IMTransportOperationType.SendRecallMessage.getValue());
			sedMsg.setConcreteMsgType(ConcreteMessageType.SDPMessageImpl.getValue());
		}
		
		// 缓存消息
		mCache.addCacheMessage(msg);

		Intent it = genIntent();
		Bundle bd = genBundle(10021);

		bd.putParcelable("MSG", sedMsg);
		it.putExtras(bd);

		getContext().startService(it);
	}
}
