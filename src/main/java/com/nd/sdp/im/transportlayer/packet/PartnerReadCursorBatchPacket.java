/*
 * Fetches the read cursors of conversation partners in one batch. The constructor takes a
 * non-empty list of partner and conversation pairs. getBytes packs every pair into a single
 * GetPartnerReadCursorBatchRequest sent to the first partner's conversation dispatch URI. onResult
 * decodes the returned cursors into ConvReadCursor objects for onPartnerReadCursorBatchResponse. A
 * timeout calls onPartnerReadCursorBatchFailed instead.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetPartnerReadCursorBatchRequest;
import com.nd.sdp.im.protobuf.rpc.Dispatch.GetPartnerReadCursorBatchResponse;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 对方的已拉消息游标
 */
public class PartnerReadCursorBatchPacket extends BaseSendPacket {
    
    private static final String TAG = PartnerReadCursorBatchPacket.class.getSimpleName();
    
    /**
     * Guaranteed non-empty by the constructor, which getBytes relies on when it reads element 0.
     */
    private List<PartnerInfo> partnerInfos;
    
    public PartnerReadCursorBatchPacket(List<PartnerInfo> partnerInfos) {
        if (partnerInfos == null || partnerInfos.isEmpty()) {
            throw new IllegalArgumentException("Param partnerInfos can not be empty.");
        }
        
        this.partnerInfos = partnerInfos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(Packet packet) {
        if (packet != null) {
            logResponse(packet);
            
            try {
                // This value is only checked for being non-empty; each cursor's own conversation
                // id is taken from the payload.
                String uri = MessageUtils.getConversationId(packet.getUri());
                if (!TextUtils.isEmpty(uri)) {
                    // No status check is made here; any reply whose payload parses is delivered.
                    GetPartnerReadCursorBatchResponse response = GetPartnerReadCursorBatchResponse.parseFrom(packet.getPayload());
                    List<ConvReadCursor> cursors = new ArrayList<ConvReadCursor>();
                    List<Dispatch.ConvReadCursor>  cursorList = response.getPartnerCursorsList();
                    for (Dispatch.ConvReadCursor protoCursor:cursorList) {
                        // Each cursor is mapped in order; for example, a proto cursor for
                        // conversation "c1" with cursor 42 and time 1000 becomes new
                        // ConvReadCursor("c1", 42, 1000).
                        cursors.add(new ConvReadCursor(protoCursor.getConv().getConvid(), protoCursor.getCursor(), protoCursor.getTime()));
                    }
                    
                    // A reply with no cursors still triggers the callback, with an empty list.
                    notification.onPartnerReadCursorBatchResponse(cursors);
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure sends neither the response nor the failure callback, unlike a
                // timeout.
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onTimeout() {
        notification.onPartnerReadCursorBatchFailed();
    }
    
    @Override
    public byte[] getBytes() {
        logPacketSeq();
        
        GetPartnerReadCursorBatchRequest.Builder builder = GetPartnerReadCursorBatchRequest.newBuilder();
        for (PartnerInfo info:this.partnerInfos) {
            String convId = info.getConvId();
            String uid = info.getUid();
            // One PartnerInfo is added per entry, keeping the list's order.
            Persistence.PartnerInfo partnerInfo = Persistence.PartnerInfo.newBuilder().setConvid(convId).setUid(uid).build();
            builder.addPartner(partnerInfo);
        }
        GetPartnerReadCursorBatchRequest request = builder.build();
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(28736).setSeq(getPacketSeq()).setData(request.toByteString()).build();
        // The request covers every partner, but it is addressed only to the first entry's
        // conversation.
        Uri uri = UriBuilder.conversationDispUri(this.partnerInfos.get(0).getConvId());
        Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
        byte[] data = MessageUtils.encodeData(body.toByteArray());
        return data;
    }
    
   
}
