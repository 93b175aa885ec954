/*
 * Fetches a page of messages from one conversation, starting at a given conversation message id
 * and capped by a limit. The converted messages go to the notification object. getBytes picks the
 * target URI from targetType, and onResult parses the response into SDPConvMessage objects.
 * onTimeout reports the original id and limit.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetConvMsgPacket extends BaseSendPacket 
{
    private static final String TAG = GetConvMsgPacket.class.getSimpleName();
    private String convId;
	private long convMsgId;
	private int limit;
    private int targetType;

	/**
	 * convId must be non-empty and limit positive; convMsgId and targetType are not checked.
	 */
	public GetConvMsgPacket(String convId, long convMsgId, int limit, int targetType) 
	{
        super(Priority.MIDDLE, 60, 1);
        this.targetType = targetType;
		if(TextUtils.isEmpty(convId) || limit <= 0) {
			throw new IllegalArgumentException("Params illegal.");
		}

		this.convId = convId;
        this.convMsgId = convMsgId;
        this.limit = limit;
        this.enabled = false;
		// Unlike the ack and auth packets, this request reports itself as retryable.
		this.retryable = true;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public byte[] getBytes() {
		logPacketSeq();

		Dispatch.GetConvMsgRequest getMsgRequest = Dispatch.GetConvMsgRequest.newBuilder()
                .setConvMsgId(convMsgId)
                .setLimit(limit)
				.build();

		Package.RequestMsg reqMsg = Package.RequestMsg.newBuilder()
                .setMethodId(28724)
                .setSeq(getPacketSeq())
                .setData(getMsgRequest.toByteString())
                .build();
		Package.Body.Builder builder = Package.Body.newBuilder()
                .addMsgs(reqMsg.toByteString());
		// Type 3 routes to conversationCrUri; every other value, including 0, uses the dispatch
		// URI.
		if (3 == targetType) {
			builder.addTargets(UriBuilder.conversationCrUri(convId));
		} else {
			builder.addTargets(UriBuilder.conversationDispUri(convId));
		}
		Package.Body reqBody = builder.build();

		return MessageUtils.encodeData(reqBody.toByteArray());
	}
	
	@Override
	public void onResult(Packet packet) {
		if (packet == null) {
			return;
		} else {
			logResponse(packet);
            try{
                // The conversation id parsed from the response URI only gates processing: an empty
                // one drops the response, while the callback reports this packet's own convId.
                String remoteId = MessageUtils.getConversationId(packet.getUri());
                if(!TextUtils.isEmpty(remoteId)) {
                    Dispatch.GetConvMsgResponse response = Dispatch.GetConvMsgResponse.parseFrom(packet.getPayload());
                    List<Persistence.ConvMsg> pbMessages = response.getMsgsList();
                    int count = pbMessages.size();
                    ArrayList<SDPConvMessage> messages = new ArrayList<SDPConvMessage>();
                    // Messages keep the server's order.
                    for (int i = 0; i < count; ++i) {
                        Persistence.ConvMsg pbMessage = pbMessages.get(i);
                        SDPConvMessage message = toSdpMessage(pbMessage);
                        if(message != null)
                            messages.add(message);
                    }
                    notification.onConvMessageResponse(convId, messages);
                }
            } catch(InvalidProtocolBufferException e) {
                // A malformed payload is only printed; neither the response callback nor the
                // failure callback fires.
                e.printStackTrace();
            }
		}
	}

    /**
     * Copies sender, id, time, content and recall flag field by field; returns null only for a
     * null input.
     */
    private SDPConvMessage toSdpMessage(Persistence.ConvMsg pbMessage) {
        if(pbMessage == null)
            return null;
        SDPConvMessage message = new SDPConvMessage(
                pbMessage.getSenderUid(),
                pbMessage.getConvMsgId(),
                pbMessage.getMsgTime(),
                pbMessage.getContent(),
                pbMessage.getRecallFlag()
        );
        return message;
    }

    @Override
	public void onTimeout() 
	{
		TransportLogUtils.UploadLogW(TAG, "Send Packet Failed, ConvID:" + convId + " ConvMsgID:" + convMsgId);
		notification.onConvMessageFailed(convId, convMsgId, limit);
	}
}
