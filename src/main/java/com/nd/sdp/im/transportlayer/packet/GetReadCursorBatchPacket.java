/*
 * Requests the read cursor of several conversations in one call and reports them through
 * notification.onMessageRead. getBytes turns the non-empty ids into ConversationID entries.
 * onResult maps each returned cursor into a ConvReadCursor holding the conversation id and the
 * last read message id. Timeouts are only logged.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取阅读指针
 */
public class GetReadCursorBatchPacket extends BaseSendPacket 
{
    private static final String TAG = GetReadCursorBatchPacket.class.getSimpleName();
    /**
     * Holds the caller's list itself, not a copy, so changes made to it before sending show up in
     * the request.
     */
    private List<String> convIds;

    public GetReadCursorBatchPacket(List<String> convIdList)
    {
        // Passes 5 retries, where GetConvMsgPacket passes 1.
        super(Priority.MIDDLE, 60, 5);

        // A null or empty list is rejected, but a list holding only empty ids passes here and
        // later makes getBytes return null.
        if(convIdList == null || convIdList.size() <= 0) {
            throw new IllegalArgumentException("Conversation id list can not be empty.");
        }

        this.convIds = convIdList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] getBytes() {
        logPacketSeq();

        List<Common.ConversationID> conversationIds = new ArrayList<Common.ConversationID>();
        for(String id : this.convIds) {
            if(!TextUtils.isEmpty(id)) {
                Common.ConversationID cid = Common.ConversationID.newBuilder()
                        .setConvid(id)
                        .build();
                conversationIds.add(cid);
            }
        }

        byte[] result = null;
        if(conversationIds.size() > 0) {
            Dispatch.GetConvReadCursorBatchRequest request = Dispatch.GetConvReadCursorBatchRequest.newBuilder()
                    .addAllConv(conversationIds)
                    .build();

            // The whole batch is routed by the first valid id's dispatch URI; e.g. for ["", "a",
            // "b"] the target is built from "a", while both "a" and "b" go into the request.
            Package.Uri uri = UriBuilder.conversationDispUri(conversationIds.get(0).getConvid());

            Package.RequestMsg reqMsg = Package.RequestMsg.newBuilder()
                    .setMethodId(28725)
                    .setSeq(getPacketSeq())
                    .setData(request.toByteString())
                    .build();

            Package.Body reqBody = Package.Body.newBuilder()
                    .addTargets(uri)
                    .addMsgs(reqMsg.toByteString())
                    .build();

            result = MessageUtils.encodeData(reqBody.toByteArray());
        }
        return result;
    }

    @Override
    public void onResult(Packet packet) {
        if (packet == null)
        {
            return;
        } else {
            logResponse(packet);
            try{
                Dispatch.GetConvReadCursorBatchResponse response =
                        Dispatch.GetConvReadCursorBatchResponse.parseFrom(packet.getPayload());
                List<Dispatch.ConvReadCursor> pbCursorList = response.getCursorsList();
                // An empty cursor list ends here with no callback, as does a parse failure below.
                if (pbCursorList == null || pbCursorList.size() <= 0) {
                    return;
                } else {
                    ArrayList<ConvReadCursor> readCursorList = new ArrayList<ConvReadCursor>();
                    // Each server cursor becomes one ConvReadCursor, in the same order.
                    for (Dispatch.ConvReadCursor cursor : pbCursorList) {
                        ConvReadCursor readCursor = new ConvReadCursor();
                        readCursor.conversationId = cursor.getConv().getConvid();
                        readCursor.lastReadMsgId = cursor.getCursor();
                        readCursorList.add(readCursor);
                    }
                    notification.onMessageRead(readCursorList);
                }
            }catch (InvalidProtocolBufferException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTimeout()
    {
        // Timeouts only log; no callback reports the failure.
        TransportLogUtils.UploadLogW(TAG, "SendPacket Failed");
    }
}
