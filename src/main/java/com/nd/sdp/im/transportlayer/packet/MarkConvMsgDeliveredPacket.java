/*
 * Marks a batch of conversation messages as delivered, as a persisted packet that stays in the
 * cache until the server answers with status 200. A new packet validates and stores the
 * conversation id and the message list, then calls refreshEntity. A packet rebuilt from a
 * CachedPacket gets these values back through fromJson, using the Gson field names declared here.
 * getBytes sends one ConvMsgInfo per list entry to the conversation's dispatch URI.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  会话消息送达标记 
 * 
 */
public class MarkConvMsgDeliveredPacket extends PersistentPacket {
    
    /**
     * 会话id
     */
    @Expose
    @SerializedName(value = "conv_id")
    private String convId;
    
    /**
     * 消息列表
     */
    @Expose
    @SerializedName(value = "conv_msg_infos")
    private List<ConvMsgInfo> convMsgInfos;

	
	public String getConvId() {
		return convId;
	}

	public List<ConvMsgInfo> getConvMsgInfos() {
		return convMsgInfos;
	}
	
	public MarkConvMsgDeliveredPacket(String convId, List<ConvMsgInfo> convMsgInfos){
		if (TextUtils.isEmpty(convId)){
			throw new IllegalArgumentException("Param convId can not be empty.");
		}
		
		if (convMsgInfos == null || convMsgInfos.isEmpty()){
			throw new IllegalArgumentException("Param convMsgInfos can not be empty.");
		}
		this.convId = convId;
		this.convMsgInfos = convMsgInfos;
		
		// Runs only after both fields are validated and assigned, so the entity is refreshed from
		// these values.
		refreshEntity();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * This rebuild path does no validation; convId and convMsgInfos are filled in later by
	 * fromJson.
	 */
	public MarkConvMsgDeliveredPacket(CachedPacket message) {
        super(message);
	}

    @Override
    public void onResult(Packet packet) {
        if (packet != null) {
            // The status code is carried in getTimeout(); it is handled before the reply is
            // logged.
            int statusCode = packet.getTimeout();
            handleStatus(statusCode);
            logResponse(packet);
        	TransportLogUtils.I("MarkConvMsgDeliveredPacket response.");
        }
    }
    
    /**
     * 处理消息状态
     * @param statusCode
     */
    private void handleStatus(int statusCode) {
        // Any status other than 200 leaves the entity in the cache.
        if (statusCode == 200) {
            cache.deletePacket(entity);
        }
    }
    
    @Override
    public void onTimeout() {
    }

	@Override
	public int count() {
		return 2;
	}
	
	@Override
	public BaseSendPacket fromJson(String json) {
	    // super.fromJson returns a separate instance; its fields are copied onto this object too,
	    // and the parsed instance is what the method returns.
	    MarkConvMsgDeliveredPacket packet = (MarkConvMsgDeliveredPacket)super.fromJson(json);
	    this.convMsgInfos = packet.getConvMsgInfos();
	    this.convId = packet.getConvId();
	    return packet;
	}

	@Override
	public byte[] getBytes() {

		logPacketSeq();
		
        Uri uri = UriBuilder.conversationDispUri(convId);
        Dispatch.MarkConvMsgDeliveredRequest.Builder builder = Dispatch.MarkConvMsgDeliveredRequest.newBuilder();
        // List order is kept; for example, entries (id 5, sender "a") and (id 7, sender "b")
        // become two ConvMsgInfo entries in that order.
        for(ConvMsgInfo info : convMsgInfos){
            long msgId = info.getConvMsgId();
            String sender = info.getSenderUid();
            
            Dispatch.ConvMsgInfo convMsgInfo = Dispatch.ConvMsgInfo.newBuilder().setConvMsgId(msgId).setSenderUid(sender).build();
            builder.addMsgInfo(convMsgInfo);
        }
         
        Dispatch.MarkConvMsgDeliveredRequest req = builder.build();
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(28729).setSeq(getPacketSeq()).setData(req.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
        return MessageUtils.encodeData(body.toByteArray());
	}

}
