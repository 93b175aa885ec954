/*
 * Tells the IM service that the user has read a conversation by wrapping the given message in a
 * BaseSdpMessage and sending it in a started-service intent. The message is also added to the
 * cache inherited from BaseMessageOperation before the intent goes out.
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
 * 用户已读消息的会话
 */
public class MarkReadConvMessage extends BaseMessageOperation {

	public MarkReadConvMessage(Context context, ICacheOperator cache,
			IMessage msg) {
		super(context, cache, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {
		BaseSdpMessage sedMsg = new BaseSdpMessage(msg);
		// Only an SDPMessageImpl gets the mark-read operation type and concrete type set; other
		// IMessage implementations go out with whatever types BaseSdpMessage gives them.
		if (msg instanceof SDPMessageImpl) {
			sedMsg.setTypeInfo(IMTransportOperationType.SendMarkReadConvMessage.getValue(),
					ConcreteMessageType.SDPMessageImpl.getValue());
		}
		
		// 缓存消息
		mCache.addCacheMessage(msg);

		Intent it = genIntent();
		Bundle bd = genBundle(10026);
		bd.putParcelable("MSG", sedMsg);
		it.putExtras(bd);

		getContext().startService(it);
	}
}
