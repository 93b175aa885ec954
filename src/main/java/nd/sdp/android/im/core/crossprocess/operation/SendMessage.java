/*
 * Sends a normal chat message to the IM service and, when the message mentions users, tells the
 * service whose receipts to track. The message is cached before the intent is started, and the
 * wrapped BaseSdpMessage goes under "MSG".
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.IMTransportOperationType;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.ReceiptInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.crossprocess.enumConst.ConcreteMessageType;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

/**
 * 发送消息
 */
public class SendMessage extends BaseMessageOperation {
	public SendMessage(Context context, ICacheOperator cache, IMessage msg) {
		super(context, cache, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {

		// 发送消息
		BaseSdpMessage sedMsg = new BaseSdpMessage(msg);
		if(msg instanceof SDPMessageImpl){
			sedMsg.setTypeInfo(IMTransportOperationType.SendNormalMessage.getValue(),
					ConcreteMessageType.SDPMessageImpl.getValue());
		}
		
		// 缓存消息
		mCache.addCacheMessage(msg);

		Intent it = genIntent();
		Bundle bd = genBundle(10023);

		bd.putParcelable("MSG", sedMsg);
		// Receipt data is added only for an ISDPMessage with a non-null @ header and at least one
		// uid; in every other case neither receipt key is set.
		if(msg instanceof ISDPMessage) {
			ISDPMessage sdpMessage = (ISDPMessage)msg;
			MessageHeader_At atHeader = sdpMessage.getHeader(MessageHeader_At.class);
			if(atHeader != null)
			{
				String[] atUids = atHeader.getAtUids();
				if(atUids != null && atUids.length > 0){
					// Only the first uid is compared: ["ALL", "u1"] sets RECEIPT_ALL alone, while
					// ["u1", "u2"] produces two ReceiptInfo entries under RECEIPT_INFOS.
					if("all".equalsIgnoreCase(atUids[0])){
						bd.putBoolean("RECEIPT_ALL",true);
					}else{
						ArrayList<ReceiptInfo> receiptInfos = new ArrayList<ReceiptInfo>();
						for(String uid : atUids){
							receiptInfos.add(new ReceiptInfo(uid));
						}
						bd.putParcelableArrayList("RECEIPT_INFOS", receiptInfos);
					}
				}
			}
		}
		it.putExtras(bd);
		getContext().startService(it);
	}
}
