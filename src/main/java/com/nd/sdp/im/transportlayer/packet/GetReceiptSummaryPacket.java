/*
 * Asks for the receipt summaries of given messages in one conversation, each pairing a message id
 * with its unread count. Results are returned through notification.onReceiptSummaryResponse. The
 * constructor checks the conversation id and the id array. getBytes adds each id to the request
 * and targets the conversation's dispatch URI, and onResult converts each returned summary.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetReceiptSummaryPacket extends BaseSendPacket
{
	private String convId;
	/**
	 * Stored as given, not copied, so later edits by the caller change what getBytes sends.
	 */
	private long[] convMsgIds;

	/**
	 * Uses the default BaseSendPacket constructor, so priority, timeout and retries are the base
	 * defaults.
	 */
	public GetReceiptSummaryPacket(String convId, long[] convMsgIdArray) {
		if(TextUtils.isEmpty(convId)) {
			throw new IllegalArgumentException("Param convId can not be empty.");
		}

		if(convMsgIdArray == null || convMsgIdArray.length == 0) {
			throw new IllegalArgumentException("Param convMsgIdArray can not be empty.");
		}

		this.convId = convId;
		this.convMsgIds = convMsgIdArray;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onResult(Packet packet) {
		if (packet == null) {
			return;
		} else {
			logResponse(packet);
			try{
				// The URI's conversation id only gates processing; an empty one drops the
				// response, and the callback reports the stored convId.
				String remoteId = MessageUtils.getConversationId(packet.getUri());
				if(!TextUtils.isEmpty(remoteId)) {
					Dispatch.GetConvMsgReceiptSummaryResponse response = Dispatch.GetConvMsgReceiptSummaryResponse.parseFrom(packet.getPayload());
					List<Persistence.ReceiptSummary> pbSummaries = response.getSummaryList();

					List<com.nd.sdp.core.aidl.ReceiptSummary> summaries = new ArrayList<com.nd.sdp.core.aidl.ReceiptSummary>();
					for (Persistence.ReceiptSummary pbSummary : pbSummaries) {
						// Each summary pairs a conversation message id with its unread count;
						// server order is kept.
						com.nd.sdp.core.aidl.ReceiptSummary summary = new ReceiptSummary(pbSummary.getConvMsgId(), pbSummary.getUnreadNum());
						summaries.add(summary);
					}
					notification.onReceiptSummaryResponse(convId, summaries);
				}
			}catch (InvalidProtocolBufferException e){
				// Parse failures are printed only; no callback fires.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTimeout()
	{
		// The failure callback carries no conversation or ids, so listeners cannot tell which
		// request failed.
		notification.onReceiptSummaryFailed();
	}

	@Override
	public byte[] getBytes() {
		logPacketSeq();

		Dispatch.GetConvMsgReceiptSummaryRequest.Builder builder = Dispatch.GetConvMsgReceiptSummaryRequest.newBuilder();
		// Ids are added in array order, and duplicates are sent as given.
		for (long convMsgId : convMsgIds) {
			builder.addConvMsgId(convMsgId);
		}

		Dispatch.GetConvMsgReceiptSummaryRequest getReceiptRequest = builder.build();
		Package.RequestMsg reqMsg = Package.RequestMsg.newBuilder()
				.setMethodId(28728)
				.setSeq(getPacketSeq())
				.setData(getReceiptRequest.toByteString())
				.build();

		Package.Body reqBody = Package.Body.newBuilder()
				.addTargets(UriBuilder.conversationDispUri(convId))
				.addMsgs(reqMsg.toByteString())
				.build();

		return MessageUtils.encodeData(reqBody.toByteArray());
	}
}
